/*
 * Receives the result of decoding a QZone icon for a user and applies it to the list adapter's
 * icon view. A message counts only when what is 0 and obj is a non-empty String equal to the
 * adapter's uin. An arg1 of 0 means success and any other value means failure. Either outcome sets
 * a drawable directly on qzoneIcon when that view exists and a drawable is available; otherwise it
 * calls notifyDataSetChanged so the list rebinds.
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
  
  public LebaIconHandler(LebaListViewAdapter listViewAdapter)
  {
    this.adapter = listViewAdapter;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    if ((msg.what == 0) && ((msg.obj instanceof String)))
    {
      String msgUin = (String)msg.obj;
      // A compareTo result of 0 is a plain string match. A message for any other uin is dropped,
      // so an icon for a different user is not applied to the current one.
      if ((!TextUtils.isEmpty(msgUin)) && (!TextUtils.isEmpty(this.adapter.uin)) && (this.adapter.uin.compareTo(msgUin) == 0))
      {
        if (msg.arg1 == 0)
        {
          if (QLog.isColorLevel()) {
            QLog.d("LebaListViewAdapter", 2, "qzone icon msg.icon decode success.uin=" + msgUin);
          }
          if (this.adapter.qzoneIcon != null)
          {
            Drawable drawable = QZoneIconUtil.getInstance().getIconDrawable(this.adapter.app, this.adapter.context, this.adapter.uin, null);
            if (drawable != null)
            {
              this.adapter.qzoneIcon.setImageDrawable(drawable);
              return;
            }
          }
          this.adapter.notifyDataSetChanged();
        }
        else
        {
          // decoding failed: show the default icon
          if (this.adapter.qzoneIcon != null)
          {
            Bitmap bitmap = BitmapFactory.decodeResource(this.adapter.context.getResources(), 2130839070);
            this.adapter.qzoneIcon.setImageDrawable(this.adapter.app.createDrawable(bitmap));
          }
          else
          {
            this.adapter.notifyDataSetChanged();
          }
          if (QLog.isColorLevel()) {
            QLog.d("LebaListViewAdapter", 2, "qzone icon msg.icon decode failed.uin=" + msgUin);
          }
        }
      }
    }
  }
}
