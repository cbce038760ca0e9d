package CCustomControls;

import java.awt.event.MouseEvent;

import javax.swing.JProgressBar;

/**
 * Progress bar that can turn a click into the bar value under the mouse.
 */
public class CCustomProgress extends JProgressBar
{
    private boolean allowClickPositionChange = false;

    public void setAllowClickPositionChange(boolean allow)
    {
        allowClickPositionChange = allow;
    }

    /**
     * Returns the value under the click, or -1 when clicking is not allowed or the click is off
     * the bar.
     */
    public int controlClicked(MouseEvent evt)
    {
        int width = getWidth();
        if (!allowClickPositionChange || width <= 0 || evt.getX() < 0 || evt.getX() > width)
        {
            return -1;
        }
        return getMinimum() + (int)((long)(getMaximum() - getMinimum()) * evt.getX() / width);
    }
}
