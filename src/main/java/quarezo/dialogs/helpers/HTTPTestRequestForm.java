package quarezo.dialogs.helpers;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

import quarezo.common.entities.HTTPTestRequest;
import quarezo.dialogs.JDialogSP;

/**
 * HTTP request parameters edit form.
 */
public class HTTPTestRequestForm extends JDialogSP {
    private JPanel contentPane;
    private JButton buttonOK;
    private JButton buttonCancel;
    private JTextField request;
    private JCheckBox cbResponseCode;
    private JTextField acceptedResponseCodes;
    private JCheckBox cbResponseText;
    private JTextField responseTemplate;
    private JRadioButton rbContain;
    private JRadioButton rbNotContain;
    private JCheckBox cbResponseTime;
    private JTextField warningThreshold;
    private JTextField alarmThreshold;
    private JCheckBox cbAutomaticRedirects;
    private JCheckBox cbBA;
    private JTextField textLogin;
    private JPasswordField textPassword;
    private JComboBox cbMethod;
    private JTextField textAdditionalParams;
    private JTextField textTimeout;


    private int result = 1;

    public int getResult() {
        return result;
    }

    private HTTPTestRequest httpTestRequest;

    public HTTPTestRequest getHttpTestRequest() {
        return httpTestRequest;
    }

