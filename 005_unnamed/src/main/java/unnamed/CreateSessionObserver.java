/*
 * Reacts to the result of deleting a draft from the session-create activity. The waiting dialog is
 * always dismissed first. On success the stored draft keys are cleared, a toast is shown and the
 * activity finishes. On failure, and only while the activity is resumed, the error code picks
 * either a toast or a custom dialog; after a toast, message 1 goes to the activity's UI handler.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.mobileqq.activity.SecMsgSessionCreateActivity;
import com.tencent.mobileqq.app.SecMsgHandler;
import com.tencent.mobileqq.app.SecMsgObserver;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.QQToast;

public class CreateSessionObserver extends SecMsgObserver
{
  final SecMsgSessionCreateActivity activity;

  public CreateSessionObserver(SecMsgSessionCreateActivity paramSecMsgSessionCreateActivity)
  {
    this.activity = paramSecMsgSessionCreateActivity;
  }

  protected void onDraftDeleteResult(boolean paramBoolean, Object paramObject)
  {
    long l = 0L;
    SecMsgSessionCreateActivity.dismissWaitingDialog(this.activity);
    SecMsgHandler.ResponseError localResponseError = null;
    if (paramBoolean)
    {
      // Removes the saved draft's content, paper id and uin before finishing, and each removal has
      // its own synchronous commit.
      this.activity.preferences.edit().remove("sec_msg_draft_content").commit();
      this.activity.preferences.edit().remove("sec_msg_draftpaperid").commit();
      this.activity.preferences.edit().remove("sec_msg_draft_uin").commit();
      QQToast.makeText(this.activity, 2131368708, 0).showBelowTitle(this.activity.getTitleBarHeight());
      this.activity.finish();
    }
    else if (this.activity.isResume())
    {
      // Only a SecMsgHandler.ResponseError carries a code. Null or any other object leaves the
      // code at 0, which falls through to the generic message.
      if ((paramObject != null) && ((paramObject instanceof SecMsgHandler.ResponseError)))
      {
        localResponseError = (SecMsgHandler.ResponseError)paramObject;
        l = localResponseError.errorCode;
      }
      String str = this.activity.getResources().getString(2131368709);
      // Codes 1002 and 1013 share one fixed message. Code -170010 shows the server text in a
      // dialog when that text is non-empty, and otherwise keeps the generic message. Any other
      // code shows the server text when it is non-empty.
      if ((l == 1002L) || (l == 1013L))
      {
        str = this.activity.getResources().getString(2131368713);
      }
      else if (l == -170010L)
      {
        if ((localResponseError != null) && (!TextUtils.isEmpty(localResponseError.errorMsg)))
        {
          DialogUtil.createCustomDialog(this.activity, 230, this.activity.getResources().getString(2131368718), localResponseError.errorMsg, new CreateErrorDialogListener(this), null).show();
          return;
        }
      }
      else if ((localResponseError != null) && (!TextUtils.isEmpty(localResponseError.errorMsg)))
      {
        str = localResponseError.errorMsg;
      }
      QQToast localQQToast = QQToast.makeTextFromString(this.activity, str, 0);
      localQQToast.showBelowTitle(this.activity.getTitleBarHeight());
      // The dialog branch has already returned, so message 1 is sent only after a toast, and only
      // when the UI handler exists.
      if (SecMsgSessionCreateActivity.getUiHandler(this.activity) == null)
        return;
      SecMsgSessionCreateActivity.getUiHandler(this.activity).sendEmptyMessage(1);
    }
  }
}
