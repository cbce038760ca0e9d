package ipc;

import java.awt.Component;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Puts status icons in column 0, keyed by row index. The state is static, so every instance shares
 * it.
 */
public class CTrackListRenderer extends DefaultTableCellRenderer {
    
    // Row indices that get a status icon in the first column.
    private static ArrayList greenCheckRows;
    private static ArrayList redCrossRows;
    private static ArrayList lockedRows;
    private static int playingRow;
    
    /**
     * Creating a renderer resets all shared lists and the playing row. Calling the static add
     * methods before any instance exists would hit null lists.
     */
    CTrackListRenderer() {
        greenCheckRows = new ArrayList();
        redCrossRows = new ArrayList();
        lockedRows = new ArrayList();
        playingRow = -1;
    }
    
    public static boolean hasPlayingTrack() {
        if (playingRow != -1) {
            return true;
        } else {
            return false;
        }
    }
    
    public static void setPlayingTrack(int row) {
        playingRow = row;
    }

    /**
     * Leaves playingRow untouched; reset it separately with setPlayingTrack(-1).
     */
    public static void clearAll() {
        greenCheckRows.clear();
        redCrossRows.clear();
        lockedRows.clear();
    }
    
    public static void addGreenCheck(int row) {
        // Rows are stored as strings, and lookups convert the row the same way. Both sides must
        // keep using Integer.toString.
        greenCheckRows.add(Integer.toString(row));
    }
    
    public static void addRedCross(int row) {
        redCrossRows.add(Integer.toString(row));
    }
    
    public static void addLocked(int row) {
        lockedRows.add(Integer.toString(row));
    }
    
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        
        JLabel jl = (JLabel) super.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, row, column);
        URL url = null;

        // Later checks overwrite earlier ones, so the priority is playing, then red cross, then
        // green check, then locked.
        if (column == 0) {
            if (lockedRows.contains(Integer.toString(row))) {
                url = CTrackListRenderer.class.getResource("media/locked.gif");
            }

            if (greenCheckRows.contains(Integer.toString(row))) {
                url = CTrackListRenderer.class.getResource("media/greenchecksquare.gif");
            }

            if (redCrossRows.contains(Integer.toString(row))) {
                url = CTrackListRenderer.class.getResource("media/redcrosssquare.gif");
            }

            // -1 means no playing track; row indices are never negative, so it never matches.
            if (row == playingRow) {
                url = CTrackListRenderer.class.getResource("media/speaker_on.gif");
            }

            // Fall back to the spacer image when no status applies
            if (url == null) {
                url = CTrackListRenderer.class.getResource("media/tablespacer.gif");
            }
            
            if (url != null) {
                ImageIcon ii = new ImageIcon(url);
                jl.setIcon(ii);
            }
        } else {
            // The label is reused for every cell, so other columns drop column 0's icon.
            jl.setIcon(null);
        }
        return jl;
    }
}
