/*
 * Runs the cover setting screen: a pull-to-refresh list of cover categories, a header with pick
 * buttons and an empty or status view, and a footer entry. onCreate must keep its order.
 * showPhotoSizeDialog sets the content view and finds the list. The header and footer are then
 * added to that list. After that, showPhotoSizeAdvise reads the intent, shows cached categories
 * and checks emptyView, which initHeaderView found. doRefresh asks the cover service for
 * categories and replies through the activity handler, and handleMessage fills the adapter and
 * toggles the empty view and footer. Picked or captured images return through onActivityResult and
 * are cropped and uploaded with sizes chosen by network type. A single photo path in the launch or
 * new intent is uploaded as a custom cover, and the screen then finishes.
 */
package com.syteria.ui.cover;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.activities.base.QzoneBaseFeedActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.CoverCacheData;
import com.syteria.business.datamodel.CoverCaregoryCacheData;
import com.syteria.business.datamodel.CoverCaregoryCacheData$CoverItemCache;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.service.QZoneCoverService;
import com.syteria.component.cache.CacheManager;
import com.syteria.component.util.ImageUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.syteria.preference.QZoneConfigHelper;
import com.syteria.preference.QzoneConfig;
import com.tencent.utils.ToastUtil;
import com.syteria.widget.PullToRefreshBase$OnRefreshListener;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.mobileqq.activity.QQBrowserDelegationActivity;
import com.tencent.mobileqq.app.AppConstants;

import java.io.File;
import java.util.ArrayList;

import unnamed.CoverEmptyViewClickListener;
import unnamed.CoverFooterClickListener;
import unnamed.CoverRefreshListener;
import unnamed.CoverRightButtonClickListener;
import unnamed.LocalAlbumClickListener;
import unnamed.MenuSelectClickListener;
import unnamed.QzoneAlbumClickListener;

public class QZoneCoverSettingActivity extends QzoneBaseFeedActivity {
    /**
     * Holds two %s placeholders and one %d placeholder that must be filled before the string is
     * used as a link.
     */
    public static final String mVIP_URL = "http://pay.example/h5/index.shtml?m=buy&c=xxjzgw&aid=%s&sid=%s&u=%d&pf=2103";

    /**
     * Used as the delayed refresh message code, and handleMessage matches it to end the list's
     * refreshing state.
     */
    private static final int WHAT_REFRESH_COVER = 1;

    public TextView statusText;

    private CoverCacheData currentCover;
    private QZoneCoverSettingActivity$CoverCategoryAdapter coverAdapter;
    /**
     * Becomes true once a non-empty list has been set, from the cache or a load, and is never
     * reset in this class. It decides whether the empty view may appear and whether an empty
     * result may replace the list.
     */
    private boolean hasCategories = false;
    private View emptyView;
    private View footerView;
    /**
     * The three upload values are defaults that loadUploadConfig overwrites before each crop and
     * upload.
     */
    private int uploadWidth = 640;
    private int uploadHeight = 640;
    private int uploadQuality = 70;
    /**
     * Static, so it is shared by every instance of this activity. getCropTempPath fills it lazily
     * and onStop clears it, so a fresh name is made after each stop.
     */
    private static String imageCropPath;
    /**
     * Read from the intent in showPhotoSizeAdvise and forwarded to the preview screen. It stays
     * FROME_FEED when the extra is absent.
     */
    public int fromSource = 1;

    public static final String KEY_CURRENT_COVER = "CurrentCover";
    public static final String KEY_FROM = "key_from";
    public static final int FROME_FEED = 1;
    public static final int FROME_USERHOME = 2;
    public static final String KEY_COVER_SELECTED_IMG_PATH = "key_cover_selected_img_path";

    public static final int REQUEST_CODE_LOCAL_ALBUM = 0;
    public static final int REQUEST_CODE_QZONE_ALBUM = 1;
    public static final int REQUEST_CODE_CROP_IMAGE = 2;

