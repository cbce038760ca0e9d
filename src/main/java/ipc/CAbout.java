/*
 * Builds a fixed-size about dialog on an absolute layout and chooses which logo and localization
 * line show from the two LocaleSettings flags. The constructor first creates and places every
 * label, then switches their visibility. The version text and the ownership line are filled in
 * only when the window opens, through onWindowOpened, so they reflect licence state at display
 * time rather than at construction. Clicking the link label opens the home page through AppHelper,
 * and Close only hides the dialog, so the same instance can be shown again.
 */
package ipc;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import app.licence.LicenceManager;
import app.text.AppHelper;

public class CAbout extends JDialog
{								

	//	  Shows the logo and localization line that match the locale settings.
	//------------------------------------------------------------------------------------------------
	public CAbout()
    {
		// Must run first, because every label used below is created there and would otherwise
		// still be null.
		initComponents();
		// The hand cursor marks the link label as clickable; its mouse listener is added in
		// initComponents.
		jLabelURL.setCursor(new Cursor(Cursor.HAND_CURSOR));
		// Three cases: Japanese with localization enabled shows the alternate logo and the
		// localization line; Japanese without it, and every non-Japanese setting, show the
		// standard logo only. Both logos share the same bounds, so exactly one must be visible or
		// they overlap.
		if(LocaleSettings.japanese)
		{
			if(LocaleSettings.enabled)
			{
				jLabelLogoJPR.setVisible(true);
				jLabelLogo.setVisible(false);
				jLabel_ja_r_localization.setVisible(true);
			}
			else
			{
				// Same visibility as the non-Japanese branch below.
				jLabelLogoJPR.setVisible(false);
				jLabelLogo.setVisible(true);
				jLabel_ja_r_localization.setVisible(false);
			}
		}
		else
		{
			jLabel_ja_r_localization.setVisible(false);
			jLabelLogoJPR.setVisible(false);
			jLabelLogo.setVisible(true);
		}
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new JPanel();
        jLabelLogo = new JLabel();
        jLabelVersion = new JLabel();
        jButtonClose = new JButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabelURL = new JLabel();
        jLabelOwership = new JLabel();
        jLabelLogoJPR = new JLabel();
        jLabel_ja_r_localization = new JLabel();

        setBackground(new Color(255, 255, 255));
        setResizable(false);
        // Version and licence text are filled in on first open rather than here, so construction
        // needs no licence lookup.
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent evt) {
                onWindowOpened(evt);
            }
        });

        // AbsoluteConstraints take x, y, width and height, where -1 means use the component's
        // preferred size.
        jPanel1.setLayout(new AbsoluteLayout());

        jPanel1.setBackground(new Color(255, 255, 255));
        jLabelLogo.setHorizontalAlignment(SwingConstants.CENTER);
        // The bundle maps this key to a resource path. getString throws MissingResourceException
        // for an absent key, and getResource returns null when the path names no classpath
        // resource.
        jLabelLogo.setIcon(new ImageIcon(getClass().getResource(ResourceBundle.getBundle("ipc/ipodcopy").getString("/ipc/media/ipctitlemac.jpg"))));
        jPanel1.add(jLabelLogo, new AbsoluteConstraints(0, 20, 430, -1));

        jLabelVersion.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder text, replaced in onWindowOpened.
        jLabelVersion.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Version_???"));
        jPanel1.add(jLabelVersion, new AbsoluteConstraints(6, 120, 420, -1));

        jButtonClose.setBackground(new Color(255, 255, 255));
        jButtonClose.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Close"));
        // A mouse listener rather than an action listener, so only a pointer click reaches
        // closeDialog.
        jButtonClose.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                closeDialog(evt);
            }
        });

        jPanel1.add(jButtonClose, new AbsoluteConstraints(340, 250, -1, -1));

        // Blank spacer labels near the lower right widen the extent the absolute layout reports,
        // which pack then uses to size the dialog.
        jLabel1.setText("  ");
        jPanel1.add(jLabel1, new AbsoluteConstraints(320, 280, -1, -1));

        jLabel2.setText(" ");
        jPanel1.add(jLabel2, new AbsoluteConstraints(380, 260, 10, -1));

        jLabel3.setFont(new Font("Lucida Grande", 0, 10));
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Copyright_(C)_2006_-_Wide_Angle_Software"));
        jPanel1.add(jLabel3, new AbsoluteConstraints(10, 190, 400, -1));

        jLabel4.setFont(new Font("Lucida Grande", 0, 10));
        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("All_rights_reserved"));
        jPanel1.add(jLabel4, new AbsoluteConstraints(0, 210, 420, -1));

        jLabelURL.setForeground(new Color(0, 0, 255));
        jLabelURL.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelURL.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("www.wideanglesoftware.com"));
        jLabelURL.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                openWebsite(evt);
            }
        });

        jPanel1.add(jLabelURL, new AbsoluteConstraints(0, 240, 430, -1));

        jLabelOwership.setHorizontalAlignment(SwingConstants.CENTER);
        // Default ownership text; it stays unless onWindowOpened hides it or finds a licensed
        // copy.
        jLabelOwership.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Unregistered_Demo_Version."));
        jPanel1.add(jLabelOwership, new AbsoluteConstraints(0, 140, 440, -1));

        jLabelLogoJPR.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelLogoJPR.setIcon(new ImageIcon(getClass().getResource(ResourceBundle.getBundle("ipc/ipodcopy").getString("/ipc/media/ipctitlemac_jpr.jpg"))));
        // Placed at exactly the same bounds as jLabelLogo so the constructor can swap the two.
        jPanel1.add(jLabelLogoJPR, new AbsoluteConstraints(0, 20, 430, -1));

        jLabel_ja_r_localization.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Localization_powered_by_nextEDGE_Technology_K.K."));
        jPanel1.add(jLabel_ja_r_localization, new AbsoluteConstraints(60, 160, 330, -1));

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        // Sizes the dialog only after every component has been added, so all positions are
        // counted.
        pack();
    }//GEN-END:initComponents

	private void openWebsite(MouseEvent evt) {//GEN-FIRST:event_openWebsite
		// A fresh helper is created on each click; no state is kept between clicks.
		AppHelper helper = new AppHelper();
		helper.openHomePage();
	}//GEN-LAST:event_openWebsite

	private void closeDialog(MouseEvent evt) {//GEN-FIRST:event_closeDialog
		this.setVisible(false);
	}//GEN-LAST:event_closeDialog

	private void onWindowOpened(WindowEvent evt) {//GEN-FIRST:event_onWindowOpened
		// The bundle supplies the prefix and AppVersion.VERSION is appended directly, with no
		// separator added, so any spacing must come from the bundle text.
		String version = ResourceBundle.getBundle("ipc/ipodcopy").getString("VERSION") + AppVersion.VERSION;
		
		jLabelVersion.setText(version);
		
		//Hide the licence line when localization is enabled
		if(LocaleSettings.enabled)
		{
			// With localization enabled, no licence lookup runs at all.
			jLabelOwership.setVisible(false);
		}
		else
		{
			//Display registration status on-screen
			LicenceManager registry = new LicenceManager();
			
			//Choose the key file
			if(LocaleSettings.japanese)
				registry.setKeyFileName(".was.ipcjsh.k1");
			else
				registry.setKeyFileName(".was.ipc.k1");
			
			// The key file name and the trial length are both set before checkLicence runs. Any
			// status other than 3 leaves the demo text from initComponents in place.
			registry.setTrialDays(30);

			//3 means a licensed copy
			if(registry.checkLicence() == 3)
			{
				//Show who the copy is licensed to
				jLabelOwership.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("LICENSED_TO") + registry.getRegisteredTo());
			}
		}
	}//GEN-LAST:event_onWindowOpened

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonClose;
    /**
     * jLabel1 and jLabel2 carry only blank text and serve as spacers.
     */
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabelLogo;
    private JLabel jLabelLogoJPR;
    /**
     * Its text can be set twice: once in initComponents and again on open for a licensed copy.
     */
    private JLabel jLabelOwership;
    private JLabel jLabelURL;
    private JLabel jLabelVersion;
    private JLabel jLabel_ja_r_localization;
    private JPanel jPanel1;
    // End of variables declaration//GEN-END:variables

}
