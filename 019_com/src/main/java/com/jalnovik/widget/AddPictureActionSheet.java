/*
 * Turns the action sheet into a picture-source picker. Constructors add either a fixed default set
 * of buttons or the buttons named by a caller's array of request codes, and each button's view id
 * is its request code. A button click dismisses the sheet, asks the optional OnItemClickListener
 * whether it handles that code, and runs the matching default show method only when the answer is
 * false. show(int) follows the same decision without a click. Album configs, camera flags and the
 * launch source are stored through setters, and the launch source picks the camera button's label
 * when that button is added.
 */
package com.jalnovik.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.fenvotec.R;
import com.jalnovik.proxy.operation.OperationConst;
import com.tencent.component.annotation.Public;
import com.tencent.component.utils.image.LocalImageInfo;

import java.util.ArrayList;

@Public
public class AddPictureActionSheet extends ActionSheetDialog {
	public static final String TAG = "AddPictureActionSheet";


	/** 本地+网络相册的配置类 */
	public static class AddLocalAndNetworkAlbumConfig {
		/** 最多选择图片数 */
		@Public
		public int maxSelectCount;

		/** 强制选图，不支持无图上传 */
		@Public
		public boolean insistSelection = false;

		/** 能否返回网络url */
		@Public
		public boolean canReturnNetworkUrl = false;

		/** 已经选择过的图片 */
		@Public
		public ArrayList<LocalImageInfo> selectedImages;
		
		@Public
		public long qzoneAlbumNum;
		
		/** 是否展示QZone相册*/
		@Public
		public boolean showQZoneAlbum = false;

		@Public
		public AddLocalAndNetworkAlbumConfig() {
		}
	}

	/** 本地相册的配置类 */
	public static class AddLocalAlbumConfig {
		/** 最多选择图片数 */
		@Public
		public int maxSelectCount;

		/** 强制选图，不支持无图上传 */
		@Public
		public boolean insistSelection = false;

		/** 已经选择过的图片 */
		@Public
		public ArrayList<LocalImageInfo> selectedImages;

		@Public
		public AddLocalAlbumConfig() {
		}
	}

	/** 网络相册的配置类 */
	public static class AddNetworkAlbumConfig {
		/** 能否返回网络url */
		@Public
		public boolean canReturnNetworkUrl = false;

		@Public
		public AddNetworkAlbumConfig() {
		}
	}


	/**
	 * 打开本地相机
	 */
	@Public
	public static final int REQUEST_CAMERA = 6000;

	/**
	 * 开本地相册
	 */
	@Public
	public static final int REQUEST_LOCAL_ALBUM = 42;
	
	/**
	 * show(int) handles this code, but init(int[]) has no case for it, so putting it in an order
	 * array adds no button.
	 */
	@Public
	public static final int REQUEST_LOCAL_ALBUM_FOR_TOPIC_GROUP = 122;

	/**
	 * 打开网络相册
	 */
	@Public
	public static final int REQUEST_NETWORK_ALBUM = 58;

	/** 打开本地和网络相册 */
	@Public
	public static final int REQUEST_LOCAL$NETWORK_ALBUM = 74;

	/**
	 * 打开带水印地拍照
	 */
	@Public
	public static final int REQUEST_WATERMARK_CAMERA = 10;


	/**
	 * 打开话题的图片选择
	 */
	@Public
	public static final int REQUEST_TOPIC_GROUP = 90;
	
	/**
	 * 打开说说的图片选择
	 */
	public static final int REQUEST_SHUOSHUO_PICTURE = 106 ;

	/**
	 * 网络相册图片地址
	 */
	public static final String KEY_NETWORK_ALBUM_IMAGE_PATH = OperationConst.SelectNetworkPhoto.OUTPUT_PHOTO;
	/**
	 * 网络相册选中的所有图片信息，KEY_NETWORK_ALBUM_IMAGE_PATH对应的是这些图里的一张
	 */
	public static final String KEY_NETWORK_PHOTO_DATA = OperationConst.SelectNetworkPhoto.OUTPUT_PHOTO_DATA;


	/** 启动本界面的来源 */
	public static final String FROM_VIP = "launch_from_vip";
	/**
	 * Of these sources, this class reads only FROM_MAIN, as the default for empty input, and
	 * FROM_LIVE_VIDEO, compared ignoring case.
	 */
	public static final String FROM_MAIN = "launch_from_main";
	public static final String FROM_BLOG = "launch_from_blog";
	public static final String FROM_LOVERZONE = "launch_from_loverzone";
	public static final String FROM_OUTBOX = "launch_from_outbox";
	public static final String FROM_WRITE_TAB_UPLOAD_PIC = "launch_from_write_tab_upload_pic";
	public static final String FROM_SHUOSHUO = "launch_from_shuoshuo";
	public static final String FROM_AUDIO_SHUOSHUO = "launch_from_audio_shuoshuo";
	public static final String FROM_LIVE_VIDEO = "launch_from_live_video";

