/*
 * Resolves a web video link into something playable: on start it sends the link, a flag for
 * whether a Flash player package is installed and the WebView user agent to the adapt-video
 * service, then shows a loading dialog. The answer arrives in handleMessage as result 999974; on
 * success the returned type and data pick how playVideo opens the video, and on failure, or if
 * playVideo throws, the original link opens in the in-app browser. The dialog is dismissed
 * whenever something is launched and at onStop, and pausing finishes the activity.
 */
package com.syteria.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebView;

import com.syteria.activities.base.BaseActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.result.QZoneResult;
import com.syteria.view.util.DialogUtils;
import com.tencent.mobileqq.activity.QQBrowserDelegationActivity;

import java.util.List;

import unnamed.VideoAdaptCancelListener;

public class QzoneAdaptVideoActivity extends BaseActivity {

    /**
     * Link from the launch intent; also the fallback browser url and, for type 3, the originalURL
     * extra.
     */
    private String videoUrl;
    /**
     * Kept between replies: a reply without ITYPE reuses the previous type, 0 at first.
     */
    private int videoType;
    private String videoData;

    private DialogUtils.LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent args = getIntent();
        videoUrl = args.getStringExtra("videoUrl");
        // The flash flag (1 or 0) and the WebView user agent go with the request. The reply
        // arrives through handleMessage.
        boolean isInstallFlash = isPackageInstalled("com.adobe.flashplayer");
        String userAgent = getUserAgent();

        QZoneBusinessService.getInstance().getAdaptVideoService().requestAdaptVideo(videoUrl, isInstallFlash ? 1 : 0, userAgent, getHandler());
        loadingDialog = DialogUtils.createLoadingDialog(this);
        // The dialog is shown only after the request is sent; cancelling it goes to
        // VideoAdaptCancelListener.
        if (loadingDialog != null) {
            loadingDialog.setMessage("正在加载视频，请稍等...");
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
        loadingDialog.setOnCancelListener(new VideoAdaptCancelListener(this));
    }

    /**
     * Linear scan over every installed package; the match uses the package name alone.
     */
    private boolean isPackageInstalled(String pkgName) {
        PackageManager pm = getPackageManager();
        boolean installed = false;

        List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_SERVICES);
        for (PackageInfo info : packages) {
            if (pkgName.equals(info.packageName)) {
                installed = true;
                break;
            }
        }

        return installed;
    }

    private String getUserAgent() {
        // A throwaway WebView supplies the default user agent and is destroyed straight away.
        WebView web = new WebView(this);
        String userAgent = web.getSettings().getUserAgentString();
        web.destroy();
        return userAgent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause, including one caused by a launched player or browser, ends this screen.
        finish();
    }

    @Override
    public void handleMessage(Message msg) {
        QZoneResult result = QZoneResult.unpack(msg);
        // Only the adapt reply 999974 is handled; other messages are ignored.
        switch (result.what) {
            case 999974: {
                boolean doFallback = false;
                if (result.isSuccess()) {
                    // ITYPE picks the playVideo branch, VIDEODATA is the text, url or data it
                    // uses; VIDEOURL is read but playVideo does not use it.
                    Bundle data = (Bundle) result.getData();
                    videoType = data.getInt("ITYPE", videoType);
                    videoData = data.getString("VIDEODATA");
                    String vSource = data.getString("VIDEOURL");
                    // doFallback is set before playVideo so a thrown exception leaves it true and
                    // the original link opens instead; a normal return clears it, even for a type
                    // with no branch.
                    doFallback = true;
                    try {
                        playVideo(videoType, videoData, vSource);
                        doFallback = false;
                    } catch (Exception e) {
                        doFallback = true;
                    }
                } else {
                    // On a failed reply the original link opens in the browser right away, with
                    // the same extras as the fallback below.
                    Intent browser = new Intent(QzoneAdaptVideoActivity.this, QQBrowserDelegationActivity.class);
                    browser.putExtra("url", videoUrl);
                    browser.putExtra("fromQZone", true);
                    browser.putExtra("isVideoUrl", true);
                    browser.putExtra("UrlorData", true);
                    browser.putExtra("injectrecommend", true);
                    browser.putExtra("isnew", true);
                    QzoneAdaptVideoActivity.this.startActivity(browser);
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
                if (doFallback) {
                    Intent browser = new Intent(QzoneAdaptVideoActivity.this, QQBrowserDelegationActivity.class);
                    browser.putExtra("url", videoUrl);
                    browser.putExtra("fromQZone", true);
                    browser.putExtra("isVideoUrl", true);
                    browser.putExtra("injectrecommend", true);
                    browser.putExtra("UrlorData", true);
                    browser.putExtra("isnew", true);
                    QzoneAdaptVideoActivity.this.startActivity(browser);
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Type 0 shows the returned text as a toast and finishes. Type 1 hands it to an external viewer as video/mp4.
     * Types 2 and 3 open the browser on the returned data; type 3 uses UrlorData false plus the
     * original url. Other types start nothing.
     */
    private void playVideo(int type, String videoData, String vSource) {
        // Every branch that launches something also dismisses the loading dialog; type 0 finishes
        // without launching.
        switch (type) {
            case 0: {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                toast(videoData);
                finish();
            }
            break;
            case 1: {
                Uri uri = Uri.parse(videoData);
                Intent localIntent = new Intent(Intent.ACTION_VIEW);
                localIntent.setDataAndType(uri, "video/mp4");
                startActivity(localIntent);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            break;
            case 2: {
                Intent browser = new Intent(this, QQBrowserDelegationActivity.class);
                browser.putExtra("url", videoData);
                browser.putExtra("fromQZone", true);
                browser.putExtra("isVideoUrl", true);
                browser.putExtra("injectrecommend", true);
                browser.putExtra("UrlorData", true);
                browser.putExtra("isnew", true);
                startActivity(browser);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            break;
            case 3: {
                Intent browser = new Intent(this, QQBrowserDelegationActivity.class);
                browser.putExtra("url", videoData);
                browser.putExtra("title", "播放视频");
                browser.putExtra("fromQZone", true);
                browser.putExtra("originalURL", videoUrl);
                browser.putExtra("injectrecommend", true);
                browser.putExtra("isVideoUrl", true);
                browser.putExtra("UrlorData", false);
                browser.putExtra("isnew", true);
                startActivity(browser);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            break;
        }
    }

    /**
     * Dismisses the dialog before stopping so it does not outlive the window.
     */
    @Override
    public void onStop() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onStop();
    }
}
