/*
 * Handles file transfer messages for the visitors screen. On code 2003 it decodes the downloaded
 * file, caches the bitmap and shows it in the image view registered under the file's key. On 3000
 * it passes the message to the activity, and other codes are ignored.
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
  
  public VisitorsTransHandler(VisitorsActivity paramVisitorsActivity)
  {
    this.activity = paramVisitorsActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    FileMsg localFileMsg = (FileMsg)paramMessage.obj;
    switch (paramMessage.what)
    {
    default: 
      break;
    case 2003: 
      {
        String str = localFileMsg.key;
        String localPath = localFileMsg.filePath;
        File localFile = new File(localPath);
        // Missing or zero-length files are skipped. The bitmap is cached only when an image view
        // is registered for that key.
        if ((localFile.exists()) && (localFile.length() != 0L))
        {
          Bitmap localBitmap = BitmapManager.decodeFile(localPath);
          if (localBitmap != null)
          {
            ImageView localImageView = (ImageView)this.activity.imageViews.get(str);
            if (localImageView != null)
            {
              this.activity.bitmapCache.put(str, localBitmap);
              localImageView.setImageBitmap(localBitmap);
            }
          }
        }
        break;
      }
    case 3000: 
      this.activity.handleTransResult(localFileMsg);
      break;
    }
  }
}
