/*
 * Startup trial dialog. When its window opens it sets up a LicenceManager with a trial length and
 * key file chosen from LocaleSettings, and asks it for a licence result. Depending on that result
 * the dialog closes itself, ends the process, shows the days left or shows an expired message with
 * the continue option hidden. The buttons either record the user's choice in _userSelection or
 * open the registration form or the purchase page. Callers read getUserSelection() and isDemo()
 * afterwards, and both reflect the licence check only once onWindowOpened has run.
 */
package ipc;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import app.licence.LicenceManager;
import app.text.AppHelper;

public class CSnag extends JDialog {
    
    /**
     * Created in onWindowOpened, so promptRegistration must not run before the window has opened
     * or markPurchased has no object to call.
     */
    private LicenceManager licenseChecker;
    /**
     * Starts false and is set true just before the licence check. A successful registration or a
     * result of 3 clears it.
     */
    private boolean _isDemo;
    /**
     * Values reported by getUserSelection(); only the Continue and Quit buttons ever assign them.
     */
    public static final int SELECTION_CONTINUE = 1;
    public static final int SELECTION_QUIT = 2;
    /**
     * Stays 0, which matches neither constant, until Continue or Quit is clicked; the licence
     * branches in onWindowOpened never set it.
     */
    private int _userSelection;
    
    public int getUserSelection() {
        return _userSelection;
    }
    
    public boolean isDemo() {
        return _isDemo;
    }

