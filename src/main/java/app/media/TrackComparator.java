package app.media;

import java.util.Comparator;

//Sorts ArtRecord entries either by song id or by image id

class TrackComparator implements Comparator
{
    private boolean bySongId = true;

    //true sorts by song id, false sorts by image id
        public TrackComparator(boolean bySongId)
        {
                super();
                this.bySongId = bySongId;
        }
	
        public TrackComparator()
        {
                super();
                this.bySongId = true;
        }
	
        /**
         * Throws ClassCastException unless both arguments are ArtRecord. Each field is turned into
         * text and parsed back with Long.valueOf, so a value whose text is not a whole number
         * throws NumberFormatException.
         */
        public int compare(Object object1, Object object2)
        {
                ArtRecord first = (ArtRecord) object1;
                ArtRecord second = (ArtRecord) object2;
		
                //Compare by song id
                if (bySongId)
                        return Long.valueOf(String.valueOf(first.songId)).compareTo(Long.valueOf(String.valueOf(second.songId)));
                else
                        //Compare by image id
                        return Long.valueOf(String.valueOf(first.id)).compareTo(Long.valueOf(String.valueOf(second.id)));
        }
}
