/*
 * Shows a message's pictures full screen in a swipeable gallery, with a zoom from the chat
 * thumbnail on entry and an action sheet for sharing, favoriting, saving, group album upload and
 * adding as an emoticon. doOnCreate copies the intent extras into an ImageInfo, builds the gallery
 * over ImagePreviewModel and ImageAdapter, and prepares a download task that does not run yet. The
 * first window focus change plays the enter animation or shows the gallery directly. The animating
 * flag, set by every animation path, blocks exit and the page index while a transition runs. Exit
 * shrinks the picture back into the thumbnail when it can and otherwise fades and scales the
 * gallery away.
 */
package com.tencent.mobileqq.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.biz.qrcode.activity.ScannerActivity;
import com.tencent.common.galleryactivity.AnimationUtils;
import com.tencent.image.URLDrawable;
import com.tencent.image.Utils;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.mobileqq.activity.photopreview.PhotoPreviewConstant;
import com.tencent.mobileqq.adapter.ImageAdapter;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.CustomEmotionData;
import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.tencent.mobileqq.data.MessageForPic;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.transfile.AbsDownloader;
import com.tencent.mobileqq.transfile.URLDrawableHelper;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.MsgUtils;
import com.tencent.mobileqq.widget.ImageAnimationView;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;
import com.tencent.widget.AdapterView;
import com.tencent.widget.Gallery;

import cooperation.qqfav.QfavBuilder;
import cooperation.qqfav.QfavReport;
import cooperation.qqfav.QfavUtil;
import cooperation.qzone.QZoneHelper;
import cooperation.qzone.QzonePluginProxyActivity;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import unnamed.ImagePreviewClickListener;
import unnamed.ImagePreviewNoOpListener;
import unnamed.SavePhotoDialogListener;
import unnamed.SavePhotoTask;
import unnamed.ImageFadeListener;
import unnamed.StartAnimationRunnable;
import unnamed.AnimationEndListener2;
import unnamed.ResetBusyFlagRunnable;
import unnamed.FinishAnimationListener;
import unnamed.ResetBusyFlagDelayedRunnable;
import unnamed.ExitSetListener;
import unnamed.ExitDelayRunnable;
import unnamed.ItemClickListener4;
import unnamed.ItemRotateListener;
import unnamed.PreviewDownloadTask;
import unnamed.ForwardTask;
import unnamed.AddFavoriteEmoticonTask;

public class ImagePreviewActivity extends BaseActivity
{
  /**
   * Keys of the intent extras this screen reads. The readers below spell the same strings as
   * literals, so changing a value here also means changing those literals.
   */
  public static final String CURTYPE_KEY = "curType";
  public static final String FILE_SIZE_KEY = "fileSize";
  public static final String FRIEND_UIN_KEY = "friendUin";
  public static final String ID_KEY = "_id";
  public static final String IS_FROMOTHER_TERMINAL_KEY = "IS_FROMOTHER_TERMINAL_KEY";
  public static final String IS_SEND_KEY = "isSend";
  public static final String KEY_BIG_MSG_URL = "KEY_BIG_MSG_URL";
  public static final String KEY_BUSI_TYPE = "KEY_BUSI_TYPE";
  public static final String KEY_FILE_SIZE_FLAG = "KEY_FILE_SIZE_FLAG";
  /**
   * The value is "KEY_FILE_ID", not the constant's name; doOnCreate reads that string into
   * groupFileId.
   */
  public static final String KEY_GROUP_FILE_ID = "KEY_FILE_ID";
  public static final String KEY_LOCAL_UUID = "KEY_LOCAL_UUID";
  public static final String KEY_MSG_TYPE = "KEY_MSG_TYPE";
  public static final String KEY_MSG_VERSION_CODE = "KEY_MSG_VERSION_CODE";
  public static final String KEY_PIC_EXTRA_FLAG = "KEY_PIC_EXTRA_FLAG";
  public static final String KEY_RAW_MSG_URL = "KEY_RAW_MSG_URL";
  public static final String KEY_SUB_VERSION = "KEY_SUB_VERSION";
  /**
   * Holds a Rect in screen coordinates for the tapped thumbnail. Without it, onWindowFocusChanged
   * shows a toast and finishes the activity.
   */
  public static final String KEY_THUMBNAL_BOUND = "KEY_THUMBNAL_BOUND";
  public static final String KEY_THUMB_MSG_URL = "KEY_THUMB_MSG_URL";
  public static final String KEY_TIME = "KEY_TIME";
  public static final String KEY_TROOP_CODE = "KEY_TROOP_CODE";
  public static final String PIC_MD5_KEY = "picMD5";
  public static final String REQUEST_TYPE_KEY = "requestTypeKey";
  public static final String SUB_MSG_ID_KEY = "subMsgId";
  public static final String TAG = "ImagePreviewActivity";
  public static final String URL_ATSERVER_KEY = "urlAtServer";
  public static final String URL_KEY = "url";
  /**
   * A single ImagePreviewClickListener shared by the save layout and the raw photo button.
   */
  private View.OnClickListener clickListener;
  View fadeView;
  public View overlayView;
  private ProgressBar progressBar;
  /**
   * True when the friend uin equals the data line PC uin. The message is then taken from the data
   * line record, and forwarding skips the thumbnail URL extras.
   */
  private boolean isDataLinePc;
  public Button rawPhotoButton;
  /**
   * Reported as a click event in exitPreview when greater than zero.
   */
  public int rotateCount;
  /**
   * Re-read from the intent in onWindowFocusChanged and makeAnimationBitmap, and shifted into
   * gallery coordinates in the latter. A null value disables the shrink-to-thumbnail exit.
   */
  Rect thumbnailBound;
  public TextView indexTextView;
  public RelativeLayout toolbarLayout;
  public ImageView imageView;
  float density;
  public View saveLayout;
  private TextView progressTextView;
  /**
   * Index of the picture the preview opened on. exitPreview only allows the thumbnail exit when
   * the gallery still shows this index.
   */
  public int selectedIndex;
  public ImageAdapter imageAdapter;
  public ImageAnimationView animationView;
  FrameLayout frameContainer;
  /**
   * Created in doOnCreate and executed once, from onWindowFocusChanged or playEnterAnimation;
   * doOnDestroy cancels it.
   */
  public AsyncTask downloadTask;
  public Gallery gallery;
  public ImagePreviewModel model = new ImagePreviewModel();
  /**
   * Makes the very first display of the page index stay for 3000 ms; later displays stay for 2000
   * ms.
   */
  private boolean firstShow = true;
  AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
  public AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
  /**
   * Posted with a delay on the index view by showPageIndex to hide the index again. It is removed
   * and reposted whenever the user changes page while the index is showing.
   */
  Runnable hideIndexRunnable = new StartAnimationRunnable(this);
  /**
   * Guards onWindowFocusChanged so the enter path runs only once. This matters because an
   * AsyncTask throws if it is executed a second time.
   */
  private boolean hasAnimated = false;
  /**
   * Cleared in doOnCreate when the cached big image carries a nonzero rotation. The preview then
   * skips the zoom and shows the gallery directly.
   */
  private boolean animateOnFocus = true;
  /**
   * Duration in ms of the thumbnail zoom in both directions and of the enter background fade.
   */
  long animDuration = 300L;
  /**
   * Set at the start of each transition. While it is true, exitPreview and showPageIndex return at
   * once.
   */
  public boolean animating = false;