    /**
     * Creates new form CSnag
     */
    public CSnag() {
        // Builds the widgets only; the licence check waits for the first windowOpened event.
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        jPanelLeft = new JPanel();
        jLabelIPCLogo = new JLabel();
        jLabelVersion = new JLabel();
        jLabel3 = new JLabel();
        jLabelURL = new JLabel();
        jPanelRight = new JPanel();
        jButtonQuit = new JButton();
        jLabel1 = new JLabel();
        jLabelDaysLeft = new JLabel();
        jButtonRegister = new JButton();
        jButtonPurchase = new JButton();
        jButtonContinue = new JButton();

        // Every string here is looked up by key in the ipc/ipodcopy bundle, so keys that look like
        // text, paths or addresses are bundle keys, not what is shown.
        setTitle(java.util.ResourceBundle.getBundle("ipc/ipodcopy").getString("Welcome..."));
        setResizable(false);
        // Undecorated, so there is no title bar or close button, and the buttons are the only
        // controls for leaving the dialog.
        setUndecorated(true);
        // The licence check runs from this listener, so it happens only when the dialog is first
        // opened, not when it is constructed.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                onWindowOpened(evt);
            }
        });

        jPanelLeft.setBackground(new java.awt.Color(255, 255, 255));
        jPanelLeft.setMaximumSize(new java.awt.Dimension(240, 32767));
        jPanelLeft.setMinimumSize(new java.awt.Dimension(240, 10));
        jPanelLeft.setPreferredSize(new java.awt.Dimension(240, 100));

        // The bundle value is the resource path, which is then resolved with getResource relative
        // to this class.
        jLabelIPCLogo.setIcon(new javax.swing.ImageIcon(getClass().getResource(java.util.ResourceBundle.getBundle("ipc/ipodcopy").getString("/ipc/media/ipctitlemac.jpg"))));
        jLabelIPCLogo.setText(java.util.ResourceBundle.getBundle("ipc/ipodcopy").getString("jLabel1"));

        // Placeholder text that onWindowOpened replaces with the bundle prefix plus
        // AppVersion.VERSION.
        jLabelVersion.setText(java.util.ResourceBundle.getBundle("ipc/ipodcopy").getString("Version_1.2"));

        jLabel3.setIcon(new javax.swing.ImageIcon(getClass().getResource(java.util.ResourceBundle.getBundle("ipc/ipodcopy").getString("/ipc/media/was.jpg"))));

        jLabelURL.setText(java.util.ResourceBundle.getBundle("ipc/ipodcopy").getString("www.wideanglesoftware.com"));

        GroupLayout jPanelLeftLayout = new GroupLayout(jPanelLeft);
        jPanelLeft.setLayout(jPanelLeftLayout);
        jPanelLeftLayout.setHorizontalGroup(
            jPanelLeftLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanelLeftLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jLabelIPCLogo, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .add(jPanelLeftLayout.createSequentialGroup()
                .add(87, 87, 87)
                .add(jLabelVersion)
                .addContainerGap(82, Short.MAX_VALUE))
            .add(jPanelLeftLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel3)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .add(GroupLayout.TRAILING, jPanelLeftLayout.createSequentialGroup()
                .addContainerGap(30, Short.MAX_VALUE)
                .add(jLabelURL)
                .add(28, 28, 28))
        );
        jPanelLeftLayout.setVerticalGroup(
            jPanelLeftLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanelLeftLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabelIPCLogo)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabelVersion)
                .addPreferredGap(LayoutStyle.RELATED, 72, Short.MAX_VALUE)
                .add(jLabel3)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabelURL)
                .add(14, 14, 14))
        );

        // The left panel sits in WEST at a fixed 240 px width, and the right panel in CENTER takes
        // the rest.
        getContentPane().add(jPanelLeft, BorderLayout.WEST);

        jPanelRight.setBackground(new java.awt.Color(204, 204, 204));
        jPanelRight.setMaximumSize(new java.awt.Dimension(100, 32767));
        jPanelRight.setMinimumSize(new java.awt.Dimension(340, 340));
        jPanelRight.setPreferredSize(new java.awt.Dimension(340, 300));

        jButtonQuit.setBackground(new java.awt.Color(204, 204, 204));
        jButtonQuit.setText(java.util.ResourceBundle.getBundle("ipc/ipodcopy").getString("Quit"));
        // Button handlers hang off mouse events rather than action events, so they run on mouse
        // clicks (Purchase on press) only.
        jButtonQuit.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                onQuitClicked(evt);
            }
        });

        jLabel1.setText(java.util.ResourceBundle.getBundle("ipc/ipodcopy").getString("Your_demo_version_of_iPodCopy_will_expire_in..."));

        jLabelDaysLeft.setFont(new java.awt.Font("Lucida Grande", 1, 13));
        // Placeholder that onWindowOpened overwrites with the remaining day count.
        jLabelDaysLeft.setText(java.util.ResourceBundle.getBundle("ipc/ipodcopy").getString("<days>"));

        jButtonRegister.setBackground(new java.awt.Color(204, 204, 204));
        jButtonRegister.setText(java.util.ResourceBundle.getBundle("ipc/ipodcopy").getString("Enter_Registration_Number"));
        jButtonRegister.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                onRegisterClicked(evt);
            }
        });

        jButtonPurchase.setBackground(new java.awt.Color(204, 204, 204));
        jButtonPurchase.setText(java.util.ResourceBundle.getBundle("ipc/ipodcopy").getString("Purchase_iPodCopy"));
        jButtonPurchase.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                onPurchasePressed(evt);
            }
        });

        jButtonContinue.setBackground(new java.awt.Color(204, 204, 204));
        jButtonContinue.setText(java.util.ResourceBundle.getBundle("ipc/ipodcopy").getString("Continue_Running_Demo_Version"));
        jButtonContinue.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                onContinueClicked(evt);
            }
        });

        GroupLayout jPanelRightLayout = new GroupLayout(jPanelRight);
        jPanelRight.setLayout(jPanelRightLayout);
        jPanelRightLayout.setHorizontalGroup(
            jPanelRightLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanelRightLayout.createSequentialGroup()
                .add(78, 78, 78)
                .add(jPanelRightLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jButtonQuit, GroupLayout.DEFAULT_SIZE, 209, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jButtonPurchase, GroupLayout.DEFAULT_SIZE, 209, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jButtonRegister, GroupLayout.DEFAULT_SIZE, 209, Short.MAX_VALUE))
                .add(68, 68, 68))
            .add(jPanelRightLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelRightLayout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(GroupLayout.LEADING, jPanelRightLayout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(GroupLayout.LEADING, jPanelRightLayout.createSequentialGroup()
                        .add(139, 139, 139)
                        .add(jLabelDaysLeft))
                    .add(GroupLayout.LEADING, jButtonContinue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(40, 40, 40))
        );
        jPanelRightLayout.setVerticalGroup(
            jPanelRightLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanelRightLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabelDaysLeft)
                .add(25, 25, 25)
                .add(jButtonContinue)
                .addPreferredGap(LayoutStyle.RELATED, 100, Short.MAX_VALUE)
                .add(jButtonPurchase)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButtonRegister)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButtonQuit)
                .add(37, 37, 37))
        );

        getContentPane().add(jPanelRight, BorderLayout.CENTER);

        // Sizes the dialog from the preferred sizes: 240 + 340 gives 580 px wide, and the taller
        // panel gives 300 px high.
        pack();
    }

