/*
 * Static helpers that build output file paths. Both public methods pass a public directory type
 * and an extension to newFile, which makes the folder and stamps a cleaned url with the current
 * time.
 */
package org.jalrinix.easyplayer.util;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names the files that the player writes: snapshots in the app's folder of the external pictures
 * directory, recordings in the app's folder of the external movies directory. Each name is made
 * from the stream url and the time, and the folder is created if missing.
 */
public class FileUtil {
    private static final String APP_FOLDER = "EasyPlayer";

    public static File getPictureName(String url) {
        return newFile(Environment.DIRECTORY_PICTURES, url, ".jpg");
    }

    public static File getMovieName(String url) {
        return newFile(Environment.DIRECTORY_MOVIES, url, ".h264");
    }

    private static File newFile(String type, String url, String extension) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(type), APP_FOLDER);
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(dir, url.replaceAll("[^A-Za-z0-9]+", "_") + "_" + time + extension);
    }
}
