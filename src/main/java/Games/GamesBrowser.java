/*
 * A panel with a read-only two-column table: loadGamesFrom fills it with title and publisher from
 * GameListLoader and keeps the same array, and getSelectedGames maps selected row indexes back
 * into that array.
 */
package Games;

import java.util.ResourceBundle;

import javax.swing.table.DefaultTableModel;

/**
 * The games view: a table of the iPod's games with their publishers.
 */
public class GamesBrowser extends javax.swing.JPanel
{
    /**
     * Starts empty so hasGames and getSelectedGames work before any load.
     */
    private GameInfo[] _games = new GameInfo[0];

    public GamesBrowser()
    {
        initComponents();
    }

    public void loadGamesFrom(String drivePath)
    {
        GameInfo[] games = new GameListLoader(drivePath).loadGames();
        // A null from the loader, meaning no Games_RO folder, becomes an empty array, so the table
        // is cleared.
        _games = (games == null) ? new GameInfo[0] : games;
        DefaultTableModel model = (DefaultTableModel)jTableGames.getModel();
        // Resizes the model to exactly one row per game before values are written, dropping rows
        // left from an earlier load.
        model.setNumRows(_games.length);
        for (int i = 0; i < _games.length; i++)
        {
            model.setValueAt(_games[i].title, i, 0);
            model.setValueAt(_games[i].publisher, i, 1);
        }
    }

    public boolean hasGames()
    {
        return _games.length > 0;
    }

    /**
     * The selected games, or an empty array when no row is selected.
     */
    public GameInfo[] getSelectedGames()
    {
        int[] rows = jTableGames.getSelectedRows();
        GameInfo[] selected = new GameInfo[rows.length];
        for (int i = 0; i < rows.length; i++)
        {
            // Row indexes are used as array indexes directly; no sorter is set on the table, so
            // rows stay in array order.
            selected[i] = _games[rows[i]];
        }
        return selected;
    }

    private void initComponents()
    {
        jScrollPaneGames = new javax.swing.JScrollPane();
        jTableGames = new javax.swing.JTable();

        setLayout(new java.awt.BorderLayout());

        jTableGames.setModel(new DefaultTableModel(
            new Object [][] {},
            new String [] {
                ResourceBundle.getBundle("ipc/ipodcopy").getString("Title"), ResourceBundle.getBundle("ipc/ipodcopy").getString("Publisher")
            }
        ) {
            // Every cell refuses editing, so the table only displays.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        jScrollPaneGames.setViewportView(jTableGames);

        add(jScrollPaneGames, java.awt.BorderLayout.CENTER);
    }

    private javax.swing.JScrollPane jScrollPaneGames;
    private javax.swing.JTable jTableGames;
}
