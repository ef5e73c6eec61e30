/*
 * An action carrying a tag and a bitmap; applying it passes both to the runner's updateBitmap and
 * then calls release, in that order.
 */
package unnamed;

import android.graphics.Bitmap;

class DecodeCompletedAction implements TaskAction {
   final Bitmap bitmap;
   final BitmapDecodeCallback owner;
   final String tag;

   DecodeCompletedAction(BitmapDecodeCallback owner, String tag, Bitmap bitmap) {
      this.owner = owner;
      this.tag = tag;
      this.bitmap = bitmap;
   }

   public void apply(AppTaskRunner runner) {
      runner.updateBitmap(this.tag, this.bitmap);
      runner.release();
   }
}
