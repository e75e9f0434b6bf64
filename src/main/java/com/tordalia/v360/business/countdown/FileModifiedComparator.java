/*
 * Orders files by last-modified time, newest first.
 */
package com.tordalia.v360.business.countdown;

import java.io.File;
import java.util.Comparator;

public class FileModifiedComparator implements Comparator<File>{

    // newest first
    public int compareModified(File object1,File object2){
        long modified1 = object1.lastModified();
        long modified2 = object2.lastModified();
        // Example: object1 at 100 and object2 at 200 returns 1, so object2 sorts first; equal
        // times return 0.
        return modified2 > modified1 ? 1 : (modified2 < modified1 ? -1 : 0);
    }

    @Override
    public int compare(File object1,File object2){
        return compareModified(object1, object2);
    }
}
