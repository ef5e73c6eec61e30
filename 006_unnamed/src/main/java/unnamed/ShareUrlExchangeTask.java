/*
 * Background task that readies image and audio URLs for sharing to one contact and then opens a
 * preview dialog. doInBackground waits for hasSearchResult and a fresh clearButton. It uploads the
 * image when pkgName is set and no remote URL exists; otherwise it collects an existing http(s)
 * image URL. It also collects an http(s) audioUrl, sends the collected list to exchaneUrl and
 * replaces each URL with its match from the reply. onPostExecute checks network and
 * hasSearchResult, then stores the image URL and calls createPreviewDialog, or shows a result
 * code.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tencent.biz.ShareActivity;
import com.tencent.biz.common.util.HttpUtil;
import com.tencent.biz.common.util.Util;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareUrlExchangeTask extends AsyncTask<String, Void, String> {
    final ShareActivity activity;
    /**
     * These contact fields come from the three string arguments in doInBackground and are passed
     * to every result call in onPostExecute.
     */
    private String uin = null;
    private int uinType = -1;
    private String uinName = null;

    ShareUrlExchangeTask(ShareActivity activity) {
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
    protected String doInBackground(String... paramVarArgs) {
        String finalImageUrl = null;

        // Wait up to 3 seconds for account info, checking clearButton freshness
        for (int i = 0; i < 3; i++) {
            // If no pass meets all three conditions, the task does not stop; after the third sleep
            // it proceeds with whatever state exists.
            if (activity.hasSearchResult && activity.clearButton != null
                    && System.currentTimeMillis() - activity.clearButton.updateTime <= 86400000L) {
                break;
            }
            Util.timeDelay(1000L);
        }

        // Arguments must be id, numeric type and name; a non-numeric type throws
        // NumberFormatException.
        uin = paramVarArgs[0];
        uinType = Integer.parseInt(paramVarArgs[1]);
        uinName = paramVarArgs[2];

        // sourceUrlArray and urlTypeList grow in step, so entry i of the exchange reply belongs to
        // the type at urlTypeList index i.
        JSONArray sourceUrlArray = new JSONArray();
        ArrayList<String> urlTypeList = new ArrayList<String>();

        // A freshly uploaded image URL is not added to the exchange list, so only a preexisting
        // remote image URL is exchanged.
        if (activity.pkgName && activity.imageUrlRemote == null) {
            String uploadResult = null;
            if (!TextUtils.isEmpty(activity.sigCache) && !TextUtils.isEmpty(activity.sigExtra)) {
                uploadResult = HttpUtil.uploadImage(
                        "https://cgi.connect.example/connectopen/upload_share_image",
                        activity.appId, activity.sigCache, activity.sigExtra);
            }
            if (uploadResult != null) {
                try {
                    JSONObject jt = new JSONObject(uploadResult);
                    int resultCode = jt.getInt("retcode");
                    if (resultCode == 0) {
                        JSONObject jResult = jt.getJSONObject("result");
                        if (jResult != null) {
                            finalImageUrl = jResult.getString("url");
                        }
                    }
                } catch (JSONException e) {
                    QLog.d("kimlee", 4, e.getMessage());
                }
            }
        } else {
            finalImageUrl = activity.imageUrlRemote;
            // Only absolute http or https URLs are exchanged; for example, a local path is kept as
            // finalImageUrl but not sent.
            if (!TextUtils.isEmpty(finalImageUrl) &&
                    (finalImageUrl.startsWith("http://") || finalImageUrl.startsWith("https://"))) {
                sourceUrlArray.put(finalImageUrl);
                urlTypeList.add("imageUrl");
            }
        }

        if (!TextUtils.isEmpty(activity.audioUrl) &&
                (activity.audioUrl.startsWith("http://") || activity.audioUrl.startsWith("https://"))) {
            sourceUrlArray.put(activity.audioUrl);
            urlTypeList.add("mContentSrc");
        }

        // The exchange call runs even with an empty list when no URL qualified.
        if (!TextUtils.isEmpty(activity.sigCache) && !TextUtils.isEmpty(activity.sigExtra)) {
            String exchangeResult = HttpUtil.exchaneUrl(activity, activity.sigCache, activity.sigExtra, 1, sourceUrlArray);
            if (exchangeResult != null) {
                try {
                    JSONObject jt = new JSONObject(exchangeResult);
                    if (jt.getInt("retcode") == 0) {
                        JSONObject jResult = jt.getJSONObject("result");
                        if (jResult != null) {
                            JSONArray jArray = jResult.getJSONArray("list");
                            if (jArray != null) {
                                // A reply list whose length differs from the request is logged and
                                // ignored, leaving both URLs as they were.
                                if (jArray.length() == urlTypeList.size()) {
                                    if (urlTypeList.contains("imageUrl")) {
                                        // Index 0 belongs to the image because it is added first
                                        // whenever present. For example, request [image, audio]
                                        // maps reply[0] to the image and reply[1] to audioUrl,
                                        // while request [audio] maps reply[0] to audioUrl.
                                        finalImageUrl = jArray.getString(0);
                                    }
                                    if (urlTypeList.contains("mContentSrc")) {
                                        // audioUrl is written on the activity directly from this
                                        // background thread, while the image URL is returned to
                                        // onPostExecute.
                                        activity.audioUrl = jArray.getString(urlTypeList.indexOf("mContentSrc"));
                                    }
                                } else {
                                    QLog.e("kimlee", 4, "!!!!urlArray.length() != srcKeyArray.size()");
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    QLog.d("kimlee", 4, e.getMessage());
                }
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
        if (activity.searchContainer != null && activity.searchContainer.isShowing()) {
            activity.searchContainer.dismiss();
        }

        // After network and hasSearchResult pass, no open id check follows; the preview opens
        // directly.
        if (!NetworkUtil.isNetSupport(act)) {
            activity.showShareResult(1003, 0, uin, uinType, uinName);
        } else if (!activity.hasSearchResult) {
            activity.refreshSt();
            activity.showShareResult(1004, 0, uin, uinType, uinName);
        } else if (activity.pkgName) {
            // In the pkgName case a null URL means the upload or its parsing failed, so 1002 is
            // shown. Without pkgName, the URL is stored even when null and the preview still
            // opens.
            if (resultImageUrl == null) {
                activity.showShareResult(1002, 0, uin, uinType, uinName);
            } else {
                activity.imageUrlRemote = resultImageUrl;
                activity.createPreviewDialog(uin, uinType, uinName);
            }
        } else {
            activity.imageUrlRemote = resultImageUrl;
            activity.createPreviewDialog(uin, uinType, uinName);
        }
    }
}
