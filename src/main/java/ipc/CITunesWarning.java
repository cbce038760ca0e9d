/*
 * A dialog, modal when asked, whose Continue and Cancel buttons record the choice and hide it; the
 * title-bar close also only hides it, leaving the starting value in place. Because it is hidden
 * and not disposed, a caller that shows it modally gets control back once it disappears and can
 * then read getUserSelection and shouldShowAgain from the still-live dialog. Nothing here persists
 * the checkbox; the caller decides what to do with it.
 */
package ipc;

import java.util.ResourceBundle;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Asked before a transfer to iTunes. getUserSelection is SELECTION_CONTINUE after Continue,
 * SELECTION_CANCEL after Cancel and SELECTION_CLOSED when the dialog was closed without either.
 */
public class CITunesWarning extends javax.swing.JDialog {

    public final static int SELECTION_CONTINUE = 0;
    public final static int SELECTION_CANCEL = 1;
    public final static int SELECTION_CLOSED = 2;

    /**
     * Nothing shown resets this after a button sets it, so showing the same dialog again keeps the
     * earlier answer when the user merely closes it.
     */
    private int _userSelection = SELECTION_CLOSED;

    /**
     * With modal true, setVisible(true) blocks the caller until one of the hide paths runs.
     */
    public CITunesWarning(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    public int getUserSelection() {
        return _userSelection;
    }

    /**
     * Unchecked means ask again; the checkbox keeps its state after hiding, so it can be read once
     * the dialog is gone.
     */
    public boolean shouldShowAgain() {
        return !jCheckBoxDoNotAsk.isSelected();
    }

    private void initComponents() {
        jLabelIcon = new javax.swing.JLabel();
        jLabelMessage = new javax.swing.JLabel();
        jLabelMessage2 = new javax.swing.JLabel();
        jCheckBoxDoNotAsk = new javax.swing.JCheckBox();
        jButtonContinue = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();

        // Hiding instead of disposing keeps the fields readable after the title-bar close.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setTitle(ResourceBundle.getBundle("ipc/ipodcopy").getString("iPodCopy"));
        setResizable(false);
        jLabelIcon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/Alert or Warning 2 48 h g.gif")));
        jLabelMessage.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("The_selected_tracks_are_about_to_be_added_to_iTunes."));
        jLabelMessage2.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Click_Continue_to_add_them,_or_Cancel_to_stop."));
        jCheckBoxDoNotAsk.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Do_not_ask_me_again."));
        jButtonContinue.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Continue"));
        // Both buttons use mouse listeners, so only a mouse click on them records a choice.
        jButtonContinue.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                onContinueClicked(evt);
            }
        });
        jButtonCancel.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Cancel"));
        jButtonCancel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                onCancelClicked(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally: icon left, then a left-aligned column of the two labels, the checkbox and
        // the two buttons side by side.
        layout.setHorizontalGroup(
            layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabelIcon)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabelMessage)
                    .add(jLabelMessage2)
                    .add(jCheckBoxDoNotAsk)
                    .add(layout.createSequentialGroup()
                        .add(jButtonContinue)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jButtonCancel)))
                .addContainerGap()
        );
        // Vertically: text, checkbox and button row stacked beside the icon; the BASELINE group
        // lines the two button captions up on the same baseline.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabelIcon)
                    .add(layout.createSequentialGroup()
                        .add(jLabelMessage)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabelMessage2)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(jCheckBoxDoNotAsk)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jButtonContinue)
                            .add(jButtonCancel))))
                .addContainerGap()
        );
        pack();
    }

    /**
     * The choice is stored before hiding because hiding is what releases a modal caller, which
     * then reads the value at once.
     */
    private void onContinueClicked(java.awt.event.MouseEvent evt) {
        _userSelection = SELECTION_CONTINUE;
        setVisible(false);
    }

    /**
     * Same order as Continue: store first, then hide.
     */
    private void onCancelClicked(java.awt.event.MouseEvent evt) {
        _userSelection = SELECTION_CANCEL;
        setVisible(false);
    }

    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonContinue;
    private javax.swing.JCheckBox jCheckBoxDoNotAsk;
    private javax.swing.JLabel jLabelIcon;
    private javax.swing.JLabel jLabelMessage;
    private javax.swing.JLabel jLabelMessage2;
}
