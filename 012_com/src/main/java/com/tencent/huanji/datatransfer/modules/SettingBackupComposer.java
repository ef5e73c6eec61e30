/*
 * Backs up settings files one path per compose step. getSettingFiles asks SettingBackupManager for
 * candidate paths, and the inherited items list holds the paths to back up. init2 resets the index
 * and output list. Each step adds an existing file and advances until isAfterLast2, and getFiles
 * returns what was gathered.
 */
package com.tencent.huanji.datatransfer.modules;

import android.content.Context;

import com.tencent.huanji.manager.SettingBackupManager;

import java.io.File;
import java.util.ArrayList;

/**
 * 设置备份
 */
public class SettingBackupComposer extends Composer {

    private ArrayList backupFiles;
    private int currentIndex;

    public SettingBackupComposer(Context context) {
        super(context);
    }

    @Override
    public boolean init2() {
        backupFiles = new ArrayList();
        currentIndex = 0;
        return true;
    }

    @Override
    public int getCount2() {
        return items != null ? items.size() : 0;
    }

    @Override
    public ArrayList getFiles() {
        return backupFiles;
    }

    @Override
    public int getModuleType2() {
        // Shares type 4096 with SettingRestoreComposer, which pairs the backup with its restore.
        return 4096;
    }

    @Override
    protected boolean implementComposeOneEntity() {
        // Nothing is done once past the end; the step returns true either way.
        if (items != null && items.size() > 0 && !isAfterLast2()) {
            String pathStr = (String) items.get(currentIndex);
            File file = new File(pathStr);
            if (file != null && file.exists()) {
                backupFiles.add(file);
            }
            // Advances even for missing files, so they are skipped and not retried.
            currentIndex++;
        }
        return true;
    }

    @Override
    public boolean isAfterLast2() {
        return currentIndex >= getCount2();
    }

    /**
     * 收集存在的设置文件路径
     */
    public ArrayList getSettingFiles() {
        // Always returns a list, empty if the manager returns null or nothing exists.
        final ArrayList files = new ArrayList();
        // Asks the manager for the setting categories 1 and 3.
        final ArrayList paths = SettingBackupManager.getInstance().collectSettings(
                new int[] {1, 3});
        if (paths != null) {
            for (String pathStr : (ArrayList<String>) paths) {
                File file = new File(pathStr);
                if (file.exists() && file.isFile()) {
                    files.add(pathStr);
                }
            }
        }
        return files;
    }

}
