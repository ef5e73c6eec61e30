/*
 * Base screen for picking a resource item. It inflates a layout holding a nav bar, a tab strip, a
 * view pager and a banner image. It then starts a picture-loading thread, which subclasses reach
 * through getLoadPicThread, and hands the chosen ids back to the caller as the activity result. A
 * banner read from stored preferences appears only while the package named in checkInstallCamera
 * is missing, and it hides once that package is installed. On destroy the thread is stopped and
 * the shared bitmap cache is emptied.
 */
package com.tencent.qqpicshow.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import android.support.v4.view.ViewPager;
import com.photoedit.app.ReportEvevt;
import com.tencent.qqpicshow.Configuration;
import com.tencent.qqpicshow.Constants;
import com.tencent.qqpicshow.PhotoEdit.R;
import com.tencent.qqpicshow.cache.mem.BitmapCache;
import com.tencent.qqpicshow.mgr.PreferenceUtil;
import com.tencent.qqpicshow.model.Banner;
import com.tencent.qqpicshow.model.BannerDownloadable;
import com.tencent.qqpicshow.model.thread.ResLoadPicThread;
import com.tencent.qqpicshow.ui.view.NavigationHorizontalScrollView;
import com.tencent.qqpicshow.ui.view.ShareNavBar;
import com.tencent.qqpicshow.util.BitmapUtil;
import com.tencent.snslib.statistics.TSLog;

/**
 * 封装GridView和ListView网络加载方法的Activity
 *
 */
public class BaseGridLoadPicActivity extends BaseActivity {
	
	// 从启动界面启动
	public static final String INTENT_SCROLL_DIRECTION = "intent_scroll_direction";
	
	// 根据“向上滑动”和“向上滑动”还是定位在上次的位置
	public static final int DIRECTION_UP = 1; 
	public static final int DIRECTION_DOWN = 0; 

	// 界面统一显示延时，这样能避免强制刷新带来的卡顿现象
	public static final int UI_DISPLAY_TIEM_DELAYED_IN_MILL = 150;
	
	// 界面显示的预加载的页数限制
	public static final int PAGE_PRELOADED_LIMIT = 10;
	
	
	protected RelativeLayout mNaviLayout ; // 导航容器
	protected ViewPager mViewPager; // 展示贴图的容器
	protected NavigationHorizontalScrollView mNavigation; // 为了横向柔性导航
	
	protected ResLoadPicThread thread;
	protected boolean mShowTitle = true;
	protected int mItemType;
	
	public static final String SHOW_TITLE = "show_title";
	public static final int ITEM_TYPE_COMMOM = 0;
	public static final int ITEM_TYPE_SMART = 1;
	public static final String PACK_SELECT_ITEM_TYPE = "pack_select_item_type";
	
	protected ShareNavBar mNavBar;
	
	public static final String PARAM_RESULT_DECOID = "result_decoid";
	public static final String PARAM_RESULT_POSITION = "result_position";
	
	protected Banner mBanner;
	protected ImageView mBannerImageView;
	
