package quicktime.io;

import java.io.File;

/**
 * Stand-in for QuickTime for Java: a file reference.
 */
public class QTFile
{
    File file;

    public QTFile(File file)
    {
        this.file = file;
    }
}
