package com.tencent.huanji.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mqq.app.MobileQQ;

/**
 * The roots of the phone's shared storage volumes that are mounted now: the primary one and any
 * other (an SD card), each named by the folder above its "Android" folder.
 */
public class ExternalStorage {
    public static List<String> getStoragePaths() {
        List<String> paths = new ArrayList<String>();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        Context context = MobileQQ.getContext();
        if (context != null) {
            File[] dirs = context.getExternalFilesDirs(null);
            if (dirs != null) {
                for (File dir : dirs) {
                    if (dir == null) {
                        continue;
                    }
                    String path = dir.getAbsolutePath();
                    int index = path.indexOf("/Android/");
                    String root = index > 0 ? path.substring(0, index) : path;
                    if (!paths.contains(root)) {
                        paths.add(root);
                    }
                }
            }
        }
        return paths;
    }
}
