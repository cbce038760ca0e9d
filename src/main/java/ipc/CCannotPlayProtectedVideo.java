/*
 * Modeless dialog that shows a fixed three-line message and an OK button that hides it. Its text
 * is hard-coded rather than read from the resource bundle. A main method can show it on its own on
 * the event thread.
 */
package ipc;

import java.awt.EventQueue;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * This dialog tells the user that this video cannot be played.
 */
public class CCannotPlayProtectedVideo extends JDialog
{
	/** Creates new form CCannotPlayProtectedVideo */
	public CCannotPlayProtectedVideo()
    {
		// All widgets and the layout are built here; nothing else needs setting before display.
		initComponents();
    }

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
    private void initComponents()
   {
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jButtonOK = new JButton();

        setResizable(false);
        // The message is split across three labels because a plain JLabel does not wrap text.
        jLabel1.setText("Cannot play video that has been purchased from the iTunes");

        jLabel2.setText("store. You can still copy the video to your computer and then");

        jLabel3.setText("play it using Quicktime.");

        jButtonOK.setText("OK");
        // Only a mouse click on OK hides the dialog, since this is a mouse listener rather than an
        // action listener.
        jButtonOK.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                closeDialog(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // All three labels align left after the default container gap. The button is pushed right
        // by a fixed 168-pixel gap, and the trailing gap starts at 24 pixels and can grow.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel3)
                            .add(jLabel1)
                            .add(jLabel2)))
                    .add(layout.createSequentialGroup()
                        .add(168, 168, 168)
                        .add(jButtonOK)))
                .addContainerGap(24, Short.MAX_VALUE))
        );
        // Labels are stacked with related-size gaps, then a fixed 23-pixel gap before the button,
        // and a bottom gap that can stretch.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel2)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel3)
                .add(23, 23, 23)
                .add(jButtonOK)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // pack sizes the dialog to the preferred sizes the group layout computes.
        pack();
    }

	private void closeDialog(MouseEvent evt)
	{
		// hide has the same effect as setVisible(false); the dialog is not disposed.
		this.hide();
	}

	/**
	* @param args the command line arguments
	*/
    public static void main(String args[])
   {
		// Builds and shows the dialog on the Swing event thread, as Swing components require.
		EventQueue.invokeLater(new Runnable() {
            public void run()
         {
				new CCannotPlayProtectedVideo().setVisible(true);
			}
		});
	}

    private JButton jButtonOK;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;

}
