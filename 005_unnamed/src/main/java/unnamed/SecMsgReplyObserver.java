/*
 * Handles reply and block results for a secure-message chat screen by refreshing its list,
 * reporting events and updating the UI. onReplyResult refreshes the adapter, reports reply_ret as
 * 0 or -1, and on failure while the activity is resumed picks a toast from the error code, or
 * shows a dialog with the error text. onBlockResult, on success for the session on screen, reloads
 * that session from the manager, sets the right button to match its shield flag, refreshes the
 * screen and reports which block event succeeded.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.mobileqq.activity.SecMsgSessionAIOActivity;
import com.tencent.mobileqq.app.SecMsgHandler;
import com.tencent.mobileqq.app.SecMsgManager;
import com.tencent.mobileqq.app.SecMsgObserver;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.QQToast;

public class SecMsgReplyObserver extends SecMsgObserver
{
  final SecMsgSessionAIOActivity activity;

  public SecMsgReplyObserver(SecMsgSessionAIOActivity activity)
  {
    this.activity = activity;
  }

  public void onReplyResult(boolean paramBoolean, Object paramObject)
  {
    // The list is refreshed before any return, whatever the outcome.
    SecMsgSessionAIOActivity.getListAdapter(this.activity).notifyDataSetChanged();
    SecMsgManager localSecMsgManager = (SecMsgManager)activity.app.getManager(53);
    if (localSecMsgManager != null)
      localSecMsgManager.reportEvent("reply_ret", String.valueOf(paramBoolean ? 0 : -1), null, null, null);
    if ((!paramBoolean) && (activity.isResume()))
    {
      long l = 0L;
      SecMsgHandler.ResponseError localResponseError = null;
      // Without a ResponseError payload the code stays 0 and falls through to the default message.
      if ((paramObject != null) && ((paramObject instanceof SecMsgHandler.ResponseError)))
      {
        localResponseError = (SecMsgHandler.ResponseError)paramObject;
        l = localResponseError.errorCode;
      }
      int i;
      if ((l == 1002L) || (l == 1013L))
        i = 2131368713;
      else if (l == -170012L)
      {
        i = 2131368717;
      }
      else if (l == -170010L)
      {
        // For -170010 a non-empty error message is shown in a dialog and the method returns
        // without a toast; otherwise the default toast is used.
        if (localResponseError == null || TextUtils.isEmpty(localResponseError.errorMsg))
        {
          i = 2131368709;
        }
        else
        {
          DialogUtil.createCustomDialog(activity, 230, activity.getResources().getString(2131368718), localResponseError.errorMsg, new ReplyErrorDialogListener(this), null).show();
          return;
        }
      }
      else
      {
        i = 2131368709;
      }
      QQToast.makeText(activity, i, 0).showBelowTitle(activity.getTitleBarHeight());
    }
  }

  public void onBlockResult(boolean paramBoolean, Object paramObject)
  {
    if (paramBoolean)
    {
      String str = (String)paramObject;
      // A result for another session returns here, which also skips the event report below.
      if (!SecMsgSessionAIOActivity.getSession(this.activity).id.equals(str))
        return;
      SecMsgManager localSecMsgManager1 = (SecMsgManager)activity.app.getManager(53);
      // The manager's copy replaces the session so isShield reflects the new state.
      SecMsgSessionAIOActivity.setSession(this.activity, localSecMsgManager1.getSession(str));
      if (!SecMsgSessionAIOActivity.getSession(this.activity).isShield)
        activity.setRightButton(2131368683, activity);
      else
        activity.setRightButton(2131368684, activity);
      SecMsgSessionAIOActivity.refreshSessionUi(activity);
    }
    SecMsgManager localSecMsgManager2 = (SecMsgManager)activity.app.getManager(53);
    if ((localSecMsgManager2 != null) && (paramBoolean))
    {
      String str2;
      // This reads the session reloaded above, so the event names the state after the change.
      if (SecMsgSessionAIOActivity.getSession(this.activity).isShield)
        str2 = "clk_block_succ";
      else
        str2 = "clk_cancel_block_succ";
      localSecMsgManager2.reportEvent(str2, null, null, null, null);
    }
  }
}
