/*
 * Drives sharing of a live video room: a grid menu and a popup window turn a tapped target id into
 * a doShare call, and a screenshot path becomes a composed image shared through doSharePicture.
 * Both share methods read the room's OutShare from the controller's current LiveShowRoomInfo,
 * switch on the same ids (6, 7, 8, 14, 21, plus 22 for text shares only), and hand off to
 * LiveVideoEnvPolicy or start an activity. Before sharing, a room owner in a standalone build goes
 * through checkSharePriv, which may first offer to make the room public. Screenshot sharing runs
 * in three steps: createQrCode runs on a background handler thread and draws the screenshot with a
 * QR footer into a JPEG, then a UI-thread post opens ScreenShotShareDialog with the result. The
 * controller, root view and presenter given to the constructor are shared by all of these paths,
 * and onDestory drops the popup and dialog references.
 */
package com.syteria.commoncode.module.livevideo.widget.mokeview;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.model.LiveShowRoomInfo;
import com.syteria.commoncode.module.livevideo.model.base.OutShare;
import com.syteria.commoncode.module.livevideo.presenter.LiveVideoPresenter;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.commoncode.module.livevideo.ui.FenvoTecSharePopupWindow;
import com.syteria.commoncode.module.livevideo.ui.ScreenShotShareDialog;
import com.syteria.commoncode.module.livevideo.util.LiveVideoAccountUtil;
import com.syteria.commoncode.module.livevideo.util.LiveVideoBitmapUtils;
import com.syteria.proxy.livevideocomponent.LiveVideoConst;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.fenvotec.R;
import com.jalnovik.widget.QzoneAlertDialog;
import com.jalnovik.widget.QzoneGridMenu;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.plugin.PluginUtils;
import com.syteria.commoncode.module.livevideo.util.ToastUtils;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.component.utils.handler.HandlerThreadFactory;
import com.tencent.component.widget.GridMenu;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Builds no UI when constructed; the grid menu, share popup and screenshot dialog are created on
 * first use and reused or replaced later.
 */
public class LiveVideoSharePanel {
    /**
     * Every public entry point returns early when this controller or its shell activity is null,
     * and every dialog is built on that activity.
     */
    private LiveVideoViewController mHelper;
    /**
     * Set by the grid menu click and cleared by safeDismissPd only once the dialog has been seen
     * showing.
     */
    protected ProgressDialog mPd = null;
    private FenvoTecSharePopupWindow mLiveSharePopWindow;
    private ScreenShotShareDialog mScreenshotsDialog;
    protected QzoneGridMenu moreActionSheetDialog;
    /**
     * Starts true and is set false by the negative button of the permission dialog, so that dialog
     * is not offered again for the life of this panel.
     */
    private boolean showChangePrivDialog = true;
    /**
     * Stored by doScreeshotShare before the room info refresh; showShareView(true) later passes
     * this path to showScreenshotsSharePop.
     */
    private String selectedScreenShotSharePicUrl = null;
    private boolean shareHadBeenShowed = false;
    private View mRootView;
    /**
     * Cap in pixels for the longer side of the composed screenshot; larger images are scaled down
     * proportionally in createQrCode.
     */
    private static int MAX_LIMIT = 1280;
    private LiveVideoPresenter mPresenter;

    /**
     * Only stores the references; none may be null for sharing to work, since most methods bail
     * out when mHelper or mRootView is missing.
     */
    public LiveVideoSharePanel(View rootView, LiveVideoViewController mViewController, LiveVideoPresenter presenter) {
        mRootView = rootView;
        mHelper = mViewController;
        mPresenter = presenter;
    }

