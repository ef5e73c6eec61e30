/*
 * Backs up music by turning the inherited items list of file paths into File objects, one path per
 * implementComposeOneEntity call. init2 creates the output list and rewinds the index. Calls then
 * continue until isAfterLast2 reports that every entry was visited, and getFiles returns the files
 * that existed. getAudioFiles separately lists audio paths from MediaStore.
 */
package com.tencent.huanji.datatransfer.modules;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

/**
 * 音乐备份
 */
public class MusicBackupComposer extends Composer {

    /**
     * Existing files collected so far; null until init2 runs, so implementComposeOneEntity and
     * getFiles rely on init2 being called first.
     */
    private ArrayList backupFiles;
    /**
     * Position of the next entry in items to process.
     */
    private int currentIndex;

    public MusicBackupComposer(Context context) {
        super(context);
    }

    @Override
    public final int getModuleType2() {
        return 128;
    }

    @Override
    public int getCount2() {
        return items != null ? items.size() : 0;
    }

    @Override
    public boolean init2() {
        backupFiles = new ArrayList();
        currentIndex = 0;
        return true;
    }

    @Override
    public boolean isAfterLast2() {
        return currentIndex >= getCount2();
    }

    @Override
    public boolean implementComposeOneEntity() {
        // Handles at most one path per call and returns true even when the path was skipped or
        // nothing was left. The index advances whether or not the file exists, so missing files
        // are dropped rather than retried.
        if (items != null && items.size() > 0 && !isAfterLast2()) {
            String path = (String) items.get(currentIndex);
            File file = new File(path);
            if (file != null && file.exists()) {
                backupFiles.add(file);
            }
            currentIndex++;
        }
        return true;
    }

    @Override
    public final void onStart2() {
        super.onStart2();
    }

    @Override
    public void onEnd2() {
        super.onEnd2();
    }

    @Override
    public ArrayList getFiles() {
        return backupFiles;
    }

    public ArrayList getAudioFiles() {
        // Stays null when the query gives no cursor or no rows, so callers get null rather than an
        // empty list.
        ArrayList result = null;
        Cursor cursor = null;
        try {
            // Keeps only tracks with a positive duration, most recently modified first.
            cursor = context.getContentResolver()
                    .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "duration> 0", null,
                            "date_modified DESC");
            if (cursor != null && cursor.moveToFirst()) {
                result = new ArrayList();

                final int columnIndex = cursor.getColumnIndexOrThrow(
                        MediaStore.Audio.Media.DATA);

                do {
                    final String data = cursor.getString(columnIndex);
                    if (data == null) {
                        // In a do-while, continue jumps to the moveToNext condition, so a null
                        // path just skips that row.
                        continue;
                    }
                    File file = new File(data);
                    if (file.exists() && file.isFile()) {
                        result.add(data);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

}
