/*
 * Renders source-list entries with an icon picked from each entry's displayed text: a fixed set of
 * names maps to its own image, and any other text gets the playlist image. It reuses the label
 * from DefaultListCellRenderer, so the default colours and text stay as they are.
 */
package ipc;

import java.awt.Component;
import java.net.URL;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

public class CSourceListRenderer extends DefaultListCellRenderer {
    public Component getListCellRendererComponent(JList list, Object value,
       int index, boolean isSelected, boolean cellHasFocus) {
        
        JLabel jl = (JLabel) super.getListCellRendererComponent(list, value,
           index, isSelected, cellHasFocus);
        ImageIcon ii = null;
        
        URL url = null;        
        // Matching is exact and case-sensitive on the rendered text, so a source named "library"
        // or a translated name falls through to the playlist icon.
        if (jl.getText().equals("Library")) {
            url = CSourceListRenderer.class.getResource("media/library.gif");
        } else if (jl.getText().equals("Podcasts")) {
            url = CSourceListRenderer.class.getResource("media/podcast.gif");
        } else if (jl.getText().equals("All Videos")) {
            url = CSourceListRenderer.class.getResource("media/source_allmovies.png");
        } else if (jl.getText().equals("Audiobooks")) {
            url = CSourceListRenderer.class.getResource("media/source_audiobooks.png");
        } else if (jl.getText().equals("Movies")) {
            url = CSourceListRenderer.class.getResource("media/source_movies.png");
        } else if (jl.getText().equals("TV Shows")) {
            url = CSourceListRenderer.class.getResource("media/source_tv.png");
        } else if (jl.getText().equals("Music")) {
            url = CSourceListRenderer.class.getResource("media/source_music.png");
        } else if (jl.getText().equals("Games")) {
            url = CSourceListRenderer.class.getResource("media/source_games.png");
        } else { // Assume its a playlist
            url = CSourceListRenderer.class.getResource("media/playlist.gif");
        }
        
        // When a resource is missing, url is null and the cell is drawn with no icon.
        if (url != null) {
            ii = new ImageIcon(url);
            if (ii != null) {
                jl.setIcon(ii);
            }
        }
        
        return jl;
    }
}
