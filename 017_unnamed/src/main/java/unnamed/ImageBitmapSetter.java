/*
 * Runnable that puts the given bitmap into its PlugIconDownloadTask's imageView; it has to run on
 * the thread that owns that view.
 */
package unnamed;

import android.graphics.Bitmap;

    class ImageBitmapSetter implements Runnable {

        final unnamed.PlugIconDownloadTask holder;
        final Bitmap bitmap;

        ImageBitmapSetter(PlugIconDownloadTask plugIconDownloadTask, Bitmap bitmap) {
            this.holder = plugIconDownloadTask;
            this.bitmap = bitmap;
        }

        public void run() {
            holder.imageView.setImageBitmap(bitmap);
        }
    }