	/** 几个配置类 */
	private AddLocalAndNetworkAlbumConfig addLocalAndNetworkAlbumConfig;
	private AddLocalAlbumConfig addLocalAlbumConfig;
	private AddNetworkAlbumConfig addNetworkAlbumConfig;

	/** 相机是否需要滤镜 */
	private boolean mCameraNeedFilter = true;

	/** 相机是否需要裁剪图片 */
	private boolean mCameraNeedCrop = false;

	/** 相机是否需要显示保存图片按键 */
	private boolean mCameraNeedSavePhoto = false;

	/**
	 * Stays null unless a constructor or setLaunchFrom sets it; a null value gets the ordinary
	 * camera label because equalsIgnoreCase(null) is false.
	 */
	private String mFrom = null;

	/** action sheet 的点击回调 */
	public interface OnItemClickListener{
		/**
		 *
		 * @param itemId  拍照或者打开各种相册的id
		 * @return	是否拦截调用AddPictureActionSheet的默认跳转动作<br><br>
		 * 			假设有A,B两个activity,
		 * 		当A启动AddPictureActionSheet,调用show()后,会跳转至B
		 *  	<br><br>
		 * false : 不拦截,则按默认动作跳转至B,
		 *  true : 拦截,则A必须手动根据itemId跳转至B
		 */
		@Public
		public boolean onItemClickListener(int itemId);
	}

	/**
	 * 添加默认的按钮：系统相机、本地相册、网络相册、带水印相机
	 * @param context
	 */
	public AddPictureActionSheet(Context context) {
		// Adds the default buttons without a launch source, so the camera button gets the ordinary
		// label.
		super(context);
		init();
	}
	
	/**
	 * addOrder must not be null, since init reads its length; appContext goes to the base dialog
	 * unchanged.
	 */
	@Public
	public AddPictureActionSheet(Context context, Context appContext, int[] addOrder) {
		super(context, appContext);
		init(addOrder);
	}
	
	/**
	 * The source is stored before init, so the camera label already reflects it.
	 */
	public AddPictureActionSheet(Context context, String from){
		super(context);
		if(TextUtils.isEmpty(from)){
			mFrom = FROM_MAIN;
		}else{
			mFrom = from;
		}
		init();
	}

	/**
	 * Passes a null app context, which the base dialog stores as is.
	 */
	public AddPictureActionSheet(Context context, int[] addOrder) {
		this(context, null, addOrder);
	}

	/*
	 * 带初始化的
	 */
	public AddPictureActionSheet(Context context, boolean bNeedTakePicture,
			boolean bNeedLoadPicture) {
		// Adds watermark camera, then system camera, then local album, then network album; both
		// flags false leaves only the cancel button.
		super(context);
		if (bNeedTakePicture) {
			addWatermarkCamera();
			addSysCamera();
		}
		if (bNeedLoadPicture) {
			addLocalAlbum();
			addQzoneAlbum();
		}
	}

	/**
	 * 按addOrder的顺序添加按钮
	 * @param context
	 * @param from 启动来源，可传null，为空时按FROM_MAIN处理
	 */
	public AddPictureActionSheet(Context context, int [] addOrder, String from) {
		// As with the from-only constructor, mFrom is set before the buttons are built, so a
		// live-video source relabels the camera button.
		super(context);
		if(TextUtils.isEmpty(from)){
			mFrom = FROM_MAIN;
		}else{
			mFrom = from;
		}
		init(addOrder);
	}
	
	/**
	 * Affects only buttons added afterwards; labels already created keep their text.
	 */
	public void setLaunchFrom(String from){
		if(TextUtils.isEmpty(from)){
			mFrom = FROM_MAIN;
		}else{
			mFrom = from;
		}
	}

	/**
	 * 设置，优先使用滤镜相机
	 * @param cameraNeedFilter
	 */
	public void setCameraNeedFilter(boolean cameraNeedFilter) {
		mCameraNeedFilter = cameraNeedFilter;
	}

	/**
	 * 设置相册需要裁剪图片
	 * @param cameraNeedCrop
	 */
	public void setCameraNeedCrop(boolean cameraNeedCrop) {
		this.mCameraNeedCrop = cameraNeedCrop;
	}

