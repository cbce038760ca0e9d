package quicktime.io;

import java.io.File;

import quicktime.QTException;

/**
 * Stand-in for QuickTime for Java: a movie file opened for reading.
 */
public class OpenMovieFile
{
    private File file;

    private OpenMovieFile(File file)
    {
        this.file = file;
    }

    public static OpenMovieFile asRead(QTFile qtFile) throws QTException
    {
        if (!qtFile.file.canRead())
        {
            throw new QTException("Cannot open " + qtFile.file);
        }
        return new OpenMovieFile(qtFile.file);
    }

    public File getFile()
    {
        return file;
    }
}
