/*
 * Shows a borderless, fixed-size dialog with a prompt label, one text field and an OK button, and
 * lets the caller put in a suggested playlist name and read the edited name back. setPlaylistName
 * and getPlaylistName go straight to the text field, so the value read back is whatever the field
 * holds at that moment. Clicking OK only hides the dialog, which leaves the field and its text in
 * place for getPlaylistName.
 */
package ipc;

import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class CPlaylistName extends JDialog {
    
    /** Creates a new instance of CPlaylistName */
    public CPlaylistName() {
        // initComponents must run before either accessor is usable, since it creates the text
        // field that both of them dereference.
        initComponents();
    }
    
    public void setPlaylistName(String pName){
        jTextFieldPlylistName.setText(pName);
    }
    
    public String getPlaylistName(){
        return jTextFieldPlylistName.getText();
    }
    
    /** Builds the dialog's components and layout. */
    private void initComponents() {
        
        jLabel1 = new JLabel();
        jTextFieldPlylistName = new JTextField();
        jButtonOK = new JButton();
        
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        // With no decorations the dialog has no title bar or close box, and the OK handler is what
        // hides it.
        setUndecorated(true);
        jLabel1.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Specify_a_name_for_this_playlist..."));
        
        jTextFieldPlylistName.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                onKeyReleased(evt);
            }
        });
        
        jButtonOK.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("OK"));
        
        jButtonOK.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                onOkClicked(evt);
            }
        });
        
        
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The text field starts 422 pixels wide and may stretch without limit, while the button is
        // aligned to the trailing edge of the same column, under the field.
        layout.setHorizontalGroup(
                layout.createParallelGroup(layout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(layout.LEADING)
                .add(jTextFieldPlylistName, layout.DEFAULT_SIZE, 422, Short.MAX_VALUE)
                .add(jLabel1)
                .add(layout.TRAILING, jButtonOK))
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(layout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTextFieldPlylistName, layout.PREFERRED_SIZE, layout.DEFAULT_SIZE, layout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButtonOK)
                .addContainerGap(layout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        pack();
    }
    
    private void onKeyReleased(java.awt.event.KeyEvent evt) {
    }
    
    /**
     * Hides rather than disposes, so a later getPlaylistName still sees the typed text; the
     * handler runs on a mouse click, not when the button is pressed from the keyboard.
     */
    private void onOkClicked(java.awt.event.MouseEvent evt) {
    	this.setVisible(false);
    }
    
    
    private javax.swing.JButton jButtonOK;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField jTextFieldPlylistName;
    
}