    public HTTPTestRequestForm( JDialog parent, HTTPTestRequest rq ) {
        super( parent, "HTTP Request" );

        setContentPane( contentPane );
        setModal( true );
        getRootPane().setDefaultButton( buttonOK );

        acceptedResponseCodes.setText( "200" );
        warningThreshold.setText( "500" );
        alarmThreshold.setText( "1000" );
        textTimeout.setText( "15" );

        if( rq != null ) {
            request.setText( rq.getRequest() );
            textTimeout.setText( rq.getTimeout() != null ? rq.getTimeout() + "" : "60" );
            cbResponseCode.setSelected( rq.getCheckCode() != null && rq.getCheckCode() );
            acceptedResponseCodes.setText( rq.getAcceptedResponseCodes() );
            cbResponseText.setSelected( rq.getCheckText() != null && rq.getCheckText() );
            responseTemplate.setText( rq.getResponseTemplate() );
            rbContain.setSelected( rq.getResponseCheckType() != null && rq.getResponseCheckType() == 1 );
            rbNotContain.setSelected( rq.getResponseCheckType() != null && rq.getResponseCheckType() == 2 );
            cbResponseTime.setSelected( rq.getCheckResponseTime() != null && rq.getCheckResponseTime() );
            if( rq.getResponseTimeWarningThreshold() != null )
                warningThreshold.setText( rq.getResponseTimeWarningThreshold().toString() );
            if( rq.getResponseTimeAlarmThreshold() != null )
                alarmThreshold.setText( rq.getResponseTimeAlarmThreshold().toString() );
            cbAutomaticRedirects.setSelected( rq.getResolveRedirect() != null && rq.getResolveRedirect() );
            textLogin.setText( rq.getLogin() );
            textPassword.setText( rq.getPassword() );
            cbBA.setSelected( rq.getUseBasicAuthorization() != null && rq.getUseBasicAuthorization() );

            textAdditionalParams.setText( rq.getAdditionalParameters() );
            if( rq.getMethod() != null || "".equals( rq.getMethod() ) ) {
                cbMethod.setSelectedItem( rq.getMethod() );
            }
        }

        buttonOK.addActionListener( e -> onOK() );

        buttonCancel.addActionListener( e -> onCancel() );

// call onCancel() when cross is clicked
        setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );
        addWindowListener( new WindowAdapter() {
            public void windowClosing( WindowEvent e ) {
                onCancel();
            }
        } );

// call onCancel() on ESCAPE
        contentPane.registerKeyboardAction( e -> onCancel(), KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );
    }

    private void onOK() {
        httpTestRequest = new HTTPTestRequest();

        try {
            if( !"".equals( warningThreshold.getText() ) ) httpTestRequest.setResponseTimeWarningThreshold( Long.parseLong( warningThreshold.getText() ) );
            if( !"".equals( alarmThreshold.getText() ) ) httpTestRequest.setResponseTimeAlarmThreshold( Long.parseLong( alarmThreshold.getText() ) );
        } catch( Exception e ) {
            if( cbResponseTime.isSelected() ) {
                JOptionPane.showMessageDialog( this, "Invalid threshold value specified!" );
                return;
            }
        }

        if( cbResponseCode.isSelected() && !"".equals( acceptedResponseCodes.getText().trim() ) )
            try {
                String[] rcs = acceptedResponseCodes.getText().split( ";" );
                for( String s : rcs ) {
                    Long.parseLong( s.trim() );
                }
            } catch( Exception e ) {
                JOptionPane.showMessageDialog( this, "Invalid Response Codes specified!" );
                return;
            }

        try {
            httpTestRequest.setTimeout( Integer.valueOf( textTimeout.getText() ) );
        } catch( Exception e ) {
            JOptionPane.showMessageDialog( this, "Invalid Timeout specified!" );
            return;
        }

        httpTestRequest.setAcceptedResponseCodes( acceptedResponseCodes.getText() );
        httpTestRequest.setLogin( textLogin.getText() );
        httpTestRequest.setPassword( new String( textPassword.getPassword() ) );
        httpTestRequest.setUseBasicAuthorization( cbBA.isSelected() );

        httpTestRequest.setRequest( request.getText() );
        httpTestRequest.setResponseTemplate( responseTemplate.getText() );

        httpTestRequest.setCheckCode( cbResponseCode.isSelected() );
        httpTestRequest.setCheckResponseTime( cbResponseTime.isSelected() );
        httpTestRequest.setCheckText( cbResponseText.isSelected() );

        if( rbContain.isSelected() ) httpTestRequest.setResponseCheckType( 1 );
        else if( rbNotContain.isSelected() ) httpTestRequest.setResponseCheckType( 2 );
        httpTestRequest.setResolveRedirect( cbAutomaticRedirects.isSelected() );
        httpTestRequest.setAdditionalParameters( textAdditionalParams.getText() );
        httpTestRequest.setMethod( cbMethod.getSelectedItem().toString() );


        result = JOptionPane.OK_OPTION;
        dispose();
    }

    private void onCancel() {
        dispose();
    }

    public static void main( String[] args ) {
        HTTPTestRequestForm dialog = new HTTPTestRequestForm( null, null );
        dialog.pack();
        dialog.setVisible( true );
        System.exit( 0 );
    }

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
        rootPanel.setLayout( new GridLayoutManager( 2, 1, new Insets( 10, 10, 10, 10 ), -1, -1, false, false ) );
        contentPane = rootPanel;
        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout( new GridLayoutManager( 1, 2, new Insets( 0, 0, 0, 0 ), -1, -1, false, false ) );
        rootPanel.add( bottomPanel, new GridConstraints( 1, 0, 1, 1, 0, 3, 3, 1, null, null, null ) );
        bottomPanel.add( new Spacer(), new GridConstraints( 0, 0, 1, 1, 0, 1, 6, 1, null, null, null ) );
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout( new GridLayoutManager( 1, 2, new Insets( 0, 0, 0, 0 ), -1, -1, true, false ) );
        bottomPanel.add( buttonPanel, new GridConstraints( 0, 1, 1, 1, 0, 3, 3, 3, null, null, null ) );
        JButton okButton = new JButton();
        buttonOK = okButton;
        okButton.setText( "OK" );
        buttonPanel.add( okButton, new GridConstraints( 0, 0, 1, 1, 0, 1, 3, 0, null, null, null ) );
        JButton cancelButton = new JButton();
        buttonCancel = cancelButton;
        cancelButton.setText( "Cancel" );
        buttonPanel.add( cancelButton, new GridConstraints( 0, 1, 1, 1, 0, 1, 3, 0, null, null, null ) );
        JPanel fieldsPanel = new JPanel();
        fieldsPanel.setLayout( new GridLayoutManager( 7, 2, new Insets( 0, 0, 0, 0 ), -1, -1, false, false ) );
        rootPanel.add( fieldsPanel, new GridConstraints( 0, 0, 1, 1, 0, 3, 3, 3, null, null, null ) );
        JLabel requestLabel = new JLabel();
        requestLabel.setText( "Request" );
        fieldsPanel.add( requestLabel, new GridConstraints( 0, 0, 1, 1, 8, 0, 0, 0, null, null, null ) );
        JTextField requestField = new JTextField();
        request = requestField;
        fieldsPanel.add( requestField, new GridConstraints( 0, 1, 1, 1, 8, 1, 6, 0, null, new Dimension( 150, -1 ), null ) );
        JCheckBox redirectsBox = new JCheckBox();
        cbAutomaticRedirects = redirectsBox;
        redirectsBox.setText( "Automatic redirects " );
        fieldsPanel.add( redirectsBox, new GridConstraints( 1, 1, 1, 1, 8, 0, 3, 0, null, null, null ) );
        JPanel authPanel = new JPanel();
        authPanel.setLayout( new GridLayoutManager( 1, 6, new Insets( 0, 0, 0, 0 ), -1, -1, false, false ) );
        fieldsPanel.add( authPanel, new GridConstraints( 6, 0, 1, 2, 0, 3, 3, 3, null, null, null ) );
        authPanel.setBorder( BorderFactory.createTitledBorder( null, "Basic Authorization", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null ) );
        JCheckBox enableBox = new JCheckBox();
        cbBA = enableBox;
        enableBox.setText( "Enable" );
        authPanel.add( enableBox, new GridConstraints( 0, 0, 1, 1, 8, 0, 3, 0, null, null, null ) );
        authPanel.add( new Spacer(), new GridConstraints( 0, 5, 1, 1, 0, 1, 6, 1, null, null, null ) );
        JLabel loginLabel = new JLabel();
        loginLabel.setText( "Login" );
        authPanel.add( loginLabel, new GridConstraints( 0, 1, 1, 1, 8, 0, 0, 0, null, null, null ) );
        JTextField loginField = new JTextField();
        textLogin = loginField;
        authPanel.add( loginField, new GridConstraints( 0, 2, 1, 1, 8, 1, 6, 0, null, new Dimension( 50, -1 ), null ) );
        JLabel passwordLabel = new JLabel();
        passwordLabel.setText( "Password" );
        authPanel.add( passwordLabel, new GridConstraints( 0, 3, 1, 1, 8, 0, 0, 0, null, null, null ) );
        JPasswordField passwordField = new JPasswordField();
        textPassword = passwordField;
        authPanel.add( passwordField, new GridConstraints( 0, 4, 1, 1, 8, 1, 6, 0, null, new Dimension( 50, -1 ), null ) );
        JPanel checksPanel = new JPanel();
        checksPanel.setLayout( new GridLayoutManager( 5, 2, new Insets( 0, 0, 0, 0 ), -1, -1, false, false ) );
        fieldsPanel.add( checksPanel, new GridConstraints( 5, 0, 1, 2, 0, 3, 3, 3, null, null, null ) );
        checksPanel.setBorder( BorderFactory.createTitledBorder( null, "Check Types", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null ) );
        JCheckBox responseCodeBox = new JCheckBox();
        cbResponseCode = responseCodeBox;
        responseCodeBox.setText( "Response Code" );
        checksPanel.add( responseCodeBox, new GridConstraints( 0, 0, 2, 1, 8, 0, 3, 0, null, null, null ) );
        JLabel codesLabel = new JLabel();
        codesLabel.setText( "Accepted Response Codes (semicolon separated)" );
        checksPanel.add( codesLabel, new GridConstraints( 0, 1, 1, 1, 8, 0, 0, 0, null, null, null ) );
        JCheckBox responseTextBox = new JCheckBox();
        cbResponseText = responseTextBox;
        responseTextBox.setText( "Response Text" );
        checksPanel.add( responseTextBox, new GridConstraints( 2, 0, 2, 1, 8, 0, 3, 0, null, null, null ) );
        JTextField codesField = new JTextField();
        acceptedResponseCodes = codesField;
        checksPanel.add( codesField, new GridConstraints( 1, 1, 1, 1, 8, 1, 6, 0, null, new Dimension( 150, -1 ), null ) );
        JTextField templateField = new JTextField();
        responseTemplate = templateField;
        checksPanel.add( templateField, new GridConstraints( 3, 1, 1, 1, 8, 1, 6, 0, null, new Dimension( 150, -1 ), null ) );
        JPanel containPanel = new JPanel();
        containPanel.setLayout( new GridLayoutManager( 1, 3, new Insets( 0, 0, 0, 0 ), -1, -1, false, false ) );
        checksPanel.add( containPanel, new GridConstraints( 2, 1, 1, 1, 0, 3, 3, 3, null, null, null ) );
        JRadioButton containButton = new JRadioButton();
        rbContain = containButton;
        containButton.setSelected( true );
        containButton.setText( "Must contain" );
        containPanel.add( containButton, new GridConstraints( 0, 0, 1, 1, 8, 0, 3, 0, null, null, null ) );
        containPanel.add( new Spacer(), new GridConstraints( 0, 2, 1, 1, 0, 1, 6, 1, null, null, null ) );
        JRadioButton notContainButton = new JRadioButton();
        rbNotContain = notContainButton;
        notContainButton.setText( "Must not contain" );
        containPanel.add( notContainButton, new GridConstraints( 0, 1, 1, 1, 8, 0, 3, 0, null, null, null ) );
        JCheckBox responseTimeBox = new JCheckBox();
        cbResponseTime = responseTimeBox;
        responseTimeBox.setText( "Response Time" );
        checksPanel.add( responseTimeBox, new GridConstraints( 4, 0, 1, 1, 8, 0, 3, 0, null, null, null ) );
        JPanel thresholdPanel = new JPanel();
        thresholdPanel.setLayout( new GridLayoutManager( 2, 3, new Insets( 0, 0, 0, 0 ), -1, -1, false, false ) );
        checksPanel.add( thresholdPanel, new GridConstraints( 4, 1, 1, 1, 0, 3, 3, 3, null, null, null ) );
        JLabel warningLabel = new JLabel();
        warningLabel.setText( "Warning Threshold (ms)" );
        thresholdPanel.add( warningLabel, new GridConstraints( 0, 0, 1, 1, 8, 0, 0, 0, null, null, null ) );
        thresholdPanel.add( new Spacer(), new GridConstraints( 0, 2, 1, 1, 0, 1, 6, 1, null, null, null ) );
        JTextField warningField = new JTextField();
        warningThreshold = warningField;
        thresholdPanel.add( warningField, new GridConstraints( 0, 1, 1, 1, 8, 1, 6, 0, null, new Dimension( 50, -1 ), new Dimension( 50, -1 ) ) );
        JLabel alarmLabel = new JLabel();
        alarmLabel.setText( "Alarm Threshold (ms)" );
        thresholdPanel.add( alarmLabel, new GridConstraints( 1, 0, 1, 1, 8, 0, 0, 0, null, null, null ) );
        JTextField alarmField = new JTextField();
        alarmThreshold = alarmField;
        thresholdPanel.add( alarmField, new GridConstraints( 1, 1, 1, 1, 8, 1, 6, 0, null, new Dimension( 50, -1 ), new Dimension( 50, -1 ) ) );
        JLabel methodLabel = new JLabel();
        methodLabel.setText( "Method" );
        fieldsPanel.add( methodLabel, new GridConstraints( 2, 0, 1, 1, 8, 0, 0, 0, null, null, null ) );
        JComboBox methodBox = new JComboBox();
        cbMethod = methodBox;
        DefaultComboBoxModel methodModel = new DefaultComboBoxModel();
        methodModel.addElement( "HEAD" );
        methodModel.addElement( "GET" );
        methodModel.addElement( "POST" );
        methodBox.setModel( methodModel );
        fieldsPanel.add( methodBox, new GridConstraints( 2, 1, 1, 1, 8, 1, 2, 0, new Dimension( 70, -1 ), new Dimension( 70, -1 ), new Dimension( 70, -1 ) ) );
        JLabel paramsLabel = new JLabel();
        paramsLabel.setText( "<html>Additional<br/>Parameters</html>" );
        fieldsPanel.add( paramsLabel, new GridConstraints( 4, 0, 1, 1, 8, 0, 0, 0, null, null, null ) );
        JTextField paramsField = new JTextField();
        textAdditionalParams = paramsField;
        fieldsPanel.add( paramsField, new GridConstraints( 4, 1, 1, 1, 8, 1, 6, 0, null, new Dimension( 150, -1 ), null ) );
        JLabel timeoutLabel = new JLabel();
        timeoutLabel.setText( "Connect Timeout (sec)" );
        fieldsPanel.add( timeoutLabel, new GridConstraints( 3, 0, 1, 1, 8, 0, 0, 0, null, null, null ) );
        JTextField timeoutField = new JTextField();
        textTimeout = timeoutField;
        fieldsPanel.add( timeoutField, new GridConstraints( 3, 1, 1, 1, 8, 1, 6, 0, null, new Dimension( 50, -1 ), new Dimension( 50, -1 ) ) );
        ButtonGroup checkTypeGroup;
        checkTypeGroup = new ButtonGroup();
        checkTypeGroup.add( rbContain );
        checkTypeGroup.add( rbNotContain );
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return contentPane;
    }

}
