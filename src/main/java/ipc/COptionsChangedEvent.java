/*
 * Event whose public fields carry option values to listeners; any field the sender leaves unset
 * keeps Java's default false or 0.
 */
package ipc;

import java.util.EventObject;

public class COptionsChangedEvent extends EventObject {
    public boolean BrowseByGenere;
    public boolean ShowProtection;
    public int   Volume;
    public boolean PrefixTrack;
    public boolean SearchAsPlaylist;
    public boolean ShowAlbumArt;
    public COptionsChangedEvent( Object source ) {
        super(source);
    }   
}
