/*
 * Completion dialog that announces a finished copy and lets the user opt out of seeing it again.
 * The checkbox handler copies the box state into the public doNotShowAgain field, which stays
 * readable after OK hides the dialog, because the instance is not disposed. A BorderLayout strip
 * along the bottom holds the checkbox and button, and a GroupLayout panel in the center holds a
 * large heading.
 */
package ipc;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;

public class CCopyComplete extends JDialog
{								

	//Whether the user ticked "do not show this message again"
	public boolean doNotShowAgain;
	
	/**
	 * No modality is set, so the dialog is modeless unless a caller changes that.
	 */
	public CCopyComplete()
	{
		initComponents();
	}

    private void initComponents() {//GEN-BEGIN:initComponents
        jPanelBottom = new JPanel();
        jCheckBoxDoNotShowAgain = new JCheckBox();
        jButtonOK = new JButton();
        jPanelmain = new JPanel();
        jLabel1 = new JLabel();

        // setResizable(false) keeps the size fixed at what pack computes.
        setResizable(false);
        jPanelBottom.setLayout(new BorderLayout());

        jPanelBottom.setBackground(new Color(204, 204, 204));
        // In the SOUTH region only the preferred height of 40 matters; BorderLayout stretches the
        // width to the dialog.
        jPanelBottom.setPreferredSize(new Dimension(100, 40));
        jCheckBoxDoNotShowAgain.setBackground(new Color(204, 204, 204));
        jCheckBoxDoNotShowAgain.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Do_not_show_this_message_again."));
        // An empty border and zero margin make the checkbox sit flush against the strip's left
        // edge.
        jCheckBoxDoNotShowAgain.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxDoNotShowAgain.setMargin(new Insets(0, 0, 0, 0));
        // Action events fire on both mouse and keyboard toggles, so the flag follows every change
        // of the box.
        jCheckBoxDoNotShowAgain.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDoNotShowToggled(evt);
            }
        });

        jPanelBottom.add(jCheckBoxDoNotShowAgain, BorderLayout.CENTER);

        jButtonOK.setBackground(new Color(204, 204, 204));
        jButtonOK.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("OK"));
        // Uses an action listener, so both keyboard and mouse activation of OK close the dialog.
        jButtonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeDialog(evt);
            }
        });

        jPanelBottom.add(jButtonOK, BorderLayout.EAST);

        getContentPane().add(jPanelBottom, BorderLayout.SOUTH);

        // Style 3 is bold plus italic (1 | 2), at 48 points.
        jLabel1.setFont(new Font("Comic Sans MS", 3, 48));
        jLabel1.setForeground(new Color(0, 153, 51));
        jLabel1.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Copy_Complete"));

        GroupLayout jPanelmainLayout = new GroupLayout(jPanelmain);
        jPanelmain.setLayout(jPanelmainLayout);
        // The heading prefers 356 pixels of width and may grow, with default container gaps on
        // both sides.
        jPanelmainLayout.setHorizontalGroup(
            jPanelmainLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanelmainLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1, GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Heading at the top; the gap below it absorbs any extra height.
        jPanelmainLayout.setVerticalGroup(
            jPanelmainLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanelmainLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        getContentPane().add(jPanelmain, BorderLayout.CENTER);
        pack();
    }//GEN-END:initComponents

	/**
	 * Only hides the dialog, so doNotShowAgain keeps its last value for whoever holds the
	 * instance.
	 */
	private void closeDialog(ActionEvent evt) {//GEN-FIRST:event_closeDialog
		this.setVisible(false);
	}//GEN-LAST:event_closeDialog

	private void onDoNotShowToggled(ActionEvent evt) {//GEN-FIRST:event_onDoNotShowToggled
		// Read from the box after the click or key has toggled it, so the flag matches what the
		// box shows.
		doNotShowAgain = jCheckBoxDoNotShowAgain.isSelected();
	}//GEN-LAST:event_onDoNotShowToggled


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonOK;
    private JCheckBox jCheckBoxDoNotShowAgain;
    private JLabel jLabel1;
    private JPanel jPanelBottom;
    private JPanel jPanelmain;
    // End of variables declaration//GEN-END:variables

}