	/**
	 * 设置相册需要显示保存图片按键
	 * @param cameraNeedSavePhoto
	 */
	public void setCameraNeedSavePhoto(boolean cameraNeedSavePhoto) {
		mCameraNeedSavePhoto = cameraNeedSavePhoto;
	}
	
	/**
	 * Reaches the same default as show(REQUEST_LOCAL$NETWORK_ALBUM) but skips the
	 * OnItemClickListener.
	 */
	public void openLocalAndNetworkAlbum(){
		showSelectLocalAndNetworkAlbum();
	}

	/**
	 * Every button handler dismisses first, and the isShowing guard makes a dismiss on a closed
	 * sheet a no-op.
	 */
	@Override
	@Public
	public void dismiss() {
		if (this.isShowing())
			super.dismiss();
	}

	/*-----------------------------------------------------------------------------------*/
	/*--------------------------以下是外部调用点这个actionsheet之后的相关Listener------------------------*/
	/*-----------------------------------------------------------------------------------*/

	private OnItemClickListener onItemClickListener;

	/**
	 * Passing null removes interception, so every code goes straight to its default.
	 */
	@Public
	public void setOnItemClickListener(OnItemClickListener l) {
		onItemClickListener = l;
	}

	@Public
	public void setAddLocalAlbumConfig(AddLocalAlbumConfig config) {
		addLocalAlbumConfig = config;
	}
	@Public
	public void setAddNetworkAlbumConfig(AddNetworkAlbumConfig config) {
		addNetworkAlbumConfig = config;
	}
	@Public
	public void setAddLocalAndNetworkAlbumConfig(AddLocalAndNetworkAlbumConfig config) {
		addLocalAndNetworkAlbumConfig = config;
	}

	/**
	 * GONE frees the button's space, but it stays in the button list and the count.
	 */
	@Public
	public void hideButtonById(int id)
	{
		Button btn = getButtonById(id);
		if(btn != null)
			btn.setVisibility(View.GONE);
	}

	/**
	 * The listener sees every id, known or not, before any default action runs.
	 */
	@Public
	public void show(int id) {
		boolean intercept = false;
		if(onItemClickListener != null){
			intercept = onItemClickListener.onItemClickListener(id);
		}

		if(!intercept){
			switch(id){
			case REQUEST_LOCAL_ALBUM_FOR_TOPIC_GROUP:
				showSelectLocalAlbumForTopicGroup();
				break;
			case REQUEST_LOCAL_ALBUM:
				showSelectLocalAlbum();
				break;

			case REQUEST_NETWORK_ALBUM:
				showSelectNetworkAlbum();
				break;
			case REQUEST_WATERMARK_CAMERA:
				showWaterMarkActivity();
				break;
			case REQUEST_CAMERA:
				showCameraActivity();
				break;
			case REQUEST_SHUOSHUO_PICTURE:
				showShuoShuoPictureFromH5();
				break;
			case REQUEST_LOCAL$NETWORK_ALBUM:
				showSelectLocalAndNetworkAlbum();
				break;
			// Any unlisted id, for example 0, shows the sheet itself, but only when the listener
			// did not intercept.
			default:
				show();
				break;
			}
		}
	}

	/*-----------------------------------------------------------------------------------*/
	/*--------------------------------------以下是初始化---------------------------------------*/
	/*-----------------------------------------------------------------------------------*/

	/**
	 * 初始化actionsheet，可用来直接show，也可以用来拿到进而加其他自定义跳转等
	 * : 系统相机
	 * : 本地相册 + 网络相册
	 * : 带水印相机
	 */
	private void init() {
		// Button order from top: system camera, local album, network album, watermark camera.
		addSysCamera();
		addLocalAlbum();
		addQzoneAlbum();
		addWatermarkCamera();
	}

	/**
	 * 初始化actionsheet，用来自己依次添加按键
	 */
	private void init(int [] order) {
		// Buttons follow array order, so {REQUEST_CAMERA, REQUEST_LOCAL_ALBUM} puts the camera
		// first. Unknown codes are skipped silently, and a repeated code adds a second button with
		// the same id.
		for(int i=0; i<order.length; i++){
			switch(order[i]){
			case REQUEST_LOCAL_ALBUM:
				addLocalAlbum();
				break;
			case REQUEST_NETWORK_ALBUM:
				addQzoneAlbum();
				break;
			case REQUEST_WATERMARK_CAMERA:
				addWatermarkCamera();
				break;
			case REQUEST_CAMERA:
				addSysCamera();
				break;
			case REQUEST_SHUOSHUO_PICTURE:
				addShuoShuoPicture();
				break;
			case REQUEST_LOCAL$NETWORK_ALBUM:
				addLocalAndNetworkAlbum();
				break;
			}
		}
	}

