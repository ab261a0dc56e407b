// Stand-in for org.shodor.gui11.MsgWindow, which can't be had here.
package org.shodor.gui11;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** A non-modal message window with an OK button that closes it. */
public class MsgWindow extends Dialog {

	public MsgWindow(Frame frame, String title, String text) {
		super(frame, title, false);
		TextArea area = new TextArea(text, 4, 40, TextArea.SCROLLBARS_NONE);
		area.setEditable(false);
		add("Center", area);
		Button ok = new Button("OK");
		ok.addActionListener(e -> dispose());
		Panel south = new Panel();
		south.add(ok);
		add("South", south);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		pack();
		setLocationRelativeTo(frame);
	}

	/** The Frame that holds the component, or null when none does. */
	public static Frame getFrame(Component component) {
		while (component != null && !(component instanceof Frame)) {
			component = component.getParent();
		}
		return (Frame) component;
	}
}
