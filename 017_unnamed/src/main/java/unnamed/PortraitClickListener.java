/*
 * Opens the portrait viewer for a tapped wall cell, using the position tag that PhotoWallAdapter
 * sets in createView.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.PhotoWallActivity;
import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.util.ProfileCardUtil;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.HexUtil;
import com.tencent.qphone.base.util.QLog;

public class PortraitClickListener
  implements View.OnClickListener
{
  final PhotoWallActivity activity;
  
  public PortraitClickListener(PhotoWallActivity paramPhotoWallActivity)
  {
    this.activity = paramPhotoWallActivity;
  }
  
  public void onClick(View paramView)
  {
    int i = ((Integer)paramView.getTag()).intValue();
    QLog.d("PhotoWallActivity", "item clicked index = " + i);
    if (-1 == i) {
      return;
    }
    String localObject = (String)this.activity.adapter.getItem(i);
    if (this.activity.adapter.hasUploadingPath()) {
      // The viewer index counts album photos only, so it shifts down by one while the upload
      // occupies position 0. For example, tapping position 3 passes index 2.
      i -= 1;
    }
    String str = CardHandler.getPortrailPath(HexUtil.hexString2String(localObject), this.activity.portraitSize);
    // The viewer opens only when the portrait file exists and is non-empty; otherwise the tap is
    // only logged.
    if (FileUtils.fileExistsAndNotEmpty(str)) {
      ProfileCardUtil.viewPortraits(this.activity, paramView, this.activity.uin, i, localObject);
    } else {
      QLog.d("PhotoWallActivity", "file not exists: " + str);
    }
  }
}