/**
 * Runs on mouse press, unlike the other buttons, which wait for a full click; opening the page is
 * left to AppHelper.
 */
private void onPurchasePressed(MouseEvent evt) {
    AppHelper helper = new AppHelper();
    helper.openPurchasePage();
}

private void onWindowOpened(WindowEvent evt) {
    // Hides the dialog at once so that nothing is seen until the licence result decides whether to
    // show it.
    hide();
    
    // A fresh manager is configured on every open, and the trial length and key file must be set
    // before checkLicence.
    licenseChecker = new LicenceManager();
    // A Japanese locale picks one of two key files, with a 15 or 30 day trial depending on
    // enabled; every other locale uses 30 days and a third key file.
    if (LocaleSettings.japanese) {
        if (LocaleSettings.enabled) {
            licenseChecker.setTrialDays(15);
            licenseChecker.setKeyFileName(".was.ipcjshr.k1");
        } else {
            licenseChecker.setTrialDays(30);
            licenseChecker.setKeyFileName(".was.ipcjsh.k1");
        }
    } else {
        licenseChecker.setTrialDays(30);
        licenseChecker.setKeyFileName(".was.ipc.k1");
    }
    // Replaces the placeholder key with the bundle's VERSION text followed by the constant, for
    // example that prefix followed by 2.5.
    jLabelVersion.setText(java.util.ResourceBundle.getBundle("ipc/ipodcopy").getString("VERSION") + AppVersion.VERSION);
    
    // Demo is the default, and only the result-3 branch and a successful registration turn it off.
    _isDemo = true;
    int result = licenseChecker.checkLicence();
    // For result 1 with enabled set, the day count is skipped and registration is required:
    // accepting turns demo off, and cancelling exits with status 1. With enabled clear, the days
    // left are shown and the dialog is made visible.
    if (result == 1) {
        if (LocaleSettings.enabled == true) {
            if (promptRegistration()) {
                _isDemo = false;
                hide();
            } else {
                System.exit(1);
                hide();
            }
        } else {
            jLabelDaysLeft.setText(String.valueOf(licenseChecker.daysRemaining()));
            _isDemo = true;
            show();
        }
    } else if (result == 3) {
        _isDemo = false;
        dispose();
    } else if (result == 6) {
        System.exit(2);
    } else {
        jButtonContinue.setVisible(false);
        jLabelDaysLeft.setVisible(false);
        jLabel1.setText(java.util.ResourceBundle.getBundle("ipc/ipodcopy").getString("THIS_DEMO_HAS_EXPIRED"));
        show();
    }
    
}

/**
 * The outcome is ignored here: an accepted registration hides this dialog inside
 * promptRegistration, and a cancelled one leaves it open.
 */
private void onRegisterClicked(MouseEvent evt) {
    promptRegistration();
}

/**
 * Returns true only when the form reports selection 2, after recording the purchase and hiding
 * this dialog.
 */
private boolean promptRegistration() {    
    CRegistrationForm regform = new CRegistrationForm();
    regform.setLocationRelativeTo(null);
    // The selection is read right after this call, so the form must block here until closed for
    // the result to reflect the user's choice.
    regform.setVisible(true);
    
    // Selection 2 counts as registered, and the form's email is passed to markPurchased on the
    // manager created in onWindowOpened.
    if (regform.getUserSelection() == 2) {        
        _isDemo = false;
        licenseChecker.markPurchased(regform.getEmail());
        
        hide();
        return true;
    } else {
        // Any other selection disposes the form and reports failure, leaving _isDemo unchanged.
        regform.dispose();
        return false;
    }
}

/**
 * Continue and Quit record the choice and hide rather than dispose, so the dialog object stays
 * usable for getUserSelection.
 */
private void onContinueClicked(MouseEvent evt) {
    _userSelection = SELECTION_CONTINUE;
    hide();
}

private void onQuitClicked(MouseEvent evt) {
    _userSelection = SELECTION_QUIT;
    hide();
}

    private JButton jButtonContinue;
    private JButton jButtonPurchase;
    private JButton jButtonQuit;
    private JButton jButtonRegister;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabelDaysLeft;
    private JLabel jLabelIPCLogo;
    private JLabel jLabelURL;
    private JLabel jLabelVersion;
    private JPanel jPanelLeft;
    private JPanel jPanelRight;
}
