/*
 * Adds shared feed-list behaviour to CustomListViewActivity: a big or small photo mode chosen from
 * wifi state and the photo_size_preference setting, opening viewers, videos or links on taps,
 * sending replies, delete and photo-size dialogs, and a network tip view. onCreate reads the
 * widget flag, sets the mode and registers for preference changes, which onDestroy removes.
 * onResume clears pictureOpening, recomputes the mode through onVisibilityChanged and may offer
 * the size advice. Subclasses redraw in onPhotoModeChanged when photoMode changes. Back navigation
 * kills the app's ":picture" process, and widget-launched screens start the home intent on exit.
 */
package com.syteria.activities.base;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.syteria.R;
import com.syteria.activities.QzoneAdaptVideoActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.CellPictureInfo;
import com.syteria.business.datamodel.CellReferInfo;
import com.syteria.business.datamodel.PictureCutInfo;
import com.syteria.business.datamodel.PictureUrl;
import com.syteria.component.network.NetworkState;
import com.syteria.component.network.report.ClickReport;
import com.syteria.component.util.QZLog;
import com.syteria.component.widget.ExtendGridView;
import com.syteria.model.plusunion.AppInfo;
import com.syteria.ui.plusunion.QZoneAppIntroActivity;
import com.syteria.preview.PictureViewerFactory;
import com.syteria.preview.model.PhotoParam;
import com.syteria.util.FPSUtil;
import com.syteria.util.JumpDetailUtil;
import com.syteria.util.ToolUtils;
import com.syteria.util.config.LocalConfig;
import com.syteria.view.ActionSheetDialog;
import com.syteria.view.FeedImageView;
import com.syteria.view.feed.FeedViewBuilder$PhotoMode;
import com.syteria.view.model.ClickedPicture;
import com.syteria.view.model.ReplyData;
import com.tencent.mobileqq.utils.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.DelayedInitRunnable;
import unnamed.PhotoSizeConfirmListener;
import unnamed.PhotoSizeCancelListener;
import unnamed.NetworkTipClickListener;
import unnamed.ReplyMenuItemListener;
import unnamed.DeleteCancelListener2;
import unnamed.DeleteConfirmListener2;

/**
 * 说说列表中的一些功能实现
 */
public abstract class QzoneBaseFeedActivity extends CustomListViewActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{

    public static final int PULL_REFRESH_RESULT_DISAPPEAR_DELAY = 500;
    private static final String PARAM_FLASH = "&real_flash=";
    private static final int MSG_START_PICTURE_PROCESS = 1001;

    /**
     * Request code that openAppIntro passes to startActivityForResult when it opens the app intro
     * screen.
     */
    public static final int REQUEST_ADD_APPS = 532;

    /**
     * Last dialog built by showConfirmDialog; it is kept so a second one is not built while this
     * one is still showing.
     */
    public Dialog photoSizeDialog;

    /**
     * Network kinds recorded by showPhotoSizeAdvise; any connection that is not wifi counts as
     * NETWORK_2G3G.
     */
    private static final int NETWORK_WIFI = 1;
    private static final int NETWORK_2G3G = 2;
    /**
     * Network kind seen at the previous advice check; it stays 0 until the first check with
     * always_small set, so the first check on wifi can show the dialog.
     */
    private int lastNetworkType = 0;
    /**
     * Set from the FromWidget intent extra; it picks the title, makes exit start the home intent
     * and makes leaving the screen finish it.
     */
    protected boolean fromWidget = false;

    /**
     * Created on first need by ensureNetworkTipView and shown or hidden by onNetworkStateChanged.
     */
    protected View networkTipView;

    /**
     * Current picture size mode, written only by updatePhotoMode; it is null until onCreate calls
     * that.
     */
    public FeedViewBuilder$PhotoMode photoMode;

