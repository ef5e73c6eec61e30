/*
 * Activity that previews one picture and lets the user act on it according to the requestType
 * extra. Depending on that type the user can send or upload a chosen or shot photo, follow a
 * transfer's progress, save, delete, rotate, zoom, doodle or add the picture as a custom emotion,
 * crop a chat background or a portrait region, or browse a portrait album. initView reads the
 * intent extras and sets the title and bottom button labels for the request type; onClick then
 * dispatches on those label texts, so the labels are the state that decides what each button does.
 * Loading runs off the UI thread: LoadPreviewPhoto submits a PreviewLoader to the two-thread pool
 * es, compression runs on CompressThread or ImageCompressTask, and portrait pictures come through
 * initPortraitImage, which posts decoded bitmaps to handler. Results go back to the caller as
 * setResult intents, and onCreate must call initlayout before initView because initView writes to
 * the views that initlayout finds.
 */
package com.tencent.mobileqq.activity;

import KQQFS.VerifyCode;

import QQService.FaceInfo;
import QQService.RespDelFace;
import QQService.RespFaceInfo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.taf.jce.HexUtil;
import com.syteria.protocol.request.BaseActionListener;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQMessageFacade;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.gif.GIFDrawable;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.service.lbs.LBSUtil;
import com.tencent.mobileqq.service.lbs.LbsPortraitUtil;
import com.tencent.mobileqq.transfile.CommenTransFileProcessor;
import com.tencent.mobileqq.skin.SkinEngine;
import com.tencent.mobileqq.transfile.BuddyTransfileProcessor;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.transfile.PortraitTransfileProcessor;
import com.tencent.mobileqq.transfile.TransFileController;
import com.tencent.mobileqq.transfile.TransProcessorHandler;
import com.tencent.mobileqq.transfile.TransfileUtile;
import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.util.ReflectionUtil;
import com.tencent.mobileqq.widget.ImageSwitcherTouch;
import com.tencent.mobileqq.widget.ImageViewTouche;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.NotifyHandler;
import unnamed.ChatBackgroundSaveThread;
import unnamed.PortraitSaveThread;
import unnamed.OverwriteConfirmListener;
import unnamed.PreviewHandler2;
import unnamed.FirstTimeRetryListener;
import unnamed.DeleteRetryListener;
import unnamed.ShowErrorAndFinishTask;
import unnamed.ShowToastAndFinishTask;
import unnamed.CompressThread;
import unnamed.ImageCompressTask;
import unnamed.PhotoTouchListener;
import unnamed.SlideLeftListener;
import unnamed.SlideRightListener;
import unnamed.PortraitDeleteListener;
import unnamed.PortraitLoadThread;
import unnamed.ClipView;
import unnamed.PreviewLoader;
import unnamed.PreviewGestureListener;
import unnamed.RegionView;

/**
 * initlayout registers the activity as the click listener of every title, toolbar and bottom
 * button, so onClick sees all of them; in album mode btnRight is later taken over by
 * PortraitDeleteListener.
 */
