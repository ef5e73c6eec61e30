/*
 * Static helpers that load bitmaps, drawables and a JSON config from the app's assets at
 * garvenor/<type>/<name>, using the asset manager of the context from ContextUtil. getConfig reads
 * garvenor/config/garvenor.conf into one string. Each of the four config getters reads and parses
 * that string again through JsonUtil and returns one section. Failures are swallowed: images come
 * back null, and config getters return null when the file is missing, empty or cannot be parsed.
 */
package com.garvenor.library.utils;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.garvenor.library.common.GarvenorConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads files from the assets folder under the garvenor directory, grouped by type subfolder.
 */
public class AssetsUtil {
    private static final String FILE_PATH = "garvenor";

    private static AssetManager getAssets() {
        return ContextUtil.getContext().getResources().getAssets();
    }


    public static Bitmap getBitmap(String bitmapName) {
        Bitmap bitmap = null;
        try {
            // For example, name "a.png" opens garvenor/bitmap/a.png. Returns null if the file cannot
            // be opened.
            InputStream is = getAssets().open(buildPath("bitmap", bitmapName));
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Drawable getDrawable(String name){
        Drawable drawable = null;
        // try-with-resources closes the stream even when createFromStream throws; on an
        // IOException the method returns null.
        try (InputStream is = getAssets().open(buildPath("drawable", name))) {
            drawable = Drawable.createFromStream(is, null);
        } catch (IOException e){
            e.printStackTrace();
        }
        return drawable;
    }

    private static String getConfig() {
        StringBuilder sb = new StringBuilder(256);
        try (InputStream is = getAssets().open(buildPath("config", "garvenor.conf"));
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is))) {
            String line;
            // readLine strips line terminators, so the lines are joined with nothing between them.
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            // Any read failure gives an empty string, which the getters treat as no config.
            return "";
        }
        return sb.toString();
    }

    public static GarvenorConfig.Music getMusicConfig() {
        try {
            // The file is read and parsed again on every call; no result is kept.
            String conf = getConfig();
            if (conf.length() > 0) {
                // Any exception thrown while parsing or reading the section, including a null
                // parse result, is caught and turned into a null return.
                return JsonUtil.getGarvenorConfig(conf).getMusic();
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static GarvenorConfig.Floater getFloaterConfig() {
        try {
            String conf = getConfig();
            if (conf.length() > 0) {
                return JsonUtil.getGarvenorConfig(conf).getFloater();
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static GarvenorConfig.Diffuse getDiffuseConfig() {
        try {
            String conf = getConfig();
            if (conf.length() > 0) {
                return JsonUtil.getGarvenorConfig(conf).getDiffuse();
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static GarvenorConfig.Falling getFallingConfig() {
        try {
            String conf = getConfig();
            if (conf.length() > 0) {
                return JsonUtil.getGarvenorConfig(conf).getFalling();
            }
        } catch (Exception e) {
        }
        return null;
    }

    private static String buildPath(String dirName, String fileName) {
        return buildPath(FILE_PATH, dirName, fileName);
    }

    /**
     * With no segments the loop adds nothing and the method returns an empty string.
     */
    private static String buildPath(String... paths) {
        StringBuilder sb = new StringBuilder(256);
        for (String item : paths) {
            sb.append(File.separator);
            sb.append(item);
        }
        // Each segment is prefixed with a separator and the leading one is stripped:
        // ("garvenor","config","garvenor.conf") gives garvenor/config/garvenor.conf.
        return sb.length() > 0 ? sb.substring(1) : "";
    }
}