  public boolean doOnCreate(Bundle paramBundle)
  {
    super.doOnCreate(paramBundle);
    getWindow().setBackgroundDrawableResource(R.color.image_preview_bg);
    setContentView(R.layout.image_main);

    // Stored for layout math: pixels per density-independent pixel.
    this.density = getResources().getDisplayMetrics().density;
    Bundle paramBundle1 = getIntent().getExtras();
    this.gallery = ((Gallery)findViewById(R.id.image_preview_gallery));
    this.indexTextView = ((TextView)findViewById(R.id.image_preview_index));
    this.toolbarLayout = ((RelativeLayout)findViewById(R.id.image_preview_toolbar));
    this.fadeView = findViewById(R.id.image_preview_fade);
    this.frameContainer = ((FrameLayout)findViewById(R.id.image_preview_frame));
    this.saveLayout = findViewById(R.id.image_preview_save);
    this.rawPhotoButton = ((Button)findViewById(R.id.image_preview_raw));
    this.progressBar = ((ProgressBar)findViewById(R.id.image_preview_progress));
    this.progressTextView = ((TextView)findViewById(R.id.image_preview_progress_text));
    this.clickListener = new ImagePreviewClickListener(this);
    this.saveLayout.setOnClickListener(this.clickListener);
    this.rawPhotoButton.setOnClickListener(this.clickListener);
    this.animationView = ((ImageAnimationView)findViewById(R.id.image_preview_animation));

    this.imageAdapter = new ImageAdapter(this.app, this);

    ImageInfo localImageInfo = new ImageInfo();
    localImageInfo.curType = paramBundle1.getInt("curType");
    localImageInfo.fileSize = paramBundle1.getLong("fileSize");
    localImageInfo.friendUin = paramBundle1.getString("friendUin");
    localImageInfo.uniseq = paramBundle1.getLong("_id");
    localImageInfo.subMsgId = paramBundle1.getInt("subMsgId");
    localImageInfo.url = paramBundle1.getString("url");
    localImageInfo.urlAtServer = paramBundle1.getString("urlAtServer");
    // getString returns either a String or null, so the check only skips null and leaves md5 at
    // its default.
    if ((paramBundle1.getString("picMD5") instanceof String)) {
      localImageInfo.md5 = paramBundle1.getString("picMD5");
    }
    // The owner uin comes from the running account rather than the intent.
    localImageInfo.selfUin = this.app.getCurrentAccountUin();
    localImageInfo.isFromOtherTerminal = paramBundle1.getBoolean("IS_FROMOTHER_TERMINAL_KEY");
    localImageInfo.isSend = paramBundle1.getInt("isSend");
    localImageInfo.msgType = paramBundle1.getInt("KEY_MSG_TYPE");
    localImageInfo.msgVersionCode = paramBundle1.getInt("KEY_MSG_VERSION_CODE");
    localImageInfo.time = paramBundle1.getLong("KEY_TIME");
    localImageInfo.groupFileId = paramBundle1.getLong("KEY_FILE_ID");
    localImageInfo.subVersion = paramBundle1.getInt("KEY_SUB_VERSION");
    localImageInfo.busiType = paramBundle1.getInt("KEY_BUSI_TYPE");
    localImageInfo.fileSizeFlag = paramBundle1.getInt("KEY_FILE_SIZE_FLAG");

    localImageInfo.thumbMsgUrl = paramBundle1.getString("KEY_THUMB_MSG_URL");

    localImageInfo.bigMsgUrl = paramBundle1.getString("KEY_BIG_MSG_URL");
    localImageInfo.rawMsgUrl = paramBundle1.getString("KEY_RAW_MSG_URL");

    localImageInfo.localUuid = paramBundle1.getString("KEY_LOCAL_UUID");

    this.isDataLinePc = String.valueOf(AppConstants.DATALINE_PC_UIN).equals(localImageInfo.friendUin);
    // For the data line PC chat, the record is looked up by the _id extra. Its uniseq and local
    // path replace the intent values, and the chat type is forced to 6000.
    if (this.isDataLinePc)
    {
      DataLineMsgRecord localDataLineMsgRecord = this.app.getDataLineMsgProxy().findByMsgId(paramBundle1.getLong("_id"));
      localImageInfo.uniseq = localDataLineMsgRecord.uniseq;
      localImageInfo.url = localDataLineMsgRecord.path;
      localImageInfo.curType = 6000;
    }
    // Clears the message facade's cache before the picture drawables are created.
    this.app.getMessageFacade().clearCache();

    // The thumbnail drawable, made with the same flag makeAnimationBitmap uses. It is fetched
    // right away when its file is already on disk or its status is anything but 1, so its size is
    // known for the zoom.
    URLDrawable localURLDrawable1 = URLDrawableHelper.getDrawable(copyInfo2Pic(localImageInfo), 65537);
    if ((AbsDownloader.hasFile(localURLDrawable1.getURL().toString())) || (localURLDrawable1.getStatus() != 1))
    {
      localURLDrawable1.downloadImediatly();
    }

    // The picture the gallery shows first: either the raw or the big version, as chosen by
    // getDisplayDrawable. It starts downloading now, ahead of the gallery.
    URLDrawable localURLDrawable2 = getDisplayDrawable(localImageInfo);
    localURLDrawable2.startDownload();
    if (QLog.isColorLevel()) {
      QLog.d("ImagePreviewActivity", 2, "onCreate bigImageDrawable.url:" + localURLDrawable2.getURL().toString());
    }
    String str = localURLDrawable2.getURL().toString();
    // Only reads a rotation when the big image is already on disk. An image still downloading
    // keeps the enter animation.
    File localFile = AbsDownloader.getFile(str);
    if ((localFile != null) && (localFile.exists())) {
      // rotated images skip the enter animation
      int num = ImageUtil.getRotation(localFile.getAbsolutePath());
      if (num != 0)
        this.animateOnFocus = false;
    }


    if ((!AbsDownloader.hasFile(str)) || (localURLDrawable2.getStatus() == 1));


    // The model must be initialised before the adapter and gallery use it. It fixes the starting
    // index, which is also kept in selectedIndex for the exit check.
    this.model.init(this, this.app, localImageInfo);
    this.selectedIndex = this.model.getSelectedIndex();
    this.imageAdapter.setModel(this.model);
    this.gallery.setAdapter(this.imageAdapter);
    // Gallery rotation is enabled. ItemRotateListener handles the rotate events.
    this.gallery.setRotateEnable(true);
    this.gallery.setSelection(this.model.getSelectedIndex());
    this.gallery.setSpacing(getResources().getDimensionPixelSize(R.dimen.gallery_space));
    this.gallery.setOnItemSelectedListener(new ItemSelectListener(this));

    // Prepares the page index fade animations and hides the index until showPageIndex first runs.
    setupIndexAnimation(this.indexTextView);


    this.gallery.setOnItemClickListener(new ItemClickListener4(this));
    this.gallery.setOnItemLongClickListener(new PreviewLongClickListener(this));
    this.gallery.setOnItemRotateListener(new ItemRotateListener(this));

    // Only constructed here. It runs once the window has focus, after or instead of the enter
    // animation.
    this.downloadTask = new PreviewDownloadTask(this, localImageInfo);

    return true;
  }