    /**
     * With isScreenShot true, starts screenshot sharing with the stored path; otherwise toggles
     * the grid menu of share targets.
     */
    public void showShareView(boolean isScreenShot) {
        if (mHelper == null || mHelper.getShellActivity() == null) return;
        LiveShowRoomInfo currentLiveShowRoomInfo = mHelper.getLiveShowRoomInfo();
        // Checked before anything is built so that a room without share data only shows a failure
        // toast.
        if (currentLiveShowRoomInfo == null || currentLiveShowRoomInfo.share == null) {
            ToastUtils.show(0, mHelper.getShellActivity(), "分享失败", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            return;
        }

        if (isScreenShot) {
            showScreenshotsSharePop(selectedScreenShotSharePicUrl);
        } else {
            // The menu and its listener are built once; later calls reuse the same instance, so
            // items added here cannot change per call.
            if (moreActionSheetDialog == null) {
                moreActionSheetDialog = new QzoneGridMenu(mHelper.getShellActivity());

                // Each id given to add is the item id passed to onItemClick and from there to the
                // cases of doShare.
                moreActionSheetDialog.add(22, mHelper.getShellActivity().getString(R.string.invite_from_qq));
                moreActionSheetDialog.add(14, mHelper.getShellActivity().getString(R.string.share_to_qzone));
                moreActionSheetDialog.add(6, mHelper.getShellActivity().getString(R.string.share_to_qq));
                moreActionSheetDialog.add(7, mHelper.getShellActivity().getString(R.string.share_to_wechat));
                moreActionSheetDialog.add(8, mHelper.getShellActivity().getString(R.string.share_to_wechat_friends));
                // Id 21 is only offered in the standalone build, matching case 21 in doShare.
                if(LiveVideoEnvPolicy.g().isStandalone()){//如果是独立包
                	moreActionSheetDialog.add(21, mHelper.getShellActivity().getString(R.string.share_to_weibo));
                }
                moreActionSheetDialog.setOnItemClickListener(new GridMenu.OnItemClickListener() {
                    @Override
                    public boolean onItemClick(GridMenu menu, final int itemId) {
                        // Returning true consumes the click even when nothing is shared.
                        if(mHelper == null || mHelper.getShellActivity() == null || mHelper.getShellActivity().isFinishing())
                            return true;

                        // Room info is read again at click time because it may have changed since
                        // the menu was built.
                        final LiveShowRoomInfo currentLiveShowRoomInfo = mHelper.getLiveShowRoomInfo();

                        if (currentLiveShowRoomInfo == null || currentLiveShowRoomInfo.share == null) {
                            ToastUtils.show(0, mHelper.getShellActivity(), "分享失败", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                            return true;
                        }

                        moreActionSheetDialog.dismiss();

                        mPd = new ProgressDialog(mHelper.getShellActivity());
                        mPd.setMessage("请稍候");
                        mPd.setCancelable(false);
                        mPd.show();
                        // reserves4 "1" tags shares started from this menu; doSharePicture uses
                        // "4" and the popup uses "5".
                        HashMap<String, String> extrainfo = new HashMap<String, String>();
                        extrainfo.put("reserves4", "1");
                    	// When the current account owns the room in a standalone build, the share
                    	// goes through checkSharePriv with enterChangePriv 2, which may show the
                    	// permission dialog before doShare runs.
                    	if(LiveVideoEnvPolicy.g().isStandalone() && currentLiveShowRoomInfo != null && currentLiveShowRoomInfo.owner != null && TextUtils.equals(currentLiveShowRoomInfo.owner.uid, "" + LiveVideoAccountUtil.getInstance().getUinSafe())){
                        	checkSharePriv(itemId, null, false, extrainfo, 2);
                    	}
                    	else
                    		doShare(itemId, currentLiveShowRoomInfo.share, extrainfo);

                        // The progress dialog is closed as soon as the share calls return, so it
                        // covers only their synchronous part; if checkSharePriv opens its dialog,
                        // that dialog stays up after this one closes.
                        safeDismissPd();

                        return true;
                    }

                });
            }

            // Tapping the share entry while the menu is open closes it instead of reopening it.
            if (moreActionSheetDialog.isShowing()) {
                moreActionSheetDialog.dismiss();
            } else {
                // Ids 9 and 15 are hidden each time before the menu is shown.
                moreActionSheetDialog.setVisible(9, false);
                moreActionSheetDialog.setVisible(15, false);
                moreActionSheetDialog.show();
            }
        }
    }

    /**
     * Validates the share data, then sends it to the target chosen by itemId; after any id except
     * 22 with no room owner, the share popup is marked shared and closed.
     */
    public void doShare(final int itemId, OutShare share, HashMap<String, String> extrainfo) {
        if (mHelper == null || mHelper.getShellActivity() == null) {
            return;
        }
        
        // Title, summary and both target URLs are required; only the cover image may be empty, and
        // it gets a default below.
        if(share == null || TextUtils.isEmpty(share.title) || TextUtils.isEmpty(share.summary) || TextUtils.isEmpty(share.qqURL) || TextUtils.isEmpty(share.wxURL)){
            ToastUtils.show(0, mHelper.getShellActivity(), "分享失败", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            return;
        }

        final String qqUrlStr = share.qqURL;
        final String wxUrlStr = share.wxURL;
        final String titleStr = share.title;
        final String summaryStr = share.summary;
        final String imageStr = share.cover;

        FLog.i("LiveVideoSharePanel", "doshare coverUrl:" + imageStr + ",qqURL:" + qqUrlStr + ",wxUrlStr:" + wxUrlStr);

        // An id with no case, such as 0 from an unmatched popup view, shares nothing but still
        // reaches the popup update after the switch.
        switch (itemId) {
            case 6:
                // The report is sent before the install and network checks, so it is logged even
                // when nothing is shared.
                LiveReporter.getInstance().reportToDC00321(1, "7", "11", "4", extrainfo, false, false);
                if (!LiveVideoEnvPolicy.g().checkInstallMQ()) {
                    ToastUtils.show(0, mHelper.getShellActivity(), "你还没有安装QQ哦", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                } else {
                    try {
                        // When checkNetwork returns false, nothing is shared and no toast is
                        // shown.
                        if (PluginUtils.checkNetwork()) {
                            Bundle bundle = new Bundle();

                            bundle.putString("summary", summaryStr);
                            bundle.putString("title", titleStr);
                            if (!TextUtils.isEmpty(imageStr)) {
                                bundle.putString("imageUrl", imageStr);
                            } else {
                                bundle.putString("imageUrl", "http://static.example/livevideo/share_photo.png");
                            }
                            if (!TextUtils.isEmpty(qqUrlStr)) {
                                bundle.putString("targetUrl", qqUrlStr);
                            } else {
                                bundle.putString("targetUrl", "http://portal.example");
                            }
                            LiveVideoEnvPolicy.g().shareToQQ(mHelper.getShellActivity(), bundle, "YOUR_QQ_APP_ID");
                        }
                    } catch (Exception e) {
                        ToastUtils.show(LiveVideoEnvPolicy.g().getApplicationContext(), "分享失败");
                    }
                }
                break;
            case 7:
            case 8:
                if (!LiveVideoEnvPolicy.g().isWXAppInstalled(LiveVideoEnvPolicy.g().getApplicationContext())) {
                    ToastUtils.show(0, LiveVideoEnvPolicy.g().getApplicationContext(), "你还没有安装微信哦", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                } else {
                    if (PluginUtils.checkNetwork()) {
                        final Bundle bundle = new Bundle();

                        // Id 7 sends type 1 with both title and summary; id 8 keeps type 0 and
                        // puts the summary in the title key.
                        int weixinType = 0;
                        if (itemId == 7) {
                            bundle.putString("share2wx_title", titleStr);
                            bundle.putString("share2wx_summary", summaryStr);
                            weixinType = 1;//wx
                            LiveReporter.getInstance().reportToDC00321(1, "7", "11", "2", extrainfo, false, false);
                        } else if (itemId == 8) {
                            bundle.putString("share2wx_title", summaryStr);
                            LiveReporter.getInstance().reportToDC00321(1, "7", "11", "3", extrainfo, false, false);
                        }
                        if (!TextUtils.isEmpty(wxUrlStr)) {
                            bundle.putString("share2wx_url", wxUrlStr);
                        } else {
                            bundle.putString("share2wx_url", "http://portal.example");
                        }
                        bundle.putInt("share2wx_type", weixinType);
                        // If the cover URL is set, the image is fetched through ImageLoader;
                        // otherwise the bundled share drawable is used.
                        Drawable image = null;
                        if (!TextUtils.isEmpty(imageStr)) {
                            // A drawable returned directly by loadImage is shared below; the
                            // listener also shares when onImageLoaded delivers a BitmapDrawable.
                            image = ImageLoader.getInstance(mHelper.getShellActivity()).loadImage(imageStr,
                                    new ImageLoader.ImageLoadListener() {
                                        @Override
                                        public void onImageProgress(String url, float p, ImageLoader.Options options) {
                                        }

                                        @Override
                                        public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options) {
                                            // Only bitmap drawables are passed on; any other
                                            // drawable type produces no share and no toast.
                                            if (drawable instanceof BitmapDrawable) {
                                                LiveVideoEnvPolicy.g().shareToWechatOrMoments(drawable, bundle, LiveVideoEnvPolicy.g().getApplicationContext());
                                            }
                                        }

                                        @Override
                                        public void onImageFailed(String url, ImageLoader.Options options) {
                                            ToastUtils.show(LiveVideoEnvPolicy.g().getApplicationContext(), "分享失败");
                                        }

                                        @Override
                                        public void onImageCanceled(String url, ImageLoader.Options options) {
                                            FLog.w("LiveVideoSharePanel", "Icon loading is canceled when do sharing game to weixin");
                                        }
                                    });
                        } else {
                            // If the resource lookup throws, the failure is only logged and image
                            // stays null, so nothing is shared.
                            try {
                                image = LiveVideoEnvPolicy.g().getApplicationContext().getResources().getDrawable(R.drawable.qzone_livevideo_share_photo);
                            } catch (Exception e) {
                                FLog.w("LiveVideoSharePanel", "", e);
                            }
                        }

                        // Covers both the drawable returned by loadImage and the bundled resource.
                        if (image != null && image instanceof BitmapDrawable) {
                            LiveVideoEnvPolicy.g().shareToWechatOrMoments(image, bundle, LiveVideoEnvPolicy.g().getApplicationContext());
                        }
                    }
                }
                break;
            case 14:
                LiveReporter.getInstance().reportToDC00321(1, "7", "11", "1", extrainfo, false, false);
                // The text share uses an intent of type text/plain that carries the target URL as
                // the subject and the cover for both image keys.
                Intent intent = new Intent();
                intent.setType("text/plain");
                if (!TextUtils.isEmpty(qqUrlStr)) {
                    intent.putExtra(Intent.EXTRA_SUBJECT, qqUrlStr);
                } else {
                    intent.putExtra(Intent.EXTRA_SUBJECT, "http://portal.example");
                }
                intent.putExtra("SHARE_TITLE", titleStr);
                intent.putExtra("SHARE_CONTENT", summaryStr);
                intent.putExtra("GOTO_PREVIEW_KEY", false);
                if (!TextUtils.isEmpty(imageStr)) {
                    intent.putExtra("IMAGE_URI", imageStr);
                    intent.putExtra("SHARE_THUMB", imageStr);
                } else {
                    intent.putExtra("IMAGE_URI", "http://static.example/livevideo/share_photo.png");
                    intent.putExtra("SHARE_THUMB", "http://static.example/livevideo/share_photo.png");
                }
                intent.putExtra("EDIT_IMAGE", false);
                intent.putExtra("APPEND_IMAGE", false);

                intent.putExtra("entranceFrom", 9);
                intent.putExtra("SHOW_RECNET_IMAGE", false);
                intent.putExtra("SHOW_RECNET_IMAGE", false);
                intent.putExtra("IS_LIVEVIDEO", true);
                // Request code 61443 lets the shell activity recognise the result of this text
                // share; the screenshot share uses 61463.
                LiveVideoEnvPolicy.g().startPublishMoodActivityForResult(mHelper.getShellActivity(), intent, 61443);
                break;
            case 21:
                LiveReporter.getInstance().reportToDC00321(1, "7", "11", "5", extrainfo, false, false);
                // The report is sent even when the network check then fails.
                if (PluginUtils.checkNetwork()) {
                    // share.weiboSummary is passed unchecked; only the four fields tested at the
                    // top are guaranteed non-empty.
                    LiveVideoEnvPolicy.g().shareToWeibo(mHelper.getShellActivity(), share.weiboSummary, titleStr, summaryStr, imageStr);
                }
                break;
            case 22:
                // Id 22 opens the controller's invite flow; the report value is "6" when the
                // current account owns the room and "7" otherwise.
                final LiveShowRoomInfo roomInfo = mHelper.getLiveShowRoomInfo();
                if (roomInfo != null && roomInfo.owner != null) {
                    if (TextUtils.equals(roomInfo.owner.uid, "" + LiveVideoAccountUtil.getInstance().getUinSafe())) {
                        LiveReporter.getInstance().reportToDC00321(1, "7", "11", "6", extrainfo, false, false);
                    } else {
                        LiveReporter.getInstance().reportToDC00321(1, "7", "11", "7", extrainfo, false, false);
                    }
                    mHelper.onclickInviteBtn();
                } else {
                    // Returning here skips the popup update below, so the popup is neither marked
                    // shared nor dismissed.
                    return;
                }
                break;
        }

        // Marking the popup shared happens after every share attempt, whether or not the target
        // actually received anything.
        if (mLiveSharePopWindow != null) {
            mLiveSharePopWindow.setHasBeenShared(true);
            if (mLiveSharePopWindow.isShowing()) {
                mLiveSharePopWindow.dismiss();
            }
        }
    }

    /**
     * Shares a local image file instead of a link; each target gets only the file path, and id 22
     * has no case here.
     */
    public void doSharePicture(int itemId, OutShare share, String sharePic) {
        if (mHelper == null || mHelper.getShellActivity() == null) {
            return;
        }

        // Only the two URLs are checked; sharePic itself is not checked for null or existence
        // here.
        if(share == null || TextUtils.isEmpty(share.qqURL) || TextUtils.isEmpty(share.wxURL)){
            ToastUtils.show(0, mHelper.getShellActivity(), "分享失败", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            return;
        }

        final String qqUrlStr = share.qqURL;
        final String wxUrlStr = share.wxURL;
        FLog.i("LiveVideoSharePanel", "doSharePicture sharePic:" + sharePic + ",qqURL:" + qqUrlStr + ",wxUrlStr:" + wxUrlStr);

        // reserves4 "4" tags screenshot shares in every report below.
        final HashMap<String, String> extraInfo = new HashMap<String, String>();
        extraInfo.put("reserves4", "4");

        switch (itemId) {
            case 6:
                if (!LiveVideoEnvPolicy.g().checkInstallMQ()) {
                    LiveReporter.getInstance().reportToDC00321(1, "7", "11", "4", extraInfo, false, false);
                    ToastUtils.show(0, mHelper.getShellActivity(), "你还没有安装QQ哦", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                } else {
                    try {
                        if (PluginUtils.checkNetwork()) {
                            Bundle bundle = new Bundle();
                            // The target reads the image from the file path stored under
                            // screenshot_path.
                            bundle.putString("screenshot_path", sharePic);
                            LiveVideoEnvPolicy.g().shareToQQ(mHelper.getShellActivity(), bundle, "YOUR_QQ_APP_ID");
                        }
                    } catch (Exception e) {
                        ToastUtils.show(LiveVideoEnvPolicy.g().getApplicationContext(), "分享失败");
                    }
                }
                break;
            case 7:
            case 8:
                if (!LiveVideoEnvPolicy.g().isWXAppInstalled(LiveVideoEnvPolicy.g().getApplicationContext())) {
                    ToastUtils.show(0, LiveVideoEnvPolicy.g().getApplicationContext(), "你还没有安装微信哦", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                } else {
                    if (PluginUtils.checkNetwork()) {
                        int weixinType = 0;
                        if (itemId == 7) {
                            // As in doShare, id 7 sends type 1 and id 8 keeps type 0.
                            weixinType = 1;//1=wx
                            LiveReporter.getInstance().reportToDC00321(1, "7", "11", "2", extraInfo, false, false);
                        } else
                            LiveReporter.getInstance().reportToDC00321(1, "7", "11", "3", extraInfo, false, false);
                        final Bundle bundle = new Bundle();
                        bundle.putString("screenshot_path", sharePic);
                        bundle.putInt("share2wx_type", weixinType);
                        // A null drawable is passed because the image travels as screenshot_path
                        // in the bundle.
                        LiveVideoEnvPolicy.g().shareToWechatOrMoments(null, bundle, LiveVideoEnvPolicy.g().getApplicationContext());
                    }
                }
                break;
            case 14: {
                LiveReporter.getInstance().reportToDC00321(1, "7", "11", "1", extraInfo, false, false);
                Intent intent = new Intent();
                // Request code 61463 keeps this result apart from the text share's 61443.
                intent.putExtra("screenshot_path", sharePic);
                intent.putExtra("SHARE_TITLE", "说说");
                LiveVideoEnvPolicy.g().startPublishMoodActivityForResult(mHelper.getShellActivity(), intent, 61463);
                FLog.i("LiveVideoSharePanel", "doSharePicture shareToQzone sharePic:" + sharePic);
                break;
            }
            case 21: {
                if (PluginUtils.checkNetwork()) {
                    LiveReporter.getInstance().reportToDC00321(1, "7", "11", "5", extraInfo, false, false);
                    // Only the image path is given; the text arguments are left null.
                    LiveVideoEnvPolicy.g().shareToWeibo(mHelper.getShellActivity(), null, null, null, sharePic);
                }
                break;
            }
        }
    }

    /**
     * For a signed-in viewer with a presenter, the path is stored and fresh room info is requested
     * first; guests, or a panel without a presenter, go straight to the screenshot popup.
     */
    public void doScreeshotShare(String picUrl) {
        if (mHelper != null && !mHelper.isGuest() && mPresenter != null) {
            selectedScreenShotSharePicUrl = picUrl;
            // Stamps the request time on the controller just before asking the presenter for room
            // info.
            mHelper.mGetRoomInfoTime = System.currentTimeMillis();

            mPresenter.getRoomInfoForSreenShotShare(1);
        } else {
            showScreenshotsSharePop(picUrl);
        }
    }

    /**
     * Gated on controller mode 2 or 3; any other mode returns without reporting or starting work.
     */
    public void showScreenshotsSharePop(String screenshotPic) {
        if (mHelper == null) {
            return;
        }

        if (mHelper.getMode() != 2 && mHelper.getMode() != 3) {
            return;
        }
        LiveReporter.getInstance().reportToDC00321(2, "7", "91", "", null, false, false);
        // Image decoding, QR generation and the JPEG save run on a background handler thread; the
        // runnable keeps only a weak reference to this panel.
        HandlerThreadFactory.getHandler("Qzone_Normal_HandlerThread").post(new InnerCreateScreenshotsRunnable(this, screenshotPic));

    }

    /**
     * Runs on the UI thread via postToUiThread; each call builds a new dialog and replaces the
     * stored reference.
     */
    private void createScreenshotsShowSharePop(final ScreenShotShareDialog.ScreenshotParam param) {
        if (mHelper == null || mHelper.getShellActivity() == null || mRootView == null ) {
            return;
        }
        mScreenshotsDialog = new ScreenShotShareDialog(mHelper, this);
        mScreenshotsDialog.show();
        mScreenshotsDialog.setParam(param);
    }

    /**
     * Runs on the background thread and returns null on any failure: missing input, unreadable
     * file, no share URL, QR error, decode failure or failed save.
     */
    private ScreenShotShareDialog.ScreenshotParam createQrCode(String screenshotPic) {

        if (mHelper == null || mHelper.getShellActivity() == null) {
            return null;
        }
        String roomId = mHelper.mRoomId;
        // Both the screenshot path and the controller's room id must be non-empty.
        if (TextUtils.isEmpty(screenshotPic) || TextUtils.isEmpty(roomId)) {
            return null;
        }

        File file = new File(screenshotPic);
        if (!file.exists()) {
            return null;
        }

        // The stream is opened and closed at once, only to confirm the file can be read; an
        // IOException ends the method with null.
        FileInputStream fis;
        try {
            fis = new FileInputStream(file);
            fis.close();
        } catch (IOException e) {
            FLog.e("LiveVideoSharePanel", e.getLocalizedMessage());
            return null;
        }

        //背景图高宽
        int x = ViewUtils.getScreenWidth();
        // The canvas is the screen size plus 15dp, and the 100dp footer is drawn over its bottom;
        // at density 3 on a 1080x1920 screen, h is 1965 and footY is 1665, so the footer hides the
        // last 255px of the screenshot.
        int y = ViewUtils.getScreenHeight();
        int w = x;
        int h = y + ViewUtils.dpToPx(15.0f);

        //底部栏高度
        int footNormalHight = ViewUtils.dpToPx(100.0f);
        int footHight = footNormalHight;
        int footY = h - footHight; //Y坐标

        //二维码大小
        int qrcodeWidth = ViewUtils.dpToPx(80.0f);
        // Centres the QR code vertically in the footer: at density 3, (300 - 240) / 2 = 30px on
        // the left and above it.
        int aLeftMargin = (footHight - qrcodeWidth) / 2;

        //logo边框
        float logoStroke = ViewUtils.dpToPx(2.0f);

        //文字
        int firstFontYMiddle = ViewUtils.dpToPx(28.0f);
        // Vertical offsets of the two text lines, measured from the top of the footer.
        int secondFontYMiddle = ViewUtils.dpToPx(50.0f);

        int titleSize = ViewUtils.spToPx(17.0f);
        int contentSize = ViewUtils.spToPx(14.0f);

        // The QR code encodes the room's share.qqURL; when it is empty, no image is produced.
        String qqUrlStr = "";
        if (mHelper != null) {
            LiveShowRoomInfo roomInfo = mHelper.getLiveShowRoomInfo();
            if (roomInfo != null && roomInfo.share != null && !TextUtils.isEmpty(roomInfo.share.qqURL)) {
                qqUrlStr = roomInfo.share.qqURL;
                FLog.e("LiveVideoSharePanel", "roomId = " + roomId + "roomInfo.share.qqURL = " + roomInfo.share.qqURL);
            }
        }
        if (TextUtils.isEmpty(qqUrlStr)) {
            FLog.e("LiveVideoSharePanel", "roomInfo.share.qqURL 二维码链接为空");
            return null;
        }
        //生成二维码
        int borderMargin = ViewUtils.dpToPx(0.0f);
        // The QR is requested at 80dp with no margin and a 15dp border value passed to
        // generateQrCode.
        int borderStroke = ViewUtils.dpToPx(15.0f);
        Bitmap qrcode = LiveVideoEnvPolicy.g().generateQrCode(qqUrlStr, qrcodeWidth,
                borderMargin, null, borderStroke);
        if (null == qrcode) {
            FLog.e("LiveVideoSharePanel", "generateQrCode error.");
            return null;
        }

        //截图
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 2 decodes at half width and half height; options.outWidth and outHeight
        // then hold that reduced size, which is used for the source rectangle below.
        options.inSampleSize = 2;
        Bitmap imageBitmap = null;
        // Running out of memory or any other throwable on the first decode returns null without a
        // retry.
        try {
            imageBitmap = BitmapFactory.decodeFile(screenshotPic, options);
        } catch (OutOfMemoryError t) {
            FLog.e("LiveVideoSharePanel", "" + t);
            return null;
        } catch (Throwable t) {
            FLog.e("LiveVideoSharePanel", "" + t);
            return null;
        }

        // A null result gets one retry after a gc request and a one-second sleep; if the sleep is
        // interrupted, that pass skips the decode and the loop still ends.
        int reTry = 1;
        while (imageBitmap == null && reTry > 0) {
            try {
                System.gc();
                Thread.sleep(1000);
                imageBitmap = BitmapFactory.decodeFile(screenshotPic, options);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Throwable t) {
                FLog.e("LiveVideoSharePanel", "" + t);
            }
            FLog.d("LiveVideoSharePanel", " retry = " +reTry);
            reTry--;
        }

        if (imageBitmap == null) {
            FLog.d("LiveVideoSharePanel", " bmp == null");
            return null;
        }
        // The composed bitmap uses the decoded screenshot's pixel config.
        Bitmap backgroundBitmap = Bitmap.createBitmap(w, h, imageBitmap.getConfig());
        Canvas canvas = new Canvas(backgroundBitmap);
        //绘制图片
        Rect src = new Rect(0, 0, options.outWidth, options.outHeight);
        // The whole decoded image is stretched onto a screen-sized rectangle, and the decoded
        // bitmap is recycled right away since only the canvas copy is needed from here on.
        Rect dest = new Rect(0, 0, x, y);
        canvas.drawBitmap(imageBitmap, src, dest, null);
        if (imageBitmap != null && !imageBitmap.isRecycled()) {
            imageBitmap.recycle();
        }

        Paint p = new Paint();

        //画底部背景
        p.setColor(Color.WHITE);
        canvas.drawRect(0, footY, w, h, p);

        //画二维码
        Bitmap one = qrcode;
        p.setColor(Color.BLACK);
        // The QR bitmap is drawn at (aLeftMargin, footY + aLeftMargin); the paint is not used for
        // it, so the colour set just above has no effect on the QR.
        canvas.drawBitmap(one, aLeftMargin, footY + aLeftMargin, null);

        // The text column starts after the QR plus two margins: 30 * 2 + 240 = 300px if the QR
        // bitmap comes back 240px wide.
        int secondLeftMargin = aLeftMargin * 2 + qrcode.getWidth();
        p.setTextSize(titleSize);
        // Metrics are taken at the title size and reused for the second line; fontMetrics.top is
        // negative, so subtracting it puts the glyph tops at the given offsets.
        Paint.FontMetrics fontMetrics = p.getFontMetrics();

        String username = "";
        LiveShowRoomInfo liveShowRoomInfo = mHelper.getLiveShowRoomInfo();
        if (liveShowRoomInfo != null && liveShowRoomInfo.owner != null && liveShowRoomInfo.owner.nickname != null) {
            username = liveShowRoomInfo.owner.nickname;
        }

        String userNameToDraw = username;
        // Names longer than five characters keep four and get an ellipsis: "abcdef" becomes
        // "abcd...", while a five-character name is drawn whole.
        if (username != null && username.length() > 5) {
            userNameToDraw = username.substring(0, 4) + "...";
        }
        String title = userNameToDraw + " " + "正在QQ空间直播";
        canvas.drawText(title, secondLeftMargin, footY + firstFontYMiddle - fontMetrics.top, p);

        String content = "扫二维码看直播";
        p.setTextSize(contentSize);
        p.setColor(0xff777777);
        canvas.drawText(content, secondLeftMargin, footY + secondFontYMiddle - fontMetrics.top, p);
        // Scaling only when the longer side exceeds MAX_LIMIT: for 1080x1965, ratio = 1280 / 1965
        // ≈ 0.651, giving about 703 by 1279 or 1280 depending on float rounding; for sides of 1280
        // or less, ratio is at least 1 and the size is kept.
        int length = Math.max(w, h);
        float ratio = (MAX_LIMIT) / (1.0f * length);
        if (ratio < 1.0f) {
            int newWidth = (int) (w * ratio);
            int newHeight = (int) (h * ratio);
            backgroundBitmap = LiveVideoBitmapUtils.createScaleBitmap(backgroundBitmap, newWidth, newHeight);
        }

        // A null bitmap is only logged; the save is still attempted and its result decides the
        // return value.
        if (backgroundBitmap == null) {
            FLog.d("LiveVideoSharePanel", " backgroundBmp == null");
        }
        //把合成图片保存
        String newFile = getShareScreenshotSavePath(screenshotPic);

        // Saved as JPEG at quality 70 next to the source file; the composed bitmap is recycled
        // whether or not the save succeeded, while the QR bitmap is kept for the dialog.
        boolean isOk = LiveVideoBitmapUtils.saveBitmapToJPG(backgroundBitmap, newFile, 70);
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
        if(isOk)
        {
            // Carries the new file path, the original screenshot path and the QR bitmap to
            // ScreenShotShareDialog.
            return new ScreenShotShareDialog.ScreenshotParam(newFile, screenshotPic, one);
        }
        return null;
    }

    /**
     * Puts a timestamped name in the source file's directory, e.g. "/x/y/a.png" gives
     * "/x/y/live_video_share_<millis>.jpg"; an empty path, or one without a slash, uses the
     * private album directory instead.
     */
    public String getShareScreenshotSavePath(String srcPath) {
        String destSavePath;
        if (TextUtils.isEmpty(srcPath)) {
            destSavePath = LiveVideoConst.LiveVideoMainConst.AlbumConst.PRIVATE_FULL_ALBUMS_SAVE_DIR + "live_video_share_" + System.currentTimeMillis() + ".jpg";
        } else {
            int index = srcPath.lastIndexOf("/");
            if (index != -1) {
                destSavePath = srcPath.substring(0, index + 1) + "live_video_share_" + System.currentTimeMillis() + ".jpg";
                FLog.e("LiveVideoSharePanel", "srcPath = " + srcPath + ", destPath = " + destSavePath);
            } else {
                destSavePath = LiveVideoConst.LiveVideoMainConst.AlbumConst.PRIVATE_FULL_ALBUMS_SAVE_DIR + "live_video_share_" + System.currentTimeMillis() + ".jpg";
            }
        }
        return destSavePath;
    }

    /**
     * Replaces the placeholder sub in fromUrl with the URL-encoded value, e.g. "a?n={nick}" with
     * sub "{nick}" and "a b" gives "a?n=a+b"; an empty URL or value returns fromUrl as given.
     */
    public static String replaceUrlParam(String fromUrl, String sub, String string) {
        if (TextUtils.isEmpty(fromUrl) || TextUtils.isEmpty(string)) {
            return fromUrl;
        }

        try {
            // If encoding fails, the raw value is inserted as it is.
            string = URLEncoder.encode(string, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // sub is tried as given first, and only when it is absent is its upper-case form replaced;
        // if neither occurs, the URL comes back as it was.
        if (fromUrl.contains(sub)) {
            fromUrl = fromUrl.replace(sub, string);
        } else {
            fromUrl = fromUrl.replace(sub.toUpperCase(), string);
        }
        return fromUrl;
    }

    /**
     * Builds the popup at most once; it is skipped while the config value
     * LiveSetting/SharePopupWindowShow, default 1, is anything other than 1, in which case later
     * callers try again each time.
     */
    private void createShowSharePop() {
        if (mHelper == null || mHelper.getShellActivity() == null || mRootView == null || mLiveSharePopWindow != null) {
            return;
        }
        int showConfig = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "SharePopupWindowShow", 1);
        if (showConfig != 1) {
            return;
        }

        mLiveSharePopWindow = new FenvoTecSharePopupWindow(mHelper, mHelper.getShellActivity(), mRootView);
        mLiveSharePopWindow.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mHelper == null || mHelper.getShellActivity() == null) {
                    return;
                }
                // Maps the popup's button ids to doShare's item ids; any other view leaves 0,
                // which shares nothing.
                int shareType = 0;

                if (view.getId() == R.id.qz_livevideo_share_wb) {
                    shareType = 21;
                } else if (view.getId() == R.id.qz_livevideo_share_wx) {
                    shareType = 7;
                } else if (view.getId() == R.id.qz_livevideo_share_wxf) {
                    shareType = 8;
                } else if (view.getId() == R.id.qz_livevideo_share_qq) {
                    shareType = 6;
                }
                // reserves4 "5" tags shares from this popup.
                HashMap<String, String> extrainfo = new HashMap<String, String>();
                extrainfo.put("reserves4", "5");
                final LiveShowRoomInfo currentLiveShowRoomInfo = mHelper.getLiveShowRoomInfo();
            	// The owner check here compares against getLoginUin, and the permission dialog is
            	// entered with value 1.
            	if(LiveVideoEnvPolicy.g().isStandalone() && currentLiveShowRoomInfo != null && currentLiveShowRoomInfo.owner != null && TextUtils.equals(currentLiveShowRoomInfo.owner.uid, "" + LiveVideoEnvPolicy.g().getLoginUin())){
                	checkSharePriv(shareType, null, false, extrainfo, 1);
            	}
            	else{
            		// Non-owners only share when share data exists; with none, the click just
            		// closes the popup below.
            		if (currentLiveShowRoomInfo != null && currentLiveShowRoomInfo.share != null)
                        doShare(shareType, currentLiveShowRoomInfo.share, extrainfo);
            	}
            	
                // The popup is marked shared and dismissed after every click, even when nothing
                // was shared.
                if (mLiveSharePopWindow != null) {
                    mLiveSharePopWindow.setHasBeenShared(true);
                    mLiveSharePopWindow.dismiss();
                }
            }
        });
    }

    /**
     * Creates the popup on demand; when the config disables it, the flag is silently not applied.
     */
    public void setLiveSharePopWindowShowAvailable(boolean isShow) {
        if (mLiveSharePopWindow == null) {
            createShowSharePop();
        }
        if (mLiveSharePopWindow != null) {
            mLiveSharePopWindow.setShowAvailable(isShow);
        }
    }

    /**
     * Before sharing, offers to make a restricted room public; picUrl null selects doShare,
     * otherwise doSharePicture, and withoutSharePop true opens the invite flow instead of either.
     */
    public void checkSharePriv(final int itemId, final String picUrl, final boolean withoutSharePop, final HashMap<String, String> extrainfo, final int enterChangePriv) {
        if (mHelper == null || mHelper.getShellActivity() == null)
            return;
        final LiveShowRoomInfo currentLiveShowRoomInfo = mHelper.getLiveShowRoomInfo();
        // The dialog appears only when roomRightV2 is not 1, the room has a ugcId, and the user
        // has not chosen "do not remind" before.
        if (currentLiveShowRoomInfo != null && currentLiveShowRoomInfo.roomRightV2 != 1 && !TextUtils.isEmpty(currentLiveShowRoomInfo.ugcId) && showChangePrivDialog) {
            QzoneAlertDialog.Builder dialogBuilder = new QzoneAlertDialog.Builder(mHelper.getShellActivity());
            dialogBuilder.setTitle("分享提示");
            dialogBuilder.setMessage("该直播设有观看权限，更改为公开能让更多人观看，是否改为公开的直播？");
            dialogBuilder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (mHelper == null || mHelper.getShellActivity() == null)
                        return;
                    final LiveShowRoomInfo currentLiveShowRoomInfo = mHelper.getLiveShowRoomInfo();
                    dialog.dismiss();
                    // Reports enterChangePriv: 2 from the grid menu and 1 from the popup.
                    reportSharePriv(enterChangePriv);

                    if (currentLiveShowRoomInfo != null) {
                        // Sends the right change, then asks the presenter after 500ms on the
                        // real-time handler thread to reload room info so the new right is picked
                        // up.
                        setSharePriv(currentLiveShowRoomInfo.ugcId, 2, 1);
                        HandlerThreadFactory.getHandler("Qzone_RealTime_HandlerThread").postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(mPresenter != null){
                                    mPresenter.getRoomInfoForUpdate(1);
                                }
                            }
                        }, 500);
                    }
                    // The share continues with room info read when the button was pressed, before
                    // the reload above.
                    if (!withoutSharePop) {
                        if (picUrl == null)
                            doShare(itemId, currentLiveShowRoomInfo.share, extrainfo);
                        else
                            doSharePicture(itemId, currentLiveShowRoomInfo.share, picUrl);
                    } else {
                        mHelper.onclickInviteBtn();
                    }
                }
            });
            dialogBuilder.setNegativeButton("不再提醒", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (mHelper == null || mHelper.getShellActivity() == null)
                        return;
                    final LiveShowRoomInfo currentLiveShowRoomInfo = mHelper.getLiveShowRoomInfo();
                    // Stays false for this panel, so later calls skip straight to the else branch.
                    showChangePrivDialog = false;
                    dialog.dismiss();
                    // The "do not remind" choice is reported with the fixed value 5.
                    reportSharePriv(5);
                    if (!withoutSharePop) {
                        if (picUrl == null) {
                            doShare(itemId, currentLiveShowRoomInfo.share, extrainfo);
                        }
                        else
                            doSharePicture(itemId, currentLiveShowRoomInfo.share, picUrl);
                    } else {
                        mHelper.onclickInviteBtn();
                    }
                }
            });
            dialogBuilder.setStyle(11);
            dialogBuilder.create().show();
        } else {
            // With no room info, the call ends without sharing or inviting.
            if (currentLiveShowRoomInfo == null)
                return;

            if (!withoutSharePop) {
                if (picUrl == null)
                    doShare(itemId, currentLiveShowRoomInfo.share, extrainfo);
                else
                    doSharePicture(itemId, currentLiveShowRoomInfo.share, picUrl);
            } else {
                mHelper.onclickInviteBtn();
            }
        }
    }

    /**
     * Forwards the right change to LiveVideoEnvPolicy; checkSharePriv calls it with modifyflag 2
     * and ugc_right 1.
     */
    public static void setSharePriv(final String ugcId, final int modifyflag, final int ugc_right) {
        LiveVideoEnvPolicy.g().setSharePriv(ugcId, modifyflag, ugc_right);
    }

    /**
     * Reports action as the fourth field of report "7"/"28"; the other two fields are left empty.
     */
    public static void reportSharePriv(final int action) {
        LiveReporter.getInstance().reportToDC00321(1, "7", "28", "" + action, null, false, false);
    }

    /**
     * Read by the background runnable before it posts to the UI thread.
     */
    private boolean isActivityFinishing() {
        return mHelper == null ||  mHelper.getShellActivity() == null || mHelper.getShellActivity().isFinishing();
    }

    /**
     * The reference is cleared only when the dialog was showing, so a closed dialog keeps its
     * reference until the next share replaces it.
     */
    private void safeDismissPd() {
        if (mPd != null && mPd.isShowing()) {
            mPd.dismiss();
            mPd = null;
        }
    }

    public void dismissSharePop() {
        if (mLiveSharePopWindow != null) {
            mLiveSharePopWindow.dismiss();
        }
    }

    /**
     * Creates the popup on demand and lets it decide whether to show at live start.
     */
    public void showShareWhenLiveStart() {
        if (mLiveSharePopWindow == null) {
            createShowSharePop();
        }
        if (mLiveSharePopWindow != null) {
            mLiveSharePopWindow.showShareWhenLiveStart();
        }
    }

    /**
     * The popup gets its own onDestory before being dropped; the screenshot dialog reference is
     * only cleared.
     */
    public void onDestory() {
        if (mLiveSharePopWindow != null) {
            mLiveSharePopWindow.onDestory();
            mLiveSharePopWindow = null;
        }

        if (mScreenshotsDialog != null) {
            mScreenshotsDialog = null;
        }

    }

    /**
     * Static so it holds no implicit reference to the panel; the weak reference lets the panel be
     * collected while the image work runs.
     */
    private static class InnerCreateScreenshotsRunnable implements Runnable {
        WeakReference<LiveVideoSharePanel> _mSharePanel;
        String _mScreenshotPic;

        public InnerCreateScreenshotsRunnable(LiveVideoSharePanel sharePanel, String screenshotPic) {
            _mSharePanel = new WeakReference<LiveVideoSharePanel>(sharePanel);
            _mScreenshotPic = screenshotPic;
        }

        @Override
        public void run() {
            try {
                // Returns without work while a screenshot dialog is already on screen.
                if (ScreenShotShareDialog.isScreenShotShowing()) {
                    FLog.d("LiveVideoSharePanel", "isScreenShotShowing");
                    return;
                }

                LiveVideoSharePanel control = _mSharePanel.get();
                if(control == null) return;

                // The slow part; it runs on this handler thread, never on the UI thread.
                final ScreenShotShareDialog.ScreenshotParam param = control.createQrCode(_mScreenshotPic);
                if (param == null) {
                    return;
                }
                // Checked again because the panel may have been collected while the image was
                // built.
                control = _mSharePanel.get();
                if(control == null) return;

                if(control.isActivityFinishing()){
                    FLog.d("LiveVideoSharePanel", "createScreenshotsShowSharePop: activity is finishing");
                    return;
                }

                // Dialog creation must happen on the UI thread, and the panel is fetched a third
                // time inside the posted runnable.
                control.mHelper.postToUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FLog.d("LiveVideoSharePanel", "createScreenshotsShowSharePop show");
                        LiveVideoSharePanel control = _mSharePanel.get();
                        if (control != null)
                            control.createScreenshotsShowSharePop(param);
                    }
                });

            } catch (Throwable ex) {
                // Any throwable is logged here, so a failure never escapes onto the handler
                // thread.
                FLog.e("LiveVideoSharePanel", "showScreenshotsSharePop error, msg = " + ex);
            }

        }
    }

}
