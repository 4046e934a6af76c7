/* Stand-in for the installer host, which cannot be had here: a plain replacement doing the host's part. */
package com.zerog.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The host's texts, read from IAResourceBundle.properties beside this class. */
public class IAResourceBundle {
	private static final Properties texts = new Properties();
	static {
		try (InputStream in = IAResourceBundle.class.getResourceAsStream("IAResourceBundle.properties")) {
			texts.load(in);
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}
	public static String getValue(String key) {
		return texts.getProperty(key);
	}
}
