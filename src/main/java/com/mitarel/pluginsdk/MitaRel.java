package com.mitarel.pluginsdk;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** The plug-in loader's global state: its context, the libraries left to the host, the plug-ins' callbacks. */
public final class MitaRel {
    public static Context sContext;
    static ArrayList<String> sHostLibs;
    static boolean sUseBootClassLoader;
    static final HashMap<String, Object> sPluginCallbacks = new HashMap<String, Object>();

    private MitaRel() {
    }

    public static synchronized boolean isInit() {
        return sContext != null;
    }

    public static synchronized void init(Context context, ArrayList<String> hostLibs, boolean useBootClassLoader) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sHostLibs = hostLibs;
        sUseBootClassLoader = useBootClassLoader;
    }

    public static synchronized void setPluginCallback(String pluginName, Object callback) {
        sPluginCallbacks.put(pluginName, callback);
    }

    public static synchronized Object getPluginCallback(String pluginName) {
        return sPluginCallbacks.get(pluginName);
    }

    /**
     * Copies the native libraries packed in the plug-in apk (lib/ABI/NAME.so) into the app's lib
     * folder; with a libName only that library. False when the apk can't be read or holds none.
     */
    public static boolean moveSoFile(Context context, String apkPath, String libName) {
        File apk = new File(apkPath);
        if (!apk.isFile()) {
            return false;
        }
        File libDir = context.getDir("lib", 0);
        boolean copied = false;
        ZipFile zip = null;
        try {
            zip = new ZipFile(apk);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (entry.isDirectory() || !name.startsWith("lib/") || !name.endsWith(".so")) {
                    continue;
                }
                String fileName = name.substring(name.lastIndexOf('/') + 1);
                if (libName != null && libName.length() > 0 && !fileName.contains(libName)) {
                    continue;
                }
                InputStream in = zip.getInputStream(entry);
                OutputStream out = new FileOutputStream(new File(libDir, fileName));
                try {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                    out.close();
                }
                copied = true;
            }
        } catch (IOException e) {
            return false;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                }
            }
        }
        return copied;
    }
}
