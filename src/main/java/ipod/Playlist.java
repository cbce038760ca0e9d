/*
 * Named playlist that holds its tracks in an ArrayList, which starts empty.
 */
package ipod;

import java.util.ArrayList;

public class Playlist
{
    public String name;
    public ArrayList tracks;
        
    public Playlist(String name)
    {
        this.name = name;
        this.tracks = new ArrayList();
    }
}
