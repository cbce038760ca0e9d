package quicktime.app.view;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Stand-in for QuickTime for Java: makes a movie's view, here a blank component (nothing is
 * rendered).
 */
public class QTFactory
{
    public static QTJComponent makeQTJComponent(MoviePlayer player)
    {
        final JPanel view = new JPanel();
        return new QTJComponent()
        {
            public JComponent asJComponent()
            {
                return view;
            }
        };
    }
}
