/*
 * Click handler that replies to a request shown in a system-message row. It checks the network
 * first and reads the row's data from the view tag.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SystemMsgActivity;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQToast;

public class RequestReplyClickListener implements View.OnClickListener{

  final SystemMsgActivity activity;

  public RequestReplyClickListener(SystemMsgActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Offline, it shows a toast below the title bar and sends nothing.
    if (!NetworkUtil.isNetSupport(activity)) {
      QQToast.makeText(activity, activity.getString(R.string.net_disconnect), Toast.LENGTH_SHORT).setYOffset(
          activity.getTitleBarHeight());
      return;
    }
    SystemMsgViewHolder holder = (SystemMsgViewHolder) v.getTag();
    // Type -1011 passes the content, lToMobile, auth and sender name. Every other type uses the
    // shorter overload with content, sequence, 0 and null.
    if (holder.msgType == -1011)
      activity.replyRequest(holder.content, holder.msg.lToMobile, holder.msg.auth,
          holder.senderName, holder.sequence, holder.time);
    else 
      activity.replyRequest(holder.content, holder.sequence, 0, null, holder.time);
  }

}
