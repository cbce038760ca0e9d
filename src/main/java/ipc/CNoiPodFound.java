package ipc;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import app.text.AppHelper;
import org.jdesktop.layout.GroupLayout;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * A fixed-size window that tells the user no iPod was detected, shows an animated progress bar
 * while waiting, and offers a button that opens a disk-use help page; every visible string is
 * looked up in the ipc/ipodcopy resource bundle.
 */
public class CNoiPodFound extends JFrame {
  
  /** Creates new form CNoiPodFound */
  public CNoiPodFound() {
    // Building the window does not show it, so the caller still has to call setVisible; no default
    // close operation is set, so closing falls back to JFrame's default of hiding the frame.
    initComponents();    
  }

  private void initComponents() {
    jPanel1 = new JPanel();
    jLabelGraphic = new JLabel();
    jPanel2 = new JPanel();
    jLabel1 = new JLabel();
    jLabel2 = new JLabel();
    jLabel3 = new JLabel();
    jLabel12 = new JLabel();
    jLabel5 = new JLabel();
    jLabel6 = new JLabel();
    jLabel10 = new JLabel();
    jLabel8 = new JLabel();
    jLabel9 = new JLabel();
    jLabel7 = new JLabel();
    jLabel11 = new JLabel();
    jLabel4 = new JLabel();
    jProgressBar1 = new JProgressBar();
    jLabel14 = new JLabel();
    jButton1 = new JButton();
    jLabel13 = new JLabel();

    // ResourceBundle.getString throws MissingResourceException for an absent key, so each lookup
    // here needs a matching entry in the bundle or construction fails.
    setTitle(ResourceBundle.getBundle("ipc/ipodcopy").getString("iPod_Not_Found"));
    setResizable(false);
    jPanel1.setBackground(new Color(255, 255, 255));
    jPanel1.setMaximumSize(new Dimension(70, 32767));
    jPanel1.setPreferredSize(new Dimension(70, 300));
    // The image path itself comes from the bundle, and getResource resolves it against this
    // class's loader; if nothing is found there, getResource returns null.
    jLabelGraphic.setIcon(new ImageIcon(getClass().getResource(ResourceBundle.getBundle("ipc/ipodcopy").getString("/ipc/media/32-ipod-blue.gif"))));   
    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    // Horizontally the icon sits after the standard container gap, and a trailing gap with default
    // preferred size (-1) grows up to Short.MAX_VALUE to absorb spare width in the 70-pixel strip.
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .add(jLabelGraphic)
          .addContainerGap(-1, Short.MAX_VALUE) )
    );
    // Vertically the icon is pinned 33 pixels below the top, and the gap beneath it prefers 218
    // pixels but may stretch, which keeps the icon near the top when the frame is taller.
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
        .add(33, 33, 33)
        .add(jLabelGraphic)
        .addContainerGap(218, Short.MAX_VALUE) )
    );
    // The icon strip goes on the WEST side, so it keeps its preferred width while jPanel2 in
    // CENTER takes the remaining space.
    getContentPane().add(jPanel1, BorderLayout.WEST);

    // AbsoluteConstraints take x, y, width and height, where -1 means the component's preferred
    // size; rows below sit 16 pixels apart, for example y = 30, 46, 62 up to 190, before the
    // progress bar at 206.
    jPanel2.setLayout(new AbsoluteLayout());
    jPanel2.setBackground(new Color(255, 255, 255));
    jPanel2.setMaximumSize(new Dimension(300, 300));
    jPanel2.setMinimumSize(new Dimension(400, 250));
    jPanel2.setPreferredSize(new Dimension(400, 300));
    jLabel1.setBackground(new Color(255, 255, 255));
    jLabel1.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("_____"));
    jLabel1.setMaximumSize(new Dimension(20, 30));
    jLabel1.setMinimumSize(new Dimension(20, 30));
    jLabel1.setPreferredSize(new Dimension(20, 30));
    jPanel2.add(jLabel1, new AbsoluteConstraints(6, 0, -1, -1));

    jLabel2.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("iPodCopy_cannot_find_an_iPod_connected_to"));
    jPanel2.add(jLabel2, new AbsoluteConstraints(6, 30, 390, -1));

    jLabel3.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("your_computer."));
    jPanel2.add(jLabel3, new AbsoluteConstraints(6, 46, 340, -1));
    jLabel12.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("___"));
    jPanel2.add(jLabel12, new AbsoluteConstraints(6, 62, -1, -1));

    jLabel5.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Please_plug_your_iPod_in_and_wait_for"));
    jPanel2.add(jLabel5, new AbsoluteConstraints(6, 78, 340, -1));

    jLabel6.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("iPodCopy_to_detect_it."));
    jPanel2.add(jLabel6, new AbsoluteConstraints(6, 94, 350, -1));
    jLabel10.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("___"));
    jPanel2.add(jLabel10, new AbsoluteConstraints(6, 110, -1, -1));
    
    // Style 1 is Font.BOLD at 13 points, with the family name taken from the bundle, so these two
    // lines stand out from the rest of the message.
    jLabel8.setFont(new Font(ResourceBundle.getBundle("ipc/ipodcopy").getString("Lucida_Grande"), 1, 13));
    jLabel8.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("iPodCopy_will_cose_this_window_when_it"));
    jPanel2.add(jLabel8, new AbsoluteConstraints(6, 126, 410, -1));
    
    jLabel9.setFont(new Font(ResourceBundle.getBundle("ipc/ipodcopy").getString("Lucida_Grande"), 1, 13));
    jLabel9.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("has_found_your_iPod."));
    jPanel2.add(jLabel9, new AbsoluteConstraints(6, 142, 340, -1));
    
    jLabel7.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("__"));
    jPanel2.add(jLabel7, new AbsoluteConstraints(6, 158, -1, -1));
    
    jLabel11.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Your_iPod_needs_to_be_set_up_for_Disk_Use."));
    jPanel2.add(jLabel11, new AbsoluteConstraints(6, 174, 450, -1));
    
    jLabel4.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("___"));
    jPanel2.add(jLabel4, new AbsoluteConstraints(6, 190, -1, -1));
    
    // An indeterminate bar animates without any value to track, and setStringPainted makes it draw
    // the bundle's text over that animation.
    jProgressBar1.setIndeterminate(true);
    jProgressBar1.setMaximumSize(new Dimension(550, 20));
    jProgressBar1.setString(ResourceBundle.getBundle("ipc/ipodcopy").getString("Looking_for_iPod..."));
    jProgressBar1.setStringPainted(true);
    // The bar starts at x = 0 with a fixed width of 281, while the labels above start at x = 6.
    jPanel2.add(jProgressBar1, new AbsoluteConstraints(0, 206, 281, -1));
    
    jLabel14.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("_____"));
    jPanel2.add(jLabel14, new AbsoluteConstraints(6, 226, -1, -1));
    
    jButton1.setBackground(new Color(255, 255, 255));
    jButton1.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("See_Help"));
    jButton1.setMaximumSize(new Dimension(116, 29));
    // The action event comes from a click or from the keyboard.
    jButton1.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            openDiskUseHelp(evt);
        }
    });
    // The button gets an explicit width of 116 at y = 242, below the spacer row at 226.
    jPanel2.add(jButton1, new AbsoluteConstraints(6, 242, 116, -1));
    
    jLabel13.setBackground(new Color(255, 255, 255));
    jLabel13.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("_____"));
    jLabel13.setMaximumSize(new Dimension(20, 30));
    jLabel13.setMinimumSize(new Dimension(20, 30));
    jLabel13.setPreferredSize(new Dimension(20, 30));
    jPanel2.add(jLabel13, new AbsoluteConstraints(6, 271, -1, -1));
    
    getContentPane().add(jPanel2, BorderLayout.CENTER);
    // pack sizes the frame to the preferred sizes: 70 for the west strip plus 400 for the center
    // gives 470 by 300 of content, before frame insets.
    pack();
  }

  private void openDiskUseHelp(ActionEvent evt) {
    // The event is ignored; each click creates a new AppHelper and asks it for the page named
    // diskuse.html.
    new AppHelper().openHelpPage("diskuse.html");
  }

  /**
   * These components are created only in initComponents and are not read by any other method in
   * this class.
   */
  private JButton jButton1;
  private JLabel jLabel1;
  private JLabel jLabel10;
  private JLabel jLabel11;
  private JLabel jLabel12;
  private JLabel jLabel13;
  private JLabel jLabel14;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JLabel jLabel9;
  private JLabel jLabelGraphic;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JProgressBar jProgressBar1;
}
