package quarezo.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import quarezo.dialogs.helpers.HelpWnd;

/**
 * Simple action listener for help links. Displays a help page
 * identified by the given help topic 
 */
public class HelpActionListener implements ActionListener {

	/**
	 * Fixed at construction; every action opens this same topic.
	 */
	private String topic;
	
	public HelpActionListener(String topic)
	{
		this.topic = topic;
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		HelpWnd.show(topic);
	}

}
