/*
 * Backs up pictures by walking the inherited items list of paths, one entry per
 * implementComposeOneEntity call, and keeping a File for each path that exists. init2 must run
 * before composing, since it creates the result list and rewinds the index. isAfterLast2 then
 * signals when every entry was visited, and getFiles returns the collected files. getPictureFiles
 * separately asks MediaStore for image paths that contain one of SimilarImageManager's bucket
 * names, and keeps only those that are regular files on disk.
 */
package com.tencent.huanji.datatransfer.modules;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;

import com.tencent.huanji.media.image.SimilarImageManager;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片备份
 */
public class PictureBackupComposer extends Composer {

    /**
     * Null until init2 runs; holds only the paths that existed when they were visited.
     */
    private ArrayList backupFiles;

    private int currentIndex;

    public PictureBackupComposer(Context context) {
        super(context);
    }

    @Override
    public int getModuleType2() {
        return 32;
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
        // Returns true on every call, including when nothing remains. The index moves on even for
        // a missing file, so each entry is looked at exactly once.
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

    /**
     * Returns paths of existing pictures whose path matches one of the bucket names,
     * or null if nothing was found.
     */
    public ArrayList getPictureFiles() {
        final ContentResolver contentResolver = context.getContentResolver();
        final String[] projections = new String[] {
                MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        };
        ArrayList result = null;
        String selection = null;
        StringBuilder stringBuilder = new StringBuilder();
        // The same array object is handed to the query, so the wildcard-wrapped values written in
        // the loop are the ones bound to the placeholders.
        String[] selectionArgs = SimilarImageManager.BUCKET_NAMES;
        // With no bucket names, selection stays null and the query returns every external image.
        if (SimilarImageManager.BUCKET_NAMES.length > 0) {
            for (int i = 0; i < SimilarImageManager.BUCKET_NAMES.length; i++) {
                // Builds one LIKE clause per bucket name, joined by or. With two names this gives
                // "_data like ?  or _data like ? ", and each placeholder matches any path that
                // contains its name.
                stringBuilder.append(ImageColumns.DATA).append(" like ? ");
                if (i < SimilarImageManager.BUCKET_NAMES.length - 1) {
                    stringBuilder.append(" or ");
                }
                // Wraps the name in % so LIKE matches it anywhere in the path, and stores the
                // wrapped form back into the shared SimilarImageManager array.
                SimilarImageManager.BUCKET_NAMES[i] = "%" + SimilarImageManager.BUCKET_NAMES[i] + "%";
            }
            selection = stringBuilder.toString();
        }
        final Cursor cursor = contentResolver.query(Images.Media.EXTERNAL_CONTENT_URI, projections,
                selection, selectionArgs, null);
        // A null cursor leaves result null. An empty cursor is closed in the else branch and also
        // yields null.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = new ArrayList();
                // A row that cannot be read is skipped; if the data column is missing, the error
                // is printed and the rows collected so far are returned.
                try {
                    final int columnIndex = cursor.getColumnIndexOrThrow(
                            Images.Media.DATA);
                    do {
                        try {
                            final String data = cursor.getString(columnIndex);
                            if (data == null) {
                                continue;
                            }
                            File file = new File(data);
                            if (file.exists() && file.isFile()) {
                                result.add(data);
                            }
                        } catch (Exception rowException) {
                            rowException.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing here covers both the normal end of the row loop and an exception
                    // from the column lookup.
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            } else {
                cursor.close();
            }
        }
        return result;
    }
}
