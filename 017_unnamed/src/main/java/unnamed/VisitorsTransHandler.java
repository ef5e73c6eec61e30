/*
 * Handles file-transfer messages for a VisitorsActivity. On message 2003, the downloaded file
 * named by the FileMsg is decoded; if an ImageView is registered under its key, the bitmap is
 * cached and shown. Message 3000 passes the FileMsg to the activity's handleTransResult.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.VisitorsActivity;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.transfile.TransProcessorHandler;
import com.tencent.mobileqq.util.BitmapManager;

import java.io.File;

public class VisitorsTransHandler
  extends TransProcessorHandler
{
  final VisitorsActivity activity;
  
  public VisitorsTransHandler(VisitorsActivity visitorsActivity)
  {
    this.activity = visitorsActivity;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    // The cast runs before the switch, so every message's obj must be a FileMsg or null, even for
    // codes that are ignored.
    FileMsg fileMsg = (FileMsg)msg.obj;
    switch (msg.what)
    {
    default: 
      break;
    case 2003: 
      {
        String key = fileMsg.key;
        String localPath = fileMsg.filePath;
        File file = new File(localPath);
        // Missing or zero-length files are skipped, and so are files that decode to null.
        if ((file.exists()) && (file.length() != 0L))
        {
          Bitmap bitmap = BitmapManager.decodeFile(localPath);
          if (bitmap != null)
          {
            // The bitmap is cached only while a view is still registered for its key; otherwise
            // the decoded image is dropped.
            ImageView imageView = (ImageView)this.activity.imageViews.get(key);
            if (imageView != null)
            {
              this.activity.bitmapCache.put(key, bitmap);
              imageView.setImageBitmap(bitmap);
            }
          }
        }
        break;
      }
    case 3000: 
      this.activity.handleTransResult(fileMsg);
      break;
    }
  }
}