	/** 系统相机 */
	private void addSysCamera() {
		// The label is chosen when the button is added, so mFrom must be set before this runs to
		// take effect.
		int res = R.string.take_photo;
		if(FROM_LIVE_VIDEO.equalsIgnoreCase(mFrom)){
			res = R.string.take_photo2;
		}
		// Preset 0 is the normal style; the sheet is dismissed before the listener runs, so it
		// closes even when the click is intercepted.
		addButton(REQUEST_CAMERA, res,0,new View.OnClickListener() {
			public void onClick(View v) {
				AddPictureActionSheet.this.dismiss();
				boolean intercept = false;
				if(onItemClickListener != null){
					intercept = onItemClickListener.onItemClickListener(REQUEST_CAMERA);
				}
				if(!intercept){
					AddPictureActionSheet.this.showCameraActivity();
				}
			}
		});
	}

	private void addShuoShuoPicture(){
		addButton(REQUEST_SHUOSHUO_PICTURE , R.string.select_from_shuoshuopicture,0,new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				AddPictureActionSheet.this.dismiss();
				boolean intercept = false;
				if(onItemClickListener != null){
					intercept = onItemClickListener.onItemClickListener(REQUEST_SHUOSHUO_PICTURE);
				}
				if(!intercept){
					AddPictureActionSheet.this.showShuoShuoPictureFromH5();
				}
			}
		});
	}

	/** 带水印地相机 */
	private void addWatermarkCamera() {
		addButton(REQUEST_WATERMARK_CAMERA, R.string.select_from_watermark,	0,new View.OnClickListener() {
			public void onClick(View v) {
				AddPictureActionSheet.this.dismiss();
				boolean intercept = false;
				if(onItemClickListener != null){
					intercept = onItemClickListener.onItemClickListener(REQUEST_WATERMARK_CAMERA);
				}
				if(!intercept){
					AddPictureActionSheet.this.showWaterMarkActivity();
				}
			}
		});
	}

	/** 本地相册 */
	private void addLocalAlbum() {
		addButton(REQUEST_LOCAL_ALBUM, com.oblarel.qzone.R.string.select_from_local_album, 0, new View.OnClickListener() {
			public void onClick(View v) {
				AddPictureActionSheet.this.dismiss();
				boolean intercept = false;
				if(onItemClickListener != null){
					intercept = onItemClickListener.onItemClickListener(REQUEST_LOCAL_ALBUM);
				}
				if(!intercept){
					AddPictureActionSheet.this.showSelectLocalAlbum();
				}
			}
		});
	}

	/** 话题组的本地相册 */
	public void showSelectLocalAlbumForTopicGroup(){

	}
	
	/** 外链相册 */
	private void addQzoneAlbum() {
		// This label is a literal string rather than a string resource like the other buttons.
		addButton(REQUEST_NETWORK_ALBUM, "从网络相册选择", 0, new View.OnClickListener() {
			public void onClick(View v) {
				AddPictureActionSheet.this.dismiss();
				boolean intercept = false;
				if(onItemClickListener != null){
					intercept = onItemClickListener.onItemClickListener(REQUEST_NETWORK_ALBUM);
				}
				if(!intercept){
					AddPictureActionSheet.this.showSelectNetworkAlbum();
				}
			}
		});
	}

	/** 本地+网络相册 */
	private void addLocalAndNetworkAlbum(){
		// Added only through init(int[]) when the order array contains
		// REQUEST_LOCAL$NETWORK_ALBUM; the default sets never include it.
		addButton(REQUEST_LOCAL$NETWORK_ALBUM, "从相册选择", 0, new View.OnClickListener() {
			public void onClick(View v) {
				AddPictureActionSheet.this.dismiss();
				boolean intercept = false;
				if(onItemClickListener != null){
					intercept = onItemClickListener.onItemClickListener(REQUEST_LOCAL$NETWORK_ALBUM);
				}
				if(!intercept){
					AddPictureActionSheet.this.showSelectLocalAndNetworkAlbum();
				}
			}
		});
	}


	/*-----------------------------------------------------------------------------------*/
	/*------------------------------------以下是各按钮的默认跳转-----------------------------------*/
	/*-----------------------------------------------------------------------------------*/

	/** 水印相机 */
	private void showWaterMarkActivity() {
	}

	private void showShuoShuoPictureFromH5() {
	}

	/**本地相册 */
	private void showSelectLocalAlbum() {
	}

	/** 外链相册 */
	private void showSelectNetworkAlbum() {
	}

	/** 本地相册 + 网络相册 */
	private void showSelectLocalAndNetworkAlbum(){
	}

	/**系统相机 */
	private void showCameraActivity() {
	}
}
