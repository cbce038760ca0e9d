package Photos;

import java.awt.Component;
import java.net.URL;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Renders the album list. If the album name is Library, adds
 * a special icon to the album's list item.
 */
public class CAlbumListRenderer extends DefaultListCellRenderer 
{
	
	public Component getListCellRendererComponent(JList list, 
	Object value,
	int index,
	boolean isSelected,
	boolean cellHasFocus) 
	{
	   
		ImageIcon icon = null;
		JLabel label = 
	    (JLabel)super.getListCellRendererComponent(list, 
	      value, 
	      index, 
	      isSelected, 
	      cellHasFocus);

		URL				url = null;

		// Any name containing "Library" gets the red book, not only an exact match. Every other
		// album gets the green book.
		if(label.getText().indexOf("Library") >= 0)
			url   = CAlbumListRenderer.class.getResource("media/BookRed.gif");
		else
			url   = CAlbumListRenderer.class.getResource("media/BookGreen.gif");
   
		// If the GIF is not found, url is null and this constructor call decides what happens.
		icon = new ImageIcon(url);
	 
		if (icon != null) 
		{
			label.setIcon(icon);
		}
   
		return label;
	}

}
