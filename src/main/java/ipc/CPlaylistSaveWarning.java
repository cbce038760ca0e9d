/*
 * Shows a fixed-size warning dialog with an alert icon, four lines of localized text and OK and
 * Cancel buttons, and records the choice in the public continueOperation flag. Each button handler
 * sets the flag first and then hides the dialog, so a caller reads the flag once the dialog is no
 * longer visible. Every component is placed at a fixed pixel position, and pack sizes the window
 * around them.
 */
package ipc;

import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class CPlaylistSaveWarning extends JDialog{
    
    /** Creates a new instance of CPlaylistSaveWarning */
    public CPlaylistSaveWarning() {
        initComponents();
        
    }
    
    /** Builds the dialog's components and layout. */
    private void initComponents() {
        
        jLabel1 = new JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jButtonYes = new javax.swing.JButton();
        jButtonNo = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        
        // AbsoluteLayout places each component at the x and y given in its AbsoluteConstraints; a
        // width or height of -1 means the component's preferred size.
        getContentPane().setLayout(new AbsoluteLayout());
        
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        // The icon is loaded as a classpath resource, so the file must ship inside the ipc/media
        // package next to the classes.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/ipc/media/Alert or Warning 2 48 h g.gif")));
        
        getContentPane().add(jLabel1, new AbsoluteConstraints(30, 30, -1, -1));
        
        jLabel2.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("iPodCopy_will_not_transfer_the_selected_Playlist_to_iTunes_as_the"));
        getContentPane().add(jLabel2, new AbsoluteConstraints(120, 20, -1, -1));
        
        jLabel3.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("'Save_playlists_under_Artist/Album_folders'_option_is_checked."));
        getContentPane().add(jLabel3, new AbsoluteConstraints(120, 40, -1, -1));
        
        jLabel4.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Click_OK_to_transfer_these_tracks_into_iTunes_without_the_Playlist."));
        getContentPane().add(jLabel4, new AbsoluteConstraints(120, 70, -1, -1));
        
        jButtonYes.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("OK"));
        jButtonYes.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                onOkClicked(evt);
            }
        });
        
        // Both buttons share y 120 and sit 100 pixels apart, below the text lines placed from y 20
        // down to y 90.
        getContentPane().add(jButtonYes, new AbsoluteConstraints(120, 120, -1, -1));
        
        jButtonNo.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Cancel"));
        jButtonNo.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                onCancelClicked(evt);
            }
        });
        
        getContentPane().add(jButtonNo, new AbsoluteConstraints(220, 120, -1, -1));
        
        jLabel5.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Click_Cancel_to_stop_the_operation."));
        getContentPane().add(jLabel5, new AbsoluteConstraints(120, 90, -1, -1));
        
        getContentPane().add(jLabel6, new AbsoluteConstraints(130, 160, -1, -1));
        
        // This blank label at x 530 widens the packed dialog past the right end of the message
        // text, because pack sizes the window to cover every placed component.
        jLabel7.setText("    ");
        getContentPane().add(jLabel7, new AbsoluteConstraints(530, 70, -1, -1));
        
        pack();
    }
    
    private void onCancelClicked(java.awt.event.MouseEvent evt) {
        // Cancel and OK differ only in the flag value they store. Closing the window any other way
        // runs neither handler and leaves continueOperation unchanged, which is false on a new
        // instance.
        continueOperation = false;
        this.setVisible(false);
    }
    
    private void onOkClicked(java.awt.event.MouseEvent evt) {
        continueOperation = true;
        this.setVisible(false);
    }
    
    
    private javax.swing.JButton jButtonNo;
    private javax.swing.JButton jButtonYes;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    
    /**
     * Written only by the two button handlers; it stays false until OK is clicked.
     */
    public boolean continueOperation;
    
}
