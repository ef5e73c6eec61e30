/*
 * Builds a drawable for a local image file. It prefers the worker's cached drawable and otherwise
 * decodes the file from disk, but only when the adapter's _access$000 check passes for uin,
 * fileKey and the file.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.activity.ChatAdapter;
import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.mobileqq.util.ImageCreator;
import com.tencent.mobileqq.util.ImageWorker;

import java.io.File;

public class BitmapImageCreator
  implements ImageCreator
{
  final ChatAdapter adapter;
  ImageWorker imageWorker;
  /**
   * The constructor does not set uin, fileKey or localPath, so callers must assign them before
   * create runs.
   */
  String uin;
  String fileKey;
  String localPath;
  
  BitmapImageCreator(ChatAdapter adapter, ImageWorker worker)
  {
    this.adapter = adapter;
    this.imageWorker = worker;
  }
  
  public Drawable create()
  {
    Drawable drawable = this.imageWorker.getCachedDrawable(localPath);
    // On a cache miss where the check fails, create returns null.
    if ((drawable == null) && (ChatAdapter._access$000(adapter, uin, fileKey, new File(localPath)))) {
      drawable = new BitmapDrawable(adapter.activity.getResources(), BitmapManager.decodeFile(localPath));
    }
    return drawable;
  }
}
