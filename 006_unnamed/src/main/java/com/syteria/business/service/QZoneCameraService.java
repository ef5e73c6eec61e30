/*
 * Launches the photo picker, crop, album and camera screens, and the picture viewers, for this
 * code's photo flows. Each launcher first calls checkSDCardAndShowDialog. When external storage is
 * not writable it starts nothing and returns false or null. A capture goes either through a plugin
 * launch or through a system image-capture intent. For the intent, the temporary file path is
 * saved in LocalConfig under PIC_TMP_PATH so notifyThumbnailCreated can read it later. The preview
 * methods turn paths or cached photo data into PictureItem lists, measure each thumbnail
 * ImageView's window bounds into PictureCutInfo entries, and pass both to PictureViewerFactory.
 */
package com.syteria.business.service;

import com.tencent.mobileqq.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.syteria.activities.base.BaseActivity;
import com.syteria.activities.base.IntentFactory;
import com.syteria.business.datamodel.CellPictureInfo;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.PhotoCacheData;
import com.syteria.business.datamodel.PictureCutInfo;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.QunPhotoCacheData;
import com.syteria.component.util.ImageUtil;
import com.syteria.component.util.QZLog;
import com.syteria.component.widget.ExtendGridView;
import com.syteria.component.widget.drawable.SpecifiedDrawable;
import com.syteria.preview.PictureViewerFactory;
import com.syteria.preview.model.PhotoParam;
import com.syteria.util.SDCardUtil;
import com.syteria.util.config.LocalConfig;
import com.syteria.util.image.NetImageInfo;
import com.syteria.view.component.photo.CutValue;
import com.tencent.mobileqq.activity.photo.PhotoCropActivity;
import com.tencent.mobileqq.activity.photo.PhotoListActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.pluginproxy.ZebraPluginSplashDialog;
import com.tencent.mobileqq.pluginsdk.PluginProxyActivity;
import com.tencent.mobileqq.utils.ActivityLauncher;
import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.mobileqq.utils.DialogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.CameraFailClickListener;
import unnamed.NoSdCardClickListener;

public class QZoneCameraService {
	/**
	 * Set from the runtime class's simple name, so a subclass logs under its own name rather than
	 * this class's.
	 */
	protected String logTag = "";

	public QZoneCameraService() {
		logTag = getClass().getSimpleName();
	}

	/**
	 * Returns true once the multi-select photo list has been started. It returns false, with the
	 * no-storage dialog already shown, when storage is not writable.
	 */
	public boolean openPhotoList(Activity activity, ArrayList<String> selectedPaths, int maxSelectedCount, boolean closeBeforeJump) {
		boolean success = false;
		if(checkSDCardAndShowDialog(activity)) {
			// A null selection becomes an empty list, so the PHOTO_PATHS extra is always present
			// in the intent.
			if(null == selectedPaths)
			{
				selectedPaths = new ArrayList<String>();
			}
			Intent intent = new Intent();
			intent.putExtra("PhotoConst.PHOTO_PATHS", selectedPaths);
			intent.putExtra("PhotoConst.MAXUM_SELECTED_NUM", maxSelectedCount);
			intent.putExtra("PhotoConst.IS_SINGLE_MODE", false);
			intent.putExtra("PhotoConst.IS_FINISH_RESTART_INIT_ACTIVITY", true);
			// The caller's own class name is passed so the photo list can return to the screen
			// that opened it.
			intent.putExtra("PhotoConst.INIT_ACTIVITY_CLASS_NAME", activity.getClass().getName());
			intent.putExtra("PhotoConst.INIT_ACTIVITY_PACKAGE_NAME", "com.tencent.mobileqq");
			intent.setClass(activity, PhotoListActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.av_avatar_rotate_reverse, R.anim.av_avatar_rotate);
			success = true;
		}
		return success;
	}
	
