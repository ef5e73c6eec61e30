/*
 * Handles decode results for the Qzone icon in a list adapter. Only messages with what 0 and a
 * String uin equal to the adapter's current uin are acted on; arg1 0 means the icon decoded. On
 * success it sets the icon drawable directly when possible, else refreshes the whole list; on
 * failure it shows a fixed resource bitmap or refreshes the list.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.mobileqq.adapter.LebaListViewAdapter;
import com.tencent.mobileqq.service.qzone.QZoneIconUtil;
import com.tencent.qphone.base.util.QLog;

public class LebaIconHandler
  extends Handler
{
  final LebaListViewAdapter adapter;
  
  public LebaIconHandler(LebaListViewAdapter paramLebaListViewAdapter)
  {
    this.adapter = paramLebaListViewAdapter;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    if ((paramMessage.what == 0) && ((paramMessage.obj instanceof String)))
    {
      String str = (String)paramMessage.obj;
      // Results for a different or empty uin are ignored, so a stale decode cannot overwrite the
      // current user's icon.
      if ((!TextUtils.isEmpty(str)) && (!TextUtils.isEmpty(this.adapter.uin)) && (this.adapter.uin.compareTo(str) == 0))
      {
        if (paramMessage.arg1 == 0)
        {
          if (QLog.isColorLevel()) {
            QLog.d("LebaListViewAdapter", 2, "qzone icon msg.icon decode success.uin=" + str);
          }
          if (this.adapter.qzoneIcon != null)
          {
            // The null last argument is passed through as given.
            Drawable localDrawable = QZoneIconUtil.getInstance().getIconDrawable(this.adapter.app, this.adapter.context, this.adapter.uin, null);
            if (localDrawable != null)
            {
              this.adapter.qzoneIcon.setImageDrawable(localDrawable);
              // Returning here skips notifyDataSetChanged, since the visible view was updated in
              // place.
              return;
            }
          }
          // Reached when there is no icon view or no drawable could be fetched.
          this.adapter.notifyDataSetChanged();
        }
        else
        {
          // decoding failed: show the default icon
          if (this.adapter.qzoneIcon != null)
          {
            Bitmap localBitmap = BitmapFactory.decodeResource(this.adapter.context.getResources(), 2130839070);
            this.adapter.qzoneIcon.setImageDrawable(this.adapter.app.createDrawable(localBitmap));
          }
          else
          {
            // With no icon view to update, the list is redrawn instead.
            this.adapter.notifyDataSetChanged();
          }
          if (QLog.isColorLevel()) {
            QLog.d("LebaListViewAdapter", 2, "qzone icon msg.icon decode failed.uin=" + str);
          }
        }
      }
    }
  }
}
