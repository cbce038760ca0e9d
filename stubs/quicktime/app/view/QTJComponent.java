package quicktime.app.view;

import javax.swing.JComponent;

/**
 * Stand-in for QuickTime for Java: a movie view as a Swing component.
 */
public interface QTJComponent
{
    public JComponent asJComponent();
}