	protected int ResType=0;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Window features must be requested before any content view is set, so this runs ahead of
    	// baseGridLoadPicInit.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        baseGridLoadPicInit();
        thread = new ResLoadPicThread(BaseGridLoadPicActivity.this);
    	thread.start();
    	// This runs last because it may call refleshBanner, which needs mBannerImageView from the
    	// layout setup above.
    	initBanner();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	if(!sdcardAvailable()){
    		showSdAlertDialog();
    	}
    }
    
	protected void baseGridLoadPicInit() {
		baseGridLoadPicInit(R.layout.qb_photoedit_resource_center);
	}
	
    /**
     * Subclasses may pass their own layout, but it must contain every id looked up here, or the
     * casts and setup calls fail.
     */
    protected void baseGridLoadPicInit(int layoutId) {
        setContentView(layoutId);
        mNavBar = (ShareNavBar)findViewById(R.id.navbar);
        mNavBar.setContext(this);
        mNavBar.setVisibility(View.VISIBLE);
    	mNaviLayout = (RelativeLayout) findViewById(R.id.category_tab_rl);
    	mItemType = ITEM_TYPE_COMMOM; // 普通模式
    	mViewPager = (ViewPager) findViewById(R.id.id_content_viewpager);
    	mNavigation = (NavigationHorizontalScrollView) findViewById(R.id.horizontal_scrollview);
    	
    	mBannerImageView = (ImageView)findViewById(R.id.banner_image);
    	mBannerImageView.setVisibility(View.GONE);
    	mBannerImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null or blank link does nothing. The link opens with request code 0, which
				// onActivityResult watches for.
				if(mBanner!=null&&mBanner.bannerUrl!=null&&!"".equals(mBanner.bannerUrl.trim())){
					Uri uri = Uri.parse(mBanner.bannerUrl); 
					Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
					startActivityForResult(intent, 0); 
					// ResType 0 logs the paster banner click event. Any other value logs the frame
					// event.
					if(ResType==0){
						ReportEvevt.reportController_reportClickEvent("P_CliOper", "SNS", "", "Time_Pic", "Clk_paster_banner" ,0 ,0 ,"" ,"" ,"" ,"");
					}else{
						ReportEvevt.reportController_reportClickEvent("P_CliOper", "SNS", "", "Time_Pic", "Clk_frame_banner" ,0 ,0 ,"" ,"" ,"" ,"");
					}
				}
			}
		});
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// The thread is told to finish and then interrupted, so a blocking wait also ends. It is
    	// then dropped, so getLoadPicThread returns null afterwards.
    	thread.finish();
    	thread.interrupt();
    	thread = null;
		BitmapCache.evictAll(); // 释放缓存
    }
    
	/**
	 * Returns the two ids under the PARAM_RESULT keys with RESULT_OK, then closes this screen.
	 */
	public void onItemClicked(int decoId, int resID) {
    	TSLog.d("mShowTitle:" + mShowTitle + ",id:" + decoId
				+ ",position:" + resID);
		Intent intent = new Intent();
		intent.putExtra(PARAM_RESULT_DECOID, decoId);
		intent.putExtra(PARAM_RESULT_POSITION, resID);
		setResult(RESULT_OK, intent);
		finish();
    	
    }

    public ResLoadPicThread getLoadPicThread(){
    	return this.thread;
    }

    public int getItemType(){
    	return this.mItemType;
    }
    
    /**
     * The banner is built only while the package is absent, and only when both stored URLs are
     * non-empty. If an image download is needed, it is started unless already running. Otherwise
     * the image already stored locally is shown at once.
     */
    private void initBanner() {
    	if (!checkInstallCamera()) {
    		mBanner = new Banner();
			String url = PreferenceUtil.get(Constants.BANNER_IMAGE_URL, "");
			String banner = PreferenceUtil.get(Constants.bANNER_URL, "");
			if(!"".equals(url) && !"".equals(banner)){
				mBanner.bannerImageUrl = url;
				mBanner.bannerUrl = banner;
				BannerDownloadable bannerDownloadable = new BannerDownloadable(mBanner,this);
				if(bannerDownloadable.needDownload()){
					if(!bannerDownloadable.isDownloadStarted()){
						bannerDownloadable.startDownload();
					}
					TSLog.d("BannerDownloadable startDownload");
				}else{
					//访问本地图片并显示
					 refleshBanner();
				}
			}
		}
    }
    
    public void refleshBanner(){
		 // Shows the image only when both URLs are non-blank and the local bitmap loads; if not,
		 // the view stays as it was.
		 if(mBanner!=null&&!"".equals(mBanner.bannerImageUrl.trim()) && !"".equals(mBanner.bannerUrl.trim())){
			String url = mBanner.bannerImageUrl;
			int max_size = Configuration.getMaxBitmapSizeForDisplay();
			Bitmap bitmap = BitmapUtil.getBitmapFromLocalWithUrl(url, max_size,max_size);
			if(bitmap!=null){
				// Keeps the image's aspect ratio at full screen width. For example, a 360x100
				// bitmap on a 720-wide screen gives 720*100/360 = 200.
				int hight = (mScreenWidth*bitmap.getHeight())/bitmap.getWidth();
				mBannerImageView.setLayoutParams(new RelativeLayout.LayoutParams(mScreenWidth, hight));
				mBannerImageView.setImageBitmap(bitmap);
				mBannerImageView.setVisibility(View.VISIBLE);
			}
		}
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Code 0 comes from the banner tap. If the package became installed while the link was
    	// open, the banner is hidden.
    	if(requestCode==0){
    		if(checkInstallCamera()){
    			mBannerImageView.setVisibility(View.GONE);
    		}
    	}
    }
    
    /**
     * Returns true only when the package manager finds the named package. A missing package raises
     * NameNotFoundException, which is caught and treated as not installed.
     */
    private boolean checkInstallCamera(){
		PackageInfo pCameraInfo = null;
		try {
			pCameraInfo = getPackageManager().getPackageInfo("com.tencent.qqpicshow", PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			 pCameraInfo = null;
			e.printStackTrace();
		}
		if(pCameraInfo==null){
			TSLog.d("camera not install");
			return false;
		}else{
			TSLog.d("camera installed");
			return true;
		}
	}
}
