/*
 * Modal dialog that states a copy limit and how many copies remain, with one button that opens a
 * purchase page and one that hides the dialog. The constructor builds the layout through
 * initComponents, then overwrites two placeholder labels with bundle text joined to the numbers it
 * was given. The remaining count is clamped at zero, so an over-limit count never shows a negative
 * figure. Because the dialog is modal, calling setVisible(true) blocks the caller until the dialog
 * is hidden or disposed.
 */
package ipc;

import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import app.text.AppHelper;

/**
 * This dialog tells the user how many more tracks the demo version
 * can still copy.
 * 
 */
public class CDemoExceedFrame extends JDialog 
{

	/** Creates new form CDemoExceedFrame */
	public CDemoExceedFrame(int limit, int used)
    {
		// Must run before the label updates below, since it creates the labels.
		initComponents();
		// The number is placed straight between the two bundle strings with no spaces added. For
		// example, a limit of 100 yields the limit_of_ text, then 100, then the tracks text, so
		// any spacing has to be inside the bundle strings.
		this.jLabelLimit.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("limit_of_") + String.valueOf(limit) + ResourceBundle.getBundle("ipc/ipodcopy").getString("tracks"));
		// Example: limit 100 and used 40 gives 60. Used 120 gives -20, which is clamped to 0
		// below.
		int remaining = limit - used;
		if(remaining < 0)
			remaining = 0;
		// Unlike the line above, a space is inserted here between the number and the text that
		// follows it.
		this.jLabelCurrentValue.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("You_have_") + String.valueOf(remaining) + " " + ResourceBundle.getBundle("ipc/ipodcopy").getString("Track_copies_remaining"));
	}

    private void initComponents() {//GEN-BEGIN:initComponents
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabelLimit = new JLabel();
        jLabelCurrentValue = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jButtonPurchase = new JButton();
        jButtonClose = new JButton();

        // The window's close control disposes the dialog, whereas the Close button only hides it.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setModal(true);
        setResizable(false);
        jLabel1.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("You_are_running_the_demo_version_of_iPodCopy."));

        jLabel2.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("The_demo_version_of_iPodCopy_has_a_copy_and_transfer"));

        // Placeholder that the constructor replaces with the full limit sentence.
        jLabelLimit.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("limit_of_"));

        // Style 1 is bold, which sets the remaining-count line apart.
        jLabelCurrentValue.setFont(new Font("Lucida Grande", 1, 13));
        jLabelCurrentValue.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("You_have_"));

        // Blank label used as a vertical spacer between the count and the final sentence.
        jLabel5.setText("   ");

        jLabel6.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("To_remove_this_restriction,_purchase_a_licence_for_iPodCopy."));

        jButtonPurchase.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Purchase_iPodCopy"));
        // Mouse listeners, so only pointer clicks trigger these buttons, not keyboard activation.
        jButtonPurchase.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                openPurchasePage(evt);
            }
        });

        jButtonClose.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Close_Window"));
        jButtonClose.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                closeDialog(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Labels align left after the container gap, and the count line has its own row. The two
        // buttons sit 82 pixels in, inside a non-resizable trailing group that stretches both to
        // the same width, with Purchase preferring 240 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel1)
                            .add(jLabel2)
                            .add(jLabelLimit)
                            .add(jLabel5)
                            .add(jLabel6)))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jLabelCurrentValue))
                    .add(layout.createSequentialGroup()
                        .add(82, 82, 82)
                        .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jButtonClose, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jButtonPurchase, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE))))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Rows stack top to bottom with fixed gaps of 24, 16, 17 and 12 pixels, and the bottom gap
        // starts at 25 pixels and can grow.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel2)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabelLimit)
                .add(24, 24, 24)
                .add(jLabelCurrentValue)
                .add(16, 16, 16)
                .add(jLabel5)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel6)
                .add(17, 17, 17)
                .add(jButtonPurchase)
                .add(12, 12, 12)
                .add(jButtonClose)
                .addContainerGap(25, Short.MAX_VALUE))
        );
        pack();
    }//GEN-END:initComponents

	private void openPurchasePage(MouseEvent evt) {//GEN-FIRST:event_openPurchasePage
		AppHelper helper = new AppHelper();
		// A new helper is created per click, and it opens the purchase page.
		helper.openPurchasePage();
	}//GEN-LAST:event_openPurchasePage

	private void closeDialog(MouseEvent evt) {//GEN-FIRST:event_closeDialog
		// hide has the same effect as setVisible(false), which releases a modal wait without
		// disposing the dialog.
		this.hide();
	}//GEN-LAST:event_closeDialog


   // Variables declaration - do not modify//GEN-BEGIN:variables
   private JButton jButtonClose;
   private JButton jButtonPurchase;
   private JLabel jLabel1;
   private JLabel jLabel2;
   private JLabel jLabel5;
   private JLabel jLabel6;
   /**
    * Set by the constructor to the clamped remaining count.
    */
   private JLabel jLabelCurrentValue;
   /**
    * Set by the constructor to the sentence containing the limit.
    */
   private JLabel jLabelLimit;
   // End of variables declaration//GEN-END:variables

}
