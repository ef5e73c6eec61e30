/*
 * Loads the device's images from MediaStore into the loader's items list, newest first, and
 * attaches a thumbnail path to each. Rows are read from the external store, and the internal store
 * is queried only when the external one yields nothing. While reading, images are passed to
 * dispatchResult in batches, with a flag that is true only for the first batch. A final dispatch
 * follows when the cursor is exhausted or the read fails.
 */
package com.tencent.huanji.localres;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.huanji.localres.model.LocalImage;

import java.util.ArrayList;

public class BaseLocalImageLoader extends LocalMediaLoader {
    public BaseLocalImageLoader(final Context context) {
        super(context);
        this.mediaType = 1;
    }

    @Override
    protected void loadMedia() {
        this.items.clear();
        final ArrayList<LocalImage> queryImages = this.queryImages(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // queryImages returns only the images gathered since its last batch dispatch, so items
        // receives that tail rather than every image read.
        this.items.addAll(queryImages);

        if (this.items.size() <= 0) {
            final ArrayList<LocalImage> queryImages2 = this.queryImages(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
            this.items.addAll(queryImages2);
        }
    }

    /**
     * Synchronized on the loader, so two queries cannot interleave their batches.
     */
    public synchronized ArrayList queryImages(final Uri uri) {
        ArrayList<LocalImage> list = new ArrayList<LocalImage>();
        boolean b = true;
        Cursor query = null;

        try {
            // Newest images come first, ordered by date_added.
            query = this.context.getContentResolver().query(uri, null, null, null, "date_added desc");

            if (query != null && query.moveToFirst()) {
                final int columnIndexOrThrow = query.getColumnIndexOrThrow("_data");
                final int columnIndexOrThrow2 = query.getColumnIndexOrThrow("_id");
                int n = 0;
                b = true;

                do {
                    String string = query.getString(columnIndexOrThrow);

                    // continue inside a do-while jumps to moveToNext, so a skipped row does not
                    // count toward the batch.
                    if (this.shouldSkip(string)) {
                        continue;
                    }
                    final int int1 = query.getInt(columnIndexOrThrow2);
                    // Looks up the thumbnail by this image's id; when no thumbnail row exists, the
                    // full image path is used instead.
                    String queryThumbnailPath = this.queryThumbnailPath(int1, new String[]{"_id", "_data"}, "image_id");

                    if (queryThumbnailPath == null) {
                        queryThumbnailPath = string;
                    }
                    final LocalImage localImage = new LocalImage();
                    localImage.imageId = int1;
                    localImage.path = string;
                    localImage.thumbnailPath = queryThumbnailPath;
                    list.add(localImage);

                    // deliver the images in batches
                    if (n > 30) {
                        // n counts the images added to the batch before this one, so the first
                        // batch goes out with 32 images (n is 31 on the 32nd). Each later batch
                        // has 31, because n restarts at 0 and is raised to 1 right away.
                        dispatchResult(this, list, b);
                        list = new ArrayList<LocalImage>();
                        n = 0;
                        b = false;
                    }
                    n++;
                } while (query.moveToNext());
            } else {
                // A null or empty cursor still produces one dispatch, of an empty list marked as
                // the first batch.
                dispatchResult(this, list, true);
                return list;
            }
        } catch (Throwable e) {
            // deliver what was collected before the failure
        } finally {
            if (query != null) {
                query.close();
            }
        }
        // Sends the remaining images, possibly none; the flag stays true if no batch went out
        // earlier. A missing _data or _id column also ends up here through the Throwable catch,
        // with an empty list.
        dispatchResult(this, list, b);
        return list;
    }

    protected String queryThumbnailPath(final int n, final String[] array, final String s) {
        Cursor query = null;
        try {
            // The selection is built by concatenation, for example image_id=42.
            query = this.context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, array, s + "=" + n, null, null);
            String string = null;
            if (query != null && query.moveToFirst()) {
                string = query.getString(query.getColumnIndex("_data"));
            }
            if (query != null) {
                query.close();
            }
            return string;
        } catch (Throwable e) {
            if (query != null) {
                query.close();
            }
            return null;
        }
    }

    /**
     * Hook for subclasses to drop a row by its file path; this class keeps every image.
     */
    protected boolean shouldSkip(final String s) {
        return false;
    }
}