public class PhotoPreview extends BaseActivity
  implements View.OnClickListener
{
  public static final int ADD_CUSTOMEMOTION_FFROM_DOWNlOAD = 12;
  public static final int ADD_CUSTOMEMOTION_PREVIEW = 11;
  public static final int ADD_CUSTOMEMOTION_REQUEST = 10;
  private static final int ADJUST_PICTURE = 4;
  public static final int DOODLE_REQUEST = 102;
  public static final int DOWNLOADING = 5;
  public static final int DOWNLOAD_FINISHED = 6;
  public static final int ENTER_HISTORY_REQUEST = 0;
  private static final int EXCEPTION_COMPRESS = 3;
  private static final int EXCEPTION_WHAT = 1;
  protected static final int FAKE_PROGRESS_COMPLETE = 131074;
  protected static final int FAKE_PROGRESS_LOADING = 131073;
  protected static final int FAKE_PROGRESS_REQUEST = 131072;
  protected static final int IMAGE_DOWNLOAD_FAIL = 1114114;
  protected static final int IMAGE_DOWNLOAD_OK = 1114113;
  /**
   * Ceiling of the album fake progress; initAlbumFakeProgressConf uses the literal 82 instead of
   * this name, so the two must change together.
   */
  private static final int MAX_ALBUM_FAKE_PROGRESS_VAL = 82;
  /**
   * Same values as the 800 and 600 limits that sendPic passes to compressImagetoSize for group or
   * discussion pictures over 1048576 bytes.
   */
  public static final int MAX_GROUPPIC_HEIGHT = 800;
  public static final int MAX_GROUPPIC_WIDTH = 600;
  /**
   * Thumbnail bounds; the code passes 120 and 160 as literals to compressImagetoSize and zoomIn
   * rather than using these names.
   */
  public static final int MAX_THUMB_HEIGHT = 160;
  public static final int MAX_THUMB_WIDTH = 120;
  /**
   * ON_SET_IMG_BMP (131092) is the message code that initPortraitImage and showPortraitThumb send
   * to handler with a Bitmap as obj. ON_SHOW_WAIT_PROGRESS (131090) and ON_HIDE_WAIT_PROGRESS
   * (131091) go to uiHandler around portrait decoding.
   */
  protected static final int ON_HIDE_WAIT_PROGRESS = 131091;
  protected static final int ON_LOAD_BEGIN = 131088;
  protected static final int ON_LOAD_END = 131089;
  protected static final int ON_SET_IMG_BMP = 131092;
  protected static final int ON_SHOW_WAIT_PROGRESS = 131090;
  /**
   * onActionResult sends these two codes to uiHandler, chosen by the reply code of the face-delete
   * request.
   */
  protected static final int PORTRAIT_DELETE_FAIL = 1114116;
  protected static final int PORTRAIT_DELETE_OK = 1114115;
  public static final int REUPLOAD = 9;
  public static final int SELECT_CHAT_BACKGROUND_REQUEST = 16;
  public static final int SNAPSHOT_CHAT_BACKGROUND_REQUEST = 17;
  private static final int SUCCESS_COMPRESS = 2;
  private static final int SUCCESS_WHAT = 0;
  private static final String TAG = "PhotoPreview";
  public static final int TIMEOUT = 0;
  public static final int TIMEOUT_INT = 5000;
  public static final int TIMEOUT_UPLOAD_INPROGRESS = 131073;
  public static final String TYPE = "type";
  public static final int UPLOADING = 7;
  public static final int UPLOAD_FINISHED = 8;
  public static final int UPLOAD_LOCALPHOTO_REQUEST = 2;
  public static final int UPLOAD_PREVIEWPHOTO_REQUEST = 4;
  public static final int UPLOAD_QZONE_LOACALPHOTO_REQUEST = 13;
  public static final int UPLOAD_QZONE_PHOTO_VIEW_REQUEST = 14;
  public static final int UPLOAD_QZONE_SHOTPHOTO_REQUEST = 15;
  public static final int UPLOAD_SHOTPHOTO_REQUEST = 1;
  /**
   * Static, so every instance shares it. LoadPreviewPhoto sets it to -1, and the doodle and send
   * actions show a wait toast instead of acting unless it is 0 or 2.
   */
  public static int currentStatus = -1;
  private View RootLayout;
  public long _id;
  /**
   * Holds the path from before the initial compression; cancelCompressPic and
   * cancelPortraitCompressPic restore filePath and uri from it.
   */
  public String backUpPath;
  private View btamplification;
  protected Button btnLeft;
  protected Button btnMid;
  protected Button btnRight;
  private View btnarrow;
  private View btrotationLeft;
  private View btrotationRight;
  public ClipView clipView;
  /**
   * Chat kind read from the curType extra. cancelSendPic maps 1 to group transfers, 0 to buddy
   * transfers, and 1001 or 2000 to discussion transfers.
   */
  private int curType;
  public Dialog deletingProgressDlg;
  public float density;
  public int fakeStart;
  /**
   * Hex file keys of the portrait album, parsed from the joinfilekeys extra; slideToPortrait
   * indexes into this list.
   */
  public LinkedList fileKeysList;
  public String filePath;
  public long fileSize;
  private String fileType;
  public boolean isFullScreen;
  public boolean isGIF;
  protected TextView ivTitleName;
  private LinearLayout llBottom;
  public PreviewLoader lr;
  public GestureDetector mGestureDetector;
  public ImageViewTouche mImageView;
  public ImageSwitcherTouch mSwitcher;
  public int maxH;
  public int maxW;
  /**
   * Path as initView first resolved it. It is kept so that the original and view-original buttons
   * can show the uncompressed picture again after compression has replaced filePath.
   */
  private String orgPath;
  public ProgressBar progressBar;
  protected SharedPreferences protraitPref;
  public RegionView regionView;
  public Dialog requestProgressDlg;
  /**
   * Mode of the screen. initView reads it from the intent, and onActivityResult replaces it with
   * the request code; most branching in this class keys on it.
   */
  public int requestType;
  private RelativeLayout rlTop;
  RelativeLayout slideContainer;
  ImageButton slideLeft;
  ImageButton slideRight;
  public int srcHeight;
  public int srcWidth;
  public ProgressBar tipsDialogPb;
  public TextView tipsDialogText;
  public ImageView tipsFlagImage;
  private View toolbar;
  public String touin;
  protected TextView tvBtnLeft;
  public TextView tvBtnRight;
  public TextView tvTextSize;
  private Uri uploadPhotoUri;
  public Uri uri;
  private String url;
  public ProgressBar waitting;
  private Drawable imageDrawable = null;
  /**
   * Two worker threads for PreviewLoader tasks. onDestroy shuts the pool down, so nothing can be
   * submitted after that.
   */
  public final ExecutorService es = Executors.newFixedThreadPool(2);
  public int indexInAlbum = 0;
  public int photosInAlbumCount = 0;
  public String currFileKey = "";
  private String joinedFileKeys = "";
  public int imageScaleType = 0;
  /**
   * Progress per album file key; initPortraitImage stores 100 once it has tried to decode a cached
   * portrait.
   */
  public HashMap albumProgressMap = new HashMap();
  public HashMap albumFakeProgressTimerMap = new HashMap();
  public boolean isUploadingPortrait = false;
  public boolean portraitChanged = false;
  public final Handler uiNotifyHandler = new NotifyHandler(this);
  /**
   * Rotation in degrees, changed by 90 on each rotate click and never wrapped; RotatemImageView,
   * rotatePic and sendPic apply it. The public field rotation counts the same turns as an index
   * from 0 to 3, and that index is what the doodle result carries.
   */
  private int mRotation = 0;
  public int rotation = 0;
  public TransProcessorHandler transferListener = new TransferHandler(this);
  public float mCurrLen0 = 0.0F;
  public float mCurrRate = 1.0F;
  public float mBaseRate = 1.0F;
  /**
   * True after setBottomBtnText got three nulls; switchPreviewMode shows llBottom again only while
   * this is false.
   */
  private boolean bottomGone = true;
  public boolean picLoadingFinished = false;
  public boolean picCompressFinished = false;
  public GIFDrawable drawable = null;
  /**
   * handler receives decoded bitmaps as ON_SET_IMG_BMP. uiHandler receives the wait-progress
   * codes, the delete-result codes and whatever sendFakeProgressMsg posts.
   */
  public Handler handler = new PreviewHandler2(this);
  public int[] random = {20, 25, 30, 35};
  public Handler uiHandler = new UiHandler(this);
  protected BaseActionListener FirstTimeRetryListener = new FirstTimeRetryListener(this);
  public BaseActionListener DeleteRetryResultListener = new DeleteRetryListener(this);
  /**
   * Default step of 3; initAlbumFakeProgressConf overwrites it with 82 / (speedFactor * 10).
   */
  public int progressInterval = 3;

  /**
   * Builds a new dialog on every call, with a visible progress bar, the setting-background text
   * and the flag image hidden. onClick shows it just before setChatBackgroundPic starts the save.
   */
  private void initOnProgressDialog()
  {
    this.requestProgressDlg = new Dialog(this, R.style.qZoneInputDialog);
    this.requestProgressDlg.setContentView(R.layout.photo_preview_tips_dialog);
    this.tipsDialogText = ((TextView)this.requestProgressDlg.findViewById(R.id.tipsDialogText));
    this.tipsDialogText.setText(getString(R.string.photo_preview_setting_background));
    this.tipsDialogPb = ((ProgressBar)this.requestProgressDlg.findViewById(R.id.tipsDialogProgress));
    this.tipsDialogPb.setVisibility(View.VISIBLE);
    this.tipsFlagImage = ((ImageView)this.requestProgressDlg.findViewById(R.id.tipsFlagImage));
    this.tipsFlagImage.setVisibility(View.INVISIBLE);
  }

  /**
   * Converts bytes to kilobytes with one decimal. For 1536: 1536 / 1024 = 1.5, times 10 is 15,
   * rounded 15, divided by 10 gives "1.5". For 1000: 9.77 rounds to 10, giving "1.0". The math
   * uses float, so very large sizes lose precision.
   */
  public final String getFileRoundSize(long size)
  {
    return String.valueOf(Math.round(size / 1024.0F * 10.0F) / 10.0F);
  }

  /**
   * Allocates a new Message on each call and posts it to uiHandler after delay milliseconds.
   */
  private void sendFakeProgressMsg(int what, Object obj, long delay)
  {
    Message message = new Message();
    message.what = what;
    message.obj = obj;
    this.uiHandler.sendMessageDelayed(message, delay);
  }

  /**
   * Opens VerifyCodeActivity for the verify code carried by fileMsg. The code image, the prompt,
   * the encrypted user info and the verify and refresh URLs travel in the extraData of an empty
   * ToServiceMsg, which is stored in the intent under VerifyCodeActivity's class name. isDownload
   * is true for every FileMsg type other than TYPE_SEND.
   */
  public void inputVerifyCode(FileMsg fileMsg)
  {
    VerifyCode verifyCode = fileMsg.verifyCode;
    byte[] encryptUsrInfo = fileMsg.encryptUsrInfo;
    boolean isDownload = fileMsg.type != FileMsg.TYPE_SEND;
    Intent intent = new Intent(BaseApplication.getContext(), VerifyCodeActivity.class);
    ToServiceMsg toServiceMsg = new ToServiceMsg("", "0", "");
    intent.putExtra(VerifyCodeActivity.class.getName(), toServiceMsg);
    intent.setFlags(268435456);
    toServiceMsg.extraData.putByte("verifyType", (byte)1);
    toServiceMsg.extraData.putByteArray("pic", verifyCode.vVerifyCode);
    toServiceMsg.extraData.putString("serverUrl", CommenTransFileProcessor.VERIFY_CODE_URL);
    toServiceMsg.extraData.putString("refreshUrl", CommenTransFileProcessor.REFRESH_VERIFY_URL);
    toServiceMsg.extraData.putBoolean("isDownload", isDownload);
    toServiceMsg.extraData.putString("notestr", verifyCode.strPrompt);
    toServiceMsg.extraData.putByteArray("vEncryptUsrInfo", encryptUsrInfo);
    startActivityForResult(intent, 16715521);
  }

  /**
   * With forceFullScreen true the screen always goes full screen; with false it toggles. Full
   * screen hides the title bar, toolbar and bottom bar. Leaving it shows the title bar, shows the
   * toolbar only when the picture is not a GIF, and shows the bottom bar only when bottomGone is
   * false, so a mode with no bottom buttons stays without one.
   */
  public final void switchPreviewMode(boolean forceFullScreen)
  {
    this.isFullScreen = forceFullScreen || !this.isFullScreen;
    if (this.isFullScreen)
    {
      this.rlTop.setVisibility(View.GONE);
      this.toolbar.setVisibility(View.GONE);
      this.llBottom.setVisibility(View.GONE);
    }
    else
    {
      this.rlTop.setVisibility(View.VISIBLE);
      if (!this.isGIF)
        this.toolbar.setVisibility(View.VISIBLE);
      else
        this.toolbar.setVisibility(View.GONE);
      if (!this.bottomGone)
        this.llBottom.setVisibility(View.VISIBLE);
    }
  }

  /**
   * isUploadingPortrait makes the title-left button and the back key cancel the portrait transfer
   * instead of only closing the screen. The toolbar and bottom bar stay hidden during the upload.
   */
  private void enterUploadPortraitMode()
  {
    this.isUploadingPortrait = true;
    this.rlTop.setVisibility(View.VISIBLE);
    this.toolbar.setVisibility(View.GONE);
    this.llBottom.setVisibility(View.GONE);
    this.ivTitleName.setText(getString(R.string.photo_preview_uploading_portrait));
  }

  private void enterDownloadBigPortraitMode()
  {
    this.rlTop.setVisibility(View.VISIBLE);
    this.toolbar.setVisibility(View.VISIBLE);
    this.llBottom.setVisibility(View.VISIBLE);
  }

  /**
   * For total 2048 and transferred 512 this builds "label: 2.0KB(label25%)", since 100 * 512 /
   * 2048 = 25. A transferred value of -1 shows the size only. The percentage is capped at 100, and
   * total must be nonzero whenever transferred is not -1, because the long division would throw.
   */
  public final void updataTopSizeText(long total, long transferred)
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append(getString(R.string.photo_preview_size) + ": " + getFileRoundSize(total) + "KB");
    if (transferred != -1L)
    {
      buffer.append("(" + getString(R.string.photo_preview_progress));
      buffer.append(Math.min((int)(100L * transferred / total), 100) + "%)");
    }
    this.tvTextSize.setVisibility(View.VISIBLE);
    this.tvTextSize.setText(buffer.toString());
  }

  /**
   * Only request type 881 reacts here. The rotation counters are cleared and the image view's
   * stored bitmap is passed back through the switcher, so the picture shows unrotated after the
   * configuration change.
   */
  @Override
  public void onConfigurationChanged(Configuration configuration)
  {
    QLog.d("photo", "onconfigchanged");
    super.onConfigurationChanged(configuration);
    if (881 == this.requestType)
    {
      this.rotation = 0;
      this.mRotation = 0;
      this.mSwitcher.setImageBitmap(this.mImageView.getRotateBitmap().bitmap);
    }
  }

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    if (!isInPortrait() || 880 == this.requestType)
    {
      TransProcessorHandler transferListener = this.transferListener;
      // transferListener only reacts to events from these processor classes (the LBS and group
      // processors of the first list are held by no built file; TransFileController runs the
      // chat picture transfers here).
      Class[] processors = { TransFileController.class, BuddyTransfileProcessor.class,
          PortraitTransfileProcessor.class };
      for (int i = 0; i < processors.length; i++)
        transferListener.processorFilter.add(processors[i]);
      // The filtered transferListener is added here and removed again in onDestroy.
      addHandler(this.transferListener);
    }
    // Density is read before layout because setBottomBtnText uses it for button padding.
    this.density = getResources().getDisplayMetrics().density;
    this.srcWidth = getWindowManager().getDefaultDisplay().getWidth();
    this.srcHeight = getWindowManager().getDefaultDisplay().getHeight();
    setContentView(R.layout.photo_preview_activity);
    this.protraitPref = this.app.getApplication().getSharedPreferences("LBS_PORTRAIT", 0);
    // initlayout must run first: initView sets texts and listeners on the views that initlayout
    // finds, and it sets filePath, which the lines below read.
    initlayout();
    initView();
    // orgPath is taken after initView has resolved filePath and before any compression replaces
    // it.
    this.orgPath = this.filePath;
    // Request types 1, 2, 10, 801 and 802 are first compressed on CompressThread, with the
    // unchanged path kept in backUpPath; all other types load at once.
    if (needInitCompress())
    {
      this.waitting.setVisibility(View.VISIBLE);
      this.backUpPath = this.filePath;
      String filePath = this.filePath;
      new CompressThread(this, filePath).start();
    }
    else
    {
      LoadPreviewPhoto();
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Chat background types 16 and 17 request portrait orientation on every resume. This matches
    // initView, which sizes the ClipView with the shorter screen edge as its width.
    if (this.requestType == 16 || this.requestType == 17)
      setRequestedOrientation(1);
  }

  @Override
  protected void onDestroy()
  {
    // View references are dropped first so their bitmaps can be collected.
    this.mImageView = null;
    this.regionView = null;
    this.clipView = null;
    // Pending messages with code 0 on transferListener are removed before the listener is
    // unregistered below.
    if (this.transferListener.hasMessages(0))
      this.transferListener.removeMessages(0);
    // The uri is saved under savedUri in the sp preferences. initView reads it back when the
    // intent carries home=true, so the same picture reopens.
    SharedPreferences.Editor editor = getSharedPreferences("sp", 0).edit();
    if (this.uri != null)
    {
      editor.putString("savedUri", this.uri.toString());
      editor.commit();
    }
    removeHandler(this.transferListener);
    deleteTempPic();
    // shutdown refuses new PreviewLoader tasks but lets a running one finish.
    this.es.shutdown();
    super.onDestroy();
  }

  /**
   * Adds an outgoing, already-read picture message for touin through the message facade and
   * returns the id that addMessages gives it. It returns 0 when filePath is null. The protocol
   * data is built from the path with a size of 0.
   */
  private long createPicMessageToShow()
  {
    long fileId = 0L;
    if (null != this.filePath)
    {
      String protocolData = TransfileUtile.makeTransFileProtocolData(this.filePath, 0L, 1, true);
      MessageRecord record = new MessageRecord();
      record.selfuin = this.app.currentUin;
      record.frienduin = this.touin;
      record.senderuin = this.app.currentUin;
      record.msg = protocolData;
      record.isread = true;
      record.issend = 1;
      record.istroop = this.curType;
      QQMessageFacade facade = this.app.getMessageFacade();
      MessageRecord[] records = new MessageRecord[1];
      records[0] = record;
      fileId = facade.addMessages(records, this.app.currentUin);
    }
    return fileId;
  }

  private boolean needCompress()
  {
    return false;
  }

  /**
   * Shows the spinner and runs ImageCompressTask on its own new thread, outside the es pool.
   */
  private void compressPic()
  {
    this.waitting.setVisibility(View.VISIBLE);
    new Thread(new ImageCompressTask(this)).start();
  }

  /**
   * Goes back to the picture from before compression by restoring filePath and uri from
   * backUpPath, then reloads it. Request types 13 and 15 get no doodle button here, matching their
   * layout in initView.
   */
  private void cancelCompressPic()
  {
    this.filePath = this.backUpPath;
    this.uri = Uri.parse(this.filePath);
    if (this.requestType != 13 && this.requestType != 15)
      setBottomBtnText(getString(R.string.photo_preview_doodle), null, getString(R.string.photo_preview_compress));
    else
      setBottomBtnText(null, null, getString(R.string.photo_preview_compress));
    LoadPreviewPhoto();
  }

  /**
   * Does the same restore as cancelCompressPic, but portrait modes never get a doodle button.
   */
  private void cancelPortraitCompressPic()
  {
    this.filePath = this.backUpPath;
    this.uri = Uri.parse(this.filePath);
    setBottomBtnText(null, null, getString(R.string.photo_preview_compress));
    LoadPreviewPhoto();
  }

  /**
   * Buttons are told apart first by view id. For the bottom and title-right buttons they are then
   * told apart by the label text currently shown, so changing a label string, or the labels chosen
   * in initView, changes what a click does.
   */
  @Override
  public void onClick(View v)
  {
    int viewId = v.getId();
    switch (viewId)
    {
    case R.id.btnRotateLeft:
      // rotation is kept in the range 0..3: a left turn goes back to 3 below 0.
      this.rotation--;
      if (this.rotation < 0)
        this.rotation = 3;
      RotatemImageView(false);
      // Only request types 6, 8 and 10, read from the intent extra and not from requestType, also
      // write the rotated picture back to filePath through rotatePic.
      if (getIntent().getExtras().getInt("requestType", -1) != 6
          && getIntent().getExtras().getInt("requestType", -1) != 8
          && getIntent().getExtras().getInt("requestType", -1) != 10)
        break;
      rotatePic(true);
      break;
    case R.id.btnRotateRight:
      this.rotation++;
      if (this.rotation >= 4)
        this.rotation = 0;
      RotatemImageView(true);
      if (getIntent().getExtras().getInt("requestType", -1) != 6
          && getIntent().getExtras().getInt("requestType", -1) != 8
          && getIntent().getExtras().getInt("requestType", -1) != 10)
        break;
      rotatePic(true);
      break;
    case R.id.btnZoomIn:
      ZoomImageView(false);
      break;
    case R.id.btnZoomOut:
      ZoomImageView(true);
      break;
    case R.id.bottomBtnLeft:
      if (this.btnLeft.getText().equals(getString(R.string.photo_preview_doodle)))
      {
        // Doodling needs currentStatus to be 0 or 2; otherwise a wait toast is shown and the
        // screen stays open.
        if (currentStatus != 0 && currentStatus != 2 && viewId != R.id.ivTitleBtnLeft)
        {
          Toast.makeText(this, getString(R.string.photo_preview_wait_loading), 0).show();
          break;
        }
        Intent intent = new Intent();
        intent.putExtra("phototodoodle", true);
        intent.putExtra("photofilepath", this.filePath);
        // The result carries the quarter-turn index from 0 to 3, not degrees, and the path as it
        // is on disk.
        intent.putExtra("rotation", this.rotation);
        setResult(-1, intent);
      }
      else if (this.btnLeft.getText().equals(getString(R.string.photo_preview_save)))
      {
        savePic();
      }
      // Portrait album mode 880 stays open after the left button; every other mode finishes here.
      if (isInPortrait() && this.requestType == 880)
        break;
      finish();
      break;
    case R.id.bottomBtnMid:
      // Every mid-button label ends in finish. A result is set first when the label is doodle,
      // delete or add emotion.
      if (this.btnMid.getText().equals(getString(R.string.photo_preview_doodle)))
      {
        Intent intent = new Intent();
        intent.putExtra("phototodoodle", true);
        intent.putExtra("photofilepath", this.filePath);
        intent.putExtra("rotation", this.rotation);
        setResult(-1, intent);
      }
      else if (this.btnMid.getText().equals(getString(R.string.photo_preview_delete)))
      {
        deletePic();
      }
      else if (this.btnMid.getText().equals(getString(R.string.photo_preview_add_emotion)))
      {
        addLocalCustom();
      }
      finish();
      break;
    case R.id.bottomBtnRight:
      // Add emotion from a download finishes at once. Compress keeps the screen open while the
      // spinner runs.
      if (this.btnRight.getText().equals(getString(R.string.photo_preview_add_emotion)))
      {
        addDownloadCustom();
        finish();
        break;
      }
      if (this.btnRight.getText().equals(getString(R.string.photo_preview_compress)))
      {
        compressPic();
        break;
      }
      // Execution falls through to the restore below only when the label is "original", or "view
      // original" in request types 801 and 802. Any other label is either cancel-compress or
      // ignored.
      if (!this.btnRight.getText().equals(getString(R.string.photo_preview_original)) && (!this.btnRight.getText()
          .equals(getString(R.string.photo_preview_view_original)) || 802 != this.requestType && 801 != this.requestType))
      {
        if (this.btnRight.getText().equals(getString(R.string.photo_preview_cancel_compress)))
        {
          if (isInPortrait())
          {
            cancelPortraitCompressPic();
            break;
          }
          cancelCompressPic();
        }
        break;
      }
      // show the original, uncompressed picture again
      this.filePath = this.orgPath;
      this.uri = Uri.parse(this.filePath);
      LoadPreviewPhoto();
      // After the original is shown, the right button offers compression again.
      setBottomButton(this.btnRight, getString(R.string.photo_preview_compress));
      break;
    case R.id.ivTitleBtnLeft:
      // During a portrait upload the title-left button cancels the transfer instead of closing the
      // screen.
      if (!this.isUploadingPortrait)
      {
        finish();
        break;
      }
      cancelSendPic();
      break;
    case R.id.ivTitleBtnRightText:
      // Send and upload both go to the else branch; resend, cancel transfer and use-as-background
      // are handled here.
      if (!this.tvBtnRight.getText().equals(getString(R.string.photo_preview_send))
          && !this.tvBtnRight.getText().equals(getString(R.string.photo_preview_upload)))
      {
        if (this.tvBtnRight.getText().equals(getString(R.string.photo_preview_resend)))
        {
          sendPic();
        }
        else if (this.tvBtnRight.getText().equals(getString(R.string.photo_preview_cancel_transfer)))
        {
          cancelSendPic();
        }
        else if (this.tvBtnRight.getText().equals(getString(R.string.photo_preview_use_as_background)))
        {
          // The dialog is created and shown before the crop starts, so it is already visible while
          // ChatBackgroundSaveThread runs.
          initOnProgressDialog();
          this.requestProgressDlg.show();
          setChatBackgroundPic();
        }
      }
      else
      {
        // Portrait modes switch to upload mode before sending; the wait check that follows applies
        // to every mode.
        if (isInPortrait())
          enterUploadPortraitMode();
        if (currentStatus != 0 && currentStatus != 2 && viewId != R.id.ivTitleBtnLeft)
        {
          Toast.makeText(this, getString(R.string.photo_preview_wait_loading), 0).show();
          break;
        }
        sendPic();
      }
      // Modes 801 to 804, 881, 16 and 17 stay open after the title-right action; every other mode
      // finishes here.
      if (this.requestType != 802 && this.requestType != 801 && this.requestType != 804 && this.requestType != 803
          && this.requestType != 881 && this.requestType != 17 && this.requestType != 16)
        finish();
      break;
    default:
      break;
    }
  }

  /**
   * Returns filePath with custEmo=true; onClick finishes right after this call.
   */
  private void addLocalCustom()
  {
    Intent intent = new Intent();
    intent.putExtra("custEmo", true);
    intent.putExtra("filePath", this.filePath);
    setResult(-1, intent);
  }

  /**
   * Writes requestType 12 (ADD_CUSTOMEMOTION_FFROM_DOWNlOAD) and the path onto this activity's own
   * intent and returns that intent. The caller therefore receives the original extras plus the new
   * type and path.
   */
  private void addDownloadCustom()
  {
    Intent intent = getIntent();
    intent.putExtra("requestType", 12);
    intent.putExtra("filePath", this.filePath);
    setResult(-1, getIntent());
  }

  /**
   * Request type 14 only reports the deletion to the caller, using ImagePath and IsDel and passing
   * the IsShare flag through. Every other type first removes the thumbnail file and deletes,
   * through the facade, the message whose id came in the _id extra, then returns deleteImage=true.
   */
  private void deletePic()
  {
    if (this.requestType == 14)
    {
      Intent resultIntent = new Intent();
      resultIntent.putExtra("ImagePath", this.filePath);
      resultIntent.putExtra("IsDel", true);
      resultIntent.putExtra("IsShare", getIntent().getExtras().getBoolean("IsShare", false));
      setResult(-1, resultIntent);
    }
    else
    {
      File thumbFile = new File(ImageUtil.getThumbPath(BaseApplication.getContext(), this.uri));
      if (thumbFile.exists())
        thumbFile.delete();
      this.app.getMessageFacade().deleteMessage(this.touin, this.curType, getIntent().getExtras().getLong("_id"));
      Intent intent = new Intent();
      intent.putExtra("deleteImage", true);
      setResult(-1, intent);
    }
  }

  /**
   * Request types 5 and 7 cancel the chat transfer identified by touin and _id. curType 1001 or
   * 2000 cancels the discussion transfer, 1 the group transfer and 0 the buddy transfer; any other
   * curType cancels nothing. Portrait modes cancel by file path and close the screen. The final
   * result code is 1200 for type 7 and RESULT_OK otherwise.
   */
  private void cancelSendPic()
  {
    int i = getIntent().getExtras().getInt("requestType", -1);
    if (i == 5)
    {
      if ((this.curType != 2000) && (this.curType != 1001))
      {
        if (this.curType == 1)
          this.app.getTransferManager().cancelGroupTransfer(this.touin, this._id);
        else if (this.curType == 0)
          this.app.getTransferManager().cancelBuddyTransfer(this.touin, this._id);
      }
      else
      {
        this.app.getTransferManager().cancelDiscussTransfer(this.touin, this._id);
      }
    }
    else if (i == 7)
    {
      if ((this.curType != 2000) && (this.curType != 1001))
      {
        if (this.curType == 1)
          this.app.getTransferManager().cancelGroupTransfer(this.touin, this._id);
        else if (this.curType == 0)
          this.app.getTransferManager().cancelBuddyTransfer(this.touin, this._id);
      }
      else
      {
        this.app.getTransferManager().cancelDiscussTransfer(this.touin, this._id);
      }
    }
    else if (isInPortrait())
    {
      this.app.getTransferManager().cancelPortraitTransfer(this.filePath);
      setResult(-1, getIntent());
      recycleCurrImage();
      finish();
    }
    if (i == 7)
      setResult(1200, getIntent());
    else
      setResult(-1, getIntent());
  }

  /**
   * maxH leaves 150 pixels for the bars, so an 800-pixel-high display gives a maxH of 650.
   */
  private void initlayout()
  {
    Display display = getWindowManager().getDefaultDisplay();
    this.maxW = display.getWidth();
    this.maxH = (display.getHeight() - 150);
    this.mSwitcher = ((ImageSwitcherTouch)findViewById(R.id.imageSwitcher));
    this.mImageView = new ImageViewTouche(this);
    // Full-size layout params, centred in the switcher's frame (17 is Gravity.CENTER).
    FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(-1, -1);
    imageParams.gravity = 17;
    // Appended, not added at index 0: an insert before the shown child moves the switcher past its
    // only child, and getCurrentView() then returns null.
    this.mSwitcher.addView(this.mImageView, imageParams);
    this.waitting = ((ProgressBar)findViewById(R.id.waitingProgress));
    // The switcher itself is set to match its parent in both directions.
    RelativeLayout.LayoutParams switcherParams = (RelativeLayout.LayoutParams)this.mSwitcher.getLayoutParams();
    switcherParams.width = -1;
    switcherParams.height = -1;
    this.mSwitcher.setLayoutParams(switcherParams);
    this.rlTop = ((RelativeLayout)findViewById(R.id.rlTop));
    this.tvBtnRight = ((TextView)findViewById(R.id.ivTitleBtnRightText));
    this.tvBtnRight.setOnClickListener(this);
    this.tvBtnLeft = ((TextView)findViewById(R.id.ivTitleBtnLeft));
    this.tvBtnLeft.setOnClickListener(this);
    this.ivTitleName = ((TextView)findViewById(R.id.ivTitleName));
    this.tvTextSize = ((TextView)findViewById(R.id.tvTextSize));
    this.llBottom = ((LinearLayout)findViewById(R.id.llBottom));
    this.btnLeft = ((Button)findViewById(R.id.bottomBtnLeft));
    this.btnLeft.setOnClickListener(this);
    this.btnMid = ((Button)findViewById(R.id.bottomBtnMid));
    this.btnMid.setOnClickListener(this);
    this.btnRight = ((Button)findViewById(R.id.bottomBtnRight));
    this.btnRight.setOnClickListener(this);
    this.toolbar = findViewById(R.id.toolbar);
    this.btrotationLeft = findViewById(R.id.btnRotateLeft);
    this.btrotationLeft.setOnClickListener(this);
    this.btrotationRight = findViewById(R.id.btnRotateRight);
    this.btrotationRight.setOnClickListener(this);
    this.btnarrow = findViewById(R.id.btnZoomOut);
    this.btnarrow.setOnClickListener(this);
    this.btamplification = findViewById(R.id.btnZoomIn);
    this.btamplification.setOnClickListener(this);
    this.progressBar = ((ProgressBar)findViewById(R.id.transferProgress));
    this.RootLayout = findViewById(R.id.previewRoot);
    // Touch handling is installed on the root view, so gestures anywhere on the screen reach it.
    setupOnTouchListeners(this.RootLayout);
    this.slideContainer = ((RelativeLayout)findViewById(R.id.slideContainer));
    this.slideLeft = ((ImageButton)findViewById(R.id.slideLeft));
    this.slideRight = ((ImageButton)findViewById(R.id.slideRight));
  }

  /**
   * Uses the leftViewText extra as the title-left label and falls back to the back string when
   * that extra is absent.
   */
  private void setLeftViewName(Intent intent)
  {
    if (this.tvBtnLeft != null)
    {
      String leftText = intent.getExtras().getString("leftViewText");
      if (leftText == null)
        leftText = getString(R.string.photo_preview_back);
      QLog.d("back", "leftviewString = " + leftText);
      this.tvBtnLeft.setText(leftText);
    }
  }

  /** The zoomable view that shows the picture. */
  public ImageViewTouche getZoomee()
  {
    return this.mImageView;
  }

  /**
   * mGestureDetector is created before the touch listener is attached, so it already exists when
   * the first touch arrives.
   */
  private void setupOnTouchListeners(View view)
  {
    this.mGestureDetector = new GestureDetector(this, new PreviewGestureListener(this, (TipsHandler) this.uiNotifyHandler));
    view.setOnTouchListener(new PhotoTouchListener(this));
  }

  /**
   * A null argument hides its part instead of leaving it unchanged; only the title is skipped when
   * null. rightpart controls the size text and the transfer progress bar together.
   */
  public void setTopBtnText(String title, String setRightBtnText, String rightpart)
  {
    if (title != null)
      this.ivTitleName.setText(title);
    if (setRightBtnText != null)
    {
      this.tvBtnRight.setText(setRightBtnText);
      this.tvBtnRight.setVisibility(View.VISIBLE);
    }
    else
    {
      this.tvBtnRight.setVisibility(View.INVISIBLE);
    }
    if (rightpart != null)
    {
      this.tvTextSize.setText(rightpart);
      this.tvTextSize.setVisibility(View.VISIBLE);
      this.progressBar.setVisibility(View.VISIBLE);
    }
    else
    {
      this.tvTextSize.setVisibility(View.INVISIBLE);
      this.progressBar.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Maps a label string to its icon. Cancel compress, original and view original share one icon,
   * and an unknown label passes a null icon. The icon is handed to SkinEngine, always with the
   * bottomBtnLeft id and the bottom_compound key.
   */
  protected Drawable getBottomBtnDrawable(String label)
  {
    Drawable icon = null;
    if (getString(R.string.photo_preview_compress).equals(label))
      icon = getResources().getDrawable(R.drawable.photo_preview_btn_compress);
    else if (getString(R.string.photo_preview_delete).equals(label))
      icon = getResources().getDrawable(R.drawable.photo_preview_btn_delete);
    else if (getString(R.string.photo_preview_doodle).equals(label))
      icon = getResources().getDrawable(R.drawable.photo_preview_btn_doodle);
    else if (getString(R.string.photo_preview_add_emotion).equals(label))
      icon = getResources().getDrawable(R.drawable.photo_preview_btn_add_emotion);
    else if (getString(R.string.photo_preview_save).equals(label))
      icon = getResources().getDrawable(R.drawable.photo_preview_btn_save);
    else if (getString(R.string.photo_preview_cancel_compress).equals(label) || getString(R.string.photo_preview_original).equals(label) || getString(R.string.photo_preview_view_original).equals(label))
      icon = getResources().getDrawable(R.drawable.photo_preview_btn_original);
    return (StateListDrawable)SkinEngine.getSkinDrawable(R.id.bottomBtnLeft, "bottom_compound", icon);
  }

  /**
   * Each null hides its button, and each label shows its button with a matching icon. bottomGone
   * ends true only when all three arguments are null, and llBottom is then hidden; this method
   * never shows llBottom again, which switchPreviewMode does. With all three labels present and a
   * right label longer than 2 characters, the left and mid buttons get 15dp by 4dp padding, for
   * example 30 by 8 pixels at density 2.
   */
  public void setBottomBtnText(String s0, String s1, String s2)
  {
    this.bottomGone = true;
    if (s0 != null)
    {
      this.btnLeft.setText(s0);
      this.btnLeft.setVisibility(View.VISIBLE);
      this.bottomGone = false;
      Drawable bottomBtnDrawable = getBottomBtnDrawable(s0);
      this.btnLeft.setCompoundDrawablesWithIntrinsicBounds(null, bottomBtnDrawable, null, null);
    }
    else
    {
      this.btnLeft.setVisibility(View.GONE);
    }
    if (s1 != null)
    {
      this.btnMid.setText(s1);
      this.btnMid.setVisibility(View.VISIBLE);
      this.bottomGone = false;
      Drawable bottomBtnDrawable = getBottomBtnDrawable(s1);
      this.btnMid.setCompoundDrawablesWithIntrinsicBounds(null, bottomBtnDrawable, null, null);
    }
    else
    {
      this.btnMid.setVisibility(View.GONE);
    }
    if (s2 != null)
    {
      this.btnRight.setText(s2);
      this.btnRight.setVisibility(View.VISIBLE);
      this.bottomGone = false;
      Drawable bottomBtnDrawable = getBottomBtnDrawable(s2);
      this.btnRight.setCompoundDrawablesWithIntrinsicBounds(null, bottomBtnDrawable, null, null);
    }
    else
    {
      this.btnRight.setVisibility(View.GONE);
    }
    if (this.bottomGone)
      this.llBottom.setVisibility(View.GONE);
    if ((s0 != null) && (s1 != null) && (s2 != null) && (s2.length() > 2))
    {
      this.btnLeft.setPadding((int)(15.0F * this.density), (int)(4.0F * this.density), (int)(15.0F * this.density), (int)(4.0F * this.density));
      this.btnMid.setPadding((int)(15.0F * this.density), (int)(4.0F * this.density), (int)(15.0F * this.density), (int)(4.0F * this.density));
    }
  }

  /**
   * The label always goes to btnRight; btn only decides whether the button is shown (non-null) or
   * hidden (null). Setting a label clears bottomGone but does not make llBottom visible.
   */
  protected void setBottomButton(Button btn, String s0)
  {
    if (btn != null)
    {
      this.btnRight.setText(s0);
      this.btnRight.setVisibility(View.VISIBLE);
      this.bottomGone = false;
      Drawable bottomBtnDrawable = getBottomBtnDrawable(s0);
      this.btnRight.setCompoundDrawablesWithIntrinsicBounds(null, bottomBtnDrawable, null, null);
    }
    else
    {
      this.btnRight.setVisibility(View.GONE);
    }
    if (this.bottomGone)
      this.llBottom.setVisibility(View.GONE);
    if ((s0 != null) && (btn == this.btnRight) && (s0.length() > 2))
    {
      this.btnLeft.setPadding((int)(15.0F * this.density), (int)(4.0F * this.density), (int)(15.0F * this.density), (int)(4.0F * this.density));
      this.btnMid.setPadding((int)(15.0F * this.density), (int)(4.0F * this.density), (int)(15.0F * this.density), (int)(4.0F * this.density));
    }
  }

  /**
   * Reads the intent extras into fields and lays out the title, size text and bottom buttons for
   * the request type. Last, it resolves filePath from uri or from the imageUri extra; onCreate
   * relies on that path being set when this method returns.
   */
  protected void initView()
  {
    Bundle extras = getIntent().getExtras();
    this.requestType = extras.getInt("requestType", -1);
    this._id = extras.getLong("_id");
    this.touin = extras.getString("friendUin");
    this.curType = extras.getInt("curType");
    this.url = extras.getString("url");
    this.uri = getIntent().getData();
    this.mImageView.setShadow(true);
    setLeftViewName(getIntent());
    View cover = findViewById(R.id.topCover);
    cover.setBackgroundColor(0);
    cover.setBackgroundDrawable(getResources().getDrawable(R.drawable.photo_preview_top_bg));
    // home=true means the screen is reopening: the uri that onDestroy saved replaces the intent's
    // data.
    if (getIntent().getExtras().getBoolean("home", false))
    {
      SharedPreferences sp = getSharedPreferences("sp", 0);
      if (sp != null && sp.getString("savedUri", null) != null)
        this.uri = Uri.parse(sp.getString("savedUri", null));
    }
    // progress is the transfer's starting percentage, which request types 5 and 7 show on the
    // progress bar.
    int i = getIntent().getExtras().getInt("progress", 0);
    switch (this.requestType)
    {
    case 1:
    case 2:
      setTopBtnText(getString(R.string.photo_preview_title), getString(R.string.photo_preview_send), getString(R.string.photo_preview_size) + "... ");
      setBottomBtnText(getString(R.string.photo_preview_doodle), null, getString(R.string.photo_preview_original));
      this.progressBar.setProgress(0);
      break;
    case 5:
      setTopBtnText(getString(R.string.photo_preview_downloading), getString(R.string.photo_preview_cancel_transfer), getString(R.string.photo_preview_size) + "... ");
      setBottomBtnText(null, null, null);
      // Type 5 shows the default placeholder picture until the downloaded one arrives.
      this.mSwitcher.setImageBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.photo_preview_default_pic)).getBitmap());
      this.progressBar.setProgress(i);
      break;
    case 6:
      setTopBtnText(getString(R.string.photo_preview_title), null, getString(R.string.photo_preview_size) + "...");
      // When opened from history, saving is the only action offered.
      if (getIntent().getExtras().containsKey("fromHistory"))
        setBottomBtnText(getString(R.string.photo_preview_save), null, null);
      else
        setBottomBtnText(getString(R.string.photo_preview_save), getString(R.string.photo_preview_doodle), getString(R.string.photo_preview_add_emotion));
      this.progressBar.setProgress(0);
      break;
    case 7:
      setTopBtnText(getString(R.string.photo_preview_uploading), getString(R.string.photo_preview_cancel_transfer), getString(R.string.photo_preview_size) + "... ");
      setBottomBtnText(null, null, null);
      this.progressBar.setProgress(i);
      break;
    case 8:
      setTopBtnText(getString(R.string.photo_preview_title), null, getString(R.string.photo_preview_size) + "...");
      setBottomBtnText(null, null, null);
      this.progressBar.setProgress(0);
      break;
    case 9:
      setTopBtnText(getString(R.string.photo_preview_title), getString(R.string.photo_preview_resend), getString(R.string.photo_preview_size) + "...");
      setBottomBtnText(null, getString(R.string.photo_preview_delete), null);
      this.progressBar.setProgress(0);
      break;
    case 10:
      setTopBtnText(getString(R.string.photo_preview_title), null, getString(R.string.photo_preview_size) + "...");
      setBottomBtnText(null, getString(R.string.photo_preview_add_emotion), null);
      this.progressBar.setProgress(0);
      break;
    case 13:
    case 15:
      setTopBtnText(getString(R.string.photo_preview_title), getString(R.string.photo_preview_upload), getString(R.string.photo_preview_size) + "... ");
      setBottomBtnText(null, null, getString(R.string.photo_preview_compress));
      this.progressBar.setProgress(0);
      break;
    case 14:
      setTopBtnText(getString(R.string.photo_preview_title), null, getString(R.string.photo_preview_size) + "... ");
      setBottomBtnText(null, getString(R.string.photo_preview_delete), null);
      this.progressBar.setProgress(0);
      break;
    case 16:
    case 17:
    {
      this.btrotationLeft.setVisibility(View.GONE);
      this.btrotationRight.setVisibility(View.GONE);
      this.tvTextSize.setVisibility(View.GONE);
      setTopBtnText(getString(R.string.photo_preview_chat_background), getString(R.string.photo_preview_use_as_background), null);
      setBottomBtnText(null, null, null);
      RelativeLayout rlLayout = (RelativeLayout)this.RootLayout;
      RelativeLayout.LayoutParams clipParams = new RelativeLayout.LayoutParams(-1, -1);
      int width = getWindowManager().getDefaultDisplay().getWidth();
      int height = getWindowManager().getDefaultDisplay().getHeight();
      // clip in portrait orientation: shorter edge is the width
      int realwidth;
      // Whatever the orientation, realwidth ends up as the shorter edge and width as the longer
      // one. Both 720x1280 and 1280x720 give 720 by 1280, with a clip box of 432 by 768 (60
      // percent).
      if (width > height)
      {
        realwidth = height;
      }
      else
      {
        realwidth = width;
        width = height;
      }
      QLog.v("chatbg", "clip width = " + realwidth + " clip height = " + width);
      this.clipView = new ClipView(this, this, realwidth, width, (int)(realwidth * 0.6D), (int)(width * 0.6D));
      rlLayout.addView(this.clipView, 1, clipParams);
      break;
    }
    case 102:
      setTopBtnText(getString(R.string.photo_preview_title), null, getString(R.string.photo_preview_size) + "...");
      setBottomBtnText(null, getString(R.string.photo_preview_doodle), null);
      this.progressBar.setProgress(0);
      break;
    case 801:
    case 802:
      setTopBtnText(getString(R.string.photo_preview_title), getString(R.string.photo_preview_upload), getString(R.string.photo_preview_size) + ": ");
      setBottomBtnText(null, null, getString(R.string.photo_preview_view_original));
      this.progressBar.setProgress(0);
      break;
    case 803:
    case 804:
    {
      setTopBtnText(getString(R.string.photo_preview_title), getString(R.string.photo_preview_upload), getString(R.string.photo_preview_size) + ": ");
      setBottomBtnText(null, null, null);
      RelativeLayout rlTemp = (RelativeLayout)this.RootLayout;
      RelativeLayout.LayoutParams paramsTemp = new RelativeLayout.LayoutParams(-1, -1);
      // A square selection 240dp on each side, for example 480 by 480 pixels at density 2; it
      // starts INVISIBLE.
      this.regionView = new RegionView(this, this, (int)(240.0F * this.density), (int)(240.0F * this.density));
      rlTemp.addView(this.regionView, 1, paramsTemp);
      this.regionView.setVisibility(View.INVISIBLE);
      break;
    }
    case 880:
    {
      this.mImageView.setShadow(true);
      this.indexInAlbum = extras.getInt("curr_index");
      this.photosInAlbumCount = extras.getInt("total_portrait");
      this.currFileKey = extras.getString("filekey");
      this.joinedFileKeys = extras.getString("joinfilekeys");
      this.fileKeysList = LbsPortraitUtil.getFileKeysHexStr(this.joinedFileKeys);
      // imageScaleType holds the big-image scale chosen from the screen size; the cached-path
      // check below uses the same scale.
      this.imageScaleType = determineBigImageScale();
      this.slideLeft.setOnClickListener(new SlideLeftListener(this));
      this.slideRight.setOnClickListener(new SlideRightListener(this));
      String portrailPath = LbsPortraitUtil.getPortrailPath(this.currFileKey, determineBigImageScale());
      File file = new File(portrailPath);
      String sizeText = getString(R.string.photo_preview_downloading) + "...";
      // A cached big portrait that is not empty needs no downloading note; otherwise the size slot
      // shows the downloading text.
      if (file.exists() && file.length() != 0L)
        sizeText = null;
      // Only when touin is the current account does the album get a delete button, and its clicks
      // go to PortraitDeleteListener instead of onClick.
      if (this.app.currentUin.equals(this.touin))
      {
        setBottomBtnText(null, null, getString(R.string.photo_preview_delete));
        setTopBtnText(getString(R.string.photo_preview_portrait_album) + (this.indexInAlbum + 1) + "/" + this.photosInAlbumCount, null, sizeText);
        this.btnRight.setOnClickListener(new PortraitDeleteListener(this));
      }
      else
      {
        setBottomBtnText(null, null, null);
        setTopBtnText(getString(R.string.photo_preview_portrait_album) + (this.indexInAlbum + 1) + "/" + this.photosInAlbumCount, null, null);
      }
      this.slideContainer.setVisibility(View.VISIBLE);
      // Loads the current picture; slideToPortrait also rewrites the title and the size text.
      slideToPortrait(this.indexInAlbum);
      break;
    }
    case 881:
    {
      this.mImageView.setShadow(true);
      setTopBtnText(getString(R.string.photo_preview_portrait), null, null);
      setBottomBtnText(null, null, null);
      // The faceid extra defaults to 0 when it is absent.
      short faceId = getIntent().getShortExtra("faceid", (short)0);
      new ArrayList().add(this.touin);
      EntityManager manager = this.app.getEntityManagerFactory().createEntityManager();
      manager.find(Card.class, this.touin);
      manager.close();
      Drawable faceDrawable = this.app.getFaceDrawable(faceId, this.touin, false, false);
      this.imageDrawable = faceDrawable;
      // A BitmapDrawable goes through the switcher; any other drawable is set directly on the
      // image view.
      if (faceDrawable instanceof BitmapDrawable)
        this.mSwitcher.setImageBitmap(((BitmapDrawable)faceDrawable).getBitmap());
      else
        this.mImageView.setImageDrawable(faceDrawable);
      this.tvTextSize.setText("");
      this.tvTextSize.setVisibility(View.INVISIBLE);
      break;
    }
    default:
      break;
    }
    // This runs after the switch, so uri already reflects the home restore. Without a uri, the
    // imageUri extra is taken as a plain path.
    if (this.uri != null)
      this.filePath = ImageUtil.getRealPathFromContentURI(this, this.uri);
    else
      this.filePath = getIntent().getStringExtra("imageUri");
  }

  /**
   * An index outside the list keeps currFileKey and starts no load, but the arrows and texts are
   * still refreshed. The title shows indexInAlbum + 1, so callers must store the new index there
   * first. With 5 keys, index 0 hides the left arrow and index 4 hides the right one. A cached
   * file that is not empty shows its size in whole kilobytes (51200 bytes gives 50KB) and brings
   * back the delete button for the album owner.
   */
  public void slideToPortrait(int index)
  {
    int hidden = 4;
    if (index >= 0 && index < this.fileKeysList.size())
    {
      this.currFileKey = (String)this.fileKeysList.get(index);
      new PortraitLoadThread(this).start();
    }
    System.gc();
    this.ivTitleName.setText(getString(R.string.photo_preview_portrait_album) + (this.indexInAlbum + 1) + "/" + this.photosInAlbumCount);
    this.slideLeft.setVisibility(index == 0 ? 4 : 0);
    this.slideRight.setVisibility(index != this.fileKeysList.size() - 1 ? 0 : hidden);
    String portrailPath = LbsPortraitUtil.getPortrailPath(this.currFileKey, determineBigImageScale());
    File file = new File(portrailPath);
    String sizeText = getString(R.string.photo_preview_downloading) + "...";
    if (file.exists() && file.length() != 0L)
    {
      sizeText = getString(R.string.photo_preview_size) + "\uff1a" + file.length() / 1024L + "KB";
      setBottomBtnText(null, null, this.app.currentUin.equals(this.touin) ? getString(R.string.photo_preview_delete) : null);
    }
    setTopBtnText(getString(R.string.photo_preview_portrait_album) + (this.indexInAlbum + 1) + "/" + this.photosInAlbumCount, null, sizeText);
    // The zoom rate baseline returns to 1 for the new picture.
    this.mBaseRate = 1.0F;
  }

  void ZoomImageView(boolean zoomOut)
  {
    if (zoomOut)
      this.mImageView.zoomOut();
    else
      this.mImageView.zoomIn();
  }

  /**
   * The degree count changes even when no bitmap is loaded, so a later sendPic or rotatePic still
   * applies those clicks; only the displayed rotation waits for a bitmap. For example, right,
   * right, left gives mRotation 90, while onClick's rotation index is 1.
   */
  void RotatemImageView(boolean clockwise)
  {
    this.mRotation = clockwise ? this.mRotation + 90 : this.mRotation - 90;
    if (this.mImageView.getRotateBitmap().bitmap != null)
    {
      this.mImageView.getRotateBitmap().rotation = this.mRotation;
      this.mImageView.setImageRotateBitmapResetBase(this.mImageView.getRotateBitmap(), true);
    }
  }

  /**
   * Removes thumb/temp.jpg under SDCARD_PATH; onDestroy calls it.
   */
  private void deleteTempPic()
  {
    File file = new File(AppConstants.SDCARD_PATH + "thumb/temp.jpg");
    if (file.exists())
      file.delete();
  }

  /**
   * Overwrites filePath with the displayed bitmap turned by mRotation, saved as JPEG at quality
   * 80, then rebuilds its thumbnail within 120 by 160. Nothing is written when no bitmap is
   * loaded, and an IOException shows the file-not-found toast.
   */
  private void rotatePic(boolean paramBoolean)
  {
    try
    {
      Matrix matrix = new Matrix();
      matrix.setRotate(this.mRotation);
      Bitmap source = this.mImageView.getRotateBitmap().bitmap;
      if (source != null)
      {
        Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        FileOutputStream stream = new FileOutputStream(this.filePath);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
        String thumbPath = ImageUtil.getThumbPath(this, Uri.parse(this.filePath));
        ImageUtil.compressImagetoSize(this, this.filePath, thumbPath, 120, 160);
      }
    }
    catch (IOException e)
    {
      Toast.makeText(this, getString(R.string.photo_preview_file_not_found), 0).show();
    }
  }

  /**
   * A null crop posts message 1 to uiNotifyHandler at once and message 2 two seconds later;
   * otherwise ChatBackgroundSaveThread saves the crop.
   */
  private void setChatBackgroundPic()
  {
    Bitmap bitmap = this.clipView.cropBitmap();
    if (bitmap == null)
    {
      this.uiNotifyHandler.sendEmptyMessage(1);
      this.uiNotifyHandler.sendEmptyMessageDelayed(2, 2000L);
    }
    else
    {
      new ChatBackgroundSaveThread(this, bitmap).start();
    }
  }

  /**
   * Branches on the request type. Types 13 and 15 return the path, with UpImgFromLocal 2 for 13
   * and 1 for 15. Types 803 and 804 crop the selected region for a portrait upload. Types 801 and
   * 802 return the path as added and close the screen. Every other type creates the outgoing chat
   * message and returns its id, size, type and path.
   */
  private void sendPic()
  {
    Intent intent = new Intent();
    // Any rotation is written over filePath before the branching below, so every branch sends the
    // rotated picture. A failure here shows a toast and sends nothing.
    if (this.mRotation != 0)
    {
      try
      {
        Bitmap source = this.mImageView.getRotateBitmap().bitmap;
        int width = source.getWidth();
        int height = source.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(this.mRotation);
        Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
        FileOutputStream stream = new FileOutputStream(this.filePath);
        try
        {
          bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        }
        finally
        {
          try
          {
            stream.close();
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }
        // The thumbnail is rebuilt from the rotated file so that it matches what is sent.
        ImageUtil.compressImagetoSize(this, this.filePath, ImageUtil.getThumbPath(this, this.uri), 120, 160);
      }
      catch (Exception e)
      {
        Toast.makeText(this, getString(R.string.photo_preview_file_not_found), 0).show();
        return;
      }
    }
    if (this.requestType != 13 && this.requestType != 15)
    {
      if (this.requestType != 804 && this.requestType != 803)
      {
        if (this.requestType != 802 && this.requestType != 801)
        {
          // Type 9 deletes the existing message record with id _id instead of checking whether the
          // file needs compressing.
          if (getIntent().getExtras().getInt("requestType", -1) != 9)
          {
            // large pictures sent to groups or discussions are scaled down first
            if ((this.curType == 1 || this.curType == 1001 || this.curType == 2000)
                && new File(this.filePath).length() > 1048576L)
            {
              // Compressed copies are named by the current time in milliseconds under
              // SDCARD_PATH/photo; 1048576 bytes is 1 MiB.
              String compressedPath = AppConstants.SDCARD_PATH + "photo/" + String.valueOf(System.currentTimeMillis())
                  + ".jpg";
              try
              {
                ImageUtil.compressImagetoSize(this, this.filePath, compressedPath, 800, 600);
                String thumbPath = ImageUtil.getThumbPath(this, Uri.parse(this.filePath));
                String newThumbPath = ImageUtil.getThumbPath(this, Uri.parse(compressedPath));
                // The existing thumbnail is moved to the new path's thumbnail name; only when none
                // exists is a new one made from the compressed copy.
                File file = new File(thumbPath);
                if (file.exists())
                  file.renameTo(new File(newThumbPath));
                else
                  ImageUtil.compressImagetoSize(this, compressedPath, newThumbPath, 120, 160);
                // filePath and uri switch to the compressed copy only when compression succeeded;
                // an exception leaves the original path in place.
                this.filePath = compressedPath;
                this.uri = Uri.parse(this.filePath);
              }
              catch (Exception e)
              {
              }
            }
          }
          else
          {
            this.app.getMessageFacade().deleteMessage(this.touin, this.curType, this._id);
          }
          intent.putExtra("fileId", createPicMessageToShow());
          intent.putExtra("custEmo", false);
          intent.putExtra("fileSize", this.fileSize);
          intent.putExtra("fileType", this.fileType);
          intent.putExtra("filePath", this.filePath);
          if (!intent.getExtras().containsKey("fileId"))
            intent.putExtra("fileId", this._id);
          setResult(-1, intent);
        }
        else
        {
          Intent resultIntent = new Intent();
          resultIntent.putExtra("changed", true);
          resultIntent.putExtra("added_filepath", this.filePath);
          setResult(-1, resultIntent);
          recycleCurrImage();
          finish();
        }
      }
      else
      {
        // render the selected region of the image into a bitmap
        RegionView regionView = this.regionView;
        Bitmap bitmap = Bitmap.createBitmap(regionView.width, regionView.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // These offsets centre the region in the view. A 720-pixel-wide view with a 480-pixel
        // region gives dx 120, so drawing with the canvas shifted by -120 captures the middle 480
        // pixels.
        int dx = (regionView.getWidth() - regionView.width) / 2;
        int dy = (regionView.getHeight() - regionView.height) / 2;
        canvas.translate(-dx, -dy);
        regionView.photoPreview.mImageView.draw(canvas);
        canvas.translate(dx, dy);
        // filePath is set to portrait.png under SDCARD_PATH before PortraitSaveThread receives the
        // bitmap. The title then switches to uploading, with a cancel button and zero progress.
        this.filePath = AppConstants.SDCARD_PATH + "portrait.png";
        new PortraitSaveThread(this, bitmap).start();
        setTopBtnText(getString(R.string.photo_preview_uploading_portrait), getString(R.string.photo_preview_cancel_transfer), getString(R.string.photo_preview_size) + "...");
        setBottomBtnText(null, null, null);
        this.progressBar.setProgress(0);
      }
    }
    else
    {
      Intent resultIntent = new Intent();
      resultIntent.putExtra("ImagePath", this.filePath);
      resultIntent.putExtra("IsDel", false);
      if (this.requestType == 13)
        resultIntent.putExtra("UpImgFromLocal", 2);
      else
        resultIntent.putExtra("UpImgFromLocal", 1);
      resultIntent.putExtra("IsShare", getIntent().getExtras().getBoolean("IsShare", false));
      setResult(-1, resultIntent);
    }
  }

  /**
   * Saves into SDCARD_IMG_SAVE under a name made of touin plus a 14-digit timestamp. A shown
   * GIFDrawable is written as its raw GIF bytes with a .gif name; otherwise the displayed bitmap
   * is written as JPEG at quality 80. If that name already exists, the overwrite dialog opens
   * instead and OverwriteConfirmListener receives the path. The media-scan broadcast is sent on
   * every path, including a failed write and a pending dialog.
   */
  private void savePic()
  {
    new File(AppConstants.SDCARD_IMG_SAVE).mkdirs();
    String savePath;
    if (this.drawable == null)
      savePath = AppConstants.SDCARD_IMG_SAVE + this.touin + getSavePicDateTime() + ".jpg";
    else
      savePath = AppConstants.SDCARD_IMG_SAVE + this.touin + getSavePicDateTime() + ".gif";
    if (!new File(savePath).exists())
    {
      try
      {
        OutputStream stream = new FileOutputStream(savePath);
        if (this.drawable == null)
        {
          Bitmap bitmap = this.mImageView.getRotateBitmap().bitmap;
          if (bitmap != null)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        }
        else
        {
          GIFDrawable gifDrawable = this.drawable;
          try
          {
            stream.write(gifDrawable.gifData);
            stream.flush();
          }
          catch (IOException e)
          {
            stream.close();
            throw e;
          }
        }
        stream.close();
        Toast.makeText(this, getString(R.string.photo_preview_saved), 0).show();
        // Portrait modes stay open after saving.
        if (!isInPortrait())
          finish();
      }
      catch (IOException e)
      {
        Toast.makeText(this, getString(R.string.photo_preview_save_failed), 0).show();
      }
    }
    else
    {
      new AlertDialog.Builder(this).setTitle(getString(R.string.photo_preview_overwrite_title)).setMessage(getString(R.string.photo_preview_overwrite_message))
          .setPositiveButton(getString(R.string.photo_preview_overwrite), new OverwriteConfirmListener(this, savePath))
          .setNegativeButton(getString(R.string.photo_preview_cancel), null).create().show();
    }
    Uri savedUri = Uri.parse("file://" + savePath);
    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", savedUri));
  }

  /**
   * Local time as year, month, day, hour, minute and second with no separators, 14 digits in all,
   * so two saves within the same second get the same name.
   */
  private static String getSavePicDateTime()
  {
    Time time = new Time();
    time.setToNow();
    return time.format("%Y%m%d%H%M%S");
  }

  /**
   * Does nothing when both uri and filePath are null. Otherwise it marks loading by setting
   * currentStatus to -1, shows the spinner, queues a new PreviewLoader on es and clears both
   * rotation counters so the new picture starts upright.
   */
  public final void LoadPreviewPhoto()
  {
    if (this.uri != null || this.filePath != null)
    {
      currentStatus = -1;
      this.waitting.setVisibility(View.VISIBLE);
      this.lr = new PreviewLoader(this);
      this.es.execute(this.lr);
      this.rotation = 0;
      this.mRotation = 0;
    }
  }

  /**
   * The stream must support reset back to its start: it is read to count pixels and reset, and for
   * large images it is read again for the ratio and reset once more before decoding. Pictures no
   * larger than the screen area decode whole; on 720x1280 (921,600 pixels) an 800x600 image is
   * decoded unsampled, while a 2000x1500 one is subsampled. Chat background types 16 and 17 use
   * getBackgroundOptRatio. Request types 1 and 2 also write the thumbnail here.
   */
  public final Bitmap getPreviewBitmap(InputStream stream) throws IOException
  {
    long imagePixes = ImageUtil.getImagePixes(stream);
    stream.reset();
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inPurgeable = true;
    options.inInputShareable = true;
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    int widthPixels = displayMetrics.widthPixels;
    int heightPixels = displayMetrics.heightPixels;
    QLog.v("previewlog", "Size = " + imagePixes);
    if (this.requestType == 1 || this.requestType == 2)
      ImageUtil.compressImagetoSize(this, this.filePath, ImageUtil.getThumbPath(this, this.uri), 120, 160);
    Bitmap bitmap;
    if (imagePixes >= 0L && imagePixes <= widthPixels * heightPixels)
    {
      bitmap = BitmapFactory.decodeStream(stream);
    }
    else
    {
      if (this.requestType != 16 && this.requestType != 17)
        options.inSampleSize = (int)Math.round(ImageUtil.getOptRatio(stream, widthPixels, heightPixels));
      else
        options.inSampleSize = ImageUtil.getBackgroundOptRatio(stream, widthPixels, heightPixels);
      QLog.v("previewlog", "SampleSize = " + options.inSampleSize);
      stream.reset();
      bitmap = BitmapFactory.decodeStream(stream, null, options);
    }
    return bitmap;
  }

  /**
   * Returns false only when the cached file exists but decodes to null; a started download, an I/O
   * error or an out-of-memory error all return true. An empty cached file is deleted first and
   * counts as missing. When the file is missing, the 120-scale thumbnail or the default picture is
   * posted as ON_SET_IMG_BMP and a download at the given scale is started. When it is present, it
   * is decoded with a sample size that fits the screen, turned by its EXIF orientation, stored as
   * uri and filePath, and posted the same way.
   */
  public boolean initPortraitImage(String fileKey, int scale)
  {
    this.rotation = 0;
    this.mRotation = 0;
    String portrailPath = LbsPortraitUtil.getPortrailPath(fileKey, scale);
    File file = new File(portrailPath);
    if (file.exists() && 0L == file.length())
      file.delete();
    boolean result;
    try
    {
      if (!file.exists())
      {
        // show the small thumbnail while the big portrait downloads
        Bitmap thumb = BitmapManager.decodeFile(LbsPortraitUtil.getPortrailPath(fileKey,
            LbsPortraitUtil.IMG_SCALE_120));
        Message message;
        if (thumb != null)
        {
          message = this.handler.obtainMessage(131092, thumb);
        }
        else
        {
          Bitmap defaultBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.photo_preview_default_pic)).getBitmap();
          message = this.handler.obtainMessage(131092, defaultBitmap);
        }
        this.handler.sendMessage(message);
        try
        {
          this.app.getTransferManager().downloadPortrait(this.app.currentUin, portrailPath, fileKey, (short)scale, 0);
          return true;
        }
        catch (Exception e)
        {
          if (file.exists())
            file.delete();
        }
        return true;
      }
      this.uiHandler.sendEmptyMessage(131090);
      int orientation = ReflectionUtil.getExifOrientation(file.getAbsolutePath());
      // An orientation that is not a multiple of 90 degrees is treated as 0.
      if (orientation % 90 != 0)
        orientation = 0;
      DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
      int widthPixels = displayMetrics.widthPixels;
      int heightPixels = displayMetrics.heightPixels;
      BitmapFactory.Options options = new BitmapFactory.Options();
      InputStream stream = new FileInputStream(file);
      // getOptRatio reads the stream, so it gets its own FileInputStream, and the decode below
      // opens the file again.
      options.inSampleSize = (int)ImageUtil.getOptRatio(stream, widthPixels, heightPixels);
      stream.close();
      try
      {
        Bitmap bitmap = BitmapManager.decodeFile(portrailPath, options);
        if (bitmap != null)
        {
          if (orientation != 0)
          {
            Matrix matrix = new Matrix();
            matrix.preRotate(orientation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
          }
          this.uri = Uri.parse(portrailPath);
          this.filePath = portrailPath;
          Message message = this.handler.obtainMessage(131092, bitmap);
          this.handler.sendMessage(message);
          result = true;
        }
        else
        {
          result = false;
        }
      }
      catch (OutOfMemoryError e)
      {
        QLog.w("PhotoPreview", "OOM!!! " + e.toString());
        result = true;
        System.gc();
      }
    }
    catch (IOException e)
    {
      result = true;
      e.printStackTrace();
      return result;
    }
    catch (OutOfMemoryError e)
    {
      result = true;
      System.gc();
      return result;
    }
    try
    {
      this.uiHandler.sendEmptyMessage(131091);
      // After a decode attempt the wait spinner is hidden and the key is marked 100 in
      // albumProgressMap, even when decoding returned null.
      this.albumProgressMap.put(fileKey, 100);
      this.progressBar.setProgress(0);
      return result;
    }
    catch (OutOfMemoryError e)
    {
    }
    System.gc();
    return result;
  }

  /**
   * Writes a thumbnail for uri only when none exists, scaled within min(width, 120) by min(height,
   * 160); for example, 80 by 400 gives bounds of 80 by 160. Any failure closes the stream and
   * deletes the partly written file, so a later call can try again.
   */
  public void saveFrame0ToThumbnail(Bitmap bitmap, int width, int height)
  {
    if (bitmap != null)
    {
      String thumbPath = ImageUtil.getThumbPath(this, this.uri);
      File file = new File(thumbPath);
      if (!file.exists())
      {
        FileOutputStream stream = null;
        try
        {
          file.createNewFile();
          stream = new FileOutputStream(file);
          Bitmap thumb = ImageUtil.zoomIn(bitmap, Math.min(width, 120), Math.min(height, 160));
          if (thumb != null)
          {
            thumb.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            thumb.recycle();
          }
          stream.flush();
          stream.close();
        }
        catch (Exception e)
        {
          e.printStackTrace();
          try
          {
            if (stream != null)
              stream.close();
          }
          catch (IOException ioe)
          {
          }
          file.delete();
        }
      }
    }
  }

  /**
   * Handles only RESULT_OK. The picture's uri comes from the returned data, or from uploadPhotoUri
   * when there is none. requestType is replaced by requestCode and the picture is reloaded, so the
   * request code drives all later branching. For 803 and 804 the code is also written back into
   * the intent, and the region layout is set up with the whole file decoded into the switcher. A
   * resolved path that names no file stops with a toast, though filePath and uri already point at
   * it.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    super.onActivityResult(requestCode, resultCode, intent);
    if (resultCode == -1)
    {
      if (intent == null || (this.uri = intent.getData()) == null)
        this.uri = this.uploadPhotoUri;
      String realPath = ImageUtil.getRealPathFromContentURI(this, this.uri);
      this.filePath = realPath;
      if (realPath != null && !new File(realPath).exists())
      {
        Toast.makeText(this, getString(R.string.photo_preview_file_not_found), 0).show();
      }
      else
      {
        this.requestType = requestCode;
        LoadPreviewPhoto();
        switch (requestCode)
        {
        case 803:
        case 804:
        {
          this.requestType = requestCode;
          getIntent().putExtra("requestType", requestCode);
          setTopBtnText(getString(R.string.photo_preview_select_region), getString(R.string.photo_preview_upload), null);
          setBottomBtnText(null, null, null);
          RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.mSwitcher.getLayoutParams();
          layoutParams.width = -1;
          layoutParams.height = -1;
          this.mSwitcher.setLayoutParams(layoutParams);
          this.mSwitcher.setImageBitmap(BitmapManager.decodeFile(realPath));
          break;
        }
        default:
          break;
        }
      }
    }
  }

  /**
   * A longer screen edge of at least 800 pixels picks IMG_SCALE_960: 480x800 and 480x854 get 960,
   * while 320x480 gets 640.
   */
  protected int determineBigImageScale()
  {
    return getScreenBiggerEdge() >= 800 ? LbsPortraitUtil.IMG_SCALE_960 : LbsPortraitUtil.IMG_SCALE_640;
  }

  /**
   * Only result code 1000 is examined here; other codes go to the base class. For ReqDelFace,
   * reply code 0 reports success only when touin is the current account, 1 requests the album info
   * again with FirstTimeRetryListener, and 2 requests it again without a listener and reports
   * failure. ReqUpdateQQFace asks for the card again with the stored face timestamp, ReqCommonCard
   * loads the big portrait keyed by the card's face id in hex, and ReqFaceInfo is consumed without
   * action. Any other command goes to the base class.
   */
  @Override
  public void onActionResult(FromServiceMsg response)
  {
    if (response.resultCode == 1000)
    {
      if (response.serviceCmd.equals("MCardSvc.ReqDelFace"))
      {
        switch (((RespDelFace)response.getAttribute("result")).stHeader.iReplyCode)
        {
        case 0:
          if (this.touin.equals(this.app.getCurrentAccountUin()))
            this.uiHandler.sendEmptyMessage(1114115);
          break;
        case 1:
          LbsPortraitUtil.getPortraitAlbumInfo(this.app.getNetEngine(), Long.parseLong(this.app.currentUin), this.touin, 0,
              this.FirstTimeRetryListener);
          break;
        case 2:
          LbsPortraitUtil.getPortraitAlbumInfo(this.app.getNetEngine(), Long.parseLong(this.app.currentUin), this.touin, 0, null);
          this.uiHandler.sendEmptyMessage(1114116);
          break;
        default:
          break;
        }
      }
      else if (response.serviceCmd.equals("MCardSvc.ReqUpdateQQFace"))
      {
        EntityManager manager = this.app.getEntityManagerFactory(this.touin).createEntityManager();
        Card card = (Card)manager.find(Card.class, this.touin);
        manager.close();
        LBSUtil.getMakeFriendsCard(this.app.getNetEngine(), this.app.getCurrentAccountUin(), (byte)0, card.uFaceTimeStamp);
      }
      else if (response.serviceCmd.equals("MCardSvc.ReqCommonCard"))
      {
        EntityManager manager = this.app.getEntityManagerFactory(this.touin).createEntityManager();
        initPortraitImage(HexUtil.bytes2HexStr(((Card)manager.find(Card.class, this.touin)).vQQFaceID),
            determineBigImageScale());
        manager.close();
        System.gc();
      }
      else if (!"MCardSvc.ReqFaceInfo".equals(response.serviceCmd))
      {
        super.onActionResult(response);
      }
    }
    else
    {
      super.onActionResult(response);
    }
  }

  /**
   * The larger of the two display dimensions in pixels, for example 1280 for either 720x1280 or
   * 1280x720.
   */
  protected int getScreenBiggerEdge()
  {
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    int widthPixels = displayMetrics.widthPixels;
    int heightPixels = displayMetrics.heightPixels;
    return widthPixels <= heightPixels ? heightPixels : widthPixels;
  }

  /**
   * True for request types 801, 802, 803, 804 and 880; these modes change the cancel, save,
   * compress, GIF and back behaviour throughout the class.
   */
  public final boolean isInPortrait()
  {
    return 802 == this.requestType || 801 == this.requestType || 804 == this.requestType || 880 == this.requestType
        || 803 == this.requestType;
  }

  /**
   * Returns true when it consumed the back key. During a portrait upload, back cancels the
   * transfer, clears the image and closes. In mode 880 it closes unless the deleting dialog is
   * showing; then it returns false and leaves the key unconsumed.
   */
  @Override
  protected boolean onBackEvent()
  {
    boolean handled = true;
    if ((isInPortrait()) && (true == this.isUploadingPortrait))
    {
      cancelSendPic();
      recycleCurrImage();
      finish();
    }
    else if (880 == this.requestType && (this.deletingProgressDlg == null || !this.deletingProgressDlg.isShowing()))
    {
      finish();
    }
    else
    {
      handled = false;
    }
    return handled;
  }

  /**
   * Stores the album's face ids on touin's Card as one joined string of hex keys, together with
   * the reply's face timestamp; an empty list stores an empty string. The card is updated and the
   * entity manager closed within this method.
   */
  public final void storeAlbumInfo(RespFaceInfo info)
  {
    info.getUFaceTimeStamp();
    ArrayList<FaceInfo> vFaceInfo = info.vFaceInfo;
    EntityManager manager = this.app.getEntityManagerFactory(this.touin).createEntityManager();
    Card card = (Card)manager.find(Card.class, this.touin);
    if (vFaceInfo.size() == 0)
    {
      card.uFaceTimeStamp = info.getUFaceTimeStamp();
      card.setStrJoinHexAlbumFileKey("");
    }
    else
    {
      LinkedList list = new LinkedList();
      for (int i = 0; i < vFaceInfo.size(); i++)
        list.add(HexUtil.bytes2HexStr(vFaceInfo.get(i).vFaceID));
      card.uFaceTimeStamp = info.getUFaceTimeStamp();
      card.setStrJoinHexAlbumFileKey(LbsPortraitUtil.joinFileKeys(list));
    }
    manager.update(card);
    manager.close();
  }

  /**
   * Clears the bitmap on the switcher's current view, which is the image view added in initlayout,
   * then requests a garbage collection.
   */
  public void recycleCurrImage()
  {
    ((ImageViewTouche)this.mSwitcher.getCurrentView()).setImageBitmap(null);
    System.gc();
  }

  public final boolean needInitCompress()
  {
    boolean result;
    switch (this.requestType)
    {
    case 1:
    case 2:
    case 10:
    case 801:
    case 802:
      result = true;
      break;
    default:
      result = false;
      break;
    }
    return result;
  }

  /**
   * Picks a speed factor of 2 when getConnInfo returns 1, 8 for the mobile network types listed,
   * and 4 for any other type. It turns the factor into the step 82 / (speedFactor * 10) with
   * integer division, so 2 gives 4, 4 gives 2 and 8 gives 1.
   */
  public final void initAlbumFakeProgressConf()
  {
    int speedFactor;
    if (1 == BaseApplication.getConnInfo())
    {
      speedFactor = 2;
    }
    else
    {
      // slow mobile network types get a slower fake progress
      switch (((TelephonyManager)getSystemService("phone")).getNetworkType())
      {
      case 0:
      case 1:
      case 2:
      case 4:
      case 7:
        speedFactor = 8;
        break;
      default:
        speedFactor = 4;
        break;
      }
    }
    this.progressInterval = 82 / (speedFactor * 10);
  }

  /**
   * Posts the cached 120-scale thumbnail to handler as ON_SET_IMG_BMP, or the default picture when
   * the thumbnail cannot be decoded; initPortraitImage makes the same choice before a download.
   */
  public final void showPortraitThumb(String fileKey)
  {
    Bitmap bitmap = BitmapManager.decodeFile(LbsPortraitUtil.getPortrailPath(fileKey, LbsPortraitUtil.IMG_SCALE_120));
    if (bitmap != null)
    {
      Message message = this.handler.obtainMessage(131092, bitmap);
      this.handler.sendMessage(message);
    }
    else
    {
      Bitmap defaultBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.photo_preview_default_pic)).getBitmap();
      Message message = this.handler.obtainMessage(131092, defaultBitmap);
      this.handler.sendMessage(message);
    }
  }

  /**
   * Deletes the cached portrait of currFileKey at the given scale, resets the progress bar and
   * downloads the portrait again. If starting the download throws, any file left at the path is
   * deleted.
   */
  public final void onBadImageFile(int scale)
  {
    String portrailPath = LbsPortraitUtil.getPortrailPath(this.currFileKey, scale);
    File file = new File(portrailPath);
    try
    {
      file.delete();
      this.progressBar.setProgress(0);
      this.app.getTransferManager().downloadPortrait(this.app.currentUin, portrailPath, this.currFileKey, (short)scale, 0);
    }
    catch (Exception e)
    {
      if (file.exists())
        file.delete();
    }
  }

  /**
   * Returns true and closes the screen with a message in portrait modes (an error) and in chat
   * background types 16 and 17 (a toast); every other mode allows GIFs and gets false. The close
   * is posted with runOnUiThread, so it runs on the UI thread whatever thread calls this.
   */
  public final boolean chekNotifyGifNotAllowed()
  {
    boolean notAllowed = true;
    if (isInPortrait())
      runOnUiThread(new ShowErrorAndFinishTask(this));
    else if (this.requestType != 16 && this.requestType != 17)
      notAllowed = false;
    else
      runOnUiThread(new ShowToastAndFinishTask(this));
    return notAllowed;
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    System.gc();
  }
}