    public @Override void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance re-reads the widget flag, because the title text depends on it.
        fromWidget = intent.getBooleanExtra("FromWidget", false);
        updateTitle();
    }

    /** Runs when back leaves the screen; true keeps it open. */
    protected @Override boolean onExit() {
        if (fromWidget) {
            // A screen opened from a widget starts the home intent built by ToolUtils before
            // exiting.
            startActivity(ToolUtils.launchHome());
        }
        killPictureProcess();
        return super.onExit();
    }

    /** Runs first on back; true means a panel took the back press and the screen stays. */
    protected @Override boolean onUserNavigateAway() {
        // The picture process is killed before super runs, so it ends even when a panel takes the
        // back press.
        killPictureProcess();
        return super.onUserNavigateAway();
    }

    @Override
    protected boolean shouldInterceptBack()
    {
        // Because of short-circuit evaluation, onExit is called only when onUserNavigateAway
        // returns false.
        return onUserNavigateAway() || onExit();
    }

    @Override
    public boolean handleBack()
    {
        // The parent's back handling runs only when neither hook returns true.
        return onUserNavigateAway() || onExit() || super.handleBack();
    }


    public @Override void onUserLeaveHint()
    {
        super.onUserLeaveHint();
        // A widget-launched screen finishes as soon as the user sends it to the background, for
        // example by pressing home.
        if (fromWidget) {
            this.finish();
        }
    }

    protected void updateTitle()
    {
        // Does nothing before titleView exists; otherwise the title depends on fromWidget.
        if (titleView != null) {
            if (!fromWidget) {
                titleView.setText(R.string.qzone_feed_title);
            }
            else {
                titleView.setText(R.string.qzone_feed_title_widget);
            }
        }
    }

    private static String getStringFromArray(String[] a, int index)
    {
        // Returns an empty string when the array is null or the index is out of range. Example: a
        // two-element array gives empty yes and no labels, and the dialog is still built.
        return a != null && index < a.length && index >= 0 ? a[index] : "";
    }

    @Override public void onSharedPreferenceChanged(SharedPreferences preferences, String key)
    {
        // Only this key matters; refreshPhotoMode recomputes the mode and asks for a redraw only
        // if it differs.
        if ("photo_size_preference".equals(key)) {
            refreshPhotoMode();
        }
    }

    public @Override void onResume()
    {
        // Cleared first so that a viewer opened earlier no longer blocks picture taps once the
        // user is back.
        pictureOpening = false;
        super.onResume();
        onVisibilityChanged(true);
        // The advice check runs after onVisibilityChanged, so it sees the freshly computed
        // photoMode.
        if (shouldRefreshOnResume()) {
            showPhotoSizeAdvise();
        }
    }

    public @Override void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Read before updateTitle, which picks the title from this flag.
        fromWidget = getIntent().getBooleanExtra("FromWidget", false);
        updateTitle();
        updatePhotoMode();
        // Paired with the unregister call in onDestroy; changes then arrive in
        // onSharedPreferenceChanged.
        LocalConfig.getPreferences().registerOnSharedPreferenceChangeListener(this);
        // A DelayedInitRunnable is posted to run three seconds after creation.
        getHandler().postDelayed(new DelayedInitRunnable(this), 3000);
    }

    public @Override void onDestroy()
    {
        LocalConfig.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    /**
     * 结束本应用的 ":picture" 进程
     */
    private void killPictureProcess() {
        try {
            // Searches the running processes for one named the package name plus ":picture" and
            // kills the first match. Any exception is caught and ignored, so back handling goes on
            // either way.
            ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            for(ActivityManager.RunningAppProcessInfo ai : list) {
                if (ai.processName.equals(this.getPackageName() + ":picture")) {
                    QZLog.d("QZLog", "---QzoneBaseFeedActivity---PictureProcess killed--");
                    android.os.Process.killProcess(ai.pid);
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onInterceptClick(View v)
    {
        // Clicks are intercepted while isPhotoLocked returns true, which this class never does;
        // subclasses may override it.
        return isPhotoLocked();
    }

    @Override
    public void onScrollToTopClick(View view)
    {
        super.onScrollToTopClick(view);
        FPSUtil.showResult();
    }

    protected boolean shouldRefreshOnResume()
    {
        // Subclasses may return false to skip the photo size advice on resume.
        return true;
    }

    /**
     * Wifi selects big photos unless the user chose "always_small"; other networks select small ones. The return value is
     * true only when the mode actually changed, which lets refreshPhotoMode skip needless redraws.
     */
    protected boolean updatePhotoMode()
    {
        final FeedViewBuilder$PhotoMode mode;

        if (NetworkState.getInstance().isWifi()
                && !"always_small".equals(LocalConfig.getString("photo_size_preference", "auto"))) {
            mode = FeedViewBuilder$PhotoMode.ALWAYS_BIG;
        } else {
            mode = FeedViewBuilder$PhotoMode.ALWAYS_SMALL;
        }
        // Enum constants are singletons, so comparing references is enough; the first call, with
        // photoMode still null, reports a change.
        boolean modeChanged = photoMode != mode;
        photoMode = mode;
        return modeChanged;
    }

    public void onFeedClick( final BusinessFeedData feedData)
    {
        // A feed opens jumpUrl in the browser when its own operation info, or the original feed's,
        // turns off the default action and has action data. The current feed is checked first.
        // When isPost is set, postParams goes as the request body, encoded by getBytes with the
        // platform default charset; otherwise there is no body.
        if (feedData.getOperationInfo().useDefaultAction == false && !TextUtils.isEmpty(feedData.getOperationInfo().actionData)
                || feedData.getOriginalFeed().getOperationInfo().useDefaultAction == false && !TextUtils.isEmpty(feedData.getOriginalFeed().getOperationInfo().actionData))
        {

            if (feedData.getOperationInfo().useDefaultAction == false && !TextUtils.isEmpty(feedData.getOperationInfo().actionData))
            {
                if (feedData.getOperationInfo().isPost)
                {
                    JumpDetailUtil.toBrowser(feedData.getOperationInfo().jumpUrl, this, feedData.getOperationInfo().postParams.getBytes());
                }
                else
                {
                    JumpDetailUtil.toBrowser(feedData.getOperationInfo().jumpUrl, this, null);
                }
            }
            else if (feedData.getOriginalFeed().getOperationInfo().useDefaultAction == false && !TextUtils.isEmpty(feedData.getOriginalFeed().getOperationInfo().actionData))
            {
                if (feedData.getOriginalFeed().getOperationInfo().isPost)
                {
                    JumpDetailUtil.toBrowser(feedData.getOriginalFeed().getOperationInfo().jumpUrl, this, feedData.getOriginalFeed().getOperationInfo().postParams.getBytes());
                }
                else
                {
                    JumpDetailUtil.toBrowser(feedData.getOriginalFeed().getOperationInfo().jumpUrl, this, null);
                }
            }
            return;
        }

        // Any other feed opens the photo detail screen with the current skin name.
        JumpDetailUtil.JumpPhotoDetail(this, feedData, getSkinName());
    }

    /**
     * Set when a picture tap starts a viewer, a video player or the browser, and cleared in
     * onResume. While it is set, those tap paths do nothing, so a double tap does not open two
     * screens.
     */
    private boolean pictureOpening;

    /**
     * 处理看图频道
     */
    public void onPictureClick( final ClickedPicture clickPic,  BusinessFeedData feedData, View view)
    {
        if (feedData == null )
            return;
        final BusinessFeedData parent = feedData.getOriginalFeed();
        int clickPosition = clickPic.index;

        ArrayList<PictureCutInfo> pictureCutList = null;
        // Branches are tried in order: picture info, then video, then left thumbnail, then the
        // original feed's operation picture. The first one present on either feed wins.
        if (feedData.getPictureInfo() != null || parent.getPictureInfo() != null)
        {
            if (!pictureOpening)
            {
                pictureCutList = new ArrayList<PictureCutInfo>();
                // When the tapped view sits in an ExtendGridView, the bounds of every
                // FeedImageView in that grid are collected in child order and passed to the
                // viewer.
                if (view.getParent() instanceof ExtendGridView)
                {
                    ExtendGridView gridview = (ExtendGridView) (view.getParent());
                    for (int i = 0; i < gridview.getChildCount(); i++)
                    {
                        if (gridview.getChildAt(i) instanceof FeedImageView)
                        {
                            FeedImageView child = (FeedImageView) gridview.getChildAt(i);
                            PictureCutInfo info = buildPictureCutInfo(child);
                            if (info != null)
                                pictureCutList.add(info);
                        }
                    }
                }
                // The current feed's picture info takes precedence over the original feed's.
                CellPictureInfo pictureInfo = feedData.getPictureInfo() != null ? feedData.getPictureInfo() : parent.getPictureInfo();

                // showType 0 always uses the plain multi-picture viewer. It does not set
                // pictureOpening, so repeated taps here are not blocked.
                if (pictureInfo.showType == 0) {
                    PictureViewerFactory.showMultiPictureViewer(this, pictureInfo, clickPosition, 20121204, pictureCutList);
                }
                else {
                    // Other show types build a PhotoParam from the feed, then fill the app and
                    // comment fields according to the feed type.
                    PhotoParam param = new PhotoParam();
                    param.ownerUin = feedData.getUser().uin;
                    param.ownerNick = feedData.getUser().nickname;
                    param.title = feedData.getTitleInfo().titleText;
                    param.feedId =feedData.getFeedCommInfo().feedsKey;
                    param.cellId =feedData.getIdInfo().cellId;
                    param.albumId = pictureInfo.albumId;
                    param.albumName = pictureInfo.albumName;
                    param.albumNum = pictureInfo.picCount;
                    // Type 0 takes these fields from this feed and type 1 from the original feed.
                    // Types 6, 8 and 9 open nothing. Types 7 and 11 use the multi-picture viewer
                    // and leave pictureOpening clear. Any other type leaves the fields unset and
                    // opens the feed viewer.
                    switch (feedData.getFeedCommInfo().feedsType) {
                        case 0:
                            param.originalCellId = feedData.getIdInfo().cellId;
                            param.appId = feedData.getFeedCommInfo().appId;
                            param.commentBusiParam = feedData.getOperationInfo().busiParam;
                            param.subId = String.valueOf(feedData.getFeedCommInfo().subId);
                            param.actionUrl = feedData.getFeedCommInfo().actionUrl;
                            break;
                        case 1:
                            // originalCellId stays unset when the original feed has no id info.
                            if(feedData.getOriginalFeed().getIdInfo() != null)
                                param.originalCellId = feedData.getOriginalFeed().getIdInfo().cellId;
                            param.appId = feedData.getOriginalFeed().getFeedCommInfo().appId;
                            param.commentBusiParam = feedData.getOriginalFeed().getOperationInfo().busiParam;
                            param.subId = String.valueOf(feedData.getOriginalFeed().getFeedCommInfo().subId);
                            param.actionUrl = feedData.getOriginalFeed().getFeedCommInfo().actionUrl;
                            break;
                        case 6:
                        case 8:
                        case 9:
                            return;
                        case 7:
                            PictureViewerFactory.showMultiPictureViewer(this, pictureInfo, clickPosition, 20121204, pictureCutList);
                            return;
                        case 11:
                            PictureViewerFactory.showMultiPictureViewer(this, pictureInfo,clickPosition, 20121204, pictureCutList);
                            return;
                        default:
                            //对于默认的APP类型,都走和图片的类型
                            break;
                    }
                    // extendInfo comes from this feed's busiParam whatever the feed type.
                    param.extendInfo = feedData.getOperationInfo().busiParam;
                    pictureOpening = true;
                    PictureViewerFactory.showFeedPictureViewer(this, pictureInfo,clickPosition, param, 20121204, pictureCutList);
                }
            }
        }
        else if (feedData.getVideoInfo() != null || parent.getVideoInfo() != null) {
            // A tap on the original part uses the original feed's video url, otherwise this
            // feed's. If that is empty, this feed's actionUrl is used. Example: isOriginal is
            // true, the parent url is empty and actionUrl is set, so actionUrl is played.
            String videoUrl = null;
            if (clickPic.isOriginal) {
                if (parent.getVideoInfo() != null && !TextUtils.isEmpty(parent.getVideoInfo().url)) {
                    videoUrl = parent.getVideoInfo().url;
                }
            } else {
                if (feedData.getVideoInfo() != null && !TextUtils.isEmpty(feedData.getVideoInfo().url)) {
                    videoUrl = feedData.getVideoInfo().url;
                }
            }
            if (TextUtils.isEmpty(videoUrl)) {
                if (!TextUtils.isEmpty(feedData.getFeedCommInfo().actionUrl))
                    videoUrl = feedData.getFeedCommInfo().actionUrl;
            }
            if (!TextUtils.isEmpty(videoUrl) && !pictureOpening) {
                pictureOpening = true;
                playVideo(videoUrl);
            }
        }
        else if (feedData.getLeftThumb() != null || parent.getLeftThumb() != null)
        {
            // The jumpUrl of the original or the current feed is chosen the same way as the video
            // url and opens in the browser with no body.
            String url = null;
            if (clickPic.isOriginal) {
                if (parent.getLeftThumb() != null) { url = parent.getLeftThumb().jumpUrl; }
            }
            else {
                if (feedData.getLeftThumb() != null) { url = feedData.getLeftThumb().jumpUrl; }
            }
            if (!TextUtils.isEmpty(url) && !pictureOpening) {
                pictureOpening = true;
                JumpDetailUtil.toBrowser(url, this, null);
            }
        }
        else if (parent.getOperationInfo().picture != null) {
            // Last case: the original feed's operation picture opens in the single-picture viewer
            // with the bounds of the tapped view, when its big url is present.
            PictureUrl pictureUrl = parent.getOperationInfo().picture.bigUrl;
            if (pictureUrl != null && !TextUtils.isEmpty(pictureUrl.url) && !pictureOpening) {
                PictureCutInfo pictureCutInfo = buildPictureCutInfo(view);
                pictureOpening = true;
                PictureViewerFactory.showSinglePictureViewer(this, parent.getOperationInfo().picture, pictureCutInfo);
            }
        }
    }

    /** 添加缩略图的坐标位置信息
     */
    public PictureCutInfo buildPictureCutInfo(View containerView)
    {
        PictureCutInfo cutInfo = new PictureCutInfo();
        int[] position = new int[2];
        containerView.getLocationInWindow(position);
        // Bounds start as the view's rectangle in window coordinates, built from its position and
        // size.
        Rect bound = new Rect(position[0], position[1], position[0] + containerView.getWidth(), position[1] + containerView.getHeight());
        int titleBarHeight = getTitleBarHeight();
        // type becomes 1 when the view's top edge is above the title bar height; a height of 0
        // skips this check.
        if (titleBarHeight != 0 && position[1] < titleBarHeight)
        {
            cutInfo.type = 1;
        }

        if (containerView instanceof FeedImageView)
        {
            cutInfo.cutPath = ((FeedImageView) containerView).getAsyncImage();
            cutInfo.cutWidth = ((FeedImageView) containerView).getImageWidth();
            cutInfo.cutHeight = ((FeedImageView) containerView).getImageHeight();
            // For an image view, the image's own rectangle, shifted by the view's window position,
            // replaces the view rectangle. Example: a view at (10, 200) with image rect (0, 5,
            // 100, 105) gives crop bounds 10, 205, 110, 305.
            bound = ((FeedImageView) containerView).getImageRect();
            bound.offset(position[0], position[1]);
        }
        cutInfo.cropBounds = new int[] { bound.left, bound.top, bound.right, bound.bottom };
        return cutInfo;
    }

    public void playVideo(String videoUrl)
    {
        // The url reaches QzoneAdaptVideoActivity under the videoUrl extra.
        Intent intent = new Intent(this, QzoneAdaptVideoActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        startActivity(intent);
    }


    private void refreshPhotoMode()
    {
        // Subclasses are asked to redraw only when the mode actually differs.
        if (updatePhotoMode()) {
            onPhotoModeChanged();
        }
    }

    private void showPhotoSizeAdvise()
    {
        // The advice applies only when the user chose always_small and has not turned it off.
        // lastNetworkType is updated on every such check, so the dialog is offered once per switch
        // to wifi. Example: a 2G/3G resume stores 2, and a later wifi resume sees 1, which differs
        // from 2, so the dialog is offered; a second wifi resume then skips it.
        String photoSizePreference = LocalConfig.getString("photo_size_preference",
                "auto");
        if (!LocalConfig.getBool("photo_size_advise_never_show_again", false)
                && photoSizePreference.equals("always_small")) {
            boolean isWifi = NetworkState.getInstance().isWifi();
            int networkType = isWifi ? NETWORK_WIFI : NETWORK_2G3G;
            boolean isBigSize = photoMode == FeedViewBuilder$PhotoMode.ALWAYS_BIG || photoMode == FeedViewBuilder$PhotoMode.AUTO;
            if (!isBigSize && isWifi && networkType != lastNetworkType) {
                showPhotoSizeDialog();
            }
            lastNetworkType = networkType;
        }
    }

    protected boolean isPhotoLocked()
    {
        // Unlocked by default; subclasses override this to block clicks through onInterceptClick.
        return false;
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    private void showPhotoSizeDialog()
    {
        // The texts come from the qzone_photo_size_advise string array, and both listeners receive
        // this activity.
        showConfirmDialog(R.array.qzone_photo_size_advise, new PhotoSizeConfirmListener(this), new PhotoSizeCancelListener(this));
    }

    private void showConfirmDialog(int res, DialogInterface.OnClickListener onYesClick, DialogInterface.OnClickListener onNoClick)
    {
        // Skips when the previous dialog is still on screen, so repeated resumes don't stack
        // dialogs, and when the activity is finishing.
        if (photoSizeDialog == null || !photoSizeDialog.isShowing())
        {
            if (!isFinishing())
            {
                // Entries 0 to 3 are the title, message, yes label and no label; a missing entry
                // becomes an empty string.
                String[] contents = getResources().getStringArray(res);
                String title = getStringFromArray(contents, 0);
                String message = getStringFromArray(contents, 1);
                String yes = getStringFromArray(contents, 2);
                String no = getStringFromArray(contents, 3);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setIcon(android.R.drawable.ic_dialog_info);
                builder.setPositiveButton(yes, onYesClick);
                builder.setNegativeButton(no, onNoClick);
                photoSizeDialog = builder.create();
                photoSizeDialog.show();
            }
        }
    }

    /** Runs on every resume with true; subclasses refresh what they show. */
    protected void onVisibilityChanged(boolean isVisible)
    {
        // Each resume re-checks the photo mode, so a network or setting change made while away
        // takes effect.
        refreshPhotoMode();
    }

    @Override
    public void onNetworkStateChanged(final boolean newworkIsOk)
    {
        super.onNetworkStateChanged(newworkIsOk);
        // Going online hides a visible tip and sends message 1000020. Going offline creates the
        // tip if needed, shows it and sends 1000019. Each message is sent only when the visibility
        // actually changes.
        if (newworkIsOk)
        {
            if (networkTipView != null && networkTipView.getVisibility() != View.GONE)
            {
                networkTipView.setVisibility(View.GONE);
                getHandler().sendEmptyMessage(1000020);
            }
        }
        else
        {
            QZLog.w("QZLog", logTag + "\t handleNetworkState Newwork is false");
            // ensureNetworkTipView leaves networkTipView set, so the visibility check below does
            // not meet null.
            ensureNetworkTipView();

            if (networkTipView.getVisibility() != View.VISIBLE)
            {
                networkTipView.setVisibility(View.VISIBLE);
                getHandler().sendEmptyMessage(1000019);
            }

        }
    }

    /** Adds the load-more footer once; true when it was just added. */
    protected boolean onLoadFinished()
    {
        // initFooter and hideFooterIfEmpty come from the parent class; hideFooterIfEmpty runs only
        // on the call that added the footer.
        boolean result = initFooter();
        if (result)
        {
            hideFooterIfEmpty();
        }
        return result;
    }

    protected void ensureNetworkTipView()
    {
        if (networkTipView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(this);
            // The tip is inflated without a parent and starts hidden. It is added to
            // qzone_feed_container only when that FrameLayout exists; otherwise it stays detached
            // but is still non-null.
            networkTipView = inflater.inflate(R.layout.qzone_network_tip, null);
            networkTipView.setOnClickListener(new NetworkTipClickListener(this));
            networkTipView.setVisibility(View.GONE);
            if ((FrameLayout) findViewById(R.id.qzone_feed_container) != null)
            {
                ((FrameLayout) findViewById(R.id.qzone_feed_container)).addView(networkTipView);
            }
        }
    }

    /**
     * Called by refreshPhotoMode after photoMode has changed, so subclasses can redraw their
     * items.
     */
    protected abstract void onPhotoModeChanged();

    @Override
    protected boolean canRefresh()
    {
        // Refresh and load-more are both turned off while no user is logged in.
        return super.canRefresh() && QZoneBusinessService.getInstance().isLoggedIn();
    }

    @Override
    public boolean hasMoreData()
    {
        return super.hasMoreData() && QZoneBusinessService.getInstance().isLoggedIn();
    }

    public void showReplyMenu(final ReplyData replyData, final int position, final boolean original)
    {
        final ActionSheetDialog dialog = new ActionSheetDialog(this, R.style.QZoneActionSheetTheme);
        // The single resend button hands the reply, its position, the original flag and the dialog
        // to ReplyMenuItemListener.
        dialog.addButton(R.string.qzone_reply_resend, 1, new ReplyMenuItemListener(this, replyData, position, original, dialog));
        dialog.show();
    }

    public void sendReply(final ReplyData replyData, int position, boolean reply2Original)
    {
        // The feed is looked up through the list view's getItemAtPosition; a null item sends
        // nothing.
        BusinessFeedData feedData = (BusinessFeedData) pullToRefreshListView.getRefreshableView().getItemAtPosition(position);
        if (feedData != null)
        {
            String busiId = null;
            String commentBusiId = null;
            // The ugc key, feed id and app id always come from this feed, even when replying to
            // the original.
            String uni_key = feedData.getFeedCommInfo().encryptedUgcKey;
            String fid = feedData.getFeedCommInfo().feedsKey;
            int fromModuleID = feedData.getFeedCommInfo().appId;
            commentBusiId = String.valueOf(feedData.getFeedCommInfo().subId);
            busiId = feedData.getIdInfo().cellId;

            // A missing busiParam is replaced by an empty map, so the write service gets a
            // non-null map.
            Map<Integer, String> extendInfo = feedData.getOperationInfo().busiParam;
            if (extendInfo == null)
                extendInfo = new HashMap<Integer, String>();

            // By default the comment targets this feed's subId and cellId; replying to the
            // original swaps in the original feed's values.
            if (reply2Original)
            {
                commentBusiId = String.valueOf(feedData.getOriginalFeed().getFeedCommInfo().subId);
                busiId = feedData.getOriginalFeed().getIdInfo().cellId;
            }

            // The reply's own text is replyContent; a reply to a user also carries that user.
            if (!isNetworkConnected()) {
                // With no connection only a toast is shown and no request is made.
                toast("网络无连接");
            } else if (replyData.targetUser != null && !TextUtils.isEmpty(replyData.targetUser.nickname)) {
                // A reply aimed at a named user goes through addCommentForUser with that user;
                // otherwise addComment is used. Each request gets a fresh random UUID string.
                QZoneBusinessService.getInstance().getWriteOperationService()
                        .addCommentForUser(getHandler(), uni_key, fid, UUID.randomUUID().toString(), 0, fromModuleID, commentBusiId,
                           replyData.replyContent, busiId, 0, extendInfo, replyData.isFlagged, replyData.targetUser.nickname, replyData.targetUser);
            } else {
                QZoneBusinessService.getInstance().getWriteOperationService()
                        .addComment(getHandler(), feedData.getFeedCommInfo().feedsType, uni_key, fid, UUID.randomUUID().toString(), 0, fromModuleID, commentBusiId,
                           replyData.replyContent, busiId, 0, extendInfo, null);
            }
        }
    }

    public void showDeleteDialog(BusinessFeedData feedData)
    {
        // The feed goes to DeleteConfirmListener2, which the confirm button calls; cancel goes to
        // DeleteCancelListener2.
        DialogUtil.createCustomDialog(this, 230).setTitleText("删除提示").setMessageText("确认要删除该条内容么？").setPositiveButton(
                getString(R.string.conversation_delete), new DeleteConfirmListener2(this, feedData)).setNegativeButton(getString(R.string.qzone_detail_cancel),
               new DeleteCancelListener2(this)).show();
    }

    public void openAppIntro(CellReferInfo refer)
    {
        if (refer != null)
        {
            AppInfo appInfo = null;
            // The refer key is the app's id. If it does not parse, or the lookup throws, appInfo is null and launchApp decides
            // what that means.
            try
            {
                appInfo = QZoneBusinessService.getInstance().getPlusUnionService().getAppInfo(Integer.valueOf(
                        refer.referKey));
            }
            catch (Exception e)
            {
                appInfo = null;
            }

            // The click is reported whether or not the app info was found.
            ClickReport.report(
                    refer.referKey,
                    refer.referTitle,
                    "qzone3rdapp",
                    new int[] { 302, 5, 0 });
            // When launchApp returns false, the intro screen opens for the refer key, and its
            // result comes back under REQUEST_ADD_APPS.
            if (!QZoneBusinessService.getInstance().getPlusUnionService().launchApp(this, appInfo))
            {
                Intent i = new Intent(this, QZoneAppIntroActivity.class);
                i.putExtra(QZoneAppIntroActivity.INTENT_APPID_KEY, refer.referKey);
                startActivityForResult(i, REQUEST_ADD_APPS);
            }
        }
    }
}
