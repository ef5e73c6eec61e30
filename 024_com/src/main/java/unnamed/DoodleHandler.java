/*
 * Dispatches DoodleActivity's message codes. Code 0 clears the text layer, 1 builds the
 * input-limit toast, 2 drives a repeating cursor refresh and 6 saves the image after checking
 * external storage. Codes 3 to 5 and any other code are ignored.
 */
package unnamed;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.widget.Toast;

import com.tencent.mobileqq.activity.DoodleActivity;
import com.tencent.mobileqq.widget.QQToast;

public class DoodleHandler extends Handler
{
  final DoodleActivity activity;

  public DoodleHandler(DoodleActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    int i;
    switch (paramMessage.what)
    {
    case 3:
    case 4:
    case 5:
    default:
      return;
    case 0:
      this.activity.textLayer.clearText();
      return;
    case 1:
      // Shows the length-limit toast below the title bar.
      QQToast.makeText(this.activity, "已达到上限，无法输入", 0).setYOffset(this.activity.getTitleBarHeight());
      return;
    case 2:
      this.activity.textLayer.refreshCursor();
      // The message re-posts itself, so once started the refresh repeats every 600 ms until
      // message 2 is removed from the queue.
      sendEmptyMessageDelayed(2, 600L);
      return;
    case 6:
      if (!Environment.getExternalStorageState().equals("mounted"))
      {
        Toast.makeText(this.activity.app.getAppContext(), 2131495645, 0).show();
        return;
      }
      // This counts free blocks, not bytes, so the save goes ahead whenever more than one block is
      // free, whatever the block size.
      i = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath()).getAvailableBlocks();
      if (i > 1)
      {
        this.activity.saveImage();
        return;
      }
      Toast.makeText(this.activity.app.getAppContext(), 2131495646, 0).show();
    }
  }
}
