/*
 * Restores device settings from files already received, choosing by each file's path whether to
 * set the ringtone, set the wallpaper, or do nothing for a db path. setReceivedFilePaths must
 * supply the list before init2, which succeeds only if the first path exists. Each
 * implementComposeOneEntity call then handles the next path until isAfterLast2 is true. onEnd2
 * clears the stored list, and every step is logged under one tag.
 */
package com.tencent.huanji.datatransfer.modules;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.huanji.utils.MyLogger;

import java.io.File;
import java.util.ArrayList;

/**
 * 设置还原
 */
public class SettingRestoreComposer extends Composer {

    /**
     * Holds the very list passed to setReceivedFilePaths, not a copy, so changes by either side
     * are shared, including the clear in onEnd2.
     */
    private ArrayList receivedFilePaths;
    /**
     * Starts at zero and only moves forward, inside implementComposeOneEntity.
     */
    private int currentIndex;

    public SettingRestoreComposer(Context context) {
        super(context);
        MyLogger.log("DataTransfer/SettingRestoreComposer", "SettingRestoreComposer init");
    }

    @Override
    public int getModuleType2() {
        return 4096;
    }

    @Override
    public int getCount2() {
        int count = 0;
        if (receivedFilePaths != null) {
            count = receivedFilePaths.size();
        }
        MyLogger.log("DataTransfer/SettingRestoreComposer", "getCount():" + count);
        return count;
    }

    @Override
    public boolean init2() {
        boolean result = false;
        // Only the first path is checked here; later paths are checked one by one as they are
        // composed. A list that is unset or empty makes init fail.
        if (receivedFilePaths != null && receivedFilePaths.size() > 0) {
            File file = new File((String) receivedFilePaths.get(0));
            result = file.exists();
        }
        MyLogger.log("DataTransfer/SettingRestoreComposer", "init():" + result + ", count:"
                + getCount2());
        return result;
    }

    @Override
    public boolean isAfterLast2() {
        boolean result = receivedFilePaths == null
                || currentIndex >= receivedFilePaths.size();
        MyLogger.log("DataTransfer/SettingRestoreComposer", "isAfterLast():" + result);
        return result;
    }

    public void setReceivedFilePaths(ArrayList receiveFilePath) {
        // The argument is dereferenced for logging before it is stored, so a null argument throws
        // here. The logged count belongs to the previous list.
        MyLogger.log("DataTransfer/SettingRestoreComposer", "setReceiveFilePath(): "
                + receiveFilePath.size() + ", count:" + getCount2());
        this.receivedFilePaths = receiveFilePath;
    }

    @Override
    public void onStart2() {
        super.onStart2();
        MyLogger.log("DataTransfer/SettingRestoreComposer", "onStart()");
    }

    @Override
    public void onEnd2() {
        super.onEnd2();
        if (receivedFilePaths != null) {
            // This also empties the caller's list, since the reference is shared; getCount2 then
            // reports 0.
            receivedFilePaths.clear();
        }
        MyLogger.log("DataTransfer/SettingRestoreComposer", "onEnd()");
    }

    @Override
    public boolean implementComposeOneEntity() {
        MyLogger.log("DataTransfer/SettingRestoreComposer", "implementComposeOneEntity");
        if (receivedFilePaths != null && currentIndex < receivedFilePaths.size()) {
            try {
                // The index advances before the file is checked, so a missing or failing path is
                // not retried on the next call.
                final String settingFilePath = (String) receivedFilePaths.get(currentIndex++);
                final File file = new File(settingFilePath);
                if (file != null && file.exists()) {
                    MyLogger.log("DataTransfer/SettingRestoreComposer", "Setting restore begin");
                    // Matching is by substring anywhere in the path, tried in this order: ring.mp3
                    // becomes the ringtone and wall.jpeg the wallpaper. A path containing both mp3
                    // and jpeg is treated as a ringtone.
                    if (settingFilePath.contains("ogg") || settingFilePath.contains("mp3")) {// 铃声
                        // Registers the file in MediaStore as a ringtone only, then makes the
                        // returned row URI the default phone ringtone.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                        values.put(MediaStore.MediaColumns.TITLE, file.getName());
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                        values.put(MediaStore.Audio.Media.IS_ALARM, false);
                        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                        Uri contentUri = MediaStore.Audio.Media
                                .getContentUriForPath(file.getAbsolutePath());
                        Uri newUri = context.getContentResolver().insert(contentUri, values);
                        RingtoneManager.setActualDefaultRingtoneUri(context,
                                RingtoneManager.TYPE_RINGTONE, newUri);
                    } else if (settingFilePath.contains("jpeg")) {// 墙纸
                        WallpaperManager manager = WallpaperManager.getInstance(context);
                        // The file is decoded at full size and handed to WallpaperManager as the
                        // system wallpaper. Any exception is caught below and leads to false.
                        Bitmap bmp = BitmapFactory.decodeFile(settingFilePath);
                        manager.setBitmap(bmp);
                    } else if (settingFilePath.contains("db")) {
                    }
                    return true;
                } else {
                    MyLogger.log("DataTransfer/SettingRestoreComposer", "Setting restore failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns false when the file is missing or the restore throws.
        return false;
    }

}
