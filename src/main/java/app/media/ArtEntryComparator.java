/*
 * Orders SpaceInfo file entries by ascending formatId so ArtworkDatabase can sort them.
 */
package app.media;

import java.util.Comparator;

public class ArtEntryComparator implements Comparator {

	public int compare(Object o1, Object o2) {

		SpaceInfo i1 = (SpaceInfo)o1;
		SpaceInfo i2 = (SpaceInfo)o2;
		
		// Compared as Long numbers, so 3 sorts before 12.
		int v1 = Long.valueOf(String.valueOf(i1.formatId)).compareTo(Long.valueOf(String.valueOf(i2.formatId)));
		return v1;
	}

	
}