  protected boolean isWrapContent()
  {
    return false;
  }

  /**
   * Opens the picture menu for the selected gallery page. It does nothing when no page is selected
   * or when the page's drawable status is not 1. The group album entry is added only when the chat
   * type is 1. ActionSheetListener receives the sheet, the info and the drawable so it can
   * dispatch to the share, favorite, save and other methods here.
   */
  public final void showActionSheet()
  {
    final ImageInfo localImageInfo = this.model.getCurrentInfo();
    View localView = this.gallery.getSelectedView();
    if (localView == null) {
      return;
    }
    // Each gallery page is an ImageView holding a URLDrawable. The cast fails for any other view.
    final URLDrawable localURLDrawable = (URLDrawable)((ImageView)localView).getDrawable();
    if (localURLDrawable.getStatus() == 1)
    {
      ActionSheet localActionSheet = (ActionSheet)ActionSheetHelper.createDialog(this, null);
      localActionSheet.addButton(R.string.image_preview_share, 1);
      localActionSheet.addButton(R.string.image_preview_favorite, 1);
      localActionSheet.addButton(R.string.image_preview_save_phone, 1);
      if (localImageInfo.curType == 1) {
        localActionSheet.addButton(R.string.image_preview_group_album, 1);
      }
      localActionSheet.addButton(R.string.image_preview_add_emotion, 1);
      localActionSheet.setCancelButton(R.string.common_btn_cancel);
      localActionSheet.setOnButtonClickListener(new ActionSheetListener(this, localActionSheet, localImageInfo, localURLDrawable));
      localActionSheet.show();
    }
  }