    // 是否检查vip情况
    private boolean needCheckVip = false;

    /**
     * Created during field initialization, so it already exists when showPhotoSizeDialog attaches
     * it in onCreate.
     */
    private PullToRefreshBase$OnRefreshListener onRefreshListener = new CoverRefreshListener(this);

    /**
     * Static bridge that lets code outside this class open a cover item's preview. It only
     * forwards the call to openPreview.
     */
    public static void access$1200(QZoneCoverSettingActivity activity, CoverCaregoryCacheData$CoverItemCache cache) {
        activity.openPreview(cache);
    }

    /**
     * Static bridge to delayRefresh for code outside this class.
     */
    public static void access$800(QZoneCoverSettingActivity activity, long delay) {
        activity.delayRefresh(delay);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPhotoSizeDialog();
        initHeaderView();
        initFooterView();
        showPhotoSizeAdvise();
        // If the launch intent already carries a single photo path, the upload starts and the
        // screen finishes right after being built.
        handleSinglePhoto(getIntent());
    }

    protected boolean isFeedSupported() {
        return true;
    }

    @Override
    protected void onPhotoModeChanged() {

    }

    private void showPhotoSizeAdvise() {

        // Without an intent, currentCover stays null and fromSource keeps FROME_FEED.
        Intent intent = getIntent();
        if (intent != null) {
            currentCover = (CoverCacheData)intent.getParcelableExtra(KEY_CURRENT_COVER);
            fromSource = intent.getIntExtra(KEY_FROM, FROME_FEED);
        }
        coverAdapter = new QZoneCoverSettingActivity$CoverCategoryAdapter(this, this);
        // The selected cover is set before any categories, so the first grid adapters built in
        // getView receive it.
        coverAdapter.setSelectedCover(currentCover);
        ArrayList<CoverCaregoryCacheData> categories = QZoneBusinessService.getInstance().getCoverService().getCachedCategories();
        if (categories != null && categories.size() > 0) {
            hasCategories = true;
            coverAdapter.setCategories(categories);
        } else {
            // emptyView comes from initHeaderView, which onCreate runs first. The empty view is
            // shown only when the cache is empty and no progress indicator is up.
            if (!isProgressShowing() && !hasCategories && emptyView.getVisibility() != View.VISIBLE) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        // The adapter is attached after setCategories, so the first layout shows the cached rows
        // without a notify call.
        pullToRefreshListView.getRefreshableView().setAdapter(coverAdapter);
        pullToRefreshListView.setRefreshing(false);

        // Works as a one-time switch: once the guide flag reads true, it is set to false and the
        // notices held by getNoticeService(3) are cleared.
        if (QZoneCoverService.getShowCoverGuide(this)) {
            QZoneCoverService.setShowCoverGuide(this, false);
            QZoneBusinessService.getInstance().getNoticeService(3).clear();
        }
    }

    @Override
    public void doRefresh() {
        super.doRefresh();
        // The loading text replaces the status only while the empty view is visible.
        if (emptyView.getVisibility() == View.VISIBLE) {
            statusText.setText(getResources().getString(R.string.qzone_cover_loading));
        }
        // The cover service replies on getHandler, and the result is handled in handleMessage.
        QZoneBusinessService.getInstance().getCoverService().loadCategories(getHandler(), null);
    }

    /**
     * Must run before initHeaderView and initFooterView, because both add views to the
     * pullToRefreshListView found here.
     */
    private void showPhotoSizeDialog() {
        setContentView(R.layout.qz_activity_cover_setting);
        setTitle(R.string.qzone_cover_setting_title);

        refreshPhotoMode();

        pullToRefreshListView = (QZonePullToRefreshListView)findViewById(R.id.listViewCovers);
        pullToRefreshListView.setOnRefreshListener(onRefreshListener);
    }

    private void delayRefresh(long delay) {
        // Removing the pending message first keeps only the latest request. For example, a call
        // with 500 followed by one with 200 leaves one message that fires 200 ms after the second
        // call.
        getHandler().removeMessages(WHAT_REFRESH_COVER);
        getHandler().sendEmptyMessageDelayed(WHAT_REFRESH_COVER, delay);
    }

    /**
     * 顶部按钮
     */
    private void initHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.qz_cover_setting_header, null);
        View menuSelect = headerView.findViewById(R.id.myspace_cover_menu_select);
        menuSelect.setOnClickListener(new MenuSelectClickListener(this));

