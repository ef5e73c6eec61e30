/*
 * Shows a user's photo wall: the avatar on top and a four-column grid of album thumbnails, with
 * upload controls only when the wall belongs to the signed-in account. onCreate reads the uin and
 * face id from the intent, sets isSelf, registers the card and friend-list observers and the
 * transfer handler, requests the card, then builds the views in the empty state.
 * onCardInitComplete then fills the grid from the card. Avatar and photo picks come back through
 * onActivityResult, or through onNewIntent, which replaces the avatar or compresses a thumbnail
 * and starts an upload. Each button ignores presses less than a second after its previous one.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.common.galleryactivity.AnimationUtils;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.service.lbs.LbsPortraitUtil;
import com.tencent.mobileqq.transfile.PortraitTransfileProcessor;
import com.tencent.mobileqq.transfile.TransProcessorHandler;
import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.mobileqq.widget.QQToastNotifier;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;

import java.io.File;
import java.io.FileInputStream;
import java.text.MessageFormat;
import java.util.LinkedList;

import unnamed.PhotoWallAdapter;
import unnamed.PhotoWallCardObserver;
import unnamed.PhotoWallClickListener;
import unnamed.PhotoWallFriendListObserver;
import unnamed.PhotoWallHandler2;
import unnamed.PhotoActionSheetListener;
import unnamed.PhotoWallTransHandler;
import unnamed.ImageCompressTask2;
import unnamed.PhotoTask;

public class PhotoWallActivity extends IphoneTitleBarActivity implements View.OnClickListener {
   public static final String TAG = "PhotoWallActivity";
	public static final String INTENT_PARAM_UIN = "uin";
	public static final String INTENT_PARAM_FACEID = "faceID";
	public String uin;
	public int faceId;
   public boolean isSelf;
	public boolean hasTempAvatar;
	private TextView titleCountText;
	public ScrollView rootView;
	public ImageView avatarView;
	public View uploadButton;
	public View moreButton;
	public GridView photoGrid;
	public TextView hintText;
	public PhotoWallAdapter photoAdapter;
	/**
	 * Starts at 8 in onCreate, is rounded by computeCurMaxPhotoCount when the card arrives, and
	 * grows by 8 or 4 on each more press; while it is at least photoCount the more button stays
	 * hidden.
	 */
	public int maxShowCount;             
	/**
	 * Edge size handed to compressImagetoSize for the thumbnail shown while a photo uploads, read
	 * from CardHandler in onCreate.
	 */
	public int thumbScale;
	/**
	 * 0 until the first onCardInitComplete fills the views, then 1, so later card callbacks only
	 * update photoCount and maxShowCount.
	 */
	public int cardInitialized;            
	/**
	 * Album size taken from the card's iFaceNum; 0 makes the title show the plain face label
	 * instead of a count.
	 */
	public int photoCount;                 

	private static final int GRIDVIEW_COLUMN_NUM = 4;
   private static final int TRY_DELAY = 1000;    		

	public CardHandler cardHandler;
	private CardObserver cardObserver = new PhotoWallCardObserver(this);
	private FriendListObserver friendListObserver = new PhotoWallFriendListObserver(this);
	private TransProcessorHandler transProcessorHandler = new PhotoWallTransHandler(this);

	/**
	 * Created lazily by addUploadItem, which pushes each item at the head, so the newest item is
	 * first.
	 */
	public LinkedList<PhotoTask> uploadQueue;
	/** Album requests tried since the last answer; retries stop at MAX_TRY_TIME. */
	public int haveTriedTime;

	private static final long MIN_CLICK_SCAP = 1000L;
	/**
	 * Each timestamp belongs to one kind of press; the avatar upload button and the friend's
	 * avatar share lastAvatarClickTime.
	 */
	private long lastMoreClickTime;
	private long lastAvatarClickTime;
	private long lastUploadClickTime;

	private static final int MSG_COMPRESS_THUMB = 0;    
	private static final int MSG_TRY_GET_PORTRAIT = 1;
   private static final int MSG_REFRESH = 2;
   private static final int MSG_GET_MORE_PORTRAIT = 3;
   private static final int MSG_SCROLL2END = 4;
   private static final int MSG_SCROLL2TOP = 5;   

	/**
	 * Handed to enterPhotoPreivew together with results for request codes 801 to 804.
	 */
	public Uri photoUri;

	/**
	 * Created on the first toast, then cancelled and cleared in onDestroy.
	 */
	public QQToastNotifier toastNotifier;

	public Handler handler;
	public View.OnClickListener clickListener;

	private static final int MAX_TRY_TIME = 3;

	/**
	 * The handler and click listener are built with the instance, before onCreate runs.
	 */
	public PhotoWallActivity() {
   lastMoreClickTime = 0L;
   lastAvatarClickTime = 0L;
   lastUploadClickTime = 0L;
   handler = new PhotoWallHandler2(this);
   clickListener = new PhotoWallClickListener(this);
	}

	/**
	 * Must run after onCreate has set isSelf, which picks the layout and decides whether
	 * upload_pic is looked up; it leaves the screen in the empty state.
	 */
	private void initUI3() {
		QLog.d(TAG, "initUI()");
		LayoutInflater inflater = LayoutInflater.from(this);
		rootView = (ScrollView)inflater.inflate(isSelf ? R.layout.photo_wall : R.layout.photo_wall_friend, null);
		setContentView(rootView);
		
		setTitle(R.string.photo_wall);

		__init_userPhoto();


		photoGrid = ((GridView)findViewById(R.id.album_pics));
		photoAdapter = new PhotoWallAdapter(this, this, null);
		this.photoGrid.setAdapter(this.photoAdapter);

		titleCountText = ((TextView)findViewById(R.id.title_count));
		hintText = ((TextView)findViewById(R.id.hint));

		// uploadButton is only assigned on the own wall, which is why every later use of it checks
		// isSelf first.
		if (this.isSelf == true) {
			uploadButton = findViewById(R.id.upload_pic);
			uploadButton.setOnClickListener(this);
			this.uploadButton.setVisibility(View.VISIBLE);
		}

		moreButton = findViewById(R.id.get_more_btn);
		moreButton.setOnClickListener(this);
		// Stays hidden until setPhotoList finds more photos than maxShowCount.
		this.moreButton.setVisibility(View.GONE);

		this.showEmptyView();
	}

	private void __init_userPhoto() {
		this.avatarView = (ImageView) findViewById(R.id.photo);
		// faceId comes from the intent or, failing that, from the stored card.
		Drawable avatar = this.app.getFaceDrawable(this.faceId, this.uin, false, true);
		this.avatarView.setImageDrawable(avatar);
		// own wall: the avatar frame uploads, a friend's avatar opens the preview
		if (this.isSelf == true) {
			this.findViewById(R.id.upload_avatar_btn).setOnClickListener(this);
		} else {
			this.avatarView.setOnClickListener(this);
		}
	}

	/**
	 * One of three empty states; each refreshes the title, hides the grid and the more button and
	 * shows a hint, and they differ in the hint text and the upload button.
	 */
	public final void showEmptyView() {
		updateTitleCount();
		this.photoGrid.setVisibility(View.GONE);
		this.hintText.setText(R.string.no_face);
		this.hintText.setVisibility(View.VISIBLE);
		this.moreButton.setVisibility(View.GONE);
		if (this.isSelf) {
			this.uploadButton.setVisibility(View.GONE);
		}
	}

	private void showNoNetwork() {
		updateTitleCount();
		this.photoGrid.setVisibility(View.GONE);
		this.hintText.setText(R.string.no_face_tips_nonet);
		this.hintText.setVisibility(View.VISIBLE);
		this.moreButton.setVisibility(View.GONE);
		if (isSelf) {
			this.uploadButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Unlike the other two empty states, leaves the upload button visible on the own wall.
	 */
	public void showLoadFailed() {
		updateTitleCount();
		this.photoGrid.setVisibility(View.GONE);

		if (isSelf) {
			this.hintText.setText(R.string.no_face_tips_failed);
		} else {
			this.hintText.setText(R.string.no_face_tips_friend);
		}
		this.hintText.setVisibility(View.VISIBLE);
		this.moreButton.setVisibility(View.GONE);
		if (isSelf) {
			this.uploadButton.setVisibility(View.VISIBLE);
		}
	}

	public final void updateTitleCount() {
		if (this.photoCount == 0) {
			this.titleCountText.setText(R.string.face);
		} else {
			Object[] texts = { Integer.valueOf(this.photoCount) };
			// MessageFormat fills the pattern's argument with the count, for example 12; counts of
			// 1000 and up get locale grouping, such as 1,234.
			this.titleCountText.setText(MessageFormat.format(getResources().getString(R.string.tips_for_face_count), texts));
		}
	}

  
	/**
	 * A null card keeps the current photoCount and photo keys and only refreshes visibility.
	 * Example: photoCount 10 with maxShowCount 8 shows the more button.
	 */
	public void setPhotoList(Card card) {
		this.photoGrid.setVisibility(View.VISIBLE);
		if (card != null) {
			this.photoCount = card.iFaceNum;
		}
		updateTitleCount();
		if (this.photoCount <= this.maxShowCount) {
			this.moreButton.setVisibility(View.GONE);
		} else {
			this.moreButton.setVisibility(View.VISIBLE);
		}
		this.hintText.setVisibility(View.GONE);
		if (card != null) {
			// The card's joined hex key string becomes the list handed to the adapter; a null list
			// is logged as size 0.
			LinkedList list = CardHandler.getFileKeysHexStr(card.getStrJoinHexAlbumFileKey());
			QLog.d(TAG, "setList size = " + String.valueOf(list != null ? list.size() : 0));
			this.photoAdapter.setPhotoKeys(list);
		}
		if (this.isSelf) {
			this.uploadButton.setVisibility(View.VISIBLE);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.uin = getIntent().getStringExtra("uin");
		// Without a uin the screen finishes before observers, the handler or views exist;
		// onDestroy's null check on photoAdapter covers this path.
		if ((this.uin == null) || (this.uin.length() == 0)) {
			finish();
			return;
		}
		this.faceId = getIntent().getIntExtra("faceID", 0);
		// 0 means the intent carried no face id; the stored card, if any, supplies it, and the
		// entity manager is closed either way.
		if (this.faceId == 0) {
			EntityManager entityManager = this.app.getEntityManagerFactory().createEntityManager();
			Card card = (Card)entityManager.find(Card.class, this.uin);
			if (card != null) {
				this.faceId = card.nFaceID;
			}
			entityManager.close();
		}
		if (this.uin.equals(this.app.getCurrentAccountUin())) {
			this.isSelf = true;
			String tempAvatarKey = CardHandler.getTempAvatarFileKey(this, this.app.getCurrentAccountUin());
			// A non-empty stored temp avatar key sets hasTempAvatar, so the avatar upload button
			// shows tips_for_upload instead of the chooser.
			this.hasTempAvatar = ((tempAvatarKey != null) && (!"".equals(tempAvatarKey)));
		} else {
			this.isSelf = false;
		}
		// Two grid rows of four.
		this.maxShowCount = 8;
		this.thumbScale = CardHandler.getAlbumThumbScale(this);
		this.cardHandler = ((CardHandler)this.app.getBusinessHandler(3));
		addObserver(this.cardObserver);
		addObserver(this.friendListObserver);

      // The filter is added before the handler is registered.
      transProcessorHandler.addFilter(PortraitTransfileProcessor.class);
		addHandler(this.transProcessorHandler);
		// Reset before the card request so that the first card answer fills the views.
		this.cardInitialized = 0;
      this.cardHandler.requestCard(this.uin, hashCode());
		initUI3();
	}

	protected void onDestroy() {
		super.onDestroy();
		removeObserver(this.friendListObserver);
		removeObserver(this.cardObserver);
		removeHandler(this.transProcessorHandler);
		if (this.photoAdapter != null) {
			PhotoWallAdapter adapter = this.photoAdapter;
			// The thumbnail cache is cleared while holding adapter.cacheLock.
			synchronized (adapter.cacheLock) {
				if (adapter.thumbCache != null) {
					adapter.thumbCache.clear();
				}
			}
		}
		if (this.toastNotifier != null) {
			this.toastNotifier.cancel();
			this.toastNotifier = null;
		}
	}

	/**
	 * The photo preview (NewPhotoPreview) brings an open wall back with its result ("changed",
	 * "avatar_changed", "added_filepath") as a new intent: it is handled as the chooser's result.
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		onActivityResult(800, -1, intent);
	}

	/**
	 * Only RESULT_OK (-1) results are handled; cancelled picks are ignored.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == -1) {
			switch (requestCode) {

			case 880:
				if (data != null) {
					data.getBooleanExtra("changed", false);
				}
				break;

			case 800:
				// With no network neither the avatar nor the photo is processed; a toast below the
				// title bar says so.
				if (!NetworkUtil.isNetSupport(BaseApplication.getContext())) {
					if (this.toastNotifier == null)
						this.toastNotifier = new QQToastNotifier(this);
					this.toastNotifier.postToast(R.string.no_network_tip, 0, getTitleBarHeight(), 0);
					break;
				}
				boolean flag = false;
				boolean flag2 = false;
				if (data != null) {
					flag = data.getBooleanExtra("changed", false);
					flag2 = data.getBooleanExtra("avatar_changed", false);
				}
				// data is non-null here, since flag2 can only be true when it was read from
				// the intent.
				if (flag2) {
					// Set before uploading so that the avatar button refuses new picks from now
					// on.
					hasTempAvatar = true; 
					String path = data.getStringExtra("avatar_filepath");  
					updateAvatar(path);
				}
				if (flag) {
					String path = data.getStringExtra("added_filepath");
					QLog.d(TAG, "\u9700\u8981\u4e0a\u4f20\u76f8\u7247,filePath = " + path);
					uploadPortrait(path);  
				}

				break;

			// Results for 801 to 804 go on to the photo preview with photoUri and the current
			// account.
			case 801:
			case 802:
			case 803:
			case 804:
				ProfileActivity.enterPhotoPreivew(this, requestCode, data, this.photoUri, this.app.getCurrentAccountUin());
				break;

			default:
				break;
			}
		}

	}

	public void onClick(View v) {
		long now = System.currentTimeMillis();
		switch (v.getId()) {
		case R.id.get_more_btn:
			// Ignored when everything already fits or the last press was under a second ago.
			if ((this.maxShowCount >= this.photoCount) || (Math.abs(now - this.lastMoreClickTime) < 1000L))
				return;
			// Without a network only a toast is shown; the grid still expands.
			if (!NetworkUtil.isNetSupport(getApplicationContext()))
				QQToast.makeText(getApplicationContext(), getString(R.string.stranger_no_network_tip), 0).buildToast(
						getResources().getDimensionPixelSize(R.dimen.title_bar_height)).show();
			this.lastMoreClickTime = now;

			// Example: 20 photos, maxShowCount 8: gap 12 is over 4, so it becomes 16; the next
			// press finds gap 4 and sets 20, which reaches photoCount and hides the button.
			int gap = this.photoCount - this.maxShowCount;
			if (gap > 4) {
				this.maxShowCount = (8 + this.maxShowCount);
			} else if (gap > 0) {
				this.maxShowCount = (4 + this.maxShowCount);
			} 
			if (this.maxShowCount >= this.photoCount)
				v.setVisibility(View.GONE);

			// The adapter is invalidated, and message 4, the MSG_SCROLL2END value, is posted after
			// 100 ms.
			this.photoAdapter.notifyDataSetInvalidated();
			this.handler.sendEmptyMessageDelayed(4, 100L);
			return;
		case R.id.upload_pic:
			if (Math.abs(now - this.lastUploadClickTime) >= 1000L) {
				this.lastUploadClickTime = now;
				// A non-empty uploadingPath means a photo is still uploading, and a new pick is
				// refused.
				if ((this.photoAdapter.uploadingPath != null)
						&& ("".equals(this.photoAdapter.uploadingPath) != true)) {
					this.showToast(R.string.uploading_can_not_upload);
				} else if (!NetworkUtil.isNetSupport(BaseApplication.getContext())) {
					this.showToast(R.string.no_network_tip);
				} else {
					this.showPhotoChooser(1);
				}
			}
			return;
		case R.id.upload_avatar_btn:
			if (Math.abs(now - this.lastAvatarClickTime) >= 1000L) {
				this.lastAvatarClickTime = now;
				// A recorded temp avatar blocks a new avatar pick.
				if (this.hasTempAvatar == true) {
					this.showToast(R.string.tips_for_upload);
				} else if (!NetworkUtil.isNetSupport(BaseApplication.getContext())) {
					this.showToast(R.string.no_network_tip);
				} else {
					this.showPhotoChooser(0);
				}
			}
			return;
		// Only the friend's wall sets a listener on this view. It opens FriendProfileImageActivity
		// with the avatar's screen rectangle, as openAvatarPreview does.
		case R.id.photo:
			if (Math.abs(now - this.lastAvatarClickTime) >= 1000L) {
				this.lastAvatarClickTime = now;
				Intent intent = new Intent(this, FriendProfileImageActivity.class);
				intent.putExtra("friendUin", this.uin);
				intent.putExtra("KEY_THUMBNAL_BOUND", AnimationUtils.getViewRect(v));
				startActivityForResult(intent, 881);
			}
			return;
		default:
			return;
		}
	}

	/**
	 * Examples: faceNum 0 gives 4; curMax 8 and faceNum 5 give 4*(8/4)=8; curMax 8 and faceNum 3
	 * give 4; a faceNum at or above curMax keeps curMax.
	 */
	public static int computeCurMaxPhotoCount(int curMaxCount, int faceNum) {
		QLog.d(TAG, "computeCurMaxPhotoCount() before: curMaxCount = " + curMaxCount + ", face = " + faceNum);
		int result = curMaxCount;
		if (faceNum == 0) {
			result = 4;
		} else if (faceNum < curMaxCount) {
			// round up to a full grid row
			result = 4 * ((3 + faceNum) / 4);
		}
		QLog.d(TAG, "computeCurMaxPhotoCount() result: curMaxCount = " + result);
		return result;
	}

	/**
	 * photoCount and maxShowCount update on every call, but the views are filled and album info
	 * requested only on the first.
	 */
	public void onCardInitComplete(Card card) {
		this.photoCount = card.iFaceNum;
		this.maxShowCount = computeCurMaxPhotoCount(this.maxShowCount, this.photoCount);
		QLog.d(TAG, "onCardInitComplete() mAlbumPhotoNum = " + this.photoCount);
		if (this.cardInitialized == 0) {
			// The local key count, not iFaceNum, decides between the empty view and the grid.
			if (card.getLocalPicKeysCount() == 0) 
				showEmptyView();
			else 
				setPhotoList(card);
			this.cardInitialized = 1;

         		// Long.parseLong throws NumberFormatException if the current account uin is not
         		// numeric.
         		LbsPortraitUtil.getPortraitAlbumInfo(this.app, Long.parseLong(this.app.getCurrentAccountUin()), this.uin, card.uFaceTimeStamp);
		}
	}

	// type 0 changes the avatar, type 1 adds a photo to the wall
	private void showPhotoChooser(int type) {
		// Two choices from the avatar_handler array plus cancel; PhotoActionSheetListener handles
		// the button pressed.
		ActionSheet sheet = (ActionSheet) ActionSheetHelper.createDialog(this, null);
		String[] items = getResources().getStringArray(R.array.avatar_handler);
		sheet.addButton(items[0], 1);
		sheet.addButton(items[1], 1);
		sheet.setOnButtonClickListener(new PhotoActionSheetListener(this, sheet));
		sheet.addCancelButton(sheet.context.getText(R.string.cancel));
		sheet.show();
	}

	public void showToast(int stringID) {
		if (this.toastNotifier == null) {
			this.toastNotifier = new QQToastNotifier(this);
		}
		this.toastNotifier.postToast(stringID, 0, getTitleBarHeight(), 0);
	}

	/**
	 * Synchronized on the activity, like startUpload, so queue changes from different threads do
	 * not interleave.
	 */
	public final synchronized void addUploadItem(String sourcePath, String targetPath, int size, boolean refreshAfter) {
		if (this.uploadQueue == null) {
			this.uploadQueue = new LinkedList();
		}
		PhotoTask item = new PhotoTask(this);
		item.sourcePath = sourcePath;
		item.targetPath = targetPath;
		item.size = size;
		item.refreshAfter = refreshAfter;
		this.uploadQueue.addFirst(item);
		// Message 0 is the MSG_COMPRESS_THUMB value; it is sent only if none is pending, so
		// repeated adds do not stack messages.
		if (!this.handler.hasMessages(0)) {
			this.handler.sendEmptyMessage(0);
		}
	}

	public synchronized void startUpload(PhotoTask photoUploadItem) {

		if (photoUploadItem == null) {
			return;
		}
		// Null items and missing source files are dropped without notice.
		if (!FileUtils.fileExists(photoUploadItem.sourcePath)) {
			return;
		} 
		try {
			// Compression runs on a new thread; if starting it throws, message 0 is posted again.
			Thread thread = new Thread(new ImageCompressTask2(this, photoUploadItem));
			thread.start();
		} catch (Exception e) {
	 		if (!this.handler.hasMessages(0)) {
  				this.handler.sendEmptyMessage(0);
			}
		}
	}


	/**
	 * open preview avatar activity
	 */
	private void openAvatarPreview(View view) {
		Intent intent = new Intent(this, FriendProfileImageActivity.class);
		intent.putExtra("friendUin", this.uin);
		intent.putExtra("KEY_THUMBNAL_BOUND", AnimationUtils.getViewRect(view));
		startActivityForResult(intent, 881);
	}

	/**
	 * A missing or empty file is ignored entirely; decoding errors are logged, but the upload and
	 * the temp key still go ahead.
	 */
	private void updateAvatar(String filePath) {
		File file = new File(filePath);
		if ((file.exists() == true) && (file.length() > 0)) {
			try {
				// Example: density 2.0 gives a 152-pixel target, and getOptRatio turns it into the
				// decode's sample size.
				int screenWidth = (int) (76.0F * getResources().getDisplayMetrics().density);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// This stream is only used to measure the image and is closed before the decode
				// opens the file by path.
				FileInputStream filein = new FileInputStream(file);
				try {
					options.inSampleSize = (int) ImageUtil.getOptRatio(filein, screenWidth, screenWidth);
				} finally {
					filein.close();
				}
				Bitmap bitmap = BitmapManager.decodeFile(filePath, options);
				Drawable photobit = this.app.createFaceDrawable(bitmap);
				this.avatarView.setImageDrawable(photobit);	
			} catch (Exception e) {
				e.printStackTrace();
			}
			QLog.d("changeAvatrupload", "start upload");
			this.app.getTransFileController().uploadFile(this.app.getCurrentAccountUin(), filePath, (byte) 2, 0);
			// Saving the path as the temp avatar key makes a later onCreate set hasTempAvatar
			// again.
			CardHandler.setTempAvatarFileKey(this, this.app.getCurrentAccountUin(), filePath);
		}
	}

	/**
	 * Exceptions anywhere in the upload are logged and swallowed, so a failed pick leaves the
	 * screen as it was.
	 */
	private void uploadPortrait(String filepath) {
		try {
			if (filepath != null && !"".equals(filepath) && new File(filepath).exists()) {
				// Any earlier uploading.jpg is deleted first, so the grid never shows an older
				// thumbnail.
				final String uploadFileName = CardHandler.TOP_IMAGE_PATH + "uploading.jpg";
				File uploadingFile = new File(uploadFileName);
				if (uploadingFile.exists() == true) {
             				uploadingFile.delete();
				}
				try {
					// thumbnail shown in the grid while the upload runs
					ImageUtil.compressImagetoSize(this, filepath, uploadFileName, this.thumbScale, this.thumbScale);
				} catch (Exception e1) {
					QLog.d(TAG, "exception : " + e1.toString() );
				}
				// A failed thumbnail compression is only logged; the original file is still
				// uploaded.
				this.app.getTransFileController().uploadFile(this.app.getCurrentAccountUin(), filepath, (byte) 0, 1);
         			this.photoAdapter.setUploadingPath(uploadFileName);
         			// After setUploadingPath, upload_pic refuses new picks while the path is
         			// non-empty.
         			setPhotoList((Card) null);
			} else {
				QLog.d(TAG, "uploadPortrait() \u8981\u4e0a\u4f20\u7684\u56fe\u7247\u4e0d\u5b58\u5728");
			}
		} catch (Exception e) {
			QLog.d(TAG, e.toString() );
		}
	}

	/**
	 * Width of one grid cell: the screen width minus both outer paddings and the three gaps,
	 * divided by four.
	 */
	public int getPhotoItemWidth() {
		final int COLUMN_NUM = GRIDVIEW_COLUMN_NUM;
		int totalPadding = (int)(2F * getResources().getDimension(R.dimen.photolist_padding) + ((float)(COLUMN_NUM - 1) * getResources().getDimension(R.dimen.photolist_horizontal_spacing)));
		// Example: a 1080-pixel screen, padding 10 and spacing 5 give 2*10+3*5=35 and
		// (1080-35)/4=261, with the remainder truncated.
		return (getResources().getDisplayMetrics().widthPixels - totalPadding) / COLUMN_NUM;
	}

}
