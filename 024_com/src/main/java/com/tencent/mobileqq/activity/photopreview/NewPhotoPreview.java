/*
 * Shows a preview screen for picked or captured photos. Depending on the integer requestType read
 * from the launching intent, it lets the user send, crop, doodle on or time-limit them, then
 * returns to the screen that asked. onCreate and onNewIntent both go through initPreview, which
 * reads the extras into shared fields, builds the layout for the mode (only on first creation) and
 * starts loading the image list. The mode predicates near the end decide every branch, so their
 * order in setupLayout, onSendClicked and startTargetActivity matters. The public imageInfos list,
 * currentIndex, processing flag and views are shared with the adapters, listeners, tasks and
 * handler, which all receive this activity.
 */
package com.tencent.mobileqq.activity.photopreview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.config.AppSetting;
import com.tencent.image.GifDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.DetailProfileActivity;
import com.tencent.mobileqq.activity.DoodleActivity;
import com.tencent.mobileqq.activity.FriendProfileCardActivity;
import com.tencent.mobileqq.activity.MainActivity;
import com.tencent.mobileqq.activity.PhotoListActivity;
import com.tencent.mobileqq.activity.PhotoWallActivity;
import com.tencent.mobileqq.activity.PortraitImageview;
import com.tencent.mobileqq.activity.RegionView;
import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.mobileqq.activity.photo.PhotoUtils;
import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.chat.SecretFileContents;
import com.tencent.mobileqq.util.ProfileCardUtil;
import com.tencent.mobileqq.utils.AlbumConstants;
import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.mobileqq.widget.wheel.WheelView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;
import com.tencent.widget.Gallery;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;

import unnamed.ValidTimeClickListener;
import unnamed.WheelAnimationListener;
import unnamed.WheelConfirmListener;
import unnamed.ExitSheetListener;
import unnamed.UploadCancelListener;
import unnamed.UploadConfirmListener;
import unnamed.ThumbnailTask;
import unnamed.AvatarCompressTask;
import unnamed.SendAllTask;
import unnamed.SecretSendTask;
import unnamed.RawSizeCancelListener;
import unnamed.RawSizeConfirmListener;
import unnamed.AddPhotoClickListener;
import unnamed.ThumbnailClickListener;
import unnamed.GallerySelectListener;
import unnamed.ConfirmRightListener;
import unnamed.SendRightListener;
import unnamed.PreviewHandler;
import unnamed.TimeWheelListener;
import unnamed.PreviewPagerAdapter;
import unnamed.ThumbnailAdapter;
import unnamed.TimeWheelAdapter;

/**
 * 显示界面框架，图片列表Adapter，图片加载，图片压缩（处理）
 */
public class NewPhotoPreview extends IphoneTitleBarActivity implements View.OnClickListener {
	public static final String TAG = NewPhotoPreview.class.getSimpleName();
	/**
	 * Used both as the thumbnail grid's starting column count and as the count at which
	 * refreshActionButtons hides the add-photo button.
	 */
	public static final int PHOTO_MAX_COUNT = 6;
	/**
	 * 6 * 1024 * 1024 bytes, the send-size limit maxFileSize returns for any curType it does not
	 * list.
	 */
	private static final int FILE_SIZE_6M = 6291456;
	public GridView thumbnailGrid;
	public HorizontalScrollView thumbScroll;
	public ImageView addPhotoButton;
	/**
	 * Position of the photo on show; removeImageAt pulls it back when it falls off the end, and
	 * refreshViews selects it only while it lies inside the list.
	 */
	public int currentIndex = 0;
	/**
	 * The reference is replaced by readIntentExtras on each new intent, and for chat requests
	 * loadImages then clears it down to one entry built from the intent.
	 */
	public ArrayList<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
	/**
	 * Click guard: onClick sets it and ignores clicks while it is true; onResume, the time-wheel
	 * click and several early exits in the send paths clear it again.
	 */
	public boolean processing = false;
	public ThumbnailAdapter thumbAdapter;
	public int curType;
	public String groupUin;
	public Gallery photoGallery;
	/**
	 * Index into PhotoPreviewConstant.TIME_LIMIT and TIME_SHOW; the default 2 matches the fallback
	 * used when the stored choice is read, and every shown use clamps it first.
	 */
	public int validTimeIndex = 2;
	String friendUin;
	int requestType;
	int screenWidth;
	int screenHeight;
	protected ImageView imageView;
	public PortraitImageview portraitView;
	private float density;
	private ViewGroup rootView;
	private View currentView;
	private boolean showAddButton = true;
	public Drawable placeholder = new ColorDrawable(0);//图片加载过程中对应的位置替代为透明色
	private ImageView selectAllView;
	public View hintView;
	private View positiveButton;
	private View cancelButton;
	private ProgressDialog progressDialog;
	private TextView progressText; // progressDialog's text
	private RegionView regionView;
	public View wheelContainer;
	public WheelView timeWheel;
	public PreviewPagerAdapter galleryAdapter;
	private ImageLoadTask loadTask;
	/**
	 * No code in this class changes it, so the member picker always receives true as "look_once".
	 */
	private boolean lookOnce = true;
	/**
	 * 0 sends an exiting avatar preview to DetailProfileActivity, 1 to FriendProfileCardActivity.
	 */
	private int portraitFrom;
	public SharedPreferences preferences;
	private Button confirmButton;
	/**
	 * While true, loadImages builds the chat entry from cameraPhotoPath instead of the intent
	 * data; onResume resets it after loading.
	 */
	public boolean fromCamera = false;
	/**
	 * Set by onActivityResult only after the captured file is checked to be an existing picture.
	 */
	private String cameraPhotoPath = null;
	/**
	 * Receives the delayed messages from updateThumbnailLayout and onConfigurationChanged.
	 */
	private Handler handler = new PreviewHandler(this);
	

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// false lets setupLayout build the views; onNewIntent passes true to keep the existing
		// ones.
		initPreview(false);
		Intent intent = this.getIntent();
		AlbumUtil.letIntentReadData(intent);
		if (QLog.isColorLevel()) {
			QLog.d("SelectPhotoTrace", 2, TAG + " onCreate(),extra is:" + intent.getExtras());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "onNewIntent  error ");
		}
		// The new intent must be installed before initPreview, because readIntentExtras and
		// loadImages read getIntent().
		setIntent(intent);
		initPreview(true);
		AlbumUtil.letIntentReadData(intent);
		if (QLog.isColorLevel()) {
			QLog.d("SelectPhotoTrace", 2, TAG + " onCreate(),extra is:" + intent.getExtras());
		}
	}
	
