/*
 * Background task that sends a picture to one chosen contact. onPreExecute dismisses any showing
 * header, searchInput and searchContainer dialogs and shows a progress dialog. doInBackground
 * reads the contact id, type and name from its three string arguments, reports a send event and
 * calls ForwardSendPicUtil.sendPicTo. onPostExecute then either opens the chat screen for that
 * contact and finishes, or shows a result code.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.tencent.biz.ShareActivity;
import com.tencent.biz.common.util.Util;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.utils.ForwardSendPicUtil;
import com.tencent.mobileqq.utils.NetworkUtil;

public class SendPicToFriendTask extends AsyncTask<String, Void, Boolean> {
    final ShareActivity activity;
    /**
     * These contact fields are set in doInBackground and read in onPostExecute; they stay null or
     * -1 until the background step runs.
     */
    private String uin = null;
    private int uinType = -1;
    private String uinName = null;

    SendPicToFriendTask(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        if (activity.header != null && activity.header.isShowing()) {
            activity.header.dismiss();
        }
        if (activity.searchInput != null && activity.searchInput.isShowing()) {
            activity.searchInput.dismiss();
        }
        if (activity.searchContainer != null && activity.searchContainer.isShowing()) {
            activity.searchContainer.dismiss();
        }
        activity.showProgressDialog(2131493289);
    }

    @Override
    protected Boolean doInBackground(String... paramVarArgs) {
        // Arguments must be id, numeric type and name, in that order; a non-numeric second
        // argument throws NumberFormatException here.
        uin = paramVarArgs[0];
        uinType = Integer.parseInt(paramVarArgs[1]);
        uinName = paramVarArgs[2];

        Util.reportStructEvent(ShareActivity._access$200(activity), uin, "connect_sharepic", "send", activity.density, 0L,
                Util.getFriendTypeText(uinType));

        return ForwardSendPicUtil.sendPicTo(ShareActivity._access$300(activity), activity.appId, uin, uinType, "", false, activity);
    }

    @Override
    protected void onPostExecute(Boolean sendResult) {
        // Returning early while the activity is finishing keeps a closing screen from starting a
        // chat or showing a result.
        Activity act = activity;
        if (act.isFinishing()) {
            return;
        }
        if (activity.searchContainer != null && activity.searchContainer.isShowing()) {
            activity.searchContainer.dismiss();
        }

        // Network state is checked first, so with no network result 1003 is shown even when the
        // send returned true.
        if (!NetworkUtil.isNetSupport(act)) {
            activity.showShareResult(1003, 0, uin, uinType, uinName);
        } else if (sendResult.booleanValue()) {
            // On success, the id, type and name from the arguments go straight into the chat
            // screen's bundle along with the app name and the share flag, and this activity then
            // finishes.
            Intent intent = new Intent(activity, ChatActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("uin", uin);
            bundle.putInt("uintype", uinType);
            bundle.putString("uinname", uinName);
            bundle.putString("app_name", activity.appName);
            bundle.putBoolean("is_share_flag", true);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // The failure result passes no contact details, unlike the 1003 case, which passes
            // them.
            activity.showShareResult(1002, 0, null, 0, null);
        }
    }
}
