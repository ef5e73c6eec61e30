package com.mitarel.pluginsdk.pluginmanager;

import com.mitarel.pluginsdk.MitaRel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Where plug-ins live under the app's "mitarel" folder: ROOT/BID.zip (downloaded), ROOT/BID_tmp.zip
 * (patch base), ROOT/BID/ (installed), ROOT/BID_temp/ (being installed), ROOT/BID_unzip/ (unpacked
 * update), ROOT/BID_lib/ (native libraries). A folder's version is the number in its "version" file;
 * the bundled one is assets/plugin/BID/version. -1 when there is none.
 */
public final class PluginPaths {
    private PluginPaths() {
    }

    public static String getRootDir() {
        return MitaRel.sContext.getDir("mitarel", 0).getAbsolutePath() + File.separator;
    }

    public static String getPluginDir(String bid) {
        return getRootDir() + bid + File.separator;
    }

    public static String getBaseDir(String bid) {
        return getPluginDir(bid);
    }

    public static String getTempDir(String bid) {
        return getRootDir() + bid + "_temp" + File.separator;
    }

    public static String getUnzipDir(String bid) {
        return getRootDir() + bid + "_unzip" + File.separator;
    }

    public static String getSoDir(String bid) {
        return getRootDir() + bid + "_lib" + File.separator;
    }

    public static int getLocalVersion(String bid) {
        return readVersion(new File(getPluginDir(bid), "version"));
    }

    public static int getUnzipVersion(String bid) {
        return readVersion(new File(getUnzipDir(bid), "version"));
    }

    public static int getAssetVersion(String bid) {
        try {
            InputStream in = MitaRel.sContext.getAssets().open("plugin/" + bid + "/version");
            return parse(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            return -1;
        }
    }

    private static int readVersion(File file) {
        if (!file.isFile()) {
            return -1;
        }
        try {
            return parse(new FileReader(file));
        } catch (IOException e) {
            return -1;
        }
    }

    private static int parse(Reader reader) throws IOException {
        BufferedReader r = new BufferedReader(reader);
        try {
            String line = r.readLine();
            return line == null ? -1 : Integer.parseInt(line.trim());
        } catch (NumberFormatException e) {
            return -1;
        } finally {
            r.close();
        }
    }
}