	/**
	 * Opens the photo list limited to one pick that goes on to editing. The single clipSize is
	 * used for both clip width and clip height, so the clip area is always square.
	 */
	public boolean openPhotoSingleEdit(Activity activity, int width, int height, int compressQuality, int clipSize, String targetPhotoPath) {
		boolean success = false;
		if(checkSDCardAndShowDialog(activity)) {
			Intent intent = new Intent();
			intent.setClass(activity, PhotoListActivity.class);
			intent.putExtra("PhotoConst.INIT_ACTIVITY_CLASS_NAME", activity.getClass().getName());
			intent.putExtra("PhotoConst.INIT_ACTIVITY_PACKAGE_NAME", "com.tencent.mobileqq");
			intent.putExtra("PhotoConst.MAXUM_SELECTED_NUM", 1);
			intent.putExtra("PhotoConst.IS_SINGLE_MODE", true);
			intent.putExtra("PhotoConst.IS_SINGLE_NEED_EDIT", true);
			intent.putExtra("PhotoConst.TARGET_WIDTH", width);
			intent.putExtra("PhotoConst.TARGET_HEIGHT", height);
			intent.putExtra("PhotoConst.TARGET_PATH", targetPhotoPath);
			intent.putExtra("PhotoConst.CLIP_WIDTH", clipSize);
			intent.putExtra("PhotoConst.CLIP_HEIGHT", clipSize);
			intent.putExtra("PhotoConst.COMPRESS_QUALITY", compressQuality);
			activity.startActivity(intent);
			AlbumUtil.anim(activity, false, true);
			success = true;
		}
		return success;
	}
	
	/**
	 * Opens the crop screen directly on cropPhotoPath, with no picker step. The result is written
	 * to targetPhotoPath using the same square clipSize as openPhotoSingleEdit.
	 */
	public boolean openPhotoCrop(Activity activity, int width, int height, int compressQuality, int clipSize, String cropPhotoPath, String targetPhotoPath) {
		boolean success = false;
		if(checkSDCardAndShowDialog(activity)) {
			Intent intent = new Intent();
			intent.setClass(activity, PhotoCropActivity.class);
			intent.putExtra("PhotoConst.INIT_ACTIVITY_CLASS_NAME", activity.getClass().getName());
			intent.putExtra("PhotoConst.INIT_ACTIVITY_PACKAGE_NAME", "com.tencent.mobileqq");
			intent.putExtra("PhotoConst.TARGET_WIDTH", width);
			intent.putExtra("PhotoConst.TARGET_HEIGHT", height);
			intent.putExtra("PhotoConst.COMPRESS_QUALITY", compressQuality);
			intent.putExtra("PhotoConst.TARGET_PATH", targetPhotoPath);
			intent.putExtra("PhotoConst.CLIP_WIDTH", clipSize);
			intent.putExtra("PhotoConst.CLIP_HEIGHT", clipSize);
			intent.putExtra("PhotoConst.SINGLE_PHOTO_PATH", cropPhotoPath);
			activity.startActivity(intent);
			AlbumUtil.anim(activity, false, true);
			success = true;
		}
		return success;
	}
	
	/**
	 * Returns whatever launchCamera returns. It returns null without a dialog when context is not
	 * an Activity. Because the storage check runs first, a non-Activity context can still trigger
	 * the no-storage dialog before null is returned.
	 */
	public String takePicture(Context context, boolean bStartZebra, boolean bUseWaterMark) {
		if (checkSDCardAndShowDialog(context) && context instanceof Activity ) {
			Activity activity = (Activity)context;
			return launchCamera(activity, bStartZebra, bUseWaterMark);
		}
		return null;
	}

	public boolean openAlbumPicker(Activity activity, ArrayList<NetImageInfo> selectedImages, int maxSelectedCount) {
		boolean success = false;
		if(checkSDCardAndShowDialog(activity)) {
			if(null == selectedImages) {
				selectedImages = new ArrayList<NetImageInfo>();
			}
			// The album intent is built for the logged-in user's uin. Results come back to the
			// activity's onActivityResult under request code 6003.
			Intent intent = IntentFactory.getQzoneHomePageAlbumIntent(activity, LoginData.getInstance().getUin(), 0, 1);
			intent.putParcelableArrayListExtra("_input_images", selectedImages);
			intent.putExtra("_input_max", maxSelectedCount);
			// FLAG_ACTIVITY_CLEAR_TOP makes an album activity already in the back stack come to
			// the top, and the activities above it are finished.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivityForResult(intent, 6003);
			activity.overridePendingTransition(R.anim.av_avatar_rotate_reverse, R.anim.avatar_bluetooth_wait);
			success = true;
		}
		return success;
	}

