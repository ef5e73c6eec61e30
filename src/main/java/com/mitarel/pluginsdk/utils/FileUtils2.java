package com.mitarel.pluginsdk.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** File moves of the plug-in installer. */
public final class FileUtils2 {
    private FileUtils2() {
    }

    public static boolean deleteFile(String path) {
        File f = new File(path);
        return !f.exists() || f.delete();
    }

    public static boolean deleteDir(String path) {
        return deleteTree(new File(path));
    }

    /** Empties the folder and keeps it. */
    public static void clearDir(String path) {
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File f : files) {
                deleteTree(f);
            }
        }
    }

    /** Copies the folder's files (and subfolders) into dest; overwrite replaces files already there. */
    public static boolean copyFiles(String src, String dest, boolean overwrite) {
        File from = new File(src);
        if (!from.isDirectory()) {
            return false;
        }
        return copyTree(from, new File(dest), overwrite, false);
    }

    /** Copies the .so files found under src into dest. */
    public static boolean copySoFiles(String src, String dest, boolean overwrite) {
        File from = new File(src);
        return from.isDirectory() && copyTree(from, new File(dest), overwrite, true);
    }

    public static boolean copySoFiles(Context context, String src, String dest) {
        return copySoFiles(src, dest, true);
    }

    private static boolean copyTree(File from, File to, boolean overwrite, boolean soOnly) {
        if (!to.isDirectory() && !to.mkdirs()) {
            return false;
        }
        File[] files = from.listFiles();
        if (files == null) {
            return false;
        }
        boolean ok = true;
        for (File f : files) {
            if (f.isDirectory()) {
                ok &= copyTree(f, soOnly ? to : new File(to, f.getName()), overwrite, soOnly);
            } else if (!soOnly || f.getName().endsWith(".so")) {
                File target = new File(to, f.getName());
                if (target.exists() && !overwrite) {
                    continue;
                }
                ok &= copy(f, target);
            }
        }
        return ok;
    }

    static boolean copy(File from, File to) {
        try {
            InputStream in = new FileInputStream(from);
            OutputStream out = new FileOutputStream(to);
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
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        return !f.exists() || f.delete();
    }
}
