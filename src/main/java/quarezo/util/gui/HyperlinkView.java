package quarezo.util.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.util.Hashtable;

import javax.swing.JLabel;

/**
 * Blue label with a hand cursor that is underlined while the pointer is over it.
 */
public class HyperlinkView extends JLabel {
    Font srcFont;

    /**Default constructor.*/
    public HyperlinkView() {
        this("");
    }

    /**
     * @param text - Label to display.
     */
    public HyperlinkView(String text) {
        super(text);

        // Set the jlabel foreground color to blue.
        setForeground(Color.BLUE);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // The font is captured once, here. Leaving the label restores it, so a font set later with
        // setFont is undone on the first mouse exit.
        srcFont = getFont();

        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                // set the label text font to underline
                Font font = getFont();
                Hashtable<TextAttribute, Object> attributes = new Hashtable<TextAttribute, Object>();
                attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
                // The underline is added to whatever font is current when the pointer enters.
                setFont(font.deriveFont(attributes));
            }

            @Override
            public void mouseExited(MouseEvent e) {
                //remove the underline when the mouse pointer leaves it.
                setFont(srcFont);
            }
        });
    }
}
