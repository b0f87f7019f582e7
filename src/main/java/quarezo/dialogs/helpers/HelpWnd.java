package quarezo.dialogs.helpers;

import java.awt.Dialog;
import java.awt.Dimension;
import java.io.IOException;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

import quarezo.util.ClientConstants;

/**
 * The help window: one non-modal window that shows the page of a topic, help/<topic>.html on the
 * class path. "" and unknown topics show the introduction.
 */
public class HelpWnd {

    private static JDialog window;
    private static JEditorPane page;

    public static void show(String topic) {
        URL url = pageOf(topic);
        if (url == null)
            url = pageOf("Introduction");
        if (window == null) {
            page = new JEditorPane();
            page.setEditable(false);
            page.addHyperlinkListener(e -> {
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null)
                    setPage(e.getURL());
            });
            window = new JDialog((JDialog) null, ClientConstants.APP_HELP, false);
            // Help is opened from modal dialogs too; excluded from modality it is not blocked by them.
            window.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
            window.setIconImage(ClientConstants.imageApp.getImage());
            window.setContentPane(new JScrollPane(page));
            window.setPreferredSize(new Dimension(640, 480));
            window.pack();
            window.setLocationRelativeTo(null);
        }
        setPage(url);
        window.setVisible(true);
        window.toFront();
    }

    private static URL pageOf(String topic) {
        if (topic == null || topic.length() == 0)
            return null;
        return HelpWnd.class.getClassLoader().getResource("help/" + topic + ".html");
    }

    private static void setPage(URL url) {
        try {
            page.setPage(url);
        } catch (IOException e) {
            page.setText(e.getMessage());
        }
    }
}
