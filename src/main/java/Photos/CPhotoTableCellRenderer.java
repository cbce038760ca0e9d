package Photos;

import ipod.ITunesLibrary;
import app.media.ArtworkDatabase;

import java.awt.Component;
import java.awt.Image;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Special icon renderer for thumbnails.
 */
public class CPhotoTableCellRenderer extends DefaultTableCellRenderer 
{
	ArtworkDatabase	_artDB;

	public CPhotoTableCellRenderer()
	{
		// Opens its own handle on the same photo database that PhotoBrowser reads.
		_artDB = new ArtworkDatabase(ITunesLibrary.findDrive());
		_artDB.open(ITunesLibrary.findDrive() + File.separator + "Photos", "Photo Database");
	
	}

	public Component getTableCellRendererComponent(JTable table, 
	Object value,
	boolean isSelected,
	boolean hasFocus,
	int row, int column) 
	{

		long		imageId;
		ImageIcon 	icon = null;
		JLabel 		label = 
	    		 (JLabel)super.getTableCellRendererComponent(table, 
	      												value, 
	      												isSelected, 
	      												hasFocus,
	      												row, 
	      												column);

		Image bImg;

		try
		{	
			// Column 0 holds the item's imageId as a String, and that value is the image key. A
			// null, non-numeric or unreadable cell leaves the plain text showing.
			imageId = Long.parseLong((String)value);
			bImg = _artDB.readRawImage(imageId);	
			// 120x90 fits inside the 110-pixel row height that PhotoBrowser sets.
			icon = new ImageIcon(bImg.getScaledInstance(120, 90, Image.SCALE_FAST));
		}
		catch(Exception e)
		{
			icon = null;
		}

		// The label is reused for every cell, so one without a thumbnail drops the last icon.
		label.setIcon(icon);
		if (icon != null)
		{
			label.setText("");
		}
   
		return label;
	}

}
