package Games;

/**
 * One game on the iPod. gamePath is its folder under iPod_Control/Games_RO; ipgPath is the packed
 * copy that GameZipper writes.
 */
public class GameInfo
{
    public String publisher;
    public String title;
    public String gamePath;
    public String ipgPath;
}
