/*
 * Panel that paints a bundled bitmap stretched over its whole area behind its child components.
 */
package ipc;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

class CBackgroundPanel extends JPanel {
	
	ImageIcon image;
	
	public CBackgroundPanel() {
		try {
			image = new ImageIcon(getClass().getResource("/ipc/media/metal.bmp"));
		} catch(Exception e) {
			System.out.print(e.getMessage());
		}
	}

	public void paintComponent(Graphics g) {

		super.paintComponent(g);
		ImageIcon image = new ImageIcon(getClass().getResource("/ipc/media/metal.bmp"));
		if(image != null) {
			// The image is scaled to the panel's current width and height on each paint, so
			// resizing stretches it.
			g.drawImage(image.getImage(), 0, 0, this.getWidth(), this.getHeight(), this);
		}
   }

}
