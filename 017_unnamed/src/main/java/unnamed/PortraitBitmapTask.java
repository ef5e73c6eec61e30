/*
 * Sets a given bitmap on a PortraitImageview when run, so the change can be posted to the thread
 * that owns the view.
 */
package unnamed;

import android.graphics.Bitmap;

import com.tencent.mobileqq.activity.PortraitImageview;

public class PortraitBitmapTask implements Runnable {
        final PortraitImageview view;
        final Bitmap bitmap;

        public PortraitBitmapTask(PortraitImageview view, Bitmap bitmap) {
            this.view = view;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            this.view.setImageBitmap(this.bitmap);
        }
    }
