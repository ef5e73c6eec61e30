/*
 * Handles the log-upload button: it shows a progress dialog, sets the account and session
 * signature on ReportLog, then uploads the log or just dismisses the dialog, depending on the app
 * server config.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mobileqq.activity.NotificationActivity;
import com.tencent.mobileqq.log.ReportLog;
import com.tencent.mobileqq.utils.DialogUtil;

import mqq.manager.ServerConfigManager;

public class NotificationLogUploadListener
  implements View.OnClickListener
{
  final NotificationActivity activity;
  
  public NotificationLogUploadListener(NotificationActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    ProgressDialog progressDialog = DialogUtil.showProgressDialog(this.activity, this.activity.getResources().getDrawable(R.drawable.log_upload_progress), R.string.log_uploading);
    // The dismiss listener is registered before the upload starts, so it also fires when the
    // dialog closes at once on the no-upload branch.
    progressDialog.setOnDismissListener(new NotificationLogUploadDismissListener(this));
    ReportLog.setUserUin(NotificationActivity._access$1100(this.activity).getAccount());
    // The signature is the session id's bytes, or null when the activity has no session id.
    ReportLog.setSig(NotificationActivity._access$1200(this.activity).getSid() != null ? NotificationActivity._access$1300(this.activity).getSid().getBytes() : null);
    String config = ((ServerConfigManager)NotificationActivity._access$1400(this.activity).getManager("serverconfig.manager")).getServerConfig("0", ServerConfigManager.ConfigType.app);
    if (!TextUtils.isEmpty(config))
    {
      // the server config may switch log upload off via <log_upload>
      int start = config.indexOf("<log_upload>");
      int end = config.indexOf("</log_upload>");
      // Only a well-formed pair of tags is read; when a tag is missing or the closing tag comes
      // first, the upload goes ahead as if no setting were present.
      if ((start >= 0) && (end > start))
      {
        // The tag text is trimmed, so " 1 " uploads, while "0" or any other value only dismisses
        // the dialog.
        if (config.substring("<log_upload>".length() + start, end).trim().equals("1")) {
          ReportLog.upload(NotificationActivity._access$1500(this.activity).getHttpCommunicator(), NotificationActivity._access$1600(this.activity).getAppContext(), progressDialog);
        } else {
          progressDialog.dismiss();
        }
      }
      else
      {
        ReportLog.upload(NotificationActivity._access$1500(this.activity).getHttpCommunicator(), NotificationActivity._access$1600(this.activity).getAppContext(), progressDialog);
      }
    }
    else
    {
      // An empty or null config also uploads.
      ReportLog.upload(NotificationActivity._access$1700(this.activity).getHttpCommunicator(), NotificationActivity._access$1800(this.activity).getAppContext(), progressDialog);
    }
  }
}
