/*
 * Saves bitmaps as timestamp-named image files in a folder under external storage and returns the
 * written path, or null on any failure. saveBitmap registers the file with MediaStore first and
 * writes the PNG through the content URI, while saveTmpBitmap writes bytes straight to a file in
 * the caller's chosen format. Both resolve their folder through initPath from the two public
 * static path fields, which callers may set beforehand. When those fields are empty, both methods
 * end up in the same PetCamera folder.
 */
package com.jalnovik.module.pet.camera;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.syteria.component.util.QZLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraFileUtil {
    private static final String TAG = "CameraFileUtil";
    private static final String DST_FOLDER_NAME = "PetCamera";
    private static final String DST_FOLDER_NAME_TMP = "PetCameraTmp";
    private static final File parentPath = Environment.getExternalStorageDirectory();
    /**
     * Empty by default; a non-empty value is used as the folder as-is by both savers.
     */
    public static String storagePath = "";
    public static String storageTmpPath = "";

    /**
     * A non-empty path comes back unchanged and is never created here; an empty one becomes
     * PetCamera under external storage, made with a single-level mkdir whose result is not
     * checked.
     */
    private static String initPath(String path) {
        if (path.equals("")) {
            path = parentPath.getAbsolutePath() + "/PetCamera";
            File f = new File(path);
            if (!f.exists()) {
                f.mkdir();
            }
        }
        return path;
    }

    private static String getStoragePath() {
        return initPath(storagePath);
    }

    private static String getStorageTmpPath() {
        return initPath(storageTmpPath);
    }

    public static String saveBitmap(Context context, Bitmap b) {
        if (b == null) {
            QZLog.e(TAG, "saveBitmap fail! b==null");
            return null;
        }
        String path = getStoragePath();
        long dataTake = System.currentTimeMillis();

        // The millisecond clock names the file, so a clock value of 1234 gives path/1234.png; two
        // saves in the same millisecond get the same name.
        String jpegName = path + "/" + dataTake + ".png";
        QZLog.i(TAG, "saveBitmap:jpegName = " + jpegName);

        BufferedOutputStream bos = null;
        OutputStream out = null;
        ContentResolver cr;
        Uri uri;
        try {
            ContentValues values = new ContentValues();

            // These keys are MediaStore image columns; _data tells the provider which file path
            // backs the new row.
            values.put("datetaken", dataTake);
            values.put("mime_type", "image/png");
            values.put("_data", jpegName);
            values.put("orientation", Integer.valueOf(0));

            cr = context.getContentResolver();
            if (cr == null) {
                return null;
            }
            // The row must exist before any bytes are written, because the output stream is opened
            // on the URI this insert returns.
            uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if ((uri == null) || (cr == null)) {
                return null;
            }
        }
        catch (Exception ex)
        {
            QZLog.e(TAG, "save image to sd card fail!" + ex.getMessage(), ex);
            return null;
        }
        try {
            out = cr.openOutputStream(uri);
            if (out == null) {
                // Removes the just-inserted row so no entry is left pointing at an unwritten file.
                cr.delete(uri, null, null);
                return null;
            }
            bos = new BufferedOutputStream(out);
            if (bos == null) {
                return null;
            }
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            b.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            QZLog.i(TAG, "saveBitmap success");

            // The media-scan broadcast is sent only if the provider's write actually produced a
            // file at the expected path.
            File file = new File(jpegName);
            if (file.exists()) {
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                Uri uriFile = Uri.fromFile(file);
                intent.setData(uriFile);
                context.sendBroadcast(intent);
            }
            return jpegName;
        }
        catch (Exception ex)
        {
            QZLog.e(TAG, "saveBitmap fail" + ex.getMessage(), ex);
            try {
                // Rolls back the MediaStore row after a failed write; a failure of that delete is
                // only logged.
                cr.delete(uri, null, null);
            } catch (Exception e) {
                QZLog.e(TAG, "saveBitmap fail at cr.delete()" + e.getMessage(), e);
            }
            return null;
        } finally {
            // A return in finally overrides the try's result, so a failed close yields null even
            // after a successful write.
            if (bos != null)
                try {
                    bos.close();
                } catch (IOException e) {
                    QZLog.e(TAG, "saveBitmap fail at bos.close()" + e.getMessage(), e);
                    return null;
                }
            if (out != null)
                try {
                    out.close();
                }
                catch (IOException e) {
                    QZLog.e(TAG, "saveBitmap fail at out.close()" + e.getMessage(), e);
                    return null;
                }
        }
    }

    /**
     * Writes straight to a file with the .nomedia suffix. Returns the path, or null if the write
     * failed.
     */
    public static String saveTmpBitmap(Bitmap b, Bitmap.CompressFormat format)
    {
        if (b == null) {
            QZLog.e(TAG, "saveBitmap fail! b==null");
            return null;
        }
        long startTime = System.currentTimeMillis();
        String path = getStorageTmpPath();
        long dataTake = System.currentTimeMillis();

        // Uses the same millisecond naming as saveBitmap, so a clock value of 1234 gives
        // path/1234.nomedia.
        String jpegName = path + "/" + dataTake + ".nomedia";
        BufferedOutputStream bos = null;
        FileOutputStream outStream = null;
        try {
            File file = new File(jpegName);
            // Deleting an existing file of the same name means a save in the same millisecond
            // replaces the earlier one.
            if (file.exists()) {
                file.delete();
            }
            outStream = new FileOutputStream(file);
            bos = new BufferedOutputStream(outStream);
            b.compress(format, 100, bos);
            bos.flush();
            bos.close();
            QZLog.i(TAG, "save bitmap cost time:" + (System.currentTimeMillis() - startTime) + " filepath:" + jpegName + "  foramt:" + format);
        } catch (Exception ex) {
            QZLog.e(TAG, "save bitmap failed:" + QZLog.getStackTraceString(ex));
            return null;
        } finally {
            // Only one stream is closed here, because closing the buffered stream also closes the
            // file stream it wraps.
            try {
                if (bos != null) {
                    bos.close();
                } else if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                QZLog.e(TAG, "save bitmap close failed:" + QZLog.getStackTraceString(e));
            }
        }
        return jpegName;
    }
}
