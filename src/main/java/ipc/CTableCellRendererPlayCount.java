/*
 * Renders play-count cells the default way but blanks any cell whose value's text is exactly 0.
 */
package ipc;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CTableCellRendererPlayCount extends DefaultTableCellRenderer {
    
    public Component getTableCellRendererComponent(JTable table, Object value,
       boolean isSelected, boolean hasFocus, int row, int column) {
        
        // value must be non-null, because the check below calls toString on it directly.
        JLabel jl = (JLabel) super.getTableCellRendererComponent(table, value,
           isSelected, hasFocus, row, column);
        
        // Show nothing for zero play counts
        if (value.toString().equals("0")) {
            jl.setText("");
        }
        
        return jl;
    }
}
