package quarezo.dialogs.helpers;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import quarezo.dialogs.JDialogSP;

/**
 * File contents viewer form.
 *
 */
public class FileViewer extends JDialogSP {
    private JTable linesTable;

    public FileViewer( byte[] data, String title ) {
        cellText = new JTextArea( "" );

        setTitle( title );
        setContentPane( contentPane );
        Vector<String> lines = new Vector<>();

        String longestLine = "";
        int lineStart = 0;
        boolean utfbe = ( data.length > 1 && ( data[ 0 ] & 0xff ) == 0xfe && ( data[ 1 ] & 0xff ) == 0xff );
        boolean utfle = ( data.length > 1 && ( data[ 0 ] & 0xff ) == 0xff && ( data[ 1 ] & 0xff ) == 0xfe );

        if( utfle ) {
            lineStart = 2;

            try {
                for( int i = 3; i < data.length; i += 2 ) {
                    if( data[ i - 1 ] == 0x0a && data[ i ] == 0x00 ) {
                        String s = new String( data, lineStart, i - lineStart - 1, "UTF-16LE" );

                        if( s.length() > longestLine.length() )
                            longestLine = s;

                        lines.add( s );
                        lineStart = i + 1;
                    }
                }

                String s = new String( data, lineStart, data.length - lineStart, "UTF-16LE" );
                lines.add( s );

                if( s.length() > longestLine.length() )
                    longestLine = s;
            } catch( Exception ignored ) {
            }
        } else {
            if( utfbe ) {
                lineStart = 2;

                try {
                    for( int i = 3; i < data.length; i += 2 ) {
                        if( data[ i - 1 ] == 0x00 && data[ i ] == 0x0a ) {
                            String s = new String( data, lineStart, i - lineStart - 1, "UTF-16BE" );

                            if( s.length() > longestLine.length() )
                                longestLine = s;

                            lines.add( s );
                            lineStart = i + 1;
                        }
                    }

                    String s = new String( data, lineStart, data.length - lineStart, "UTF-16BE" );
                    lines.add( s );

                    if( s.length() > longestLine.length() )
                        longestLine = s;
                } catch( Exception ignored ) {
                }
            } else {
                for( int i = 0; i < data.length; i++ ) {
                    if( data[ i ] == 0x0a ) {
                        String s = new String( data, lineStart, i - lineStart );

                        if( s.length() > longestLine.length() )
                            longestLine = s;

                        lines.add( s );
                        lineStart = i + 1;
                    }
                }

                String s = new String( data, lineStart, data.length - lineStart );
                lines.add( s );

                if( s.length() > longestLine.length() )
                    longestLine = s;
            }
        }

        cellText.setBorder( new EmptyBorder( 1, 3, 1, 3 ) );
        cellText.setFont( linesTable.getFont() );
        cellText.setText( longestLine );

        double w = cellText.getPreferredSize().getWidth();
        linesTable.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        linesTable.setDefaultRenderer( Object.class, new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ) {
                if( isSelected ) {
                    cellText.setBackground( table.getSelectionBackground() );
                    cellText.setForeground( table.getSelectionForeground() );
                } else {
                    cellText.setBackground( table.getBackground() );
                    cellText.setForeground( table.getForeground() );
                }
                cellText.setText( String.valueOf( value ) );

                return cellText;
            }
        } );
        linesTable.setFont( new Font( linesTable.getFont().getName(), linesTable.getFont().getStyle(), 11 ) );
        linesTable.setModel( new DefaultTableModel() {
            @Override
            public int getRowCount() {
                return lines.size();
            }

            @Override
            public int getColumnCount() {
                return 1;
            }

            @Override
            public String getColumnName( int column ) {
                return "text";
            }

            @Override
            public boolean isCellEditable( int rowIndex, int columnIndex ) {
                return false;
            }

            @Override
            public Object getValueAt( int rowIndex, int columnIndex ) {
                return lines.get( rowIndex );
            }
        } );

        linesTable.getColumnModel().getColumn( 0 ).setMinWidth( (int) w );
        linesTable.getColumnModel().getColumn( 0 ).setMaxWidth( (int) w );

        setModal( true );

        closeButton.addActionListener( e -> dispose() );
    }

    private JPanel contentPane;
    private JButton closeButton;
    private JTextArea cellText;

    {
// GUI initializer generated by IntelliJ IDEA GUI Designer
// >>> IMPORTANT!! <<<
// DO NOT EDIT OR ADD ANY CODE HERE!
        $$$setupUI$$$( );
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     * >>> IMPORTANT!! <<<
     * DO NOT edit this method OR call it in your code!
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        JPanel rootPanel = new JPanel();
        rootPanel.setLayout( new GridLayoutManager( 2, 1, new Insets( 5, 5, 5, 5 ), -1, -1, false, false ) );
        contentPane = rootPanel;
        JScrollPane scrollPane = new JScrollPane();
        rootPanel.add( scrollPane, new GridConstraints( 0, 0, 1, 1, 0, 3, 7, 7, null, null, null ) );
        JTable table = new JTable();
        linesTable = table;
        scrollPane.setViewportView( table );
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout( new GridLayoutManager( 1, 2, new Insets( 0, 0, 0, 0 ), -1, -1, false, false ) );
        rootPanel.add( buttonPanel, new GridConstraints( 1, 0, 1, 1, 0, 3, 3, 3, null, null, null ) );
        JButton button = new JButton();
        closeButton = button;
        button.setText( "Close" );
        buttonPanel.add( button, new GridConstraints( 0, 1, 1, 1, 0, 1, 3, 0, null, null, null ) );
        buttonPanel.add( new Spacer(), new GridConstraints( 0, 0, 1, 1, 0, 1, 6, 1, null, null, null ) );
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return contentPane;
    }

}
