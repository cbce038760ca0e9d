package Games;

/**
 * Told by GameZipper when packing is done, with the code it was given.
 */
public interface ProgressListener
{
    public void onProgress(int code);
}