        View menuLocalAlbum = headerView.findViewById(R.id.myspace_cover_menu_local_album_select);
        menuLocalAlbum.setOnClickListener(new LocalAlbumClickListener(this));

        View menuQzoneAlbum = headerView.findViewById(R.id.myspace_cover_menu_qzone_album_select);
        menuQzoneAlbum.setOnClickListener(new QzoneAlbumClickListener(this));

        // 空白页
        {
            emptyView = headerView.findViewById(R.id.emptyViewCoverCategory);
            statusText = (TextView) headerView.findViewById(R.id.statusText);
            emptyView.setOnClickListener(new CoverEmptyViewClickListener(this));
        }

        // emptyView and statusText sit inside this header, so they scroll with the list and stay
        // visible even when the adapter has no rows.
        pullToRefreshListView.getRefreshableView().addHeaderView(headerView);
    }

    /**
     * 底部按钮“下载”
     */
    private void initFooterView() {
        View v = LayoutInflater.from(this).inflate(R.layout.qz_cover_setting_footer, null);
        footerView = v.findViewById(R.id.myspace_cover_menu_video_mobile);
        footerView.setOnClickListener(new CoverFooterClickListener(this));
        // The footer's visibility is set by handleMessage after each load, based on
        // isCoverBannerEnabled.
        pullToRefreshListView.getRefreshableView().addFooterView(v);
    }

    public final void openDownloadPage() {
        // NEW_TASK is added, so the browser activity starts in a new task rather than the current
        // one.
        final Intent intent = new Intent(getActivityContext(), QQBrowserDelegationActivity.class);
        intent.putExtra("url", "http://apps.example/and2/s?aid=detail&appid=YOUR_APP_ID&g_f=206");
        intent.putExtra("fromQZone", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    // 获取banner开关
    private boolean isCoverBannerEnabled() {
        // The banner needs the config switch to equal exactly 1 and an installed com.syteria whose
        // version does not start with "4.0".
        return getCoverBannerSwitch() == 1 && isNotVersion40();
    }

    // 是否是4.0版,是则不展示banner入口
    private boolean isNotVersion40() {
        String versionName;
        try {
            // If com.syteria is not installed, the exception is swallowed and true is returned, so
            // the banner can still show.
            versionName = getPackageManager().getPackageInfo("com.syteria", 0).versionName;
            if (versionName != null && versionName.startsWith("4.0")) {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    // 读取封面banner开关配置，非数字时为0
    private int getCoverBannerSwitch() {
        try {
            // A missing config value also throws NumberFormatException inside Integer.valueOf, so
            // it yields 0 as well.
            return Integer.valueOf(QzoneConfig.getInstance().getConfig("QZoneSetting",
                    "CoverBannerSwitch"));
        } catch (NumberFormatException e) {
        }
        return 0;
    }

    private void refreshPhotoMode() {

        // Called again after each successful load, so the button text follows changes in VIP state
        // while the same listener stays attached.
        setRightButton(LoginData.getInstance().isVip() ? R.string.qzone_cover_vip
                : R.string.open_vip, onClickListener);

    }

    private View.OnClickListener onClickListener = new CoverRightButtonClickListener(this);

    /**
     * Starts the camera capture with output set to temp.jpg under SDCARD_IMG_SAVE, creating the
     * parent directory first so the capture has a place to write. The result returns to
     * onActivityResult under request code 10000.
     */
    public void killPictureProcess() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

        File photo = new File(AppConstants.SDCARD_IMG_SAVE, "temp.jpg");
        if (!photo.exists()) {
            File parent = photo.getParentFile();
            if (parent != null)
                parent.mkdirs();
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        startActivityForResult(intent, 10000);
    }

    /**
     * Must equal the literal 10000 used in killPictureProcess, or captured photos are never
     * uploaded.
     */
    private static final int PHOTO_GRAPH = 10000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK results are acted on. The camera case rebuilds the same temp.jpg path
        // that the capture wrote to.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case PHOTO_GRAPH: {
                File file = new File(AppConstants.SDCARD_IMG_SAVE + "/temp.jpg");
                Uri uri = Uri.fromFile(file);
                uploadCover(uri);
            }
                break;
            /* 空间相册选取图片 */
            case REQUEST_CODE_QZONE_ALBUM: {
                if (intent != null) {
                    String path = intent.getStringExtra(KEY_COVER_SELECTED_IMG_PATH);
                    // An absent or empty path uploads nothing.
                    if (!TextUtils.isEmpty(path)) {
                        uploadCover(Uri.fromFile(new File(path)));
                    }
                }
            }
                break;
            /* 预览页面返回 */
            case 90331:
            // 90331 is the request code openPreview uses. Either code, returning with OK, closes
            // this screen with RESULT_OK as well.
            case 90332: {
                setResult(RESULT_OK);
                finish();
            }
                break;
            case 90334: {
                // Only the right button text changes here. refreshPhotoMode re-derives it from
                // LoginData on the next successful load.
                rightView.setText(R.string.qzone_cover_vip);
            }
                break;
            }
        }

        if (resultCode == RESULT_CANCELED) {
            if (intent != null) {
                // 是否检查vipinfo
                needCheckVip = intent.getBooleanExtra("key_qzone_vip_open_back_need_check_vipinfo", false);
            }
        }

    }

    private void openPreview(CoverCaregoryCacheData$CoverItemCache cover) {
        Intent intent = new Intent();
        intent.setClass(this, QZoneCoverPreviewActivity.class);
        intent.putExtra("cover_item", cover);
        intent.putExtra(KEY_FROM, fromSource);
        // Returns to onActivityResult under 90331, where an OK result finishes this screen.
        startActivityForResult(intent, 90331);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Unpacked for every message but used only by the 1000017 case, where it may still be
        // null.
        QZoneResult result = QZoneResult.unpack(msg);
        switch (msg.what) {
        case WHAT_REFRESH_COVER: {
            // Posted by delayRefresh, this only ends the refreshing state of the list and loads
            // nothing.
            pullToRefreshListView.setRefreshing(false);
        }
            break;
        case 1000017: {
            if (result != null) {
                if (result.isSuccess()) {
                    // 从开通vip页面返回后需要检查vip状态
                    if (needCheckVip && !LoginData.getInstance().isVip()) {
                        toast(R.string.qzone_cover_vip_not_opened);
                        needCheckVip = false;
                    }
                    ArrayList<CoverCaregoryCacheData> data = (ArrayList<CoverCaregoryCacheData>)result.getData();
                    // The first non-empty result hides the empty view for good, because
                    // hasCategories stays true afterwards.
                    if (!hasCategories && data != null && data.size() > 0) {
                        hasCategories = true;
                        if (emptyView.getVisibility() != View.GONE) {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                    // Data is passed to the adapter unless a list is already shown and the new
                    // data is null or empty; with no list shown, the adapter then reports 0 rows.
                    if (!hasCategories || (data != null && data.size() > 0)) {
                        coverAdapter.setCategories(data);
                        coverAdapter.notifyDataSetChanged();
                    }
                    refreshPhotoMode();
                } else {
                    // On failure the existing list is kept. The empty view and its failure text
                    // appear only when no list has been shown yet.
                    if (!TextUtils.isEmpty(result.getFailMessage())) {
                        ToastUtil.showToast(result.getFailMessage());
                    }
                    if (!hasCategories && emptyView.getVisibility() != View.VISIBLE) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        statusText.setText(getResources().getString(R.string.qzone_cover_load_failed));
                    }
                }
            }
            // Runs after success, failure or a null result alike, so the progress indicator and
            // the pull-to-refresh state always end.
            hideProgress();
            pullToRefreshListView.completeRefreshWithMessage("");
            if (isCoverBannerEnabled()) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }
        }
            break;
        default:
            break;
        }
    }

    private int getCropSize() {
        // Uses the smaller screen dimension, so a 1080×1920 display gives 1080.
        return Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
    }

    private void uploadCover(Uri uri) {
        loadUploadConfig();
        // Converts the content URI to a file path first, because cropAndUpload takes a local path.
        String localPath = ImageUtil.getRealPathFromContentURI(QZoneCoverSettingActivity.this, uri);
        QZoneBusinessService.getInstance().getPhotoCropService().cropAndUpload(QZoneCoverSettingActivity.this, uploadWidth,
                uploadHeight, uploadQuality, getCropSize(), localPath, getCropTempPath());

    }

    /**
     * Loads the same network-based sizes as uploadCover, but passes no source path to
     * pickCropAndUpload.
     */
    public final void uploadCropped() {
        loadUploadConfig();
        QZoneBusinessService.getInstance().getPhotoCropService().pickCropAndUpload(QZoneCoverSettingActivity.this, uploadWidth,
                uploadHeight, uploadQuality, getCropSize(), getCropTempPath());
    }

    private void loadUploadConfig() {
        String[] uploadResolution = QZoneConfigHelper.getCoverUploadResolution();
        String[] uploadQualityArray = QZoneConfigHelper.getCoverUploadQuality();
        if (NetworkUtil.isWifiConnected(QZoneCoverSettingActivity.this)) {
            // Wi-Fi uses resolution entries 4 and 5 and quality entry 2; other networks use
            // entries 0 and 1 and quality entry 0. The arrays need at least 6 and 3 entries, and a
            // non-numeric entry throws NumberFormatException, which is not caught here.
            uploadWidth = Integer.valueOf(uploadResolution[4]);
            uploadHeight = Integer.valueOf(uploadResolution[5]);
            uploadQuality = Integer.valueOf(uploadQualityArray[2]);
        } else {
            uploadWidth = Integer.valueOf(uploadResolution[0]);
            uploadHeight = Integer.valueOf(uploadResolution[1]);
            uploadQuality = Integer.valueOf(uploadQualityArray[0]);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A reused instance handles a new single photo path in the same way as the launch intent.
        handleSinglePhoto(intent);
    }

    // 处理传回的单张图片路径，设为自定义封面
    private void handleSinglePhoto(Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            // "PhotoConst.SINGLE_PHOTO_PATH" is used as a literal key string.
            String localPath = bundle != null ? bundle.getString("PhotoConst.SINGLE_PHOTO_PATH") : null;
            if (!TextUtils.isEmpty(localPath)) {
                // The upload is started, and a local custom cover with the user's uin and path is
                // set as current right away, before the upload result arrives.
                QZoneBusinessService.getInstance().getCoverService().uploadCustomCover(getHandler(), localPath);
                CoverCacheData cover = new CoverCacheData();
                cover.uin = LoginData.getInstance().getUin();
                cover.type = "CustomCover";
                cover.localPath = localPath;
                QZoneBusinessService.getInstance().getCoverService().setCurrentCover(cover);

                setResult(RESULT_OK);
                finish();
            }

        }

    }

    private String getCropTempPath() {
        if (TextUtils.isEmpty(imageCropPath)) {
            // The name ends with the time in whole seconds. For example, 123456789 ms gives
            // photoCropTemp123456.
            imageCropPath = CacheManager.getImageCacheDir(this) + File.separator + "photoCropTemp"
                    + System.currentTimeMillis() / 1000;
        }
        return imageCropPath;
    }

    @Override
    public void onStop() {
        super.onStop();
        imageCropPath = null;
    }
}
