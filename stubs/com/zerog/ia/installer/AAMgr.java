/* Stand-in for the installer host, which cannot be had here: a plain replacement doing the host's part. */
package com.zerog.ia.installer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * The wizard: a frame with a title, one card a page and a Next button on a bar. Next shows the
 * following page, filling its card the first time it is reached.
 */
public class AAMgr implements ActionListener {
	private static AAMgr mgr;
	private final Installer installer = new Installer();
	private final List<String> titles = new ArrayList<>();
	private final List<Consumer<JPanel>> fillers = new ArrayList<>();
	private Frame frame;
	private int page = -1;
	public static AAMgr r() {
		if (mgr == null)
			mgr = new AAMgr();
		return mgr;
	}
	public Installer getInstaller() {
		return installer;
	}
	/** The wizard's frame, null until show() builds it. */
	public Frame getAAFrame() {
		return frame;
	}
	public void addPage(String title, Consumer<JPanel> filler) {
		titles.add(title);
		fillers.add(filler);
	}
	/** Builds the frame with one empty card a page, shows the first page and the frame. */
	public void show() {
		frame = new Frame();
		for (int x=0; x<titles.size(); x++)
			frame.cards.add(new JPanel(), "" + x);
		actionPerformed(null);
		frame.pack();
		frame.setSize(640, 480);
		frame.setVisible(true);
	}
	public void actionPerformed(ActionEvent e) {
		page++;
		JPanel card = (JPanel)frame.cards.getComponent(page);
		if (card.getComponentCount() == 0)
			fillers.get(page).accept(card);
		((CardLayout)frame.cards.getLayout()).show(frame.cards, "" + page);
		frame.title.setText(titles.get(page));
		frame.bar.next.setEnabled(true);
		frame.getContentPane().revalidate();
	}
	/** Content pane: [0] the title, [1] a separator, [2] a panel holding the cards, [3] the bar. */
	public static class Frame extends JFrame {
		private final JLabel title = new JLabel();
		private final JPanel cards = new JPanel(new CardLayout());
		private final Bar bar = new Bar();
		private Frame() {
			JPanel main = new JPanel();
			main.setLayout(new BoxLayout(main, BoxLayout.Y_AXIS));
			main.add(title);
			main.add(new JSeparator());
			JPanel pages = new JPanel(new BorderLayout());
			pages.add(cards);
			main.add(pages);
			main.add(bar);
			setContentPane(main);
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		}
		public Bar e() {
			return bar;
		}
	}
	public static class Bar extends JPanel {
		private final JButton next = new JButton("Next");
		private Bar() {
			super(new FlowLayout(FlowLayout.RIGHT));
			add(next);
			next.addActionListener(r());
		}
		public JButton j() {
			return next;
		}
	}
}
