/*
 * Renders a rating column as an image only. A value whose text is one to five asterisks picks the
 * matching stars image, anything else gets the spacer image, and the label text is cleared so the
 * asterisks never show.
 */
package ipc;

import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CTableCellRendererRatings extends DefaultTableCellRenderer {
    public Component getTableCellRendererComponent(JTable table, Object value,
       boolean isSelected, boolean hasFocus, int row, int column) {
        
        JLabel jl = (JLabel) super.getTableCellRendererComponent(table, value,
           isSelected, hasFocus, row, column);
                
        URL url = null;
        // Needs a non-null value. For example, "***" selects stars_3.png, while "******" or ""
        // matches nothing and falls through to the spacer.
        String ratingString = value.toString();
        
        if (ratingString.equals("*****")) {
            url = CTableCellRendererRatings.class.getResource("media/stars_5.png");
        } else if (ratingString.equals("****")) {
            url = CTableCellRendererRatings.class.getResource("media/stars_4.png");
        } else if (ratingString.equals("***")) {
            url = CTableCellRendererRatings.class.getResource("media/stars_3.png");
        } else if (ratingString.equals("**")) {
            url = CTableCellRendererRatings.class.getResource("media/stars_2.png");
        } else if (ratingString.equals("*")) {
            url = CTableCellRendererRatings.class.getResource("media/stars_1.png");
        }
        
        // Fall back to the spacer image when there is no rating icon
        if (url == null) {
            // The spacer is resolved relative to CTrackListRenderer; both classes are in package
            // ipc, so the relative path points to the same media folder.
            url = CTrackListRenderer.class.getResource("media/tablespacer.gif");
        }
        
        // If even the spacer is missing, the default asterisk text is left in place.
        if (url != null) {
            ImageIcon ii = new ImageIcon(url);
            jl.setIcon(ii);
            jl.setText("");
        }
        
        return jl;
    }
}
