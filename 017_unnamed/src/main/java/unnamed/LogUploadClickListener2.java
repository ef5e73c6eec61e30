/*
 * Handles a tap that uploads the app's report log: it shows a progress dialog, gives ReportLog the
 * account and session signature, then checks the server's app config. An empty config means
 * upload; otherwise the dialog is dismissed unless the config turns uploading on.
 */
package unnamed;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mobileqq.activity.NotificationActivity;
import com.tencent.mobileqq.log.ReportLog;
import com.tencent.mobileqq.utils.DialogUtil;

import mqq.manager.ServerConfigManager;

public class LogUploadClickListener2
  implements View.OnClickListener
{
  final NotificationActivity activity;
  
  public LogUploadClickListener2(NotificationActivity paramNotificationActivity)
  {
    activity = paramNotificationActivity;
  }
  
  public void onClick(View paramView)
  {
    ProgressDialog localProgressDialog = DialogUtil.showProgressDialog(activity, activity.getResources().getDrawable(2130840073), 2131494823);
    localProgressDialog.setOnDismissListener(new LogUploadDismissListener(this));
    ReportLog.setUserUin(NotificationActivity._access$1100(activity).getAccount());
    byte[] arrayOfByte;
    // A null sid leaves the signature null; otherwise the sid's bytes in the platform default
    // charset are used.
    if (NotificationActivity._access$1200(activity).getSid() != null) {
      arrayOfByte = NotificationActivity._access$1300(activity).getSid().getBytes();
    } else {
      arrayOfByte = null;
    }
    ReportLog.setSig(arrayOfByte);
    ServerConfigManager localServerConfigManager = (ServerConfigManager)NotificationActivity._access$1400(activity).getManager("serverconfig.manager");
    String str = localServerConfigManager.getServerConfig("0", ServerConfigManager.ConfigType.app);
    if (!TextUtils.isEmpty(str))
    {
      // Tags are found by plain string search, so for "<log_upload> 1 </log_upload>" i is 0, j is
      // 15, and the text between, " 1 ", trims to "1". A missing tag gives -1 and no upload.
      int i = str.indexOf("<log_upload>");
      int j = str.indexOf("</log_upload>");
      // with a server config present, upload only when <log_upload> is set to 1
      if ((i >= 0) && (j > i) && (str.substring("<log_upload>".length() + i, j).trim().equals("1"))) {
        ReportLog.upload(NotificationActivity._access$1500(activity).getAppContext(), NotificationActivity._access$1600(activity).getCurrentUin(), localProgressDialog);
      } else {
        localProgressDialog.dismiss();
      }
    }
    else
    {
      ReportLog.upload(NotificationActivity._access$1700(activity).getAppContext(), NotificationActivity._access$1800(activity).getCurrentUin(), localProgressDialog);
    }
  }
}
