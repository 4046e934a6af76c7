/* Stand-in for the installer host, which cannot be had here: a plain replacement doing the host's part. */
package com.zerog.ia.installer.util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The installer variables, named with their dollar signs, e.g. $USER_SHORTCUTS$. */
public class VariableFacade {
	private static final Pattern NAME = Pattern.compile("\\$[^$]*\\$");
	private static VariableFacade instance;
	private final Map<String, String> variables = new HashMap<>();
	private VariableFacade() {
		String home = System.getProperty("user.home");
		variables.put("$/$", File.separator);
		variables.put("$DESKTOP$", home + File.separator + "Desktop");
		variables.put("$WIN_QUICK_LAUNCH_BAR$", home + File.separator + "Quick Launch");
	}
	public static VariableFacade getInstance() {
		if (instance == null)
			instance = new VariableFacade();
		return instance;
	}
	/** Replaces each $NAME$ in text by its value, an unset one by "". */
	public String substitute(String text) {
		Matcher matcher = NAME.matcher(text);
		StringBuffer result = new StringBuffer();
		while (matcher.find())
			matcher.appendReplacement(result, Matcher.quoteReplacement(variables.getOrDefault(matcher.group(), "")));
		matcher.appendTail(result);
		return result.toString();
	}
	public void setVariable(String name, String value) {
		variables.put(name, value);
	}
}