	/**
	 * Shared gate for every launcher in this class. Besides returning false, it shows the
	 * no-storage dialog as a side effect, so callers should not show their own.
	 */
	public static boolean checkSDCardAndShowDialog(Context context) {
		if (!SDCardUtil.isWriteable()) {
			showDialogNoSDCard(context);
			return false;
		}
		return true;
	}

	private static void showDialogNoSDCard(Context context) {
		Dialog dialog = DialogUtil.createCustomDialog(context, 230,  context
				.getString(R.string.contact_status_invisible), context.getString(
				R.string.contact_troop_receive_all), new NoSdCardClickListener(), null);
		dialog.show();
	}

	/**
	 * Shown only from launchCamera, when startActivityForResult throws for the capture intent.
	 */
	private static void showDialogCameraFail(Context context) {
		Dialog dialog = DialogUtil.createCustomDialog(context, 230,  context
				.getString(R.string.contact_do_not_ask), context.getString(
				R.string.contact_prompt_title), new CameraFailClickListener(), null);
		dialog.show();
	}

	/**
	 * Returns "" on the plugin path, which writes no file here. Otherwise it returns the temporary
	 * path the capture is asked to write to, or null if the launch fails.
	 */
	private String launchCamera(Activity activity, boolean bStartZebra, boolean bUseWaterMark) {
		// The plugin route is taken only when both flags are true. bStartZebra alone still uses
		// the system capture intent, restricted to one package.
		if (bStartZebra && bUseWaterMark) {
	        Intent inZebra = new Intent(activity, PluginProxyActivity.class);
	        inZebra.putExtra("load_from_third_app", true);
	        inZebra.putExtra("qq", LoginData.getInstance().getUin());
	        inZebra.putExtra("market", "qzone");
	        String selfNick = LoginData.getInstance().getNickname(null);
	        if (selfNick != null) {
	        	inZebra.putExtra("self_nick", selfNick);
	        }
	        // uin is sent twice: once as the raw value under "qq" and once as a String under
	        // "uin".
	        inZebra.putExtra("uin", String.valueOf(LoginData.getInstance().getUin()));
	        inZebra.putExtra("clsUploader", "com.tencent.mobileqq.statistics.PluginStatisticsCollector");
	        ActivityLauncher.launchPluingActivityForResult(
	        		"正在启动水印相机，请稍候...", 
	        		ZebraPluginSplashDialog.class, 
	        		0, 
	        		activity, 
	        		String.valueOf(LoginData.getInstance().getUin()), 
	        		"水印相机", 
	        		"WaterMarkCamera.jpg", 
	        		"com.tencent.zebra.ui.camera.CameraMainActivity", 
	        		inZebra, 
	        		6000);
	        return "";
		} else {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (bStartZebra) {// 需要启动Zebra，所以设置包名和传递uid
				// setPackage limits the intent to that one app. If it is not installed,
				// startActivityForResult throws and the catch below handles it.
				intent.setPackage("com.tencent.zebra");
				intent.putExtra("uid", "" + LoginData.getInstance().getUin());
				intent.putExtra("sid", LoginData.getInstance().getSid());
				intent.putExtra("version", "4.5.2");
			}
			// A random UUID gives each capture a fresh file name, so earlier temporary captures
			// are not overwritten.
			String path = AppConstants.SDCARD_IMG_SAVE + UUID.randomUUID().toString() + ".jpg"; // 拍摄照片暂存位置
			File file = new File(path);
			// The parent directories are created so the capture app can write to EXTRA_OUTPUT. An
			// existing file skips this step.
			if (!file.exists()) {
				File parent = file.getParentFile();
				if (parent != null) {
					parent.mkdirs();
				}
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			// The path is stored before the launch is tried, so it stays stored even when the
			// launch fails and null is returned.
			LocalConfig.putString("PIC_TMP_PATH", path);
            // Starting the capture can throw when no app handles the intent. The failure dialog is
            // shown instead of crashing, and null tells the caller no photo will come.
            try {
            	activity.startActivityForResult(intent, 6000);
            }
            catch(Exception e) {
            	showDialogCameraFail(activity);
            	return null;
            }
            return path;
		}
	}
	
	/**
	 * Reads the path saved by the last system-capture launch. If nothing was stored it falls back
	 * to the default, and on the plugin route it may be a path from an earlier capture.
	 */
	public void notifyThumbnailCreated(Context context) {
    	ImageUtil.notifyCreateThumbnail(context, LocalConfig.getString("PIC_TMP_PATH", ""));
	}
	
	/**
	 * Opens the local viewer at position over the given file paths. Cut infos come from the grid's
	 * currently attached children. Non-ImageView children are skipped, so list indices then no
	 * longer match child positions.
	 */
	public void showLocalPictures(BaseActivity activity, final ExtendGridView contentList, int position, List<String> paths) {
		if (activity == null || contentList == null || paths==null || paths.isEmpty() || position<0) {
			return;
		}
		
		CellPictureInfo pics = new CellPictureInfo();
		pics.uin = LoginData.getInstance().getUin();
		pics.flag = false;
		pics.pictures = toStringPictureItems(paths);
		ArrayList<PictureCutInfo> pictureCutInfos = new ArrayList<PictureCutInfo>();
		int itemCount = contentList.getChildCount();
		for(int i=0; i<itemCount; ++i) {
			View pictureView = contentList.getChildAt(i);
			PictureCutInfo pictureCutInfo = buildPictureCutInfo(activity, pictureView);
			if (pictureCutInfo != null) {
				pictureCutInfos.add(pictureCutInfo);
			}
		}
		PictureViewerFactory.showLocalPictureViewer(activity, pics, position, 6002, pictureCutInfos, 1, 0, 0);
	}
	
	/**
	 * Unlike showLocalPictures, missing thumbnails are allowed here. pictureCutInfos then stays
	 * null and is passed to the viewer as null.
	 */
	public void previewQunPhotos(BaseActivity activity, List<View> thumbnailsViews, int position, ArrayList<QunPhotoCacheData> photoCacheList, int pageType) {
		if (activity == null || photoCacheList==null || photoCacheList.isEmpty() || position<0) {
			return;
		}
		// The timing covers only building the items and cut infos, not the viewer launch.
		long start = System.currentTimeMillis();
		CellPictureInfo pics = new CellPictureInfo();
		pics.uin = LoginData.getInstance().getUin();
		pics.flag = false;
		pics.pictures = toQunPictureItems(photoCacheList);
		ArrayList<PictureCutInfo> pictureCutInfos = null;
		if(thumbnailsViews!=null && !thumbnailsViews.isEmpty()) {
			pictureCutInfos = new ArrayList<PictureCutInfo>();
			for(int i=0, itemCount=thumbnailsViews.size(); i<itemCount; ++i) {
				View pictureView = thumbnailsViews.get(i);
				PictureCutInfo pictureCutInfo = buildPictureCutInfo(activity, pictureView);
				if (pictureCutInfo != null) {
					pictureCutInfos.add(pictureCutInfo);
				}
			}
		}
		long end = System.currentTimeMillis();
		QZLog.i("TimeMonitor", logTag+"\t onPhotoPreview():"+(end-start));
		PictureViewerFactory.showLocalPictureViewer(activity, pics, position, 6002, pictureCutInfos, 0, pageType, 0);
	}
	
	/**
	 * Returns without opening any viewer when there are no thumbnail views, even if qunPhotoList
	 * is non-empty.
	 */
	public void showQunAlbumPreview(BaseActivity activity, ArrayList<QunPhotoCacheData> qunPhotoList, int position, PhotoParam param, int pageType, List<View> thumbnailViewList, int startIndex) {
		if (thumbnailViewList == null || thumbnailViewList.isEmpty()) {
			return;
		}
		ArrayList<PictureCutInfo> pictureCutInfos = new ArrayList<PictureCutInfo>();
		for(int i=0, size=thumbnailViewList.size(); i<size; ++i) {
			View view = thumbnailViewList.get(i);
			PictureCutInfo pictureCutInfo = buildPictureCutInfo(activity, view);
			if (pictureCutInfo != null) {
				pictureCutInfos.add(pictureCutInfo);
			}
		}
		PictureViewerFactory.showQunAlbumPictureViewer(activity, qunPhotoList, position, param, pageType, pictureCutInfos, startIndex);
	}
	
	/**
	 * Same flow as showQunAlbumPreview, but for PhotoCacheData lists, through
	 * showPhotoListPictureViewer.
	 */
	public void showPhotoListPreview(BaseActivity activity, ArrayList<PhotoCacheData> qunPhotoList, int position, PhotoParam param, int pageType, List<View> thumbnailViewList, int startIndex) {
		if (thumbnailViewList == null || thumbnailViewList.isEmpty()) {
			return;
		}
		ArrayList<PictureCutInfo> pictureCutInfos = new ArrayList<PictureCutInfo>();
		for(int i=0, size=thumbnailViewList.size(); i<size; ++i) {
			View view = thumbnailViewList.get(i);
			PictureCutInfo pictureCutInfo = buildPictureCutInfo(activity, view);
			if (pictureCutInfo != null) {
				pictureCutInfos.add(pictureCutInfo);
			}
		}
		PictureViewerFactory.showPhotoListPictureViewer(activity, qunPhotoList, position, param, pageType, pictureCutInfos, startIndex);
	}
	
	/**
	 * Each path becomes a PictureItem with the path in remark. It returns null rather than an
	 * empty list for null or empty input.
	 */
	private ArrayList<PictureItem> toStringPictureItems(List<String> paths) {
		ArrayList<PictureItem> pictureItems = null;
		if(paths!=null && paths.size()>0) {
			int size = paths.size();
			pictureItems = new ArrayList<PictureItem>();
			for (int i=0; i<size; ++i) {
				PictureItem item = new PictureItem();
				item.remark = paths.get(i);
				pictureItems.add(item);
			}
		}
		return pictureItems;
	}
	
	/**
	 * The PictureItem objects are the ones held by the cache entries, not new copies, so clearing
	 * isSelected here also clears it on the cached data.
	 */
	private ArrayList<PictureItem> toQunPictureItems(ArrayList<QunPhotoCacheData> photoCacheDatas) {
		ArrayList<PictureItem> pictureItems = null;
		if(photoCacheDatas != null && photoCacheDatas.size() > 0) {
			int size = photoCacheDatas.size();
			pictureItems = new ArrayList<PictureItem>();
			for (int i=0; i<size; ++i) {
				QunPhotoCacheData qunPhotoCacheData = photoCacheDatas.get(i);
				PictureItem item = qunPhotoCacheData.pictureItem;
				item.isSelected = false;
				pictureItems.add(item);
			}
		}
		return pictureItems;
	}
	
	/**
	 * Returns null for any view that is not an ImageView. Otherwise it records the view's window
	 * rectangle. For example, a location of (40, 300) with size 100x100 gives cropBounds {40, 300,
	 * 140, 400}.
	 */
	private PictureCutInfo buildPictureCutInfo(BaseActivity activity, View view) {
		PictureCutInfo pictureCutInfo = null;
		if (view instanceof ImageView) {
			pictureCutInfo = new PictureCutInfo();
			int[] imageViewLocationInWindow = new int[2];
			view.getLocationInWindow(imageViewLocationInWindow);
			
			Rect rect = new Rect(imageViewLocationInWindow[0], imageViewLocationInWindow[1],
					imageViewLocationInWindow[0] + view.getWidth(), imageViewLocationInWindow[1] + view.getHeight());
			
			// With a top offset of 120, a view whose top is at y=80 gets cutHeight 1. A view at
			// y=200, or any view when the offset is 0, leaves cutHeight unset.
			int actionBarHeight = activity.getTopOffset();
			if(actionBarHeight!=0 && imageViewLocationInWindow[1]<actionBarHeight){
				// 如果在下边：orientation = 0；如果在上边：orientation = 1
				pictureCutInfo.cutHeight = 1;
			}
			
			int cutValueInt = getCutValue((ImageView)view);
			pictureCutInfo.cutWidth = cutValueInt;
			pictureCutInfo.cropBounds = new int[] { rect.left, rect.top, rect.right,
					rect.bottom };
		}
		return pictureCutInfo;
	}

	/**
	 * A null drawable also fails the instanceof test, so both cases fall back to CutValue.NONE.
	 */
	private int getCutValue(ImageView view){
		return view.getDrawable()!=null && view.getDrawable() instanceof SpecifiedDrawable ? 
				((SpecifiedDrawable)view.getDrawable()).getCutValue() : CutValue.NONE.value();
	}
}
