/*
 * Accepts only files whose names contain the CD_IMG_ marker.
 */
package com.tordalia.v360.business.countdown;

import java.io.File;
import java.io.FilenameFilter;

public class ImageFileFilter implements FilenameFilter{

    @Override
    public boolean accept(File dir, String filename){

        // The marker may appear anywhere in the name; dir is not consulted.
        if(filename.contains("CD_IMG_")){
            return true;
        }else{
            return false;
        }
    }

}
