package com.tiktokdemo.lky.tiktokdemo.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in of the short-video recorder module's file helpers (stubs/, README).
 */
public class FileUtils {

    public static boolean checkFileExits(String path) {
        return new File(path).exists();
    }

    /** Copies the asset of that name into the folder, under the same name. */
    public static void copyFileFromAssets(Context context, String assetName, String dirPath) {
        File dir = new File(dirPath);
        dir.mkdirs();
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(new File(dir, assetName))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Deletes the folder with all it holds. */
    public static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null)
            for (File file : files)
                deleteDir(file);
        dir.delete();
    }
}
