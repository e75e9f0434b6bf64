package com.tordalia.v360.business.countdown;

import android.content.Context;
import android.os.Environment;

import com.tordalia.oxygen.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ImageFileUtils {

    public static String getFolderName(Context context){
        return context.getPackageName();
    }

    public static boolean deleteFileUri(String fileUri){

        if(fileUri.contains("file://")){
            fileUri = fileUri.replace("file://", "");
            File file = new File(fileUri);
            return file.delete();
        }

        return false;
    }

    public static File getImageDir(Context context){
        String state = Environment.getExternalStorageState();
        File mediaDir = null;
        // When storage is not mounted, mediaDir stays null and is returned after the warning.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mediaDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), getFolderName(context));
            // Create the storage directory if it does not exist
            if (mediaDir != null && ! mediaDir.mkdirs()){
                // mkdirs returns false both on failure and when the folder already exists, so
                // existence decides; null is returned only when the folder is still missing.
                if (! mediaDir.exists()){
                    Logger.error("ImageManageFileUtils", "failed to create directory");
                    return null;
                }
            }
        } else {
            // Something else is wrong. It may be one of many other states, but all we need
            //  to know is we can neither read nor write
            Logger.warn("ImageManageFileUtils",
                    "External storage is not mounted READ/WRITE.");
        }
        return mediaDir;
    }

    public static boolean hasNoImages(Context context){
        ArrayList<String> uris = ImageFileUtils.listImageUris(context);
        if(uris.isEmpty()){
            return true;
        }
        return false;
    }

    public static void clearImages(Context context){
        // Resolves to the same folder getImageDir builds, but never creates it; a missing folder
        // makes listFiles return null, hence the check below.
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES+'/'+getFolderName(context));
        File[] files = storageDir.listFiles(new ImageFileFilter());
        if(files!=null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    public static ArrayList<String> listImageUris(final Context context){
        ArrayList<File> files = new ArrayList<File>();
        ArrayList<String> uris = new ArrayList<String>();


        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES+'/'+getFolderName(context));

        if(storageDir.exists()){
            File[] listedFiles = storageDir.listFiles(new ImageFileFilter());
            if(listedFiles != null){
                Collections.addAll(files, listedFiles);
            }
            Collections.sort(files, new FileModifiedComparator());

            for(File file:files){
                uris.add("file://"+file.getAbsolutePath());
            }

            return uris;
        }

        return uris;
    }
}
