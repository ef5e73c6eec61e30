/*
 * Sends or forwards content to the contact chosen in a confirm dialog. It picks one of three paths
 * by how the activity was started: the "com.tencent.intent.QQ_FORWARD" action, the fromShare flag,
 * or a plain forward through forwardTo.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.ForwardRecentActivity;
import com.tencent.mobileqq.utils.ForwardSendPicUtil;

public class ForwardRecentSendClickListener implements DialogInterface.OnClickListener
{
   final ForwardRecentActivity activity;
   final String uin;
   final int type;
   final String nickname;

   public ForwardRecentSendClickListener(ForwardRecentActivity paramForwardRecentActivity, String uin, int type, String nickname)
   {
      this.activity = paramForwardRecentActivity;
      this.uin = uin;
      this.type = type;
      this.nickname = nickname;
   }
   
   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      if ("com.tencent.intent.QQ_FORWARD".equals(activity.getIntent().getAction()))
      {
        // When _access$200 is true, an image is sent by URL and a chat is opened from the Qzone
        // feed. Otherwise the picture in picTarget is sent, and the result is set to -1 only when
        // sendPicTo returns true.
        if (ForwardRecentActivity._access$200(activity)) {
          ForwardSendPicUtil.sendImageWithUrl(ForwardRecentActivity._access$300(activity), ForwardRecentActivity._access$400(activity), ForwardRecentActivity._access$500(activity), ForwardRecentActivity._access$600(activity), ForwardRecentActivity._access$700(activity), ForwardRecentActivity._access$800(activity), this.uin, this.type);
          activity.setResult(-1);
          ForwardRecentActivity.startAIOFromQzoneFeed(activity, ForwardRecentActivity._access$900(activity), this.uin, this.nickname, this.type, ForwardRecentActivity._access$1000(activity, activity));
        } else if (ForwardSendPicUtil.sendPicTo(ForwardRecentActivity._access$1100(activity), activity.picTarget, this.uin, this.type, true, activity)) {
          activity.setResult(-1);
        }
        // On this path the activity finishes whether or not sending succeeded.
        activity.finish();
      }
      else if (activity.fromShare)
      {
        if (ForwardSendPicUtil.sendPicTo(ForwardRecentActivity._access$1200(activity), activity.picTarget, this.uin, this.type, false, activity)) {
          activity.setResult(-1);
        }
        // Only chatType 0 starts ChatActivity with isFromShare set; the activity finishes either
        // way.
        if (activity.chatType == 0)
        {
          Intent intent = new Intent(activity, ChatActivity.class);
          intent.putExtra("isFromShare", true);
          activity.startActivity(intent);
        }
        activity.finish();
      }
      else
      {
        // This path sets no result and does not finish the activity here.
        activity.forwardTo(this.uin, this.type, this.nickname);
      }
   }
}
