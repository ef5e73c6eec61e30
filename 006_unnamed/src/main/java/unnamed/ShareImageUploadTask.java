/*
 * Background task that prepares a share and then calls shareToQZone. onPreExecute closes any
 * showing dialogs and shows progress. doInBackground waits for hasSearchResult and an open id.
 * Then, when pkgName is set and no remote image URL exists yet, it uploads the image and reads the
 * image URL from the JSON reply. onPostExecute checks network, hasSearchResult and open id, in
 * that order, and shows result 1003, 1004 or 1005 on the first failure. Otherwise it shares, first
 * storing the uploaded URL in the pkgName case.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tencent.biz.ShareActivity;
import com.tencent.biz.common.util.HttpUtil;
import com.tencent.biz.common.util.Util;
import com.tencent.mobileqq.utils.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareImageUploadTask extends AsyncTask<Void, Void, String> {
    final ShareActivity activity;

    ShareImageUploadTask(ShareActivity activity) {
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
    protected String doInBackground(Void... voidArgs) {
        // Wait up to 3 seconds for login and open id
        String openId = ShareActivity._access$400(activity).getOpenId();
        // Each pass sleeps one second before reading the id again. If hasSearchResult is already
        // true and an id exists on entry, no sleep happens at all.
        for (int i = 0; i < 3 && (!activity.hasSearchResult || TextUtils.isEmpty(openId)); i++) {
            Util.timeDelay(1000L);
            openId = ShareActivity._access$500(activity).getOpenId();
        }

        String finalImageUrl = null;

        // When _access$600 is true, no upload happens and null is returned; onPostExecute then
        // shares without reading the returned URL.
        if (!ShareActivity._access$600(activity)) {
            if (activity.pkgName && activity.imageUrlRemote == null) {
                String uploadResult = null;
                // The upload needs both sigCache and sigExtra, which WtloginServiceListener fills;
                // if either is empty, the result stays null.
                if (!TextUtils.isEmpty(activity.sigCache) && !TextUtils.isEmpty(activity.sigExtra)) {
                    uploadResult = HttpUtil.uploadImage(
                            "https://cgi.connect.example/connectopen/upload_share_image",
                            activity.appId, activity.sigCache, activity.sigExtra);
                }
                if (uploadResult != null) {
                    try {
                        JSONObject jt = new JSONObject(uploadResult);
                        // Only retcode 0 with a result object yields a URL, for example
                        // {"retcode":0,"result":{"url":"u"}}. Any other code leaves it null, and a
                        // missing key throws a JSONException that is caught below.
                        int resultCode = jt.getInt("retcode");
                        if (resultCode == 0) {
                            JSONObject jsonObject = jt.getJSONObject("result");
                            if (jsonObject != null) {
                                finalImageUrl = jsonObject.getString("url");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // An image URL that is already known is reused; it may be null when pkgName is
                // false.
                finalImageUrl = activity.imageUrlRemote;
            }
        }

        return finalImageUrl;
    }

    @Override
    protected void onPostExecute(String resultImageUrl) {
        Activity act = activity;
        if (act.isFinishing()) {
            return;
        }

        // The first failing check picks the result code; for example, no network gives 1003 even
        // when the upload succeeded.
        if (!NetworkUtil.isNetSupport(act)) {
            if (activity.searchContainer != null && activity.searchContainer.isShowing()) {
                activity.searchContainer.dismiss();
            }
            activity.showShareResult(1003, 1, null, 0, null);
        } else if (!activity.hasSearchResult) {
            if (activity.searchContainer != null && activity.searchContainer.isShowing()) {
                activity.searchContainer.dismiss();
            }
            activity.refreshSt();
            activity.showShareResult(1004, 1, null, 0, null);
        } else if (TextUtils.isEmpty(ShareActivity._access$700(activity).getOpenId())) {
            if (activity.searchContainer != null && activity.searchContainer.isShowing()) {
                activity.searchContainer.dismiss();
            }
            activity.showShareResult(1005, 1, null, 0, null);
        } else {
            // When _access$600 is true, searchContainer is left showing through the share call.
            if (activity.searchContainer != null && activity.searchContainer.isShowing() &&
                    !ShareActivity._access$600(activity)) {
                activity.searchContainer.dismiss();
            }
            if (ShareActivity._access$600(activity)) {
                activity.shareToQZone(activity.comment);
            } else if (activity.pkgName) {
                // A null URL here means the upload step failed or was skipped for missing sigs, so
                // 1002 is shown instead of sharing.
                if (resultImageUrl == null) {
                    activity.showShareResult(1002, 1, null, 0, null);
                } else {
                    // Storing the uploaded URL makes later runs skip the upload, because
                    // doInBackground only uploads while imageUrlRemote is null.
                    activity.imageUrlRemote = resultImageUrl;
                    activity.shareToQZone(activity.comment);
                }
            } else {
                activity.shareToQZone(activity.comment);
            }
        }
    }
}
