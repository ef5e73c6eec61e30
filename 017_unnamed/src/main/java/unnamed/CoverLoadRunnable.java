/*
 * Loads a downloaded emoticon package's cover from disk and shows it in the panel's cover image,
 * using resources from the context that EmoticonPanel._access$000 returns.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.emosm.EmosmUtils;
import com.tencent.mobileqq.emoticonview.EmoticonPanel;

class CoverLoadRunnable implements Runnable
{
 final EmoticonPackage pkg;
 final EmoticonDownloadProgressListener downloadListener;

 CoverLoadRunnable(EmoticonDownloadProgressListener emoticondownloadprogresslistener, EmoticonPackage emoticonpackage)
 {
  downloadListener = emoticondownloadprogresslistener;
  pkg = emoticonpackage;
 }

 @Override
 public void run()
 {
  String s = EmosmUtils.getCoverPath(2, pkg.epId);
  // A null path, or a file that BitmapFactory cannot decode, leaves the current cover image
  // unchanged.
  if (s != null)
  {
   Bitmap localBitmap = BitmapFactory.decodeFile(s);
   if (localBitmap != null) {
    downloadListener.panel.coverImageView.setImageDrawable(new BitmapDrawable(EmoticonPanel._access$000(downloadListener.panel).getResources(), localBitmap));
   }
  }
 }
}
