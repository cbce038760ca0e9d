/*
 * Builds a fixed-size window with a warning icon, three localized lines from the ipc/ipodcopy
 * bundle and an OK button; clicking OK or closing the window disposes it. The window only informs:
 * it returns nothing to its caller and changes no setting.
 */
package ipc;

import java.util.ResourceBundle;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Shown when iTunes does not copy added files into its own folder: asks the user to switch that
 * preference on and try again.
 */
public class CITunesSettingsForm extends javax.swing.JFrame {

    public CITunesSettingsForm() {
        initComponents();
    }

    private void initComponents() {
        jLabelIcon = new javax.swing.JLabel();
        jLabelMessage = new javax.swing.JLabel();
        jLabelMessage2 = new javax.swing.JLabel();
        jLabelMessage3 = new javax.swing.JLabel();
        jButtonOK = new javax.swing.JButton();

        // Closing from the title bar disposes the window, the same end as OK.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(ResourceBundle.getBundle("ipc/ipodcopy").getString("iTunes_Settings"));
        setResizable(false);
        // getResource returns null when this image is not on the classpath, and the ImageIcon
        // constructor then throws, so the path, spaces included, must match the bundled file
        // exactly.
        jLabelIcon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/Alert or Warning 2 48 h g.gif")));
        // Each line is its own bundle key, so the three parts are translated separately; a missing
        // key throws MissingResourceException while the window is built.
        jLabelMessage.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("iTunes_is_not_set_to_copy_added_files_into_its_own_folder."));
        jLabelMessage2.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("In_iTunes_Preferences,_Advanced,_switch_on"));
        jLabelMessage3.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("'Copy_files_to_iTunes_Music_folder_when_adding_to_library'_and_try_again."));
        jButtonOK.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("OK"));
        // A mouse listener rather than an action listener, so only a mouse click on the button
        // reaches onOkClicked.
        jButtonOK.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                onOkClicked(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally: the icon on the left, then one column holding the three labels and the
        // button, all aligned on their left edges.
        layout.setHorizontalGroup(
            layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabelIcon)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabelMessage)
                    .add(jLabelMessage2)
                    .add(jLabelMessage3)
                    .add(jButtonOK))
                .addContainerGap()
        );
        // Vertically: the icon sits at the top beside the stacked text; the wider UNRELATED gaps
        // set the first line apart from the instructions and the text apart from the button.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabelIcon)
                    .add(layout.createSequentialGroup()
                        .add(jLabelMessage)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(jLabelMessage2)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabelMessage3)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(jButtonOK)))
                .addContainerGap()
        );
        // Sizes the window to the layout's preferred sizes, which setResizable(false) then keeps.
        pack();
    }

    private void onOkClicked(java.awt.event.MouseEvent evt) {
        dispose();
    }

    private javax.swing.JButton jButtonOK;
    private javax.swing.JLabel jLabelIcon;
    private javax.swing.JLabel jLabelMessage;
    private javax.swing.JLabel jLabelMessage2;
    private javax.swing.JLabel jLabelMessage3;
}
