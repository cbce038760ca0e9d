package app.media;

import java.util.Comparator;

//Sorts ArtRecord entries either by offset or by id

class TrackComparator implements Comparator
{
    private boolean byTrackNumber = true;

    //true sorts by offset, false sorts by id
        public TrackComparator(boolean byTrackNumber)
        {
                super();
                this.byTrackNumber = byTrackNumber;
        }
	
        public TrackComparator()
        {
                super();
                this.byTrackNumber = true;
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
		
                //Compare by offset
                if (byTrackNumber)
                        return Long.valueOf(String.valueOf(first.offset)).compareTo(Long.valueOf(String.valueOf(second.offset)));
                else
                        //Compare by id
                        return Long.valueOf(String.valueOf(first.id)).compareTo(Long.valueOf(String.valueOf(second.id)));
        }
}
