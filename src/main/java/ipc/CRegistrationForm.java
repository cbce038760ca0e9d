/*
 * Runs a modal registration dialog with two cards: a form asking for an email address and a
 * five-group registration code, and a thank-you card shown after a code passes validation.
 * onRegisterClicked assembles the full code from a fixed prefix and the five input fields, reduces
 * the email to a short upper-case seed, and passes both to validateRegistrationCode. That check
 * takes one of two routes, chosen by LocaleSettings.japanese: digit relations inside the code
 * itself, or a DecodeRegCode decoder whose decoded constant and user seed must match. The Cancel
 * and Continue buttons store a SELECTION_ constant in _userSelection and hide the dialog, so a
 * caller blocked in setVisible(true) resumes and can read getUserSelection and getEmail.
 * LocaleSettings.japanese and LocaleSettings.enabled also decide which prefix is shown and whether
 * the purchase text is visible.
 */
package ipc;

import com.kagi.acg.DecodeRegCode;
import com.was.AppleScriptInterface.CAppleScript;

import java.awt.CardLayout;
import java.awt.Cursor;
import java.util.ResourceBundle;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class CRegistrationForm extends javax.swing.JDialog {

    /**
     * Stays 0, which matches neither constant, if the dialog is closed from its window controls
     * rather than by a button.
     */
    private int _userSelection;
    /**
     * Values stored by onCancelClicked and onContinueClicked for the caller to compare against
     * getUserSelection.
     */
    public final static int SELECTION_CANCEL = 1;
    public final static int SELECTION_CONTINUE = 2;

    public int getUserSelection() {
        return _userSelection;
    }

    public String getEmail() {
        return jTextFieldEmail.getText();
    }

    public CRegistrationForm() {
        initComponents();
        // The error label is created visible and hidden here, so it appears only after a failed
        // register attempt.
        jLabelWrong.setVisible(false);
        // The hand cursor marks the purchase text as clickable; its mouse listener runs
        // onPurchaseLinkClicked.
        jTextArea1.setCursor(new Cursor(Cursor.HAND_CURSOR));

        // In Japanese mode no email is asked for, so getEmail returns the field's empty text and
        // validation ignores the seed. The read-only prefix field shows APJ1, or ARJ1 when
        // LocaleSettings.enabled is set, matching the prefix that onRegisterClicked builds.
        if (LocaleSettings.japanese) {
            jTextFieldEmail.setVisible(false);
            jLabel2.setVisible(false);
            jTextFieldRegA.setText("APJ1");
            jTextArea1.setVisible(LocaleSettings.enabled);
            jScrollPane1.setVisible(LocaleSettings.enabled);
            if (LocaleSettings.enabled) jTextFieldRegA.setText("ARJ1");
        }
    }

    /**
     * Builds the registration and thank-you cards and their layouts.
     */
    private void initComponents() {
        jPanelRegister = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jButtonCancel = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jTextFieldEmail = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jTextFieldRegA = new javax.swing.JTextField();
        jTextFieldRegA1 = new javax.swing.JTextField();
        jTextFieldRegA2 = new javax.swing.JTextField();
        jTextFieldRegA3 = new javax.swing.JTextField();
        jTextFieldRegA4 = new javax.swing.JTextField();
        jTextFieldRegA5 = new javax.swing.JTextField();
        jButtonRegister = new javax.swing.JButton();
        jLabelWrong = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        jPanelThankyou = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jButtonRegisteredContinue = new javax.swing.JButton();

        // CardLayout first shows the first card added, cardRegister, until onRegisterClicked
        // switches to cardThankYou.
        getContentPane().setLayout(new java.awt.CardLayout());

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Because the dialog is modal, setVisible(true) blocks the caller until a button handler
        // hides it.
        setModal(true);
        setName("dialogRegister");
        setResizable(false);
        jPanelRegister.setLayout(new java.awt.BorderLayout());

        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel1.setBackground(new java.awt.Color(204, 204, 204));
        jPanel1.setPreferredSize(new java.awt.Dimension(450, 29));
        jButtonCancel.setBackground(new java.awt.Color(204, 204, 204));
        jButtonCancel.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Cancel"));
        jButtonCancel.setMinimumSize(new java.awt.Dimension(200, 29));
        jButtonCancel.setPreferredSize(new java.awt.Dimension(100, 29));
        jButtonCancel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                onCancelClicked(evt);
            }
        });

        jPanel1.add(jButtonCancel, java.awt.BorderLayout.EAST);

        jPanelRegister.add(jPanel1, java.awt.BorderLayout.SOUTH);

        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel2.setMaximumSize(new java.awt.Dimension(100, 32767));
        jPanel2.setMinimumSize(new java.awt.Dimension(100, 10));
        jPanel2.setPreferredSize(new java.awt.Dimension(150, 100));
        jLabel6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/key.gif")));

        jPanel2.add(jLabel6, java.awt.BorderLayout.EAST);

        jPanelRegister.add(jPanel2, java.awt.BorderLayout.WEST);

        jPanel3.setPreferredSize(new java.awt.Dimension(450, 300));
        jLabel1.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Please_enter_your_registration_detail_below..."));

        jLabel2.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Your_email_address..."));

        jLabel3.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Your_registration_number..."));

        jTextFieldRegA.setBackground(new java.awt.Color(204, 204, 204));
        jTextFieldRegA.setEditable(false);
        // The shown prefix comes from the resource bundle, while onRegisterClicked hard-codes its
        // own prefix string and never reads this field.
        jTextFieldRegA.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("APC1"));
        jTextFieldRegA.setFocusable(false);
        jButtonRegister.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Register"));
        jButtonRegister.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                onRegisterClicked(evt);
            }
        });

        jLabelWrong.setForeground(new java.awt.Color(204, 0, 0));
        jLabelWrong.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Details_are_incorrect._Please_check_and_try_again"));
        jTextArea1.setBackground(new java.awt.Color(204, 204, 204));
        jTextArea1.setColumns(20);
        jTextArea1.setEditable(false);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(2);
        jTextArea1.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("To_obtain_your_registration_key"));
        jTextArea1.setAutoscrolls(false);
        jTextArea1.setBorder(null);
        jTextArea1.setFocusable(false);
        jTextArea1.setOpaque(false);
        // The listener sits on the text area itself, so a click anywhere in the purchase text runs
        // onPurchaseLinkClicked.
        jTextArea1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                onPurchaseLinkClicked(evt);
            }
        });

        jScrollPane1.setViewportView(jTextArea1);

        GroupLayout layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(layout);
        // The five code fields sit in one row after the prefix field, 61, 62, 62, 62 and 40 pixels
        // wide. The register button is inset 30 pixels and is 376 wide, and the email field has
        // its own row, 286 wide.
        layout.setHorizontalGroup(
                layout.createParallelGroup(layout.LEADING)
                        .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(layout.LEADING)
                        .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(layout.LEADING)
                        .add(jScrollPane1, layout.DEFAULT_SIZE, 440, Short.MAX_VALUE)
                        .add(jLabel1)
                        .add(jLabel3)
                        .add(jLabel2, layout.PREFERRED_SIZE, 143, layout.PREFERRED_SIZE)
                        .add(layout.createSequentialGroup()
                        .add(jTextFieldRegA, layout.PREFERRED_SIZE, layout.DEFAULT_SIZE, layout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jTextFieldRegA1, layout.PREFERRED_SIZE, 61, layout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jTextFieldRegA2, layout.PREFERRED_SIZE, 62, layout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jTextFieldRegA3, layout.PREFERRED_SIZE, 62, layout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jTextFieldRegA4, layout.PREFERRED_SIZE, 62, layout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jTextFieldRegA5, layout.PREFERRED_SIZE, 40, layout.PREFERRED_SIZE))
                        .add(layout.TRAILING, jLabelWrong, layout.DEFAULT_SIZE, 440, Short.MAX_VALUE)))
                        .add(layout.createSequentialGroup()
                        .add(30, 30, 30)
                        .add(jButtonRegister, layout.PREFERRED_SIZE, 376, layout.PREFERRED_SIZE))
                        .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jTextFieldEmail, layout.PREFERRED_SIZE, 286, layout.PREFERRED_SIZE)))
                        .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(layout.LEADING)
                        .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jLabel1)
                        .add(23, 23, 23)
                        .add(jLabel2)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jTextFieldEmail, layout.PREFERRED_SIZE, -1, layout.PREFERRED_SIZE)
                        .add(34, 34, 34)
                        .add(jLabel3)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(layout.BASELINE)
                        .add(jTextFieldRegA, layout.PREFERRED_SIZE, layout.DEFAULT_SIZE, layout.PREFERRED_SIZE)
                        .add(jTextFieldRegA1, layout.PREFERRED_SIZE, layout.DEFAULT_SIZE, layout.PREFERRED_SIZE)
                        .add(jTextFieldRegA2, layout.PREFERRED_SIZE, layout.DEFAULT_SIZE, layout.PREFERRED_SIZE)
                        .add(jTextFieldRegA3, layout.PREFERRED_SIZE, layout.DEFAULT_SIZE, layout.PREFERRED_SIZE)
                        .add(jTextFieldRegA4, layout.PREFERRED_SIZE, layout.DEFAULT_SIZE, layout.PREFERRED_SIZE)
                        .add(jTextFieldRegA5, layout.PREFERRED_SIZE, layout.DEFAULT_SIZE, layout.PREFERRED_SIZE))
                        .add(17, 17, 17)
                        .add(jButtonRegister)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabelWrong)
                        .add(34, 34, 34)
                        .add(jScrollPane1, layout.DEFAULT_SIZE, 57, Short.MAX_VALUE)
                        .addContainerGap())
                );
        jPanelRegister.add(jPanel3, java.awt.BorderLayout.CENTER);

        // The card names given here are the keys that CardLayout.show uses in onRegisterClicked,
        // so renaming one means renaming the other.
        getContentPane().add(jPanelRegister, "cardRegister");

        jPanelThankyou.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Font style 2 is Font.ITALIC.
        jLabel4.setFont(new java.awt.Font("Arial", 2, 36));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Thank_You!"));
        jPanelThankyou.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(14, 60, 600, -1));

        jLabel5.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Your_installation_of_iPodCopy_is_now_fully_registered"));
        jPanelThankyou.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 120, -1, -1));

        jButtonRegisteredContinue.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Continue"));
        jButtonRegisteredContinue.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                onContinueClicked(evt);
            }
        });

        jPanelThankyou.add(jButtonRegisteredContinue, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 180, -1, -1));

        getContentPane().add(jPanelThankyou, "cardThankYou");

        pack();
    }

    /**
     * Builds a short AppleScript that opens a new browser document at the URL stored under
     * PurchaseURL in the bundle and activates the browser, then runs it through CAppleScript. The
     * script lines are separated by CR LF.
     */
    private void onPurchaseLinkClicked(java.awt.event.MouseEvent evt) {
        CAppleScript ascr = new CAppleScript();

        String url = java.util.ResourceBundle.getBundle("ipc/ipodcopy").getString("PurchaseURL");

        String appleScriptCommand = "tell application \"Safari\"\r\n" + "make document\r\n" + "set URL of document 1 to \""
                + url + "\"\r\n"
                + "activate\r\n"
                + "end tell\r\n";

        ascr.CommandString = appleScriptCommand;
        ascr.PerformScript();
    }

    private void onContinueClicked(java.awt.event.MouseEvent evt) {
        // The selection is recorded before hide, so the caller, resumed when the modal dialog
        // closes, reads SELECTION_CONTINUE.
        _userSelection = this.SELECTION_CONTINUE;
        this.hide();
    }

    private void onRegisterClicked(java.awt.event.MouseEvent evt) {
        // an email is required unless in Japanese mode
        if (!LocaleSettings.japanese && jTextFieldEmail.getText().length() == 0) {
            // An empty email ends the attempt without any message. In Japanese mode the email
            // field is hidden and this check is skipped.
            return;
        }

        // The prefix is chosen from the same flags as in the constructor: APC1- by default, APJ1-
        // in Japanese mode, and ARJ1- when Japanese mode and LocaleSettings.enabled are both set.
        String regCode = "APC1-";
        if (LocaleSettings.japanese) {
            if (LocaleSettings.enabled)
                regCode = "ARJ1-";
            else
                regCode = "APJ1-";
        }

        // The groups are upper-cased and joined with hyphens exactly as typed. With five
        // characters per group the full code is 34 characters long, and the groups start at
        // indices 5, 11, 17, 23 and 29; a group of a different length shifts every later position.
        regCode += jTextFieldRegA1.getText().toUpperCase() + "-"
                + jTextFieldRegA2.getText().toUpperCase() + "-"
                + jTextFieldRegA3.getText().toUpperCase() + "-"
                + jTextFieldRegA4.getText().toUpperCase() + "-"
                + jTextFieldRegA5.getText().toUpperCase();

        // Separators are stripped before the text is cut to 10 characters, so they don't count
        // toward the limit. For example, 12 letters plus a dot and an @ sign become 12 letters,
        // are upper-cased, and only the first 10 are kept as the seed.
        String email = jTextFieldEmail.getText();

        // remove dots, @ signs and other separator characters
        email = email.replaceAll("\\.", "");
        email = email.replaceAll("@", "");
        email = email.replaceAll("_", "");
        email = email.replaceAll("-", "");
        // replaceAll takes a regular expression, so the dot and the plus must be escaped; an
        // unescaped dot would match and delete every character.
        email = email.replaceAll("\\+", "");
        email = email.replaceAll("%", "");

        // convert to uppercase
        email = email.toUpperCase();

        // Keep the first 10 chars
        if (email.length() > 10) email = email.substring(0, 10);

        boolean registered = false;
        if (validateRegistrationCode(email, regCode))
            registered = true;

        // On success the thank-you card replaces the form inside the same dialog, which stays open
        // until Continue is clicked.
        if (registered) {
            ((CardLayout) this.getContentPane().getLayout()).show(this.getContentPane(), "cardThankYou");
        }
        else {
            // Once shown, the error label stays visible through later attempts, because nothing
            // hides it again before the card switch.
            this.jLabelWrong.setVisible(true);
        }
    }

    private void onCancelClicked(java.awt.event.MouseEvent evt) {
        // Records SELECTION_CANCEL and hides the dialog, which makes setVisible(true) return in
        // the caller.
        _userSelection = this.SELECTION_CANCEL;
        this.hide();
    }

    /**
     * Returns true when regCode is accepted for userSeed; in Japanese mode userSeed is not used.
     */
    private boolean validateRegistrationCode(String userSeed, String regCode) {
        if (LocaleSettings.japanese) {
            // Japanese codes are checked by relations between single digits of the code

            int arg1;
            int arg2;
            int arg3;
            int arg4;
            int arg5;
            int arg6;

            try {

                // These are fixed indices into the assembled code. Index 3 is the prefix's digit.
                // With five-character groups, 7, 13 and 19 are the third characters of groups one
                // to three, and 23 and 29 are the first characters of groups four and five.
                String x1 = regCode.substring(3, 4);
                String x2 = regCode.substring(7, 8);
                String x3 = regCode.substring(13, 14);
                String x4 = regCode.substring(19, 20);
                String x5 = regCode.substring(23, 24);
                String x6 = regCode.substring(29, 30);

                arg1 = Integer.valueOf(x1).intValue();
                arg2 = Integer.valueOf(x2).intValue();
                arg3 = Integer.valueOf(x3).intValue();
                arg4 = Integer.valueOf(x4).intValue();
                arg5 = Integer.valueOf(x5).intValue();
                arg6 = Integer.valueOf(x6).intValue();
            } catch (Exception ex) {
                return false;
            }

            // The two modes apply different relations to the same six digits. No code passes both,
            // since arg3 must exceed arg2 by 3 in one mode and by 2 in the other.
            if (LocaleSettings.enabled) {
                if (arg6 == arg1 + 2 && arg3 == arg2 + 3 && arg4 == arg3 - 2 && arg5 == arg2 + 1) {
                    return true;
                }
                else {
                    return false;
                }
            }
            else {
                if (arg6 == arg1 + 2 && arg3 == arg2 + 2 && arg4 == arg3 - 1 && arg5 == arg2 + 3) {
                    return true;
                }
                else {
                    return false;
                }
            }

        }
        else {

            // Create decoder
            boolean msgdbg = false;
            // This rule string configures DecodeRegCode. Its CONSTVAL entry is the value compared
            // with getConstant below, so the two must change together.
            String decodeRules =
                    "SUPPLIERID:" +
                    "YOUR_SUPPLIER_ID" +
                    "%E:" +
                    "9" +
                    "%N:" +
                    "8" +
                    "%H:" +
                    "1" +
                    "%COMBO:" +
                    "ee" +
                    "%SDLGTH:" +
                    "10" +
                    "%CONSTLGTH:" +
                    // Size of CONST field
                    "2" +
                    "%CONSTVAL:" +
                    // Value of CONST field
                    "M2" +
                    "%SEQL:" +
                    "1" +
                    "%ALTTEXT:" +
                    // Reg code alt text
                    "Contact support@vendor.example to obtain your registration code" +
                    "%SCRMBL:" +
                    "U0,,U1,,U2,,U5,,C0,,D1,,U7,,D0,,U3,,D2,,U6,,U9,,U4,,D3,,C1,,U8,,S0,," +
                    "%ASCDIG:" +
                    "2" +
                    "%MATH:" +
                    "1A,,1A,,1A,,1A,,1A,,1A,,1A,,1A,,1A,,1A,,1A,,1A,,1A,,1A,,1A,,1A,,1A,," +
                    "%BASE:" +
                    "30" +
                    "%BASEMAP:" +
                    "2NPCDRQ35F968ELMAWTK4YJ1H07UXG" +
                    "%REGFRMT:" +
                    "APC1-^#####-#####-#####-#####-###[-#]";

            // decode parses regCode under these rules, and the results are then read back through
            // getConstant and getUserSeed.
            DecodeRegCode decoder = new DecodeRegCode(msgdbg, decodeRules);
            decoder.decode(regCode);

            String szRegConstant = decoder.getConstant();
            // A code is accepted only when the decoded constant is M2 and the decoded user seed
            // equals the normalized email passed in as userSeed.
            String szUserSeed = decoder.getUserSeed();

            // check constant and user seed
            if (szRegConstant != null && szRegConstant.equals("M2") && szUserSeed.equals(userSeed)) {
                // Good reg code
                return true;
            }
            else {
                // Bad code
                return false;
            }
        }

    }

    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonRegister;
    private javax.swing.JButton jButtonRegisteredContinue;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabelWrong;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanelRegister;
    private javax.swing.JPanel jPanelThankyou;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea jTextArea1;
    /**
     * Hidden in Japanese mode. Its text is returned by getEmail and, once normalized, is the seed
     * that validation compares.
     */
    private javax.swing.JTextField jTextFieldEmail;
    /**
     * A read-only field that shows the code prefix; the user types only the five groups in
     * jTextFieldRegA1 to jTextFieldRegA5.
     */
    private javax.swing.JTextField jTextFieldRegA;
    private javax.swing.JTextField jTextFieldRegA1;
    private javax.swing.JTextField jTextFieldRegA2;
    private javax.swing.JTextField jTextFieldRegA3;
    private javax.swing.JTextField jTextFieldRegA4;
    private javax.swing.JTextField jTextFieldRegA5;
}