  public boolean doOnKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    boolean result;
    // Key code 82 logs a menu click report and opens the same action sheet. Every other key goes
    // to the base activity.
    if (82 == paramKeyEvent.getKeyCode())
    {
      ReportController.reportClickEvent(this.app, "CliOper", "", "", "View_pic", "View_pic_menu", 0, 0, "", "", "", "");
      showActionSheet();
      result = true;
    }
    else
    {
      result = super.doOnKeyDown(paramInt, paramKeyEvent);
    }
    return result;
  }

  /**
   * Picks the drawable to show. When fileSizeFlag is 1 and the raw image is either cached on disk
   * under flag 131075 or was sent from this device, the raw drawable is used. In every other case
   * the big drawable is used.
   */
  private URLDrawable getDisplayDrawable(ImageInfo paramImageInfo)
  {
    URLDrawable result;
    if (paramImageInfo.fileSizeFlag == 1)
    {
      if (hasDiskCache(this, paramImageInfo, 131075)) {
        result = ImageAdapter.getRawDrawable(this.app, paramImageInfo);
      } else if (MsgUtils.isSendFromLocal(paramImageInfo.isSend)) {
        result = ImageAdapter.getRawDrawable(this.app, paramImageInfo);
      } else {
        result = ImageAdapter.getBigDrawable(this.app, paramImageInfo);
      }
    }
    else {
      result = ImageAdapter.getBigDrawable(this.app, paramImageInfo);
    }
    return result;
  }

  /**
   * Forwarding runs in a ForwardTask off the UI thread, and only for drawables with status 1.
   */
  public void shareImage(URLDrawable paramURLDrawable)
  {
    if (paramURLDrawable.getStatus() == 1) {
      new ForwardTask(this, paramURLDrawable).execute(new Void[0]);
    }
  }

  public void addToFavorites(URLDrawable paramURLDrawable, ImageInfo paramImageInfo)
  {
    // A drawable whose status is not 1 gets a toast instead of a favorite.
    if (paramURLDrawable.getStatus() != 1)
    {
      QfavUtil.showToastMsg(this, R.string.image_preview_fav_not_loaded, 1);
    }
    else
    {
      // Uses the info's own MessageForPic when it has one. Otherwise it builds one like
      // copyInfo2Pic, but without the busi type, size flag and message URLs, and with the sender
      // uin taken from the troop code extra.
      Object localObject;
      if (paramImageInfo.pic != null)
      {
        localObject = paramImageInfo.pic;
      }
      else
      {
        localObject = new MessageForPic();
        ((MessageForPic)localObject).uniseq = paramImageInfo.uniseq;
        ((MessageForPic)localObject).selfuin = paramImageInfo.selfUin;
        ((MessageForPic)localObject).frienduin = paramImageInfo.friendUin;
        ((MessageForPic)localObject).time = paramImageInfo.time;
        ((MessageForPic)localObject).msgtype = paramImageInfo.msgType;
        ((MessageForPic)localObject).issend = paramImageInfo.isSend;
        ((MessageForPic)localObject).istroop = paramImageInfo.curType;
        ((MessageForPic)localObject).path = paramImageInfo.url;
        ((MessageForPic)localObject).size = paramImageInfo.fileSize;
        ((MessageForPic)localObject).uuid = paramImageInfo.urlAtServer;
        ((MessageForPic)localObject).md5 = paramImageInfo.md5;
        ((MessageForPic)localObject).versionCode = paramImageInfo.msgVersionCode;
        ((MessageForPic)localObject).subVersion = paramImageInfo.subVersion;
        ((MessageForPic)localObject).subMsgId = paramImageInfo.subMsgId;
        ((MessageForPic)localObject).groupFileID = paramImageInfo.groupFileId;
        ((MessageForPic)localObject).senderuin = getIntent().getStringExtra("KEY_TROOP_CODE");
      }
      QfavBuilder localQfavBuilder = QfavBuilder.newPicture((MessageForPic)localObject);
      localQfavBuilder.withApp(this.app, (MessageForPic)localObject).send(this, this.app.getAccount());
      // The favorite report is sent right after send is called. It does not wait for the favorite
      // to finish.
      QfavReport.reportAdd(this.app, 40, 3);
    }
  }

  /**
   * Adds the picture as a custom emoticon by running an AddFavoriteEmoticonTask. The int argument
   * is passed straight to that task.
   */
  public static void addCustomEmotionFromDownLoad(Context paramContext, QQAppInterface paramQQAppInterface, URLDrawable paramURLDrawable, ImageInfo paramImageInfo, int paramInt)
  {
    AddFavoriteEmoticonTask localEmotionAddTask = new AddFavoriteEmoticonTask(paramContext, paramInt, null, paramURLDrawable, paramImageInfo);
    localEmotionAddTask.execute(new Void[0]);
  }

  /**
   * Returns true only when a stored custom emoticon has exactly this path. A null path or an empty
   * table gives false. The entity manager is closed on every path.
   */
  public static boolean isExitInCustomEmotionResp(Context paramContext, String paramString)
  {
    boolean result = false;
    EntityManager localEntityManager = ((QQAppInterface)((BaseActivity)paramContext).getAppRuntime()).getEntityManagerFactory().createEntityManager();
    List<CustomEmotionData> localList = localEntityManager.query(CustomEmotionData.class, false, null, null, null, null, null, null);
    if (localList != null) {
      for (int i = 0; i < localList.size(); i++)
      {
        int j = localList.get(i).emoId;
        if ((paramString != null) && (paramString.equals(localList.get(i).emoPath)))
        {
          result = true;
          break;
        }
      }
    }
    localEntityManager.close();
    return result;
  }

  /**
   * Stores a picture path as a new custom emoticon. It returns 2 without writing when the path is
   * already stored, and 0 after a new record is persisted. Before the database step, a thumbnail
   * is made at the path from ImageUtil.getThumbPath.
   */
  public static int addCustomEmotionResp(Context paramContext, String paramString)
  {
    int result = 0;
    QQAppInterface localQQAppInterface = (QQAppInterface)((BaseActivity)paramContext).getAppRuntime();
    String str = ImageUtil.getThumbPath(paramContext, Uri.parse(paramString));
    File localFile = new File(str);
    // The thumbnail is rebuilt when it is missing or larger than 20480 bytes. If it is still
    // missing afterwards, the compression is tried once more.
    if ((!localFile.exists()) || (localFile.length() > 20480L)) {
      ImageUtil.compressImagetoSize(BaseApplication.getContext(), paramString, str, PhotoPreviewConstant.SCREEN_HEIGHT, PhotoPreviewConstant.SCREEN_HEIGHT);
    }
    localFile = new File(str);
    if (!localFile.exists()) {
      ImageUtil.compressImagetoSize(BaseApplication.getContext(), paramString, str, PhotoPreviewConstant.SCREEN_HEIGHT, PhotoPreviewConstant.SCREEN_HEIGHT);
    }
    EntityManager localEntityManager = localQQAppInterface.getEntityManagerFactory().createEntityManager();
    List<CustomEmotionData> localList = localEntityManager.query(CustomEmotionData.class, false, null, null, null, null, null, null);
    int j;
    // The new id is one above the largest stored emoId, with 1 as the floor. With stored ids 1, 4
    // and 3, the highest is 4, so the new emoId is 5. An empty table, or no result, gives emoId 2.
    if (localList != null)
    {
      j = 1;
      for (int i2 = 0; i2 < localList.size(); i2++)
      {
        int k = localList.get(i2).emoId;
        if ((paramString != null) && (paramString.equals(localList.get(i2).emoPath))) {
          // The manager must be closed here as well, because this early return skips the close
          // further down.
          localEntityManager.close();
          return 2;
        }
        if (j < k) {
          j = k;
        }
      }
    }
    else
    {
      j = 1;
    }
    CustomEmotionData localCustomEmotionData = new CustomEmotionData();
    localCustomEmotionData.uin = localQQAppInterface.getCurrentAccountUin();
    localCustomEmotionData.emoId = j + 1;
    localCustomEmotionData.emoPath = paramString;
    localEntityManager.persist(localCustomEmotionData);
    localEntityManager.close();
    // The new emoticon is also added to the recent list.
    ChatActivityFacade.addFavEmoToRecent(localQQAppInterface, paramString);
    return result;
  }

  /**
   * Hands the downloaded file's absolute path to the scanner. Nothing happens when the drawable
   * status is not 1 or when no file exists for its URL.
   */
  public void openInScanner(URLDrawable paramURLDrawable)
  {
    if (paramURLDrawable.getStatus() == 1)
    {
      File localFile = AbsDownloader.getFile(paramURLDrawable.getURL().toString());
      if (localFile != null)
      {
        String str = localFile.getAbsolutePath();
        Intent localIntent = new Intent(getActivity(), ScannerActivity.class);
        localIntent.putExtra("from", "ImagePreviewActivity");
        localIntent.putExtra("PhotoConst.SINGLE_PHOTO_PATH", str);
        startActivity(localIntent);
      }
    }
  }

  /**
   * Opens the recent-contact picker for forwarding with request code 21, which doOnActivityResult
   * waits for. The big URL and the ImageInfo always go along. The file path may be null when the
   * file is not found, and this is logged.
   */
  public void forwardImage(URLDrawable paramURLDrawable, ImageInfo paramImageInfo)
  {
    Bundle localBundle = new Bundle();
    localBundle.putInt("forward_type", 1);
    URL localURL = paramURLDrawable.getURL();
    if (!this.isDataLinePc)
    {
      // For the data line PC chat the thumbnail URL extras are left out, so the picker sees no URL
      // drawable flag.
      String str = URLDrawableHelper.getThumbURL(this, localURL);
      localBundle.putBoolean("forward_urldrawable", true);
      localBundle.putString("forward_urldrawable_thumb_url", str);
    }
    File localFile = AbsDownloader.getFile(paramURLDrawable.getURL().toString());
    String str = null;
    if (localFile != null) {
      str = localFile.toString();
    } else {
      QLog.e("ChatActivityConstants.TAG_FOWARD", 2, "forwardFilePath invalid ");
    }
    localBundle.putString("forward_filepath", str);
    localBundle.putString("forward_urldrawable_big_url", paramURLDrawable.getURL().toString());
    localBundle.putParcelable("forward_urldrawable_imageinfo", paramImageInfo);
    localBundle.putString("forward_extra", str);
    Intent localIntent = new Intent(this, ForwardRecentActivity.class);
    localIntent.putExtras(localBundle);
    startActivityForResult(localIntent, 21);
  }

  public void doOnActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.doOnActivityResult(paramInt1, paramInt2, paramIntent);
    // Only a result of -1 for request 21 moves on to the chosen chat. Cancelling the picker leaves
    // the preview open.
    if ((paramInt2 == -1) && (paramInt1 == 21)) {
      jumpToChat(paramIntent.getExtras());
    }
  }

  /**
   * Opens the chat with a copy of the picker's result extras, then closes the preview so Back does
   * not return to it.
   */
  private void jumpToChat(Bundle paramBundle)
  {
    Intent localIntent = new Intent(this, ChatActivity.class);
    Bundle localBundle = new Bundle(paramBundle);
    paramBundle.getString("uin");
    paramBundle.getInt("uintype", 0);
    localIntent.putExtras(localBundle);
    startActivity(localIntent);
    finish();
  }

  /**
   * Saves to the SD card picture folder under the given name plus the CRC64 of the drawable URL,
   * so the same picture always maps to the same file. A new file is created and then written by
   * SavePhotoTask. An existing file brings up a dialog where overwriting is handed to
   * SavePhotoDialogListener.
   */
  public void saveImage(URLDrawable paramURLDrawable, String name)
  {
    if (paramURLDrawable.getStatus() == 1)
    {
      // mkdirs makes sure the folder exists before createNewFile, which would otherwise throw an
      // IOException.
      new File(AppConstants.SDCARD_IMG_SAVE).mkdirs();
      String filePath = AppConstants.SDCARD_IMG_SAVE + name + Utils.Crc64String(paramURLDrawable.getURL().toString());
      File localFile = new File(filePath);
      if (!localFile.exists()) {
        try
        {
          if (localFile.createNewFile()) {
            saveImageAsync(paramURLDrawable, localFile.getPath());
          }
        }
        catch (IOException localIOException)
        {
          QQToast.makeText(this, getString(R.string.image_preview_save_failed), 0).show();
          if (QLog.isColorLevel()) {
            QLog.e("ImagePreviewActivity", 2, "", localIOException);
          }
        }
      }
      else
      {
        DialogUtil.createCustomDialog(this, 230).setTitleText(getString(R.string.image_preview_file_exists)).setMessage(getString(R.string.image_preview_overwrite_ask)).setPositiveButton(getString(R.string.image_preview_overwrite), new SavePhotoDialogListener(this, paramURLDrawable, filePath)).setNegativeButton(getString(R.string.image_preview_cancel), new ImagePreviewNoOpListener(this)).show();
      }
    }
  }

  /**
   * Runs the copy in a SavePhotoTask so that file writing stays off the UI thread.
   */
  public void saveImageAsync(URLDrawable paramURLDrawable, String savePath)
  {
    SavePhotoTask localSavePhotoTask = new SavePhotoTask(this, paramURLDrawable, savePath);
    localSavePhotoTask.execute(new Void[0]);
  }

  public void finish()
  {
    super.finish();
    // Turns off the system window transition, because the preview runs its own enter and exit
    // animations.
    overridePendingTransition(0, 0);
  }

  protected void doOnDestroy()
  {
    // Tears down the gallery first: it is detached, its animation stopped, and its adapter
    // dropped, so no page views outlive the activity. After that the download task is cancelled
    // and the save and raw buttons are hidden. The adapter is released before the base destroy
    // runs.
    if (this.gallery.getParent() != null) {
      ((ViewGroup)this.gallery.getParent()).removeView(this.gallery);
    }
    this.gallery.clearAnimation();
    this.gallery.setAdapter(null);
    this.overlayView = null;
    this.imageView = null;
    System.gc();

    this.downloadTask.cancel(true);
    setSaveButtonVisible(false);
    this.imageAdapter.release();
    super.doOnDestroy();
  }

  /**
   * Both index fades last 300 ms. Their listeners get the index view so they can change its
   * visibility once the fade ends.
   */
  private void setupIndexAnimation(TextView paramTextView)
  {
    paramTextView.setVisibility(View.INVISIBLE);
    this.fadeInAnimation.setDuration(300L);
    this.fadeOutAnimation.setDuration(300L);
    this.fadeInAnimation.setAnimationListener(new ImageFadeListener(this, paramTextView));
    this.fadeOutAnimation.setAnimationListener(new FadeOutListener(this, paramTextView));
  }

  /**
   * Back-press exit. It does nothing while a transition runs or while the gallery reports it is
   * busy.
   */
  public void exitPreview()
  {
    if (this.animating) {
      return;
    }
    if (this.gallery.isBusy(false)) {
      return;
    }
    // The rotation count is reported once, at exit.
    if (this.rotateCount > 0) {
      ReportController.reportClickEvent(this.app, "CliOper", "", "", "View_pic", "View_pic_spin", 0, 0, this.rotateCount + "", "", "", "");
    }

    // the shrink-to-thumbnail exit is only possible for the image the preview was opened on
    if ((this.thumbnailBound != null) && (this.gallery.getSelectedItemPosition() == this.selectedIndex))
    {
      // tryExitAnimation returns false when it cannot build the shrink, and then the plain
      // fade-and-scale exit runs instead.
      if (!tryExitAnimation()) {
        exitWithAnimation();
      }
    }
    else
    {
      exitWithAnimation();
    }
  }

  public void doOnBackPressed()
  {
    exitPreview();
  }

  /**
   * Runs on every focus change. A missing thumbnail bound ends the activity. With focus gained and
   * animateOnFocus set, the first call plays the zoom. Any other first call shows the gallery
   * straight away and starts the download task. Because hasAnimated is set in both branches,
   * neither runs twice.
   */
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);

    this.thumbnailBound = ((Rect)getIntent().getExtras().getParcelable("KEY_THUMBNAL_BOUND"));
    if (this.thumbnailBound == null)
    {
      Toast.makeText(this, R.string.image_preview_no_bound, Toast.LENGTH_SHORT).show();
      finish();
    }
    else if ((hasFocus) && (!this.hasAnimated) && (this.animateOnFocus))
    {
      this.hasAnimated = true;
      playEnterAnimation();
    }
    else if (!this.hasAnimated)
    {
      this.hasAnimated = true;
      this.frameContainer.setVisibility(View.VISIBLE);
      this.gallery.setVisibility(View.VISIBLE);
      this.animationView.setVisibility(View.INVISIBLE);
      this.downloadTask.execute(new Void[0]);
    }
  }

  /**
   * The four rects are filled by makeAnimationBitmap in the order start source, end source, start
   * destination, end destination. When no bitmap can be made, it falls back to showing the gallery
   * and starting the download at once. Otherwise the animation view zooms from the thumbnail bound
   * to the full-screen place over animDuration, while fadeView fades in the background.
   */
  private void playEnterAnimation()
  {
    Rect localRect1 = new Rect();
    Rect localRect2 = new Rect();
    Rect localRect3 = new Rect();
    Rect localRect4 = new Rect();
    Bitmap localBitmap = makeAnimationBitmap(localRect3, localRect4, localRect1, localRect2, null);
    if (localBitmap == null)
    {
      this.gallery.setVisibility(View.VISIBLE);
      this.animationView.setVisibility(View.INVISIBLE);
      this.downloadTask.execute(new Void[0]);
      this.frameContainer.setVisibility(View.VISIBLE);
    }
    else
    {
      this.animating = true;
      this.frameContainer.setVisibility(View.VISIBLE);
      this.animationView.setVisibility(View.VISIBLE);
      this.animationView.setAnimationParams(localBitmap, localRect3, localRect4, localRect1, localRect2, this.animDuration);
      this.animationView.setInterpolator(new DecelerateInterpolator());
      this.animationView.setAnimationListener(new AnimationEndListener2(this));
      this.animationView.startAnimation();
      // Posted with the animation's own duration, so that the animating flag is reset through this
      // runnable as well as through the animation listener.
      this.frameContainer.postDelayed(new ResetBusyFlagRunnable(this), this.animDuration);
      AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
      localAlphaAnimation.setInterpolator(new DecelerateInterpolator());
      localAlphaAnimation.setDuration(this.animDuration);
      localAlphaAnimation.setFillAfter(true);
      this.fadeView.startAnimation(localAlphaAnimation);
    }
  }

  /**
   * Tries the shrink-to-thumbnail exit and reports whether it started. It returns false when there
   * is no selected page, when its drawable status is not 1, when the cached file carries a
   * rotation, or when no animation bitmap can be made.
   */
  private boolean tryExitAnimation()
  {
    boolean result;
    View localView = this.gallery.getSelectedView();
    if (localView == null) {
      result = false;
    } else {
      URLDrawable localURLDrawable = (URLDrawable)((ImageView)localView).getDrawable();
      if (localURLDrawable.getStatus() != 1){
        result = false;
      }else{
        File localFile = AbsDownloader.getFile(localURLDrawable.getURL().toString());
        // A rotated file is drawn turned in the gallery, so a shrink built from the unrotated
        // drawable would not match it.
        if ((localFile != null) && (localFile.exists()) && (ImageUtil.getRotation(localFile.getAbsolutePath()) != 0))
        {
          result = false;
        }else {
          this.frameContainer.setVisibility(View.VISIBLE);
          this.animationView.setVisibility(View.VISIBLE);
          Rect startSrcRect = new Rect();
          Rect endSrcRect = new Rect();
          Rect startDstRect = new Rect();
          Rect endDstRect = new Rect();
          Bitmap bitmap = makeAnimationBitmap(startSrcRect, endSrcRect, startDstRect, endDstRect, localURLDrawable);
          if (bitmap == null) {
            result = false;
          } else {
            this.animating = true;
            // the enter animation played backwards
            this.animationView.setAnimationParams(bitmap, endSrcRect, startSrcRect, endDstRect, startDstRect, this.animDuration);
            this.animationView.setInterpolator(new DecelerateInterpolator());
            this.animationView.setAnimationListener(new FinishAnimationListener(this));
            this.animationView.startAnimation();
            this.frameContainer.postDelayed(new ResetBusyFlagDelayedRunnable(this), this.animDuration);
            // The background fades over 500 ms, longer than the 300 ms shrink. The index is hidden
            // at once so it does not float over the shrink.
            AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
            localAlphaAnimation.setInterpolator(new DecelerateInterpolator());
            localAlphaAnimation.setDuration(500L);
            localAlphaAnimation.setFillAfter(true);
            this.indexTextView.setVisibility(View.INVISIBLE);
            this.fadeView.startAnimation(localAlphaAnimation);
            result = true;
          }
        }
      }
    }
    return result;
  }

  /**
   * Draws the current picture into a smaller bitmap and fills the four rects that move it between
   * the thumbnail and its full-screen place. A null drawable means the entry case: the display
   * drawable is built and set to download by itself. Sizes come from the big drawable when its
   * status is 1, and from the thumbnail's intrinsic size otherwise.
   */
  private Bitmap makeAnimationBitmap(Rect startSrcRect, Rect endSrcRect, Rect startDstRect, Rect endDstRect, URLDrawable drawable)
  {
    ImageInfo localImageInfo = this.model.getCurrentInfo();
    URLDrawable localURLDrawable = URLDrawableHelper.getDrawable(copyInfo2Pic(localImageInfo), 65537);
    if (drawable == null)
    {
      drawable = getDisplayDrawable(localImageInfo);
      drawable.setAutoDownload(true);
    }

    Bitmap bitmap;
    this.thumbnailBound = ((Rect)getIntent().getExtras().getParcelable("KEY_THUMBNAL_BOUND"));
    if (this.thumbnailBound == null)
    {
      Toast.makeText(this, R.string.image_preview_no_bound, Toast.LENGTH_SHORT).show();
      finish();
    }
    int screenWidth = this.gallery.getWidth();
    int screenHeight = this.gallery.getHeight();
    int thumbWidth = localURLDrawable.getIntrinsicWidth();
    int thumbHeight = localURLDrawable.getIntrinsicHeight();
    Rect rect = AnimationUtils.getViewRect(this.gallery);
    // The thumbnail bound is shifted by the gallery's on-screen offset: left by its left edge and
    // up by its top edge. This puts it in the same coordinates the animation view uses.
    if (rect != null) {
      // For example, a bound of (100, 400, 200, 500) with the gallery at left 0 and top 75 becomes
      // (100, 325, 200, 425).
      this.thumbnailBound.offset(-rect.left, -rect.top);
    }
    startDstRect.set(this.thumbnailBound);
    int currentWidth;
    int currentHeight;
    if (drawable.getStatus() == 1)
    {
      currentWidth = drawable.getIntrinsicWidth();
      currentHeight = drawable.getIntrinsicHeight();
    }
    else
    {
      currentHeight = thumbHeight;
      currentWidth = thumbWidth;
    }
    // One scale factor is applied to the source rects, the bitmap size and the drawable bounds so
    // that all of them agree. For a 1000 by 2000 picture and a factor of 0.5, the bitmap is 500 by
    // 1000 and the drawable is drawn at (0, 0, 500, 1000).
    float f = ImagePreviewAnimationUtil.getBitmapScale(currentWidth, currentHeight);
    startSrcRect.set(ImagePreviewAnimationUtil.getAnimationStartSrcRect(thumbWidth, thumbHeight, currentWidth, currentHeight));
    endSrcRect.set(ImagePreviewAnimationUtil.getAnimationEndSrcRect(currentWidth, currentHeight, screenWidth, screenHeight));
    endDstRect.set(ImagePreviewAnimationUtil.getAnimationEndDstRect(currentWidth, currentHeight, screenWidth, screenHeight));
    ImagePreviewAnimationUtil.scaleRect(startSrcRect, f);
    ImagePreviewAnimationUtil.scaleRect(endSrcRect, f);
    int bitmapWidth = (int)(currentWidth * f);
    int bitmapHeight = (int)(currentHeight * f);
    try
    {
      // ARGB_4444 uses two bytes per pixel, half of ARGB_8888. Any Throwable, including running
      // out of memory, yields a null bitmap, which callers take as "skip the zoom".
      bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
      Canvas localCanvas = new Canvas(bitmap);
      Rect localRect2 = new Rect(0, 0, currentWidth, currentHeight);
      ImagePreviewAnimationUtil.scaleRect(localRect2, f);


      drawable.setBounds(localRect2);

      // Only the area covered by the start and end source rects is painted, which is all the
      // animation ever shows.
      localCanvas.clipRect(ImagePreviewAnimationUtil.combineRect(startSrcRect, endSrcRect));
      drawable.draw(localCanvas);
    }
    catch (Throwable localThrowable)
    {
      bitmap = null;
      if (QLog.isColorLevel()) {
        QLog.e("ImagePreveiew", 2, "makeAnimationRect " + localThrowable.getMessage());
      }
    }
    return bitmap;
  }

  /**
   * The exit used when no thumbnail shrink is possible. The gallery fades out while scaling from 1
   * to 1.5 around its own centre over 500 ms, and the background fades out with it.
   * ExitDelayRunnable is posted for the same 500 ms next to ExitSetListener, so the exit step
   * still runs if the set's end callback does not arrive.
   */
  public void exitWithAnimation()
  {
    this.indexTextView.setVisibility(View.INVISIBLE);
    this.animating = true;
    AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
    localAlphaAnimation.setInterpolator(new DecelerateInterpolator());
    localAlphaAnimation.setDuration(500L);
    localAlphaAnimation.setFillAfter(true);
    ScaleAnimation localScaleAnimation = new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F, 1, 0.5F, 1, 0.5F);
    localScaleAnimation.setDuration(500L);
    AnimationSet localAnimationSet = new AnimationSet(true);
    localAnimationSet.addAnimation(localAlphaAnimation);
    localAnimationSet.addAnimation(localScaleAnimation);
    localAnimationSet.setFillAfter(true);
    localAnimationSet.setAnimationListener(new ExitSetListener(this));
    this.gallery.postDelayed(new ExitDelayRunnable(this), 500L);
    this.gallery.startAnimation(localAnimationSet);
    this.fadeView.startAnimation(localAlphaAnimation);
  }

  /**
   * Shows "position/count" only for galleries with more than one page; for example, position 2 of
   * 5 shows "3/5". A hidden index fades in and is scheduled to hide again. An index already
   * showing gets its hide timer restarted for 2000 ms. A single-page gallery keeps the index
   * hidden.
   */
  public void showPageIndex(AdapterView paramGallery, int paramInt)
  {
    if (this.animating) {
      return;
    }

    if (paramGallery.getCount() > 1)
    {
      this.indexTextView.setText(paramInt + 1 + "/" + paramGallery.getCount());
      if (this.indexTextView.getVisibility() == View.INVISIBLE)
      {
        this.indexTextView.setVisibility(View.VISIBLE);
        this.indexTextView.startAnimation(this.fadeInAnimation);
        if (this.firstShow)
        {
          this.indexTextView.postDelayed(this.hideIndexRunnable, 3000L);
          this.firstShow = false;
        }
        else
        {
          this.indexTextView.postDelayed(this.hideIndexRunnable, 2000L);
        }
      }
      else
      {
        this.indexTextView.removeCallbacks(this.hideIndexRunnable);
        this.indexTextView.clearAnimation();
        this.indexTextView.postDelayed(this.hideIndexRunnable, 2000L);
      }
    }
    else
    {
      this.indexTextView.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Always hides the raw photo button first, even when the save layout is being shown.
   */
  public void setSaveButtonVisible(boolean result)
  {
    setRawButtonVisible(false);
    if (this.saveLayout != null)
    {
      if (result) {
        this.saveLayout.setVisibility(View.VISIBLE);
      } else {
        this.saveLayout.setVisibility(View.GONE);
      }
    }
  }

  /**
   * The raw button becomes INVISIBLE rather than GONE, so it keeps its place in the layout.
   */
  public void setRawButtonVisible(boolean result)
  {
    if (this.rawPhotoButton != null) {
      if (result) {
        this.rawPhotoButton.setVisibility(View.VISIBLE);
      } else {
        this.rawPhotoButton.setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * Makes both progress views visible if either is hidden, then sets the bar value and the text.
   * Nothing happens if either view is missing.
   */
  public void updateProgress(int progress, String content)
  {
    if ((this.progressBar != null) && (this.progressTextView != null))
    {
      if ((this.progressBar.getVisibility() != View.VISIBLE) || (this.progressTextView.getVisibility() != View.VISIBLE))
      {
        this.progressBar.setVisibility(View.VISIBLE);
        this.progressTextView.setVisibility(View.VISIBLE);
      }
      this.progressBar.setProgress(progress);
      this.progressTextView.setText(content);
    }
  }

  public void setProgressVisible(boolean visible)
  {
    if ((this.progressBar != null) && (this.progressTextView != null))
    {
      // 0 and 8 are View.VISIBLE and View.GONE.
      this.progressBar.setVisibility(visible ? 0 : 8);
      this.progressTextView.setVisibility(visible ? 0 : 8);
    }
  }

  /**
   * Replaces the picture on the selected page only; the adapter is not changed.
   */
  public void setCurrentDrawable(Drawable drawable)
  {
    if (this.gallery != null)
    {
      ImageView imageView = (ImageView)this.gallery.getSelectedView();
      if (imageView != null) {
        imageView.setImageDrawable(drawable);
      }
    }
  }

  public void setCurrentDrawableFromPath(String filePath)
  {
    if (this.gallery != null)
    {
      ImageView imageView = (ImageView)this.gallery.getSelectedView();
      if (imageView != null)
      {
        // Decodes the file on the calling thread; a file that cannot be decoded gives a null
        // drawable and a blank page.
        Drawable localDrawable = Drawable.createFromPath(filePath);
        imageView.setImageDrawable(localDrawable);
      }
    }
  }

  /**
   * Sends the picture to the QZone upload plugin as a reshare from a group chat. It passes the
   * cached thumbnail file path, the server uuid as the big photo id, the friend uin as the group
   * id, and the message time. Request code -1 means no result is expected back.
   */
  public final void forwardToGroupAlbum(URLDrawable drawable, ImageInfo info)
  {
    Intent localIntent = QZoneHelper.getQzoneUploadPhotoIntent("com.tencent.intent.QZONE_RESHIP_FROM_QUN_AIO");
    String thumbURL = URLDrawableHelper.getThumbURL(this, drawable.getURL());
    localIntent.putExtra("key_thumb_file_path", AbsDownloader.getFile(thumbURL).toString());
    localIntent.putExtra("key_big_photo_uuid", info.urlAtServer);
    localIntent.putExtra("key_qun_id", info.friendUin);
    localIntent.putExtra("key_msg_time", info.time);
    QLog.d("ImagePreviewActivity", 2, "fowardToGroupAlbum path:" + AbsDownloader.getFile(thumbURL) + ",uuid:" + info.urlAtServer + ",qunid:" + info.friendUin + ",time:" + info.time);

    QzonePluginProxyActivity.launchPluginActivityForResult(this, this.app.getCurrentAccountUin(), localIntent, -1);
  }

  private boolean hasRawPhoto(ImageInfo info)
  {
    // The server holds a raw photo exactly when fileSizeFlag is 1.
    return info.fileSizeFlag == 1;
  }

  /**
   * Shows the raw button only when the server has a raw photo that was not sent from this device
   * and that is not already cached on disk; otherwise the raw version is already what the gallery
   * shows.
   */
  public void updateRawPhotoButton(ImageInfo info, boolean hasDiskCache){
    boolean show = (hasRawPhoto(info)) && (!MsgUtils.isSendFromLocal(info.isSend)) && (!hasDiskCache);
    if (QLog.isColorLevel()) {
      QLog.d("raw_photo", 2, "showRawPhotoBtn show:" + show + ",hasRawPhotoAtServer:" + hasRawPhoto(info) + "hasRawDiskCache:" + hasDiskCache);
    }
    setRawButtonVisible(show);
  }

  /**
   * Only logs problems and never throws: a null message, a msgId of 0, a local send with no path,
   * or a received picture with no uuid.
   */
  private static void checkParams(MessageForPic pic, String extra){
    if (pic == null) {
      QLog.e("ImagePreviewActivity", 2, "extra:" + extra + "getDrawable holyshit pic==null");
    }else{
      if (pic.msgId == 0L) {
        QLog.e("ImagePreviewActivity", 2, "extra:" + extra + "getDrawable holyshit pic.msgId==0,msgId:" + pic.msgId);
      }
      if (pic.isSendFromLocal()){
        if (pic.path == null) {
          QLog.e("ImagePreviewActivity", 2, "extra:" + extra + "getDrawable holyshit pic.path==null,msgId:" + pic.msgId);
        }
      } else if (pic.uuid == null) {
        QLog.e("ImagePreviewActivity", 2, "extra:" + extra + "getDrawable holyshit pic.uuid==null,msgId:" + pic.msgId);
      }
    }
  }
  /**
   * Returns the info's own MessageForPic when present, so the existing message object is reused.
   * Otherwise it builds a new one from the info's fields, including the message URLs and size flag
   * that the drawable helpers need.
   */
  public static MessageForPic copyInfo2Pic(ImageInfo info){
    MessageForPic pic;
    if (info.pic != null)
    {
      pic = info.pic;
      checkParams(pic ,"info.pic != null");
    }
    else
    {
      pic = new MessageForPic();
      pic.uniseq = info.uniseq;
      pic.selfuin = info.selfUin;
      pic.frienduin = info.friendUin;
      pic.time = info.time;
      pic.msgtype = info.msgType;
      pic.issend = info.isSend;
      pic.istroop = info.curType;
      pic.path = info.url;
      pic.size = info.fileSize;
      pic.uuid = info.urlAtServer;
      pic.md5 = info.md5;
      pic.versionCode = info.msgVersionCode;
      pic.subVersion = info.subVersion;
      pic.groupFileID = info.groupFileId;
      pic.busiType = info.busiType;
      pic.subMsgId = info.subMsgId;
      pic.fileSizeFlag = info.fileSizeFlag;
      pic.thumbMsgUrl = info.thumbMsgUrl;
      pic.bigMsgUrl = info.bigMsgUrl;
      pic.rawMsgUrl = info.rawMsgUrl;
      pic.localUUID = info.localUuid;
      checkParams(pic ,"info.pic != null");
    }
    return pic;
  }

  /**
   * Checks the drawable cache for the picture built by copyInfo2Pic under the given flag;
   * getDisplayDrawable uses 131075 for the raw image.
   */
  public static boolean hasDiskCache(Context context, ImageInfo info, int byteHeight){
    return URLDrawableHelper.hasDiskCache(context, copyInfo2Pic(info), byteHeight);
  }

  /** The preview's image helpers (com.tencent.image.Utils, which this file also names Utils) and the tapped thumbnail's place. */
  public static class Utils extends com.tencent.image.Utils
  {
    /** Sets rect to the content area of view in the coordinates of its topmost parent, where the preview zooms from. */
    public static void getViewRect(View view, Rect rect)
    {
      // Delegates to AnimationUtils.getViewRect, the same call makeAnimationBitmap uses to shift
      // the thumbnail bound.
      rect.set(AnimationUtils.getViewRect(view));
    }
  }

  /** A picture that a gallery page shows: its small copy (thumbPath) and its full one (bigImagePath). */
  public static class BaseImageInfo
  {
    /**
     * Only declared here; no code in this class reads or writes either path.
     */
    public String thumbPath;
    public String bigImagePath;
  }
}