//	如果当前是秘密发送模式，并且正从相机返回，那么加载图片
	@Override
	protected void onResume() {
		super.onResume();
		// Returning here releases the click guard, since a click that started another activity
		// leaves it set.
		processing = false;
		if (isSecretSendMode() && fromCamera && cameraPhotoPath != null && !cameraPhotoPath.equals("")) {
			loadImages();
			// Cleared after loading so a later resume does not reload the same capture.
			fromCamera = false;

		}
	}

	private void initPreview(boolean fromOnNewIntent) {
		// Extras must be read before the layout, because requestType picks the layout and
		// imageInfos feeds the adapters.
		readIntentExtras();
		if (QLog.isColorLevel()) QLog.d(TAG, 2, "===========requestType:" + requestType + "===========");
		setupLayout(fromOnNewIntent);
		loadImages();
	}

	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		// A missing requestType gives -1, which matches no mode predicate, so setupLayout falls to
		// its last gallery-with-button-bar branch.
		requestType = extras.getInt("requestType", -1);
		imageInfos = extras.getParcelableArrayList(AlbumConstants.PASS_TO_DEST_ACTIVITY);
		curType = extras.getInt("curType");
		friendUin = extras.getString("uin");
		groupUin = extras.getString("groupUin");
		portraitFrom = extras.getInt("portrait_from", 0);
		// Guarantees a non-null list, so the size() and get() calls elsewhere need no null check.
		if (imageInfos == null) imageInfos = new ArrayList<ImageInfo>();
		// The list is written back under "imageInfos" so startTargetActivity can strip it on
		// cancel and removeImageAt can update it.
		getIntent().putParcelableArrayListExtra("imageInfos", imageInfos);
	}
	
	
//	这里设置相关的布局
	private void setupLayout(boolean onNewIntent) {
		// On onNewIntent the existing views stay and only the title and button state are
		// refreshed.
		if (!onNewIntent) {
			initScreenMetrics();
			// The order follows overlapping types: 5 is both avatar and chat, 3 both photo wall
			// and chat, so testing avatar and photo wall first keeps them out of the later
			// branches; only type 1 reaches the camera branch.
			if (isAvatarMode()) {
				setupPortraitRegion();
				setContentView(rootView, false);
			} else if (isPhotoWallMode()) {
				setupGallery();
				if (isRequestFromChat()) setupBottomBar(R.string.preview_send_n, R.string.preview_follow_tip, R.string.preview_reselect);
				else setupBottomBar(R.string.reselect, R.string.preview_follow_tip, R.string.preview_reselect);
				setContentView(rootView, false);
			} else if (isDoodleMode()) {
				setupGallery();
				setContentView(rootView);
				setupEditTitleBar();
			} else if (isAlbumMode()) {
				setupGallery();
				setupThumbnailBar();
				setContentView(rootView);
			} else if (isSecretFileMode()) { // 秘密文件
				// Secret files replace rootView with their own inflated layout instead of adding a
				// gallery to preview_main, so the time wheel is later added to that layout.
				rootView = createGalleryLayout();
				setContentView(rootView, false);
			} else if (isCameraRequest()) {
				setupGallery();
				setupBottomBar(R.string.preview_send_n, R.string.preview_follow_tip, R.string.preview_reselect);
				setContentView(rootView);
			} else {
				setupGallery();
				setupBottomBar(R.string.preview_send_n, R.string.preview_follow_tip, R.string.preview_reselect);
				setContentView(rootView, false);
			}
		}
		// Also makes visible the bar that setupThumbnailBar inflated invisible.
		refreshActionButtons();
	}

	private void setupEditTitleBar() {
		this.leftView.setVisibility(View.VISIBLE);
		this.setLeftViewName(R.string.preview_cancel);
		this.rightViewText.setVisibility(View.GONE);
		this.setTitle(R.string.photo_preview_title);
		// Inflating with rootView as parent attaches the bar and returns rootView itself, so the
		// lookup below searches the whole layout.
		currentView = this.getLayoutInflater().inflate(R.layout.preview_edit_actionbar, rootView);
		currentView.findViewById(R.id.preview_edit_confirm).setOnClickListener(this);
	}

	//	这里设置相关的头像显示等主题提示类的
	private void setupPortraitRegion() {
		portraitView = new PortraitImageview(this);
		rootView.addView(portraitView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// Square crop edge from the screen size recorded by initScreenMetrics, which must run
		// first.
		int edge = ProfileCardUtil.getAvatarLengthOfEdge(screenWidth, screenHeight);
		// Added after the portrait view, so the region overlay draws above it and works on that
		// view's image.
		regionView = new RegionView(this, portraitView, edge, edge);
		rootView.addView(regionView, lp);
		if (isRequestFromChat()) setupBottomBar(R.string.preview_send_n, R.string.preview_scale_hint, R.string.preview_avatar_reselect);
		else setupBottomBar(R.string.reselect, R.string.preview_scale_hint, R.string.preview_avatar_reselect);
	}

	// 提示文字,确认,重选按钮
	private void setupBottomBar(int rightButton, int leftButton, int bottomButton) {
		// Same attach-and-return as above: currentView becomes rootView, and
		// preview_button_layout's buttons are found through it.
		currentView = this.getLayoutInflater().inflate(R.layout.preview_button_layout, rootView);

		hintView = currentView.findViewById(R.id.hint_layout_text);
		((TextView) hintView).setText(getString(leftButton));

		// positive_button shows the rightButton text and leaves the screen in onClick;
		// negative_button below shows bottomButton and triggers onSendClicked.
		positiveButton = currentView.findViewById(R.id.positive_button);
		((TextView) positiveButton).setText(getString(rightButton));
		positiveButton.setOnClickListener(this);

		cancelButton = currentView.findViewById(R.id.negative_button);
		((TextView) cancelButton).setText(getString(bottomButton));
		cancelButton.setBackgroundResource(R.drawable.common_long_btn_thin_gray_selector);
		cancelButton.setOnClickListener(this);
	}

	private ViewGroup createGalleryLayout() {
		// Only this layout loads preferences, where the chosen validity index is kept under
		// "secretfile_valid_time_index".
		preferences = PreferenceManager.getDefaultSharedPreferences(app.getContext());
		ViewGroup layout = (ViewGroup) getLayoutInflater().inflate(R.layout.preview_gallery_layout, null);
 
		photoGallery = (Gallery) layout.findViewById(R.id.preview_gallery);
		photoGallery.setSpacing(getResources().getDimensionPixelSize(R.dimen.photo_gallery_space));
		galleryAdapter = new PreviewPagerAdapter(this);
		photoGallery.setAdapter(galleryAdapter);

		hintView = layout.findViewById(R.id.hint_layout_text);
		// Clamped before indexing TIME_SHOW, so an out-of-range stored value still picks the first
		// or last entry.
		validTimeIndex = preferences.getInt("secretfile_valid_time_index", 2);
		((TextView) hintView).setText(MessageFormat.format(getString(R.string.preview_secretfile_hint), PhotoPreviewConstant.TIME_SHOW[this.clampTimeIndex(validTimeIndex)]));
		hintView.setOnClickListener(this);

		positiveButton = layout.findViewById(R.id.positive_button);
		((TextView) positiveButton).setText(getString(R.string.preview_secretfile_send));
		// This button is handled by ValidTimeClickListener, not by onClick.
		positiveButton.setOnClickListener(new ValidTimeClickListener(this));

		cancelButton = layout.findViewById(R.id.negative_button);
		// Type 10 continues to a member picker, so its cancel button gets a different label.
		if (this.isSecretSelectFriend()) ((TextView) cancelButton).setText(getString(R.string.preview_reselect_secretfile_fri));
		else ((TextView) cancelButton).setText(getString(R.string.preview_reselect));
		cancelButton.setBackgroundResource(R.drawable.common_long_btn_thin_gray_selector);
		cancelButton.setOnClickListener(this);

		return layout;
	}

	//	缩略菜单栏，左右全选和缩略图显示
	private void setupThumbnailBar() {
		// Attaches to rootView and returns it, so hiding currentView hides the whole screen,
		// gallery included, until refreshActionButtons shows it.
		currentView = this.getLayoutInflater().inflate(R.layout.preview_actionbar, rootView);
		currentView.setVisibility(View.INVISIBLE);
		selectAllView = (ImageView) currentView.findViewById(R.id.preview_select_all);
		selectAllView.setOnClickListener(new SelectAllClickListener(this));
		thumbScroll = (HorizontalScrollView) currentView.findViewById(R.id.thumb_scroll);
		thumbnailGrid = (GridView) currentView.findViewById(R.id.thumbnail_grid);
		addPhotoButton = (ImageView) currentView.findViewById(R.id.preview_add_photo);
		if (showAddButton) {
			addPhotoButton.setVisibility(View.VISIBLE);
			addPhotoButton.setOnClickListener(new AddPhotoClickListener(this));
		} else addPhotoButton.setVisibility(View.GONE);
		thumbAdapter = new ThumbnailAdapter(this);
		// Starts with one column per possible photo; updateThumbnailLayout narrows it to the
		// actual count.
		thumbnailGrid.setNumColumns(PHOTO_MAX_COUNT);
		thumbnailGrid.setAdapter(thumbAdapter);
		thumbnailGrid.setSmoothScrollbarEnabled(false);
		thumbnailGrid.setOnItemClickListener(new ThumbnailClickListener(this));
		confirmButton = (Button) currentView.findViewById(R.id.preview_confirm);
		confirmButton.setOnClickListener(this);
		// Needs photoGallery from setupGallery, which setupLayout runs first in album mode.
		photoGallery.setOnItemSelectedListener(new GallerySelectListener(this));

	}

	private void initScreenMetrics() {
		// Every setupLayout branch except the secret-file one adds its views to this root.
		rootView = (ViewGroup) getLayoutInflater().inflate(R.layout.preview_main, null);
		// Kept to turn the dp sizes in updateThumbnailLayout and prepareImageInfo into pixels.
		density = getResources().getDisplayMetrics().density;
		DisplayMetrics dm = new DisplayMetrics();
		Display display = this.getWindowManager().getDefaultDisplay();
		display.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	private void setupGallery() {
		photoGallery = new Gallery(this);
		photoGallery.setSpacing(getResources().getDimensionPixelSize(R.dimen.photo_gallery_space));
		rootView.addView(photoGallery, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		galleryAdapter = new PreviewPagerAdapter(this);
		this.photoGallery.setAdapter(galleryAdapter);
	}

	public void updatePageIndicator(int index) {
		// Shows index exactly as passed, with no +1, over the list size.
		this.centerView.setText(index + "/" + imageInfos.size());
	}

	private void setupCountTitle() {
		this.leftView.setVisibility(View.INVISIBLE);
		this.setRightButton(R.string.preview_send_n, new ConfirmRightListener(this));
		// One-based position: currentIndex 0 with three photos shows "1/3".
		this.setTitle((currentIndex + 1) + "/" + imageInfos.size());
	}

	public void setupRightAction() {
		// leftView is shown again only in album mode, where setupCountTitle hid it.
		if (this.isAlbumMode()) this.leftView.setVisibility(View.VISIBLE);
		this.setRightButton(R.string.send, new SendRightListener(this));
	}

	public void setupLeftTitle() {
		this.leftView.setVisibility(View.VISIBLE);
		this.leftView.setOnClickListener(this);
		this.setLeftViewName(R.string.reselect);
		this.rightViewText.setVisibility(View.GONE);
		this.setTitle(R.string.photo_preview_title);
	}

	private void updateThumbnailLayout() {
		if (imageInfos == null || thumbnailGrid == null || handler == null || thumbAdapter == null) return;

		// One column per photo, so the grid is exactly as wide as the width below.
		thumbnailGrid.setNumColumns(imageInfos.size());

		// Each thumbnail is 42 dp plus 10 dp gaps: three photos at density 2 give (3*42 + 2*10) *
		// 2 = 292 pixels.
		ViewGroup.LayoutParams params = thumbnailGrid.getLayoutParams();
		// 每个缩略图宽42dp，间距10dp
		params.width = (int) ((imageInfos.size() * 42 + (imageInfos.size() - 1) * 10) * density);
		thumbnailGrid.setLayoutParams(params);
		// The message code carries the pixel distance to the right edge of the current thumbnail,
		// sent after 200 ms; currentIndex 2 at density 2 gives (3*42 + 2*10) * 2 = 292.
		handler.sendEmptyMessageDelayed((int) (((currentIndex + 1) * 42 + currentIndex * 10) * density), 200);

		if (this.thumbAdapter != null) this.thumbAdapter.notifyDataSetChanged();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Code 0 after 200 ms; PreviewHandler decides what it does.
		handler.sendEmptyMessageDelayed(0, 200);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request 0 returns a new selection: its intent replaces the current one and initPreview
		// reruns without rebuilding views.
		case 0:
			if (data != null) {
				setIntent(data);
				this.initPreview(true);
				loadImages();
			}
			break;

		case 12: {
			Uri uri = null;
			// Request 12 is the camera capture; cancelling leaves through startTargetActivity with
			// the selection stripped.
			if (resultCode == Activity.RESULT_CANCELED) {
				// 取消拍摄照片或者摄像。
				startTargetActivity(true);
				break;
			} else if (resultCode == Activity.RESULT_OK) {
				// The capture path is read from default preferences under "camera_photo_path" and
				// removed at once, so a later result cannot reuse it.
				String photoPath = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("camera_photo_path", "");
				if (!photoPath.equalsIgnoreCase("")) {
					File file = new File(photoPath);
					uri = Uri.fromFile(file);
				}
				PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().remove("camera_photo_path").commit();
				// 如果文件为空，返回值错误，直接返回。
				if (uri == null) {
					// This return and the ones below skip super.onActivityResult.
					return;
				}

				String SrcPath = ImageUtil.getRealPathFromContentURI(getActivity(), uri);
				//添加路径字段，以保存至系统图库
				ImageUtil.savePhotoToSysAlbum(getActivity(), SrcPath);

				// Cleared first, so a rejected capture leaves no stale path for onResume to load.
				cameraPhotoPath = null;
				// 如果能找到数据，就把数据赋给cameraPhotoPath
				if (SrcPath != null) {
					// 如果不是图片的话，进行提示。
					if (!FileUtils.isPicFile(SrcPath)) {
						QQToast.makeText(getActivity(), getString(R.string.file_not_pic), 0).show(this.getTitleBarHeight());
						return;
					} else if (new File(SrcPath).exists() == false) {
						QQToast.makeText(getActivity(), getString(R.string.file_does_not_exist), 0).show(this.getTitleBarHeight());
						return;
					} else {
						cameraPhotoPath = SrcPath;
					}
					break;
				}
			}
		}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected boolean onBackEvent() {
		// A visible progress dialog absorbs the first back press; returning true marks the event
		// handled in both cases.
		if (progressDialog != null && progressDialog.isShowing()) {
			dismissProgress();
		} else this.onExitRequested();
		return true;
	}

	@Override
	public void onClick(View v) {
		// Set before the switch, so a second tap during a slow action is ignored; branches that
		// start another activity rely on onResume to clear it.
		if (processing) return;
		processing = true;
		Intent intent = getIntent();
		switch (v.getId()) {
		case R.id.leftView:
			AlbumUtil.finishSelfAndStartActivity(this, PhotoListActivity.class, intent, true, false);
			break;
		// ActionBar
		case R.id.preview_confirm:
		// The thumbnail bar's confirm and the bottom bar's negative button both send.
		case R.id.negative_button:
			onSendClicked();
			break;
		case R.id.positive_button:
			// Chat requests just close; the others go back to the photo list with the current
			// intent.
			if (isRequestFromChat()) finish();
			else AlbumUtil.finishSelfAndStartActivity(this, PhotoListActivity.class, intent, true, false);
			break;
		// HintButton
		case R.id.hint_layout_text:
			this.showTimeWheel();
			// Showing the wheel starts nothing else, so the guard is released at once.
			processing = false;
			break;
		// Edit title bar
		case R.id.preview_edit_confirm:
			this.openDoodle();
			break;
		}
	}

	private void showTimeWheel() {
		// The wheel panel is inflated once and kept, pinned to the bottom of rootView.
		if (wheelContainer == null && rootView != null) {
			wheelContainer = this.getLayoutInflater().inflate(R.layout.secretfile_time_wheel, null);
			wheelContainer.setVisibility(View.GONE);
			RelativeLayout.LayoutParams wheelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			wheelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rootView.addView(wheelContainer, wheelParams);

			timeWheel = (WheelView) wheelContainer.findViewById(R.id.secretfile_wheel);
			timeWheel.setVisibleItems(5);
			timeWheel.setCyclic(false);

			TimeWheelAdapter wheelAdapter = new TimeWheelAdapter(this, this);
			timeWheel.setViewAdapter(wheelAdapter);
			timeWheel.addWheelListener(new TimeWheelListener(this));

		}
		if (wheelContainer != null) {
			// Each showing starts at the stored choice and slides the panel up by its own height
			// over 500 ms.
			timeWheel.setCurrentItem(validTimeIndex);
			TranslateAnimation anim = new TranslateAnimation(0, 0, wheelContainer.getHeight(), 0);
			anim.setDuration(500);
			anim.setAnimationListener(new WheelAnimationListener(this));
			wheelContainer.startAnimation(anim);

			View wheelConfirm = wheelContainer.findViewById(R.id.negative_button);
			// This negative_button lives inside the wheel panel and gets its own listener, set
			// again on each showing, instead of onClick.
			wheelConfirm.setOnClickListener(new WheelConfirmListener(this));
		}
	}

	private void openDoodle() {
		// setClass returns the same intent, so doodlInt is getIntent() and the flags and start
		// below apply to it.
		Intent doodlInt = this.getIntent().setClass(this, DoodleActivity.class);
		doodlInt.putExtra("phototodoodle", true);
		// Only the first photo goes to the doodle screen.
		doodlInt.putExtra("photofilepath", imageInfos.get(0).filePath);
		doodlInt.putExtra("groupUin", groupUin);
		this.getIntent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(this.getIntent());
		finish();
	}

	// 按请求类型处理发送
	public void onSendClicked() {
		// Album preview (types 0 and 1) is tested first, so type 1 never reaches the later
		// branches.
		if (isAlbumPreview()) this.sendPhotos();
		else if (isAvatarMode()) this.cropAvatar();
		else if (isPhotoWallMode()) this.returnAvatarResult();
		else if (isDoodleMode()) this.returnPhotoResult();
		else if (isSecretFileMode()) {
			// Secret files use only the first entry.
			if (imageInfos != null && imageInfos.size() > 0) {
				ImageInfo imageInfo = imageInfos.get(0);
				if (imageInfo != null) {
					if (!FileUtils.fileExistsAndNotEmpty(imageInfo.filePath)) {
						QQToast.makeText(this, getString(R.string.photo_not_exist_cant_send), Toast.LENGTH_LONG).show(this.getTitleBarHeight());
					} else {
						// True for types 9 and 10, false for plain type 8.
						imageInfo.secretSend = isSecretSendMode();
						if (this.isSecretSelectFriend()) {
							if (QLog.isColorLevel()) {
								QLog.d(SecretFileContents.TAG, 2, "3> next to select friend");
							}
							if (QLog.isColorLevel()) {
								QLog.d(SecretFileContents.TAG, 2, "time:" + PhotoPreviewConstant.TIME_LIMIT[this.clampTimeIndex(validTimeIndex)] + ",file path:" + imageInfo.filePath);
							}
							Intent intent = new Intent(getActivity(), SelectMemberActivity.class);
							intent.putExtra("requestType", requestType);
							intent.putExtra("imageInfo", imageInfo);
							// The validity passed on is the TIME_LIMIT entry at the clamped index.
							intent.putExtra("valid_time", PhotoPreviewConstant.TIME_LIMIT[this.clampTimeIndex(validTimeIndex)]);
							intent.putExtra("look_once", lookOnce);
							startActivity(intent);
						} else this.compressAndSend(imageInfo);
					}
				}
			}
			// The secret-file branch releases the guard itself whether it started a send, showed a
			// toast or did nothing.
			processing = false;
		}
	}

	private void returnAvatarResult() {
		// Only onSendClicked's photo-wall branch calls this, so "changed" is true and
		// "avatar_changed" false.
		getIntent().putExtra("changed", isPhotoWallMode());
		getIntent().putExtra("avatar_changed", isAvatarMode());
		getIntent().putExtra("added_filepath", imageInfos.get(0).filePath);
		this.returnToSource();
	}

	private void returnPhotoResult() {
		// Returns the first photo's path, with rotation 0, to the doodle screen.
		getIntent().putExtra("photofilepath", imageInfos.get(0).filePath);
		getIntent().putExtra("rotation", 0);
		this.returnToSource();
	}

	
	//	判定当前的Album是什么类型的，
	private void onExitRequested() {
		// Only album mode with more than one photo asks before discarding; every other case leaves
		// at once with the selection stripped.
		if (isAlbumMode() && imageInfos != null && imageInfos.size() > 1) {
			ActionSheet dialog = (ActionSheet) ActionSheetHelper.createDialog(this, null);
			dialog.addButton(getString(R.string.preivew_quit_preview_with_added_photos), 3);
			dialog.setOnButtonClickListener(new ExitSheetListener(this, dialog));
			dialog.addCancelButton(R.string.preview_send_n);
			dialog.show();
		} else startTargetActivity(true);
	}

	public void returnToSource() {
		// false keeps "imageInfos" on the intent, so the caller receives the selection.
		startTargetActivity(false);
	}

	/**
	 * Picks the destination from the mode, restarts it with CLEAR_TOP and SINGLE_TOP and finishes
	 * this screen; removeExtra true is the cancel path.
	 */
	public void startTargetActivity(boolean removeExtra) {
		if (isAlbumPreview()) {
			getIntent().setClass(this, ChatActivity.class);
			// Request code 1 for type 1, 2 for type 0.
			if (this.isRequestFromChat()) getIntent().putExtra(AlbumConstants.REQUEST_CODE, 1);
			else getIntent().putExtra(AlbumConstants.REQUEST_CODE, 2);
		} else if (isPhotoWallMode()) {
			getIntent().setClass(this, PhotoWallActivity.class);
		} else if (isAvatarMode()) {
			if (portraitFrom == 0) getIntent().setClass(this, DetailProfileActivity.class);
			else if (portraitFrom == 1) getIntent().setClass(this, FriendProfileCardActivity.class);
		} else if (isDoodleMode()) {
			getIntent().setClass(this, DoodleActivity.class);
		} else if (isSecretFileMode()) {
			if (this.isSecretSelectFriend()) {
				// A fresh intent drops all preview extras before going to the main screen.
				this.setIntent(new Intent());
				getIntent().setClass(this, MainActivity.class);
			} else getIntent().setClass(this, ChatActivity.class);

			getIntent().putExtra(AlbumConstants.REQUEST_CODE, 7);
			// Cancelling a secret file deletes both the original and the processed file of the
			// first entry, each only if it exists.
			if (removeExtra) {
				if (imageInfos != null && imageInfos.size() > 0) {
					ImageInfo info = imageInfos.get(0);
					if (info != null) {
						if (info.originalPath != null) {
							File file = new File(info.originalPath);
							if (file.exists()) {
								boolean result = file.getAbsoluteFile().delete();
								if (QLog.isDevelopLevel()) {
									QLog.d(SecretFileContents.TAG, 4, "secretfile cancel send secretfile  delete org file :" + result);
								}
							}
						}

						if (info.filePath != null) {
							File file = new File(info.filePath);
							if (file.exists()) {
								boolean result = file.getAbsoluteFile().delete();
								if (QLog.isDevelopLevel()) {
									QLog.d(SecretFileContents.TAG, 4, "secretfile cancel send secretfile  delete src file :" + result);
								}
							}
						}
					}
				}
			}
		}
		// On cancel the selection is removed, so the caller gets no photos back.
		if (removeExtra) getIntent().removeExtra("imageInfos");
		getIntent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(getIntent());
		finish();
	}

	private void sendPhotos() {
		if (imageInfos == null || imageInfos.isEmpty()) {
			this.processing = false;
			return;
		} else if (imageInfos.size() == 1) {
			ImageInfo info = imageInfos.get(0);
			if (info == null) return;

			// One photo: a missing or empty file stops with a toast; a known size below the type's
			// limit sends directly; an unknown size (-1) or one at or above the limit asks before
			// compressing.
			if (!FileUtils.fileExistsAndNotEmpty(info.filePath)) {
				QQToast.makeText(this, getString(R.string.photo_not_exist_cant_send), Toast.LENGTH_LONG).show(this.getTitleBarHeight());
				this.processing = false;
			} else if (info.fileSize != -1 && info.fileSize < maxFileSize(curType)) this.sendAllPhotos();
			else DialogUtil.createCustomDialog(this, 230).setMessage(getString(R.string.photo_size_will_be_compress)).setPositiveButton(getString(R.string.ok), new UploadConfirmListener(this)).setNegativeButton(getString(R.string.cancel), new UploadCancelListener(this)).show();
		} else if (imageInfos.size() > 1) this.sendAllPhotos();
	}

	private long maxFileSize(int type) {
		// Type 1 gives 3 * 1024 * 1024 = 3145728 bytes, 1001 uses AppSetting.LBS_MAX_PHOTO_SIZE,
		// and type 0 falls to FILE_SIZE_6M.
		if (type == 1 || type == 1001 || type == 2000 || type == 3000) {
			if (type == 1001) return AppSetting.LBS_MAX_PHOTO_SIZE;
			else return 3 * 1024 * 1024;

		} else return FILE_SIZE_6M;
	}

	private void loadImages()
	{
		// Chat requests ignore the list from the extras and preview exactly one image: from the
		// intent data, the "imageUri" extra or the camera path.
		if(this.isRequestFromChat())
		{
			ImageInfo imageInfo = new ImageInfo();
			if(!fromCamera)
			{
				imageInfo.uri = getIntent().getData();
				// A URI in the intent data is resolved to a real path; without one, the "imageUri"
				// string extra is taken as the path.
				if (imageInfo.uri != null)
					imageInfo.originalPath = imageInfo.filePath = ImageUtil.getRealPathFromContentURI(this, imageInfo.uri);
				else
					imageInfo.originalPath = imageInfo.filePath = getIntent().getStringExtra("imageUri");
			}else
			{
				// A camera photo gets only originalPath; filePath stays unset here.
				imageInfo.originalPath = cameraPhotoPath;
			}

			imageInfos.clear();
			imageInfos.add(imageInfo);
		}
		if(imageInfos ==null|| imageInfos.isEmpty())
			return;
		// Each call starts a new ImageLoadTask; the reference kept lets onBackPressed cancel the
		// latest one.
		loadTask = new ImageLoadTask(this, imageInfos);
		loadTask.execute();
		refreshActionButtons();
	}

	@Override
	public void onBackPressed() {
		if (loadTask != null) loadTask.cancel(true);
		dismissProgress();
		super.onBackPressed();
	}

	public ImageInfo prepareImageInfo(ImageInfo imageInfo) {
		imageInfo.friendUin = friendUin;
		// compressPic receives the ImageInfo itself, and album previews then get a thumbnail from
		// the resulting filePath.
		this.compressImage(imageInfo);
		// If album mode, create thumbnail.
		if (isAlbumPreview()) {
			imageInfo.thumbPath = ImageUtil.getThumPhotoPreviewPath(this, imageInfo.originalPath);
			// The thumbnail edge is 40 dp rounded: density 2 gives (int)(80 + 0.5) = 80 px,
			// density 1.5 gives 60.
			ImageUtil.createThumbImg(this, imageInfo.filePath, imageInfo.thumbPath, (int) (40 * density + 0.5f), true);
		}
		return imageInfo;
	}

	public void compressImage(ImageInfo imageInfo) {

		try {
			File srcFile = new File(imageInfo.originalPath);
			// A missing source returns without compressing, leaving filePath as it was.
			if (!srcFile.exists()) return;

			String destFile = ImageUtil.getToSendPicPath(this, imageInfo.originalPath, curType);
			int startPos = -1;
			// startPos is 2 for type 1, 1 for type 0, 6 for doodle and -1 otherwise, and is passed
			// on to ImageUtil.compressPic.
			if (isAlbumPreview()) startPos = isRequestFromChat() ? 2 : 1;
			else if (isDoodleMode()) startPos = 6;

			ImageUtil.log(imageInfo, "compress_start", " NewPhotoPreviewr.compressPhoto");
			// Album previews and secret files pass true for compressPic's boolean flag.
			ImageUtil.compressPic(startPos, this, imageInfo.originalPath, destFile, isAlbumPreview() || isSecretFileMode() ? true : false, imageInfo, curType);

			// Secret send mode deletes the original file after compression.
			if (isSecretSendMode() && imageInfo.deleteSource) srcFile.delete();
		} catch (Exception e) {
			// Failures are only logged, leaving imageInfo as compressPic left it.
			if (QLog.isColorLevel()) {
				QLog.e(TAG, 2, e.getMessage());
			}
		}

	}

	public void removeImageAt(int index) {
		if (imageInfos != null && !imageInfos.isEmpty()) {
			// index must lie inside the list; the shortened list is then written back to the
			// intent.
			this.imageInfos.remove(index);
			getIntent().putParcelableArrayListExtra("imageInfos", imageInfos);
			// Emptying the list skips refreshViews and refreshActionButtons.
			if (imageInfos.isEmpty()) return;

			// Only the last position is pulled back: with three photos, currentIndex 2 and index 2
			// removed, size becomes 2, so currentIndex becomes 1.
			currentIndex = currentIndex == imageInfos.size() ? currentIndex - 1 : currentIndex;
		}
		this.refreshViews();
		this.refreshActionButtons();
	}

	private void refreshActionButtons() {
		// selectAllView and addPhotoButton exist only in album mode, where setupThumbnailBar
		// created them.
		if (isAlbumMode()) {
			if (imageInfos.size() == 1 || imageInfos.size() == 0) {
				// A single photo that may be sent raw gets the send button; otherwise the reselect
				// title.
				if (imageInfos.size() == 1 && shouldSendRaw(imageInfos.get(0))) this.setupRightAction();
				else this.setupLeftTitle();

				selectAllView.setVisibility(View.GONE);
				addPhotoButton.setVisibility(View.VISIBLE);
			} else if (imageInfos.size() > 1) {
				this.setupCountTitle();
				selectAllView.setVisibility(View.VISIBLE);
				// Hidden at exactly six photos.
				if (imageInfos.size() == PHOTO_MAX_COUNT) addPhotoButton.setVisibility(View.GONE);
				else addPhotoButton.setVisibility(View.VISIBLE);
			}
		}
		else if (isCameraRequest() && (imageInfos.size() == 1 || imageInfos.size() == 0) && shouldSendRaw(null)) {
			// Type 1 with at most one photo gets the send button when raw sending is on;
			// shouldSendRaw(null) skips the GIF check.
			this.setupRightAction();
		}
		// currentView may be rootView itself (see setupThumbnailBar), so this is what makes the
		// album screen visible.
		if (currentView != null) currentView.setVisibility(View.VISIBLE);
	}

	public boolean shouldSendRaw(ImageInfo imageInfo) {
		try {
			if (imageInfo != null && imageInfo.filePath != null) {
				File file = new File(imageInfo.filePath);
				// GIFs are never sent raw; a read error during the check is logged and falls
				// through to the setting test.
				if (file.exists() && GifDrawable.isGifFile(file)) return false;
			}
		} catch (IOException e) {
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, "isSendRawPhoto exception:", e);
			}
		}
		// Raw sending needs both the global setting and curType 0.
		return AppSetting.rawPhotoOn && curType == 0;
	}

	public void refreshViews() {
		// Avatar mode has no gallery adapter; it refreshes its single image through ThumbnailTask.
		if (isAvatarMode()) generateThumbnail();
		else {
			if (galleryAdapter != null) galleryAdapter.notifyDataSetChanged();
			if (isAlbumMode()) if (thumbAdapter != null) this.updateThumbnailLayout();
			// The selection is animated and skipped when currentIndex lies outside the list, for
			// example -1.
			if (photoGallery != null && currentIndex >= 0 && currentIndex < imageInfos.size()) photoGallery.setSelection(currentIndex, true);
		}
	}

	private void generateThumbnail() {
		if (imageInfos.size() > 0) {
			ImageInfo imageInfo = imageInfos.get(0);
			// Only the first photo's file path is handed to ThumbnailTask.
			new ThumbnailTask(this).execute(imageInfo.filePath);
		}
	}

	private boolean isAlbumMode() {
		// Request types as tested here: 0 album, 1 album from chat or camera, 2 and 3 photo wall
		// (3 from chat), 4 and 5 avatar (5 from chat), 6 and 7 doodle, 8 secret file, 9 secret
		// send, 10 secret send through a member picker.
		return this.requestType == 0;
	}

	public boolean isRequestFromChat() {
		// Types 9 and 10 count as chat through isSecretSendMode.
		return this.requestType == 1 || this.requestType == 5 || this.requestType == 3 || this.isSecretSendMode();
	}

	private boolean isDoodleMode() {
		return this.requestType == 6 || this.requestType == 7;
	}

	// WheelConfirmListener, WheelHideAnimationListener and SendAllTask: the validity wheel, its
	// panel, the stored choice, the hint, the compression of a large raw photo and the app.
	public static WheelView _access$800(NewPhotoPreview preview) {
		return preview.timeWheel;
	}

	public static View _access$900(NewPhotoPreview preview) {
		return preview.wheelContainer;
	}

	public static SharedPreferences _access$1000(NewPhotoPreview preview) {
		return preview.preferences;
	}

	public static int _access$1100(NewPhotoPreview preview, int validTimeIndex) {
		return preview.clampTimeIndex(validTimeIndex);
	}

	public static View _access$1200(NewPhotoPreview preview) {
		return preview.hintView;
	}

	public static void _access$1400(NewPhotoPreview preview, ImageInfo imageInfo) {
		preview.compressImage(imageInfo);
	}

	public static com.tencent.mobileqq.app.QQAppInterface _access$1500(NewPhotoPreview preview) {
		return preview.app;
	}

	public static com.tencent.mobileqq.app.QQAppInterface _access$1600(NewPhotoPreview preview) {
		return preview.app;
	}

	public static com.tencent.mobileqq.app.QQAppInterface _access$1700(NewPhotoPreview preview) {
		return preview.app;
	}

	public static com.tencent.mobileqq.app.QQAppInterface _access$1800(NewPhotoPreview preview) {
		return preview.app;
	}

	public static com.tencent.mobileqq.app.QQAppInterface _access$1900(NewPhotoPreview preview) {
		return preview.app;
	}

	/** The friend that a secret file picked here goes to (the chat's "uin", as SecretFileUtil.openAlbum passes it). */
	public static String getSendTarget(NewPhotoPreview preview) {
		return preview.friendUin;
	}

	public boolean isPhotoWallMode() {
		return this.requestType == 2 || this.requestType == 3;
	}

	private boolean isAlbumPreview() {
		return this.requestType == 0 || this.requestType == 1;
	}

	private boolean isCameraRequest() {
		return requestType == 1;
	}

	private boolean isSecretFileMode() {
		// True for 8, 9 or 10.
		return requestType == 8 || this.isSecretSendMode();
	}

	private boolean isSecretSendMode() {
		// True for 9 or 10.
		return requestType == 9 | this.isSecretSelectFriend();
	}

	private boolean isSecretSelectFriend() {
		return requestType == 10;
	}

	public boolean isAvatarMode() {
		return requestType == 4 || requestType == 5;
	}

	private void cropAvatar() {
		// regionView is created only by the avatar layout.
		if (regionView == null) {
			this.processing = false;
			return;
		}
		if (imageInfos.size() < 1) {
			this.processing = false;
			return;
		}
		ImageInfo imageInfo = imageInfos.get(0);
		// filePath is pointed at the temporary avatar upload path before the crop is taken;
		// AvatarCompressTask gets both the info and the bitmap.
		imageInfo.filePath = ProfileCardUtil.getUploadAvatarTempPath();
		Bitmap bmp = regionView.getRegionBitmap();
		if (bmp == null) {
			processing = false;
			return;
		}

		new AvatarCompressTask(this, imageInfo).execute(bmp);
	}

	public void sendAllPhotos() {
		new SendAllTask(this).execute();
	}

	private void compressAndSend(ImageInfo imageInfo) {
		new SecretSendTask(this, imageInfo).execute();
	}

	public int clampTimeIndex(int validTimeIndex) {
		// -1 becomes 0, and any index past the end becomes TIME_LIMIT.length - 1.
		return Math.min(Math.max(validTimeIndex, 0), PhotoPreviewConstant.TIME_LIMIT.length - 1);
	}

	// ProgressDialog
	public void showProgress(int textId) {
		// The first call creates the dialog; later calls cancel the existing one, update its text
		// and show it again.
		if (progressDialog != null) this.dismissProgress();
		else {
			progressDialog = new ProgressDialog(this, R.style.camera_progress_dialog);
			progressDialog.setCancelable(true);
			progressDialog.show();
			// The content layout is set after show(), on both the window and the dialog, before
			// the text view is looked up from it.
			progressDialog.getWindow().setContentView(R.layout.photo_progress);
            progressDialog.setContentView(R.layout.photo_progress);
			progressText = (TextView) progressDialog.findViewById(R.id.camera_dialog_text);
		}
		progressText.setText(textId);
		if (!progressDialog.isShowing()) progressDialog.show();
	}

	public void dismissProgress() {
		// Does nothing before the first showProgress or while the dialog is hidden.
		if (progressDialog != null && progressDialog.isShowing()) progressDialog.cancel();
	}

	// 显示原图对话框，是否确定发送原图的提示
	public void showRawSizeDialog() {
		// Raw sending is offered only for exactly one photo; any other count shows a toast.
		if (imageInfos.size() == 1) {
			ImageInfo info = imageInfos.get(0);

			// The size comes from originalPath, the uncompressed file.
			String sizeStr = formatRawSize(info.originalPath);
			getString(R.string.preview_send_raw_hint);
			DialogUtil.createCustomDialog(this, 230).setMessage(sizeStr).setPositiveButton(getString(R.string.ok), new RawSizeConfirmListener(this, info)).setNegativeButton(getString(R.string.cancel), new RawSizeCancelListener(this)).show();
		} else QQToast.makeText(this, R.string.preview_cannot_send_raw, 0).show(this.getTitleBarHeight()); // 图片的数量不为1
	}

	// 原图的大小
	private String formatRawSize(String path) {
		File rawFile = new File(path);
		// File.length gives 0 for a missing file, so the hint would then show a zero size
		// formatted by PhotoUtils.
		long rawSize = rawFile.length();
		String sizeFormat = PhotoUtils.getRawPhotoSize(this, rawSize);
		return String.format(getResources().getString(R.string.preview_send_raw_hint), sizeFormat);
	}
}
