/*
 * Activity that shows one image, or one entry of a list of portrait paths, and lets the user
 * rotate, zoom, compress, revert or discard it before returning a result Intent. onCreate reads
 * the request type, the image URI or path and an optional URI saved in preferences, then sets the
 * title and bottom labels for that type. Request types 13 and 15 pass the path to
 * ImageCompressThread; every other type calls loadImage, which queues LoadImageTask2 on a
 * two-thread executor and resets the rotation. onClick dispatches on view id and, for the bottom
 * buttons, on each button's current label text, so the labels set by setButtonLabels decide what a
 * tap does. Path state (imagePath, imageUri, originalPath, initialPath), rotation state and the
 * static currentStatus are shared by all of these steps; finishWithResult and discardPhoto build
 * the result, and onDestroy saves imageUri for a later launch with "home".
 */
package com.tencent.sc.activity;

import com.tencent.sc.app.ScAppInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.gif.GIFDrawable;
import com.tencent.mobileqq.service.lbs.LbsPortraitUtil;
import com.tencent.mobileqq.skin.SkinEngine;
import com.tencent.mobileqq.transfile.TransfileUtile;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.widget.ImageSwitcherTouch;
import com.tencent.mobileqq.widget.ImageViewTouche;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


public class SCPhotoPreview extends BaseActivity
  implements View.OnClickListener
{
  /**
   * The literals 13, 14, 15, 16 and 17 compared with requestType in this class have the same
   * values as UPLOAD_QZONE_LOACALPHOTO_REQUEST, UPLOAD_QZONE_PHOTO_VIEW_REQUEST,
   * UPLOAD_QZONE_SHOTPHOTO_REQUEST, SELECT_CHAT_BACKGROUND_REQUEST and
   * SNAPSHOT_CHAT_BACKGROUND_REQUEST.
   */
  public static final int ADD_CUSTOMEMOTION_FFROM_DOWNlOAD = 12;
  public static final int ADD_CUSTOMEMOTION_PREVIEW = 11;
  public static final int ADD_CUSTOMEMOTION_REQUEST = 10;
  public static final int DOODLE_REQUEST = 102;
  public static final int DOWNLOADING = 5;
  public static final int DOWNLOAD_FINISHED = 6;
  public static final int ENTER_HISTORY_REQUEST = 0;
  static final int EXCEPTION_COMPRESS = 3;
  static final int EXCEPTION_WHAT = 1;
  protected static final int IMAGE_DOWNLOAD_FAIL = 1114114;
  protected static final int IMAGE_DOWNLOAD_OK = 1114113;
  public static final int MAX_GROUPPIC_HEIGHT = 800;
  public static final int MAX_GROUPPIC_WIDTH = 600;
  public static final int MAX_THUMB_HEIGHT = 240;
  public static final int MAX_THUMB_WIDTH = 180;
  protected static final int PORTRAIT_DELETE_FAIL = 1114116;
  protected static final int PORTRAIT_DELETE_OK = 1114115;
  public static final int REUPLOAD = 9;
  public static final int SELECT_CHAT_BACKGROUND_REQUEST = 16;
  public static final int SNAPSHOT_CHAT_BACKGROUND_REQUEST = 17;
  static final int SUCCESS_COMPRESS = 2;
  static final int SUCCESS_WHAT = 0;
  public static final int TIMEOUT = 0;
  public static final int TIMEOUT_INT = 5000;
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
   * Static, so every instance shares it. loadImage sets it to -1, and the send, upload and doodle
   * actions run only when it is 0 or 2, the values of SUCCESS_WHAT and SUCCESS_COMPRESS.
   */
  public static int currentStatus = -1;
  private float density;
  /**
   * loadImage queues each load here. With two threads, at most two loads run at once and any
   * further ones wait. onDestroy shuts the pool down.
   */
  public final ExecutorService executor = Executors.newFixedThreadPool(2);
  public GestureDetector gestureDetector;
  public GIFDrawable gifDrawable = null;
  /**
   * PreviewHandler is built with this activity, so it can update the views from the handler's
   * thread.
   */
  public Handler handler = new PreviewHandler(this);
  public LoadImageTask2 loadTask;
  private Uri cameraUri;
  protected Button leftButton;
  public int currentIndex = 0;
  protected TextView indexLabel;
  public ImageSwitcherTouch imageSwitcher;
  public RelativeLayout toolbarLayout;
  public ImageViewTouche photoView;
  public ProgressBar downloadProgress;
  public ProgressBar loadingProgress;
  String friendUin;
  private long recordId;
  protected Button rightButton;
  protected TextView leftViewText;
  private View rotateLeftView;
  private View rotateRightView;
  public int screenWidth;
  protected TextView actionText;
  protected Button actionButton;
  private View zoomInView;
  private View zoomOutView;
  private View touchView;
  public View controlPanel;
  private int curType;
  public Uri imageUri;
  public String imagePath;
  public TextView sizeText;
  /**
   * Raw list whose entries showPhoto casts to String paths. It must be set before showPhoto is
   * called.
   */
  public LinkedList photoList;
  public String originalPath;
  private String url;
  private String pendingName = "";
  private String pendingPath;
  public long pendingSize;
  private int portraitType = 0;
  public boolean isSaving = false;
  RelativeLayout overlayLayout;
  ImageButton previousButton;
  ImageButton nextButton;
  public int viewHeight;
  private int windowHeight;
  private int windowWidth;
  /**
   * Total rotation in degrees, moved by plus or minus 90 and never wrapped, so three right turns
   * give 270 and four give 360. It is applied to the bitmap when saving.
   */
  private int rotation = 0;
  /**
   * Quarter-turn index kept in 0..3. Left from 0 wraps to 3, and right from 3 wraps to 0. It is
   * sent with the doodle result.
   */
  public int rotationStep = 0;
  /**
   * True when setButtonLabels got three null labels. setControlsVisible then leaves the bottom bar
   * as it is when it shows the controls.
   */
  public boolean noActions = true;
  public boolean hideControls;
  public LinearLayout bottomBar;
  public boolean isLoading = false;
  public boolean isSavingFlag = false;
  /**
   * True means the controls are hidden: setControlsVisible hides all bars when this becomes true.
   */
  public boolean controlsVisible;
  private String currentPath = "";
  public int requestType;
  /**
   * Path read at startup. The R.string.photo_preview_original action returns to it even after
   * originalPath has changed.
   */
  private String initialPath;
  private int totalCount = 0;

  /**
   * Bytes to kilobytes with one decimal: 1536 gives 1.5*10 = 15, so "1.5"; 1000 gives 9.77 rounded
   * to 10, so "1.0".
   */
  private static String getFileRoundSize(long paramLong)
  {
    return String.valueOf(Math.round(paramLong / 1024.0F * 10.0F) / 10.0F);
  }

  /**
   * A true argument always hides the controls. A false argument toggles them.
   */
  private void setControlsVisible(boolean forceHide)
  {
    this.controlsVisible = forceHide || !this.controlsVisible;
    if (this.controlsVisible)
    {
      this.toolbarLayout.setVisibility(View.GONE);
      this.controlPanel.setVisibility(View.GONE);
      this.bottomBar.setVisibility(View.INVISIBLE);
      return;
    }
    // When showing, the control panel stays gone if hideControls is set. The bottom bar is shown
    // only if at least one bottom button has a label; otherwise it keeps its hidden state.
    this.toolbarLayout.setVisibility(View.VISIBLE);
    if (!this.hideControls)
      this.controlPanel.setVisibility(View.VISIBLE);
    else
      this.controlPanel.setVisibility(View.GONE);
    if (!this.noActions)
      this.bottomBar.setVisibility(View.VISIBLE);
  }

  private void applyLeftViewText(Intent paramIntent)
  {
    if (this.leftViewText != null)
    {
      // A missing "leftViewText" extra falls back to the photo_preview_back string. getExtras()
      // must be non-null here.
      String str = paramIntent.getExtras().getString("leftViewText");
      if (str == null)
        str = getString(R.string.photo_preview_back);
      QLog.d("back", "leftviewString = " + str);
      this.leftViewText.setText(str);
    }
  }

  /**
   * Marks the activity as saving, which makes the title back button ignore taps in onClick. Only
   * the top bar stays visible.
   */
  private void showSavingState()
  {
    this.isSaving = true;
    this.toolbarLayout.setVisibility(View.VISIBLE);
    this.controlPanel.setVisibility(View.GONE);
    this.bottomBar.setVisibility(View.GONE);
    this.indexLabel.setText(getString(R.string.photo_preview_uploading_portrait));
  }

  private void showControls()
  {
    this.toolbarLayout.setVisibility(View.VISIBLE);
    this.controlPanel.setVisibility(View.VISIBLE);
    this.bottomBar.setVisibility(View.VISIBLE);
  }

  /**
   * The first argument is the total size in bytes; the second is bytes done, or -1 for no
   * progress. Example: 2048 and 512 give "2.0KB(" + progress + "25%)". The total must be non-zero
   * when progress is passed, because the percentage uses long division.
   */
  private void updateSizeText(long paramLong1, long paramLong2)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append(getString(R.string.photo_preview_size) + ": " + String.valueOf(Math.round(paramLong1 / 1024.0F * 10.0F) / 10.0F) + "KB");
    if (paramLong2 != -1L)
    {
      localStringBuffer.append("(" + getString(R.string.photo_preview_progress));
      localStringBuffer.append((int)(100L * paramLong2 / paramLong1) + "%)");
    }
    this.sizeText.setText(localStringBuffer.toString());
  }

  /**
   * For request type 881 the image is not reloaded: rotation resets to 0 and the switcher shows
   * the photo view's rotate bitmap again. Every other type clears the view and reloads it from
   * imageUri or imagePath.
   */
  @Override
  public void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
    if (881 != this.requestType)
    {
      this.photoView.clear();
      loadImage();
      return;
    }
    this.rotationStep = 0;
    this.rotation = 0;
    this.imageSwitcher.setImageBitmap(this.photoView.getRotateBitmap().bitmap);
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // density is later used to turn the 15dp and 4dp button paddings in setButtonLabels into
    // pixels.
    this.density = getResources().getDisplayMetrics().density;
    this.windowWidth = getWindowManager().getDefaultDisplay().getWidth();
    this.windowHeight = getWindowManager().getDefaultDisplay().getHeight();
    setContentView(R.layout.photo_preview_activity);
    Display localDisplay = getWindowManager().getDefaultDisplay();
    this.screenWidth = localDisplay.getWidth();
    // 150 pixels are kept for the bars: an 800-pixel-high display gives 650.
    this.viewHeight = (-150 + localDisplay.getHeight());
    this.imageSwitcher = ((ImageSwitcherTouch)findViewById(R.id.imageSwitcher));
    this.photoView = new ImageViewTouche(this);
    FrameLayout.LayoutParams localLayoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    // 17 is Gravity.CENTER, so the photo view is centred inside the switcher.
    localLayoutParams1.gravity = 17;
    // Appended, not added at index 0: an insert before the shown child moves the switcher past its
    // only child, and getCurrentView() then returns null.
    this.imageSwitcher.addView(this.photoView, localLayoutParams1);
    this.loadingProgress = ((ProgressBar)findViewById(R.id.waitingProgress));
    RelativeLayout.LayoutParams localLayoutParams2 = (RelativeLayout.LayoutParams)this.imageSwitcher.getLayoutParams();
    // -1 is MATCH_PARENT, so the switcher fills its RelativeLayout parent.
    localLayoutParams2.width = -1;
    localLayoutParams2.height = -1;
    this.imageSwitcher.setLayoutParams(localLayoutParams2);
    this.toolbarLayout = ((RelativeLayout)findViewById(R.id.rlTop));
    this.actionText = ((TextView)findViewById(R.id.ivTitleBtnRightText));
    this.actionText.setOnClickListener(this);
    this.leftViewText = ((TextView)findViewById(R.id.ivTitleBtnLeft));
    this.leftViewText.setOnClickListener(this);
    this.indexLabel = ((TextView)findViewById(R.id.ivTitleName));
    this.sizeText = ((TextView)findViewById(R.id.tvTextSize));
    this.bottomBar = ((LinearLayout)findViewById(R.id.llBottom));
    this.leftButton = ((Button)findViewById(R.id.bottomBtnLeft));
    this.leftButton.setOnClickListener(this);
    this.rightButton = ((Button)findViewById(R.id.bottomBtnMid));
    this.rightButton.setOnClickListener(this);
    this.actionButton = ((Button)findViewById(R.id.bottomBtnRight));
    this.actionButton.setOnClickListener(this);
    this.controlPanel = findViewById(R.id.toolbar);
    this.rotateLeftView = findViewById(R.id.btnRotateLeft);
    this.rotateLeftView.setOnClickListener(this);
    this.rotateRightView = findViewById(R.id.btnRotateRight);
    this.rotateRightView.setOnClickListener(this);
    this.zoomOutView = findViewById(R.id.btnZoomOut);
    this.zoomOutView.setOnClickListener(this);
    this.zoomInView = findViewById(R.id.btnZoomIn);
    this.zoomInView.setOnClickListener(this);
    this.downloadProgress = ((ProgressBar)findViewById(R.id.transferProgress));
    this.touchView = findViewById(R.id.previewRoot);
    View localView = this.touchView;
    // The touch listener on the root view and gestureDetector are built with this activity and
    // work together, so taps anywhere on the preview reach them.
    this.gestureDetector = new GestureDetector(this, new PreviewGestureListener(this));
    localView.setOnTouchListener(new PreviewTouchListener(this));
    this.overlayLayout = ((RelativeLayout)findViewById(R.id.slideContainer));
    this.previousButton = ((ImageButton)findViewById(R.id.slideLeft));
    this.nextButton = ((ImageButton)findViewById(R.id.slideRight));
    Bundle localBundle = getIntent().getExtras();
    // requestType defaults to -1 when the extra is missing, which falls into the default cases
    // below. onActivityResult can replace it later.
    this.requestType = localBundle.getInt("requestType", -1);
    this.recordId = localBundle.getLong("_id");
    this.friendUin = localBundle.getString("friendUin");
    this.curType = localBundle.getInt("curType");
    this.url = localBundle.getString("url");
    this.imageUri = getIntent().getData();
    this.photoView.setShadow(true);
    applyLeftViewText(getIntent());
    // With "home" set, the URI saved in onDestroy replaces the intent data. If nothing was saved,
    // the intent data is kept.
    if (getIntent().getExtras().getBoolean("home", false))
    {
      SharedPreferences localSharedPreferences = ScAppInterface.getPravitePreferences();
      if ((localSharedPreferences != null) && (localSharedPreferences.getString("savedUri", null) != null))
        this.imageUri = Uri.parse(localSharedPreferences.getString("savedUri", null));
    }
    // Only types 13, 14 and 15 get their title, top action and bottom labels set here. Other types
    // keep the layout's defaults until something else sets them.
    switch (this.requestType)
    {
    case 13:
    case 15:
      setButtons(getString(R.string.photo_preview_title), getString(R.string.photo_preview_upload), getString(R.string.photo_preview_size));
      setButtonLabels(null, null, getString(R.string.photo_preview_original));
      this.downloadProgress.setProgress(0);
      break;
    case 14:
      setButtons(getString(R.string.photo_preview_title), null, getString(R.string.photo_preview_size));
      setButtonLabels(null, getString(R.string.photo_preview_delete), null);
      this.downloadProgress.setProgress(0);
      break;
    default:
      break;
    }
    // A content URI is turned into a file path. Without intent data, the path comes from the
    // "imageUri" string extra instead, and both may be null.
    if (this.imageUri != null)
      this.imagePath = ImageUtil.getRealPathFromContentURI(this, this.imageUri);
    else
      this.imagePath = getIntent().getStringExtra("imageUri");
    // initialPath and originalPath both start as the same path. The "_compress" flow can change
    // originalPath, while initialPath is what action R.string.photo_preview_original restores.
    this.initialPath = this.imagePath;
    this.loadingProgress.setVisibility(View.VISIBLE);
    this.originalPath = this.imagePath;
    String str = this.imagePath;
    int i;
    switch (this.requestType)
    {
    case 13:
    case 15:
      i = 1;
      break;
    default:
      i = 0;
      break;
    }
    // Types 13 and 15 pass the path to ImageCompressThread and return, so loadImage is not called
    // from here for them.
    if (i != 0)
    {
      new ImageCompressThread(this, str).start();
      return;
    }
    loadImage();
  }

  /**
   * Inserts "_compress" before the last dot: "/sd/a.jpg" becomes "/sd/a_compress.jpg" and "photo"
   * becomes "photo_compress". The last dot is searched in the whole path, so "/sd/x.dir/photo"
   * becomes "/sd/x_compress.dir/photo".
   */
  private static String getCompressedFileName(String paramString)
  {
    int i = paramString.lastIndexOf(".");
    if (i == -1)
      return paramString + "_compress";
    return paramString.substring(0, i) + "_compress" + paramString.substring(i);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }

  @Override
  protected void onDestroy()
  {
    // Saves imageUri under "savedUri" so that a later launch with the "home" extra reopens the
    // same image. A null imageUri leaves the old saved value in place.
    SharedPreferences.Editor localEditor = ScAppInterface.getPravitePreferences().edit();
    if (this.imageUri != null)
    {
      localEditor.putString("savedUri", this.imageUri.toString());
      localEditor.commit();
    }
    // Removes the temporary thumb/temp.jpg under the SD card path, as deleteTempPic does.
    File localFile = new File(AppConstants.SDCARD_PATH + "thumb/temp.jpg");
    if (localFile.exists())
      localFile.delete();
    // shutdown() lets queued loads finish but rejects new ones, so loadImage must not run after
    // this point.
    this.executor.shutdown();
    super.onDestroy();
  }

  /**
   * Fills a MessageRecord from imagePath, friendUin and curType when imagePath is non-null. It
   * returns 0 in every case.
   */
  private long sendTransferMessage()
  {
    if (this.imagePath != null)
    {
      String str = TransfileUtile.makeTransFileProtocolData(this.imagePath, 0L, 1, true);
      MessageRecord localMessageRecord = new MessageRecord();
      localMessageRecord.frienduin = this.friendUin;
      localMessageRecord.msg = str;
      localMessageRecord.isread = true;
      localMessageRecord.issend = 1;
      localMessageRecord.istroop = this.curType;
    }
    return 0L;
  }

  private static boolean needCompress()
  {
    return false;
  }

  /**
   * Same work as the compress branch of onClick: shows the spinner, then runs ImageLoadRunnable on
   * a new thread outside the executor.
   */
  private void startLoading()
  {
    this.loadingProgress.setVisibility(View.VISIBLE);
    new Thread(new ImageLoadRunnable(this)).start();
  }

  /**
   * Returns to originalPath and reloads. Types other than 13 and 15 also get the doodle button
   * back, while all types get the compress label on the right.
   */
  private void revertToOriginal()
  {
    this.imagePath = this.originalPath;
    this.imageUri = Uri.parse(this.imagePath);
    if ((this.requestType != 13) && (this.requestType != 15))
    {
      setButtonLabels(getString(R.string.photo_preview_doodle), null, getString(R.string.photo_preview_compress));
      loadImage();
      return;
    }
    setButtonLabels(null, null, getString(R.string.photo_preview_compress));
    loadImage();
  }

  /**
   * Unlike revertToOriginal, only the compress label is shown, whatever the request type.
   */
  private void restoreInitial()
  {
    this.imagePath = this.originalPath;
    this.imageUri = Uri.parse(this.imagePath);
    setButtonLabels(null, null, getString(R.string.photo_preview_compress));
    loadImage();
  }

  /**
   * Bottom buttons are matched by their current label text, not only by id, so changing a label
   * through setButtonLabels changes what a tap does.
   */
  @Override
  public void onClick(View paramView)
  {
    int i = paramView.getId();
    switch (i)
    {
    case R.id.btnRotateLeft:
      // Rotating left lowers the step by one and wraps from 0 to 3. rotate(false) then subtracts
      // 90 degrees.
      this.rotationStep = (-1 + this.rotationStep);
      if (this.rotationStep < 0)
        this.rotationStep = 3;
      rotate(false);
      // The request type is read from the intent extras, not from the field. For types 6, 8 and 10
      // the rotation is written to the file at once. onActivityResult writes its type into the
      // intent so that this check sees it.
      if ((getIntent().getExtras().getInt("requestType", -1) != 6) && (getIntent().getExtras().getInt("requestType", -1) != 8) && (getIntent().getExtras().getInt("requestType", -1) != 10))
        break;
      saveRotatedImage();
      break;
    case R.id.btnRotateRight:
      this.rotationStep = (1 + this.rotationStep);
      if (this.rotationStep >= 4)
        this.rotationStep = 0;
      rotate(true);
      if ((getIntent().getExtras().getInt("requestType", -1) != 6) && (getIntent().getExtras().getInt("requestType", -1) != 8) && (getIntent().getExtras().getInt("requestType", -1) != 10))
        break;
      saveRotatedImage();
      break;
    case R.id.btnZoomIn:
      zoom(false);
      break;
    case R.id.btnZoomOut:
      zoom(true);
      break;
    case R.id.bottomBtnLeft:
      // The doodle action only sets the result with the path and rotation step and does not finish
      // the activity.
      if (this.leftButton.getText().equals(getString(R.string.photo_preview_doodle)))
      {
        // The check against R.id.ivTitleBtnLeft is always true inside this case, so only currentStatus
        // decides. Statuses other than 0 and 2 show a wait toast.
        if ((currentStatus != 0) && (currentStatus != 2) && (i != R.id.ivTitleBtnLeft))
        {
          Toast.makeText(this, getString(R.string.photo_preview_wait_loading), Toast.LENGTH_SHORT).show();
          break;
        }
        Intent localIntent = new Intent();
        localIntent.putExtra("phototodoodle", true);
        localIntent.putExtra("photofilepath", this.imagePath);
        localIntent.putExtra("rotation", this.rotationStep);
        setResult(-1, localIntent);
      }
      break;
    case R.id.bottomBtnMid:
      // A delete label builds the delete result or removes the thumbnail before closing. Any other
      // label closes the activity right away.
      if (this.rightButton.getText().equals(getString(R.string.photo_preview_delete)))
        discardPhoto();
      finish();
      break;
    case R.id.bottomBtnRight:
      // The label says which state the image is in: compress starts a background load, cancel
      // compress goes back to originalPath, and original goes back to initialPath.
      if (this.actionButton.getText().equals(getString(R.string.photo_preview_compress)))
      {
        this.loadingProgress.setVisibility(View.VISIBLE);
        new Thread(new ImageLoadRunnable(this)).start();
        break;
      }
      if (this.actionButton.getText().equals(getString(R.string.photo_preview_cancel_compress)))
      {
        this.imagePath = this.originalPath;
        this.imageUri = Uri.parse(this.imagePath);
        if ((this.requestType != 13) && (this.requestType != 15))
          setButtonLabels(getString(R.string.photo_preview_doodle), null, getString(R.string.photo_preview_compress));
        else
          setButtonLabels(null, null, getString(R.string.photo_preview_compress));
        loadImage();
        break;
      }
      // Here loadImage runs before the labels change. That is harmless, since the load runs on the
      // executor.
      if (this.actionButton.getText().equals(getString(R.string.photo_preview_original)))
      {
        this.imagePath = this.initialPath;
        this.imageUri = Uri.parse(this.imagePath);
        loadImage();
        setButtonLabels(null, null, getString(R.string.photo_preview_compress));
      }
      break;
    case R.id.ivTitleBtnLeft:
      // Ignored while showSavingState is in effect.
      if (!this.isSaving)
        finish();
      break;
    case R.id.ivTitleBtnRightText:
      // The resend label goes straight to finishWithResult. The send and upload labels first
      // check, like the doodle button, that loading has finished.
      if ((!this.actionText.getText().equals(getString(R.string.photo_preview_send))) && (!this.actionText.getText().equals(getString(R.string.photo_preview_upload))))
      {
        if (this.actionText.getText().equals(getString(R.string.photo_preview_resend)))
          finishWithResult();
        else
          this.actionText.getText().equals(getString(R.string.photo_preview_cancel_transfer));
      }
      else
      {
        if ((currentStatus != 0) && (currentStatus != 2) && (i != R.id.ivTitleBtnLeft))
        {
          Toast.makeText(this, getString(R.string.photo_preview_wait_loading), Toast.LENGTH_SHORT).show();
          break;
        }
        finishWithResult();
      }
      // Request types 801 to 804 and 881 stay open after the action. All other types finish even
      // when no label matched.
      if ((this.requestType != 802) && (this.requestType != 801) && (this.requestType != 804) && (this.requestType != 803) && (this.requestType != 881))
        finish();
      break;
    default:
      break;
    }
  }

  private void discardPhoto()
  {
    // For type 14 the file is left alone and the caller gets IsDel=true with the path and the
    // IsShare flag. Other types only remove the thumbnail that ImageUtil derives from imageUri.
    if (this.requestType == 14)
    {
      Intent localIntent = new Intent();
      localIntent.putExtra("ImagePath", this.imagePath);
      localIntent.putExtra("IsDel", true);
      localIntent.putExtra("IsShare", getIntent().getExtras().getBoolean("IsShare", false));
      setResult(-1, localIntent);
      return;
    }
    File localFile = new File(ImageUtil.getThumbPath(BaseApplication.getContext(), this.imageUri));
    if (localFile.exists())
      localFile.delete();
  }

  /**
   * Repeats the view lookups done in onCreate. Calling it again creates a second ImageViewTouche,
   * adds it to the switcher and replaces every listener.
   */
  private void initViews()
  {
    Display localDisplay = getWindowManager().getDefaultDisplay();
    this.screenWidth = localDisplay.getWidth();
    this.viewHeight = (-150 + localDisplay.getHeight());
    this.imageSwitcher = ((ImageSwitcherTouch)findViewById(R.id.imageSwitcher));
    this.photoView = new ImageViewTouche(this);
    FrameLayout.LayoutParams localLayoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    localLayoutParams1.gravity = 17;
    this.imageSwitcher.addView(this.photoView, localLayoutParams1);
    this.loadingProgress = ((ProgressBar)findViewById(R.id.waitingProgress));
    RelativeLayout.LayoutParams localLayoutParams2 = (RelativeLayout.LayoutParams)this.imageSwitcher.getLayoutParams();
    localLayoutParams2.width = -1;
    localLayoutParams2.height = -1;
    this.imageSwitcher.setLayoutParams(localLayoutParams2);
    this.toolbarLayout = ((RelativeLayout)findViewById(R.id.rlTop));
    this.actionText = ((TextView)findViewById(R.id.ivTitleBtnRightText));
    this.actionText.setOnClickListener(this);
    this.leftViewText = ((TextView)findViewById(R.id.ivTitleBtnLeft));
    this.leftViewText.setOnClickListener(this);
    this.indexLabel = ((TextView)findViewById(R.id.ivTitleName));
    this.sizeText = ((TextView)findViewById(R.id.tvTextSize));
    this.bottomBar = ((LinearLayout)findViewById(R.id.llBottom));
    this.leftButton = ((Button)findViewById(R.id.bottomBtnLeft));
    this.leftButton.setOnClickListener(this);
    this.rightButton = ((Button)findViewById(R.id.bottomBtnMid));
    this.rightButton.setOnClickListener(this);
    this.actionButton = ((Button)findViewById(R.id.bottomBtnRight));
    this.actionButton.setOnClickListener(this);
    this.controlPanel = findViewById(R.id.toolbar);
    this.rotateLeftView = findViewById(R.id.btnRotateLeft);
    this.rotateLeftView.setOnClickListener(this);
    this.rotateRightView = findViewById(R.id.btnRotateRight);
    this.rotateRightView.setOnClickListener(this);
    this.zoomOutView = findViewById(R.id.btnZoomOut);
    this.zoomOutView.setOnClickListener(this);
    this.zoomInView = findViewById(R.id.btnZoomIn);
    this.zoomInView.setOnClickListener(this);
    this.downloadProgress = ((ProgressBar)findViewById(R.id.transferProgress));
    this.touchView = findViewById(R.id.previewRoot);
    View localView = this.touchView;
    this.gestureDetector = new GestureDetector(this, new PreviewGestureListener(this));
    localView.setOnTouchListener(new PreviewTouchListener(this));
    this.overlayLayout = ((RelativeLayout)findViewById(R.id.slideContainer));
    this.previousButton = ((ImageButton)findViewById(R.id.slideLeft));
    this.nextButton = ((ImageButton)findViewById(R.id.slideRight));
  }

  /**
   * Replaces gestureDetector and puts a new PreviewTouchListener on the given view. The same pair
   * is used by onCreate for the preview root.
   */
  private void bindTouch(View paramView)
  {
    this.gestureDetector = new GestureDetector(this, new PreviewGestureListener(this));
    paramView.setOnTouchListener(new PreviewTouchListener(this));
  }

  /**
   * Arguments are the title, the top-right action text and the size text. A null action or size
   * text makes that view INVISIBLE, so it keeps its space. The size text and the transfer progress
   * bar are always shown or hidden together.
   */
  public final void setButtons(String paramString1, String paramString2, String paramString3)
  {
    if (paramString1 != null)
      this.indexLabel.setText(paramString1);
    if (paramString2 != null)
    {
      this.actionText.setText(paramString2);
      this.actionText.setVisibility(View.VISIBLE);
    }
    else
    {
      this.actionText.setVisibility(View.INVISIBLE);
    }
    if (paramString3 != null)
    {
      this.sizeText.setText(paramString3);
      this.sizeText.setVisibility(View.VISIBLE);
      this.downloadProgress.setVisibility(View.VISIBLE);
      return;
    }
    this.sizeText.setVisibility(View.INVISIBLE);
    this.downloadProgress.setVisibility(View.INVISIBLE);
  }

  /**
   * Picks an icon by comparing the label with the localized strings. Both cancel compress and
   * original use the same icon, and an unknown label passes null to SkinEngine. The result is
   * cast, so getSkinDrawable must return a StateListDrawable.
   */
  private Drawable getButtonDrawable(String paramString)
  {
    Drawable localObject = null;
    if (getString(R.string.photo_preview_compress).equals(paramString))
      localObject = getResources().getDrawable(R.drawable.photo_preview_btn_compress);
    else if (getString(R.string.photo_preview_delete).equals(paramString))
      localObject = getResources().getDrawable(R.drawable.photo_preview_btn_delete);
    else if (getString(R.string.photo_preview_doodle).equals(paramString))
      localObject = getResources().getDrawable(R.drawable.photo_preview_btn_doodle);
    else if (getString(R.string.photo_preview_add_emotion).equals(paramString))
      localObject = getResources().getDrawable(R.drawable.photo_preview_btn_add_emotion);
    else if (getString(R.string.photo_preview_save).equals(paramString))
      localObject = getResources().getDrawable(R.drawable.photo_preview_btn_save);
    else if ((getString(R.string.photo_preview_cancel_compress).equals(paramString)) || (getString(R.string.photo_preview_original).equals(paramString)))
      localObject = getResources().getDrawable(R.drawable.photo_preview_btn_original);
    return (StateListDrawable)SkinEngine.getSkinDrawable(R.id.bottomBtnLeft, "bottom_compound", localObject);
  }

  public final void setButtonLabels(String paramString1, String paramString2, String paramString3)
  {
    // noActions ends true only when all three labels are null. The bottom bar is then made
    // INVISIBLE, but a non-null label does not make it visible again here.
    this.noActions = true;
    if (paramString1 != null)
    {
      this.leftButton.setText(paramString1);
      this.leftButton.setVisibility(View.VISIBLE);
      this.noActions = false;
      Drawable localDrawable3 = getButtonDrawable(paramString1);
      this.leftButton.setCompoundDrawablesWithIntrinsicBounds(null, localDrawable3, null, null);
    }
    else
    {
      this.leftButton.setVisibility(View.GONE);
    }
    if (paramString2 != null)
    {
      this.rightButton.setText(paramString2);
      this.rightButton.setVisibility(View.VISIBLE);
      this.noActions = false;
      Drawable localDrawable2 = getButtonDrawable(paramString2);
      this.rightButton.setCompoundDrawablesWithIntrinsicBounds(null, localDrawable2, null, null);
    }
    else
    {
      this.rightButton.setVisibility(View.GONE);
    }
    if (paramString3 != null)
    {
      this.actionButton.setText(paramString3);
      this.actionButton.setVisibility(View.VISIBLE);
      this.noActions = false;
      Drawable localDrawable1 = getButtonDrawable(paramString3);
      this.actionButton.setCompoundDrawablesWithIntrinsicBounds(null, localDrawable1, null, null);
    }
    else
    {
      this.actionButton.setVisibility(View.GONE);
    }
    if (this.noActions)
      this.bottomBar.setVisibility(View.INVISIBLE);
    // When all three buttons are shown and the right label has more than two characters, the left
    // and middle buttons get 15dp side and 4dp top and bottom padding. At density 1.5 that is 22
    // by 6 pixels after truncation.
    if ((paramString1 != null) && (paramString2 != null) && (paramString3 != null) && (paramString3.length() > 2))
    {
      this.leftButton.setPadding((int)(15.0F * this.density), (int)(4.0F * this.density), (int)(15.0F * this.density), (int)(4.0F * this.density));
      this.rightButton.setPadding((int)(15.0F * this.density), (int)(4.0F * this.density), (int)(15.0F * this.density), (int)(4.0F * this.density));
    }
  }

  /**
   * Same test for types 13 and 15 as the one onCreate uses to choose ImageCompressThread.
   */
  private boolean isUploadRequest()
  {
    boolean bool;
    switch (this.requestType)
    {
    case 13:
    case 15:
      bool = true;
      break;
    default:
      bool = false;
      break;
    }
    return bool;
  }

  /**
   * Repeats the intent reading from onCreate, but returns once imagePath comes from the URI, and
   * it does not set initialPath or originalPath.
   */
  private void readIntentExtras()
  {
    Bundle localBundle = getIntent().getExtras();
    this.requestType = localBundle.getInt("requestType", -1);
    this.recordId = localBundle.getLong("_id");
    this.friendUin = localBundle.getString("friendUin");
    this.curType = localBundle.getInt("curType");
    this.url = localBundle.getString("url");
    this.imageUri = getIntent().getData();
    this.photoView.setShadow(true);
    applyLeftViewText(getIntent());
    if (getIntent().getExtras().getBoolean("home", false))
    {
      SharedPreferences localSharedPreferences = ScAppInterface.getPravitePreferences();
      if ((localSharedPreferences != null) && (localSharedPreferences.getString("savedUri", null) != null))
        this.imageUri = Uri.parse(localSharedPreferences.getString("savedUri", null));
    }
    switch (this.requestType)
    {
    case 13:
    case 15:
      setButtons(getString(R.string.photo_preview_title), getString(R.string.photo_preview_upload), getString(R.string.photo_preview_size));
      setButtonLabels(null, null, getString(R.string.photo_preview_original));
      this.downloadProgress.setProgress(0);
      break;
    case 14:
      setButtons(getString(R.string.photo_preview_title), null, getString(R.string.photo_preview_size));
      setButtonLabels(null, getString(R.string.photo_preview_delete), null);
      this.downloadProgress.setProgress(0);
      break;
    default:
      break;
    }
    if (this.imageUri != null)
    {
      this.imagePath = ImageUtil.getRealPathFromContentURI(this, this.imageUri);
      return;
    }
    this.imagePath = getIntent().getStringExtra("imageUri");
  }

  /**
   * An index outside the list leaves the image and currentPath as they were, but still updates the
   * title, arrows and size from the current state.
   */
  public final void showPhoto(int paramInt)
  {
    if ((paramInt >= 0) && (paramInt < this.photoList.size()))
    {
      this.currentPath = ((String)this.photoList.get(paramInt));
      String str1 = this.currentPath;
      String str2 = LbsPortraitUtil.getPortrailPath(str1, this.portraitType);
      File localFile1 = new File(str2);
      // An empty portrait file is deleted first, so the next check fails and the 120-scale
      // fallback is shown instead. imageUri and imagePath change only when the full-size file is
      // present.
      if ((localFile1.exists()) && (0L == localFile1.length()))
        localFile1.delete();
      if (localFile1.exists())
      {
        Bitmap localBitmap2 = BitmapFactory.decodeFile(str2);
        this.imageUri = Uri.parse(str2);
        this.imagePath = str2;
        this.imageSwitcher.setImageBitmap(localBitmap2);
      }
      else
      {
        Bitmap localBitmap1 = BitmapFactory.decodeFile(LbsPortraitUtil.getPortrailPath(str1, LbsPortraitUtil.IMG_SCALE_120));
        this.imageSwitcher.setImageBitmap(localBitmap1);
      }
    }
    // The counter uses currentIndex and totalCount, not the index passed in, so the caller must
    // update currentIndex.
    this.indexLabel.setText(getString(R.string.photo_preview_portrait_album) + (1 + this.currentIndex) + "/" + this.totalCount);
    // 4 is INVISIBLE and 0 is VISIBLE: the previous arrow hides at index 0, and the next arrow
    // hides at the last index.
    this.previousButton.setVisibility(paramInt == 0 ? 4 : 0);
    this.nextButton.setVisibility(paramInt != -1 + this.photoList.size() ? 0 : 4);
    String str3 = this.currentPath;
    DisplayMetrics localDisplayMetrics2 = getResources().getDisplayMetrics();
    int k = localDisplayMetrics2.widthPixels;
    int m = localDisplayMetrics2.heightPixels;
    // Same choice as getPortraitScale: on a 480x854 screen the longer side is 854, at least 800,
    // so the 960 scale is used; on 320x480 the 640 scale is used.
    String str4 = LbsPortraitUtil.getPortrailPath(str3, (k <= m ? m : k) >= 800 ? LbsPortraitUtil.IMG_SCALE_960 : LbsPortraitUtil.IMG_SCALE_640);
    File localFile2 = new File(str4);
    String str5 = getString(R.string.photo_preview_downloading) + "...";
    // A present, non-empty file shows its size in whole kilobytes (150000 bytes gives 146KB);
    // otherwise the downloading text is shown.
    String str6 = (localFile2.exists()) && (localFile2.length() != 0L)
        ? getString(R.string.photo_preview_size) + "\uff1a" + localFile2.length() / 1024L + "KB" : str5;
    setButtons(getString(R.string.photo_preview_portrait_album) + (1 + this.currentIndex) + "/" + this.totalCount, null, str6);
  }

  private void zoom(boolean paramBoolean)
  {
    if (paramBoolean)
      this.photoView.zoomOut();
    else
      this.photoView.zoomIn();
    FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams)this.photoView.getLayoutParams();
    // Above scale 1 the view fills its parent (-1, MATCH_PARENT) so it can pan; at scale 1 or less
    // it wraps the bitmap (-2, WRAP_CONTENT) and stays centred.
    if (this.photoView.getScale() > 1.0F)
    {
      localLayoutParams.width = -1;
      localLayoutParams.height = -1;
    }
    else
    {
      localLayoutParams.width = -2;
      localLayoutParams.height = -2;
    }
    this.photoView.setLayoutParams(localLayoutParams);
  }

  private void rotate(boolean paramBoolean)
  {
    // The angle changes even when no bitmap is loaded; only the display update is skipped.
    this.rotation = paramBoolean ? this.rotation + 90 : this.rotation - 90;
    if (this.photoView.getRotateBitmap().bitmap != null)
    {
      this.photoView.getRotateBitmap().rotation = this.rotation;
      this.photoView.setImageRotateBitmapResetBase(this.photoView.getRotateBitmap(), true);
    }
  }

  private static void deleteTempPic()
  {
    File localFile = new File(AppConstants.SDCARD_PATH + "thumb/temp.jpg");
    if (localFile.exists())
      localFile.delete();
  }

  private void saveRotatedImage()
  {
    try
    {
      Matrix localMatrix = new Matrix();
      localMatrix.setRotate(this.rotation);
      Bitmap localBitmap1 = this.photoView.getRotateBitmap().bitmap;
      // Writes the rotated bitmap over imagePath as 80-quality JPEG, then regenerates the
      // thumbnail at 180x240. A path that cannot be opened shows a toast, and the stream is not closed if
      // compress throws.
      Bitmap localBitmap2 = Bitmap.createBitmap(localBitmap1, 0, 0, localBitmap1.getWidth(), localBitmap1.getHeight(), localMatrix, true);
      FileOutputStream localFileOutputStream = new FileOutputStream(this.imagePath);
      localBitmap2.compress(Bitmap.CompressFormat.JPEG, 80, localFileOutputStream);
      try
      {
        localFileOutputStream.close();
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
      // Here the thumbnail path is derived from imagePath, while finishWithResult and saveThumb
      // derive it from imageUri.
      String str = ImageUtil.getThumbPath(this, Uri.parse(this.imagePath));
      ImageUtil.compressImagetoSize(this, this.imagePath, str, 180, 240);
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      Toast.makeText(this, getString(R.string.photo_preview_file_not_found), Toast.LENGTH_SHORT).show();
    }
  }

  private void finishWithResult()
  {
    // A non-zero total rotation is first written into the file as 80-quality JPEG, and the
    // thumbnail is rebuilt at 180x240. Any exception shows a toast and returns before the result
    // is set.
    if (this.rotation != 0)
    {
      try
      {
        Bitmap localBitmap1 = this.photoView.getRotateBitmap().bitmap;
        int i = localBitmap1.getWidth();
        int j = localBitmap1.getHeight();
        Matrix localMatrix = new Matrix();
        localMatrix.setRotate(this.rotation);
        Bitmap localBitmap2 = Bitmap.createBitmap(localBitmap1, 0, 0, i, j, localMatrix, true);
        FileOutputStream localFileOutputStream = new FileOutputStream(this.imagePath);
        try
        {
          localBitmap2.compress(Bitmap.CompressFormat.JPEG, 80, localFileOutputStream);
        }
        finally
        {
          try
          {
            localFileOutputStream.close();
          }
          catch (IOException localIOException)
          {
            localIOException.printStackTrace();
          }
        }
        ImageUtil.compressImagetoSize(this, this.imagePath, ImageUtil.getThumbPath(this, this.imageUri), 180, 240);
      }
      catch (Exception localException)
      {
        Toast.makeText(this, getString(R.string.photo_preview_file_not_found), Toast.LENGTH_SHORT).show();
        return;
      }
    }
    // Only types 13 and 15 set a result here. UpImgFromLocal is 2 for type 13 and 1 for type 15.
    // The caller in onClick finishes the activity.
    if ((this.requestType == 13) || (this.requestType == 15))
    {
      Intent localIntent = new Intent();
      localIntent.putExtra("ImagePath", this.imagePath);
      localIntent.putExtra("URI", this.imageUri);
      localIntent.putExtra("IsDel", false);
      if (this.requestType == 13)
        localIntent.putExtra("UpImgFromLocal", 2);
      else
        localIntent.putExtra("UpImgFromLocal", 1);
      localIntent.putExtra("IsShare", getIntent().getExtras().getBoolean("IsShare", false));
      setResult(-1, localIntent);
    }
  }

  public final void loadImage()
  {
    // With neither a URI nor a path, nothing is loaded, and currentStatus and the rotation keep
    // their values.
    if ((this.imageUri == null) && (this.imagePath == null))
      return;
    // Reset before queuing, so send and doodle wait until the status becomes 0 or 2 again.
    currentStatus = -1;
    this.loadingProgress.setVisibility(View.VISIBLE);
    this.loadTask = new LoadImageTask2(this);
    this.executor.execute(this.loadTask);
    // rotationStep and rotation are reset on every load.
    this.rotationStep = 0;
    this.rotation = 0;
  }

  /**
   * The stream must support reset(), because it is read three times: once to count pixels, once
   * for the sample ratio, and once to decode.
   */
  private Bitmap decodeSampled(InputStream paramInputStream)
    throws IOException
  {
    long l = ImageUtil.getImagePixes(paramInputStream);
    paramInputStream.reset();
    BitmapFactory.Options localOptions = new BitmapFactory.Options();
    DisplayMetrics localDisplayMetrics = getResources().getDisplayMetrics();
    int i = localDisplayMetrics.widthPixels;
    int j = localDisplayMetrics.heightPixels;
    QLog.v("svenxu", "Size = " + l);
    // The 180x240 thumbnail is rebuilt on every decode, before the bitmap itself is decoded.
    ImageUtil.compressImagetoSize(this, this.imagePath, ImageUtil.getThumbPath(this, this.imageUri), 180, 240);
    Bitmap localBitmap;
    // An image with no more pixels than the screen is decoded in full. On 480x800 (384000 pixels)
    // a 600x600 image (360000) is decoded as is. A larger or negative count goes through sampling.
    if ((l >= 0L) && (l <= i * j))
    {
      localBitmap = BitmapFactory.decodeStream(paramInputStream);
    }
    else
    {
      // Chat background types 16 and 17 use the background ratio. Other types round getOptRatio to
      // the nearest whole sample size.
      if ((this.requestType != 16) && (this.requestType != 17))
        localOptions.inSampleSize = Math.round(ImageUtil.getOptRatio(paramInputStream, i, j));
      else
        localOptions.inSampleSize = ImageUtil.getBackgroundOptRatio(paramInputStream, i, j);
      QLog.v("svenxu", "SampleSize = " + localOptions.inSampleSize);
      paramInputStream.reset();
      localBitmap = BitmapFactory.decodeStream(paramInputStream, null, localOptions);
    }
    return localBitmap;
  }

  public final void saveThumb(Bitmap paramBitmap, int paramInt1, int paramInt2)
  {
    // The thumbnail is written only when it does not already exist, bounded to 180x240. Any
    // failure removes the partly written file.
    if (paramBitmap == null)
      return;
    String str = ImageUtil.getThumbPath(this, this.imageUri);
    File localFile = new File(str);
    if (!localFile.exists())
    {
      FileOutputStream localFileOutputStream = null;
      try
      {
        localFile.createNewFile();
        localFileOutputStream = new FileOutputStream(localFile);
        // Each side is capped separately: a 100x300 bitmap asks for 100x240. A null result from
        // zoomIn still closes the file, which stays empty.
        Bitmap localBitmap = ImageUtil.zoomIn(paramBitmap, Math.min(paramInt1, 180), Math.min(paramInt2, 240));
        if (localBitmap != null)
        {
          localBitmap.compress(Bitmap.CompressFormat.JPEG, 80, localFileOutputStream);
          localBitmap.recycle();
        }
        localFileOutputStream.flush();
        localFileOutputStream.close();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        try
        {
          if (localFileOutputStream != null)
            localFileOutputStream.close();
        }
        catch (IOException localIOException)
        {
        }
        localFile.delete();
      }
    }
  }

  /**
   * Same lookup as the one inside showPhoto for a single path and scale: an empty file is deleted,
   * and a missing file falls back to the 120-scale portrait without changing imageUri or
   * imagePath.
   */
  private void loadPortrait(String paramString, int paramInt)
  {
    String str = LbsPortraitUtil.getPortrailPath(paramString, paramInt);
    File localFile1 = new File(str);
    if ((localFile1.exists()) && (0L == localFile1.length()))
      localFile1.delete();
    if (localFile1.exists())
    {
      Bitmap localBitmap2 = BitmapFactory.decodeFile(str);
      this.imageUri = Uri.parse(str);
      this.imagePath = str;
      this.imageSwitcher.setImageBitmap(localBitmap2);
      return;
    }
    Bitmap localBitmap1 = BitmapFactory.decodeFile(LbsPortraitUtil.getPortrailPath(paramString, LbsPortraitUtil.IMG_SCALE_120));
    this.imageSwitcher.setImageBitmap(localBitmap1);
  }

  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // -1 is RESULT_OK. Any other result code leaves the state unchanged.
    if (-1 != paramInt2)
      return;
    // With no intent or no data URI, cameraUri is used instead.
    if ((paramIntent == null) || ((this.imageUri = paramIntent.getData()) == null))
      this.imageUri = this.cameraUri;
    String str = ImageUtil.getRealPathFromContentURI(this, this.imageUri);
    this.imagePath = str;
    // A null path passes this check and goes on to loadImage. Only a non-null path that does not
    // exist stops here.
    if ((str != null) && (!new File(str).exists()))
    {
      Toast.makeText(this, getString(R.string.photo_preview_file_not_found), Toast.LENGTH_SHORT).show();
      return;
    }
    // The request code becomes the new requestType before loading, so onConfigurationChanged, the
    // onClick finish rule and decodeSampled all act on it.
    this.requestType = paramInt1;
    loadImage();
    switch (paramInt1)
    {
    case 803:
    case 804:
      this.requestType = paramInt1;
      // Also written into the intent, because the rotate handlers in onClick read the type from
      // the extras.
      getIntent().putExtra("requestType", paramInt1);
      setButtons(getString(R.string.photo_preview_chat_background), getString(R.string.photo_preview_upload), null);
      setButtonLabels(null, null, null);
      RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.imageSwitcher.getLayoutParams();
      localLayoutParams.width = -1;
      localLayoutParams.height = -1;
      this.imageSwitcher.setLayoutParams(localLayoutParams);
      // The file is also decoded straight into the switcher, next to the load that loadImage
      // already queued.
      this.imageSwitcher.setImageBitmap(BitmapFactory.decodeFile(str));
      break;
    default:
      break;
    }
  }

  /**
   * Uses the longer screen side: 800 or more picks IMG_SCALE_960; otherwise IMG_SCALE_640.
   */
  private int getPortraitScale()
  {
    DisplayMetrics localDisplayMetrics = getResources().getDisplayMetrics();
    int i = localDisplayMetrics.widthPixels;
    int j = localDisplayMetrics.heightPixels;
    if (i > j)
      j = i;
    if (j >= 800)
      return LbsPortraitUtil.IMG_SCALE_960;
    return LbsPortraitUtil.IMG_SCALE_640;
  }

  /**
   * Longer side of the display in pixels, for example 854 on a 480x854 screen.
   */
  private int getMaxScreenSide()
  {
    DisplayMetrics localDisplayMetrics = getResources().getDisplayMetrics();
    int i = localDisplayMetrics.widthPixels;
    int j = localDisplayMetrics.heightPixels;
    if (i > j)
      j = i;
    return j;
  }

  /**
   * Same result as getCompressedFileName; the activity argument is not used.
   */
  public static String access$100(SCPhotoPreview paramSCPhotoPreview, String paramString)
  {
    int i = paramString.lastIndexOf(".");
    if (i == -1)
      return paramString + "_compress";
    return paramString.substring(0, i) + "_compress" + paramString.substring(i);
  }

  /**
   * Same toggle as setControlsVisible, applied to the given activity.
   */
  public static void access$1100(SCPhotoPreview paramSCPhotoPreview, boolean forceHide)
  {
    paramSCPhotoPreview.controlsVisible = forceHide || !paramSCPhotoPreview.controlsVisible;
    if (paramSCPhotoPreview.controlsVisible)
    {
      paramSCPhotoPreview.toolbarLayout.setVisibility(View.GONE);
      paramSCPhotoPreview.controlPanel.setVisibility(View.GONE);
      paramSCPhotoPreview.bottomBar.setVisibility(View.INVISIBLE);
      return;
    }
    paramSCPhotoPreview.toolbarLayout.setVisibility(View.VISIBLE);
    if (!paramSCPhotoPreview.hideControls)
      paramSCPhotoPreview.controlPanel.setVisibility(View.VISIBLE);
    else
      paramSCPhotoPreview.controlPanel.setVisibility(View.GONE);
    if (!paramSCPhotoPreview.noActions)
      paramSCPhotoPreview.bottomBar.setVisibility(View.VISIBLE);
  }

  /**
   * Same decoding as decodeSampled, run on the given activity's state, including the thumbnail
   * rebuild and the three uses of the stream.
   */
  public static Bitmap access$1400(SCPhotoPreview paramSCPhotoPreview, InputStream paramInputStream)
    throws IOException
  {
    long l = ImageUtil.getImagePixes(paramInputStream);
    paramInputStream.reset();
    BitmapFactory.Options localOptions = new BitmapFactory.Options();
    DisplayMetrics localDisplayMetrics = paramSCPhotoPreview.getResources().getDisplayMetrics();
    int i = localDisplayMetrics.widthPixels;
    int j = localDisplayMetrics.heightPixels;
    QLog.v("svenxu", "Size = " + l);
    ImageUtil.compressImagetoSize(paramSCPhotoPreview, paramSCPhotoPreview.imagePath, ImageUtil.getThumbPath(paramSCPhotoPreview, paramSCPhotoPreview.imageUri), 180, 240);
    Bitmap localBitmap;
    if ((l >= 0L) && (l <= i * j))
    {
      localBitmap = BitmapFactory.decodeStream(paramInputStream);
    }
    else
    {
      if ((paramSCPhotoPreview.requestType != 16) && (paramSCPhotoPreview.requestType != 17))
        localOptions.inSampleSize = Math.round(ImageUtil.getOptRatio(paramInputStream, i, j));
      else
        localOptions.inSampleSize = ImageUtil.getBackgroundOptRatio(paramInputStream, i, j);
      QLog.v("svenxu", "SampleSize = " + localOptions.inSampleSize);
      paramInputStream.reset();
      localBitmap = BitmapFactory.decodeStream(paramInputStream, null, localOptions);
    }
    return localBitmap;
  }

  /**
   * Same as startLoading for the given activity.
   */
  public static void access$1500(SCPhotoPreview paramSCPhotoPreview)
  {
    paramSCPhotoPreview.loadingProgress.setVisibility(View.VISIBLE);
    new Thread(new ImageLoadRunnable(paramSCPhotoPreview)).start();
  }

  /**
   * Same text as updateSizeText. The total must be non-zero when progress is not -1.
   */
  public static void access$1700(SCPhotoPreview paramSCPhotoPreview, long paramLong1, long paramLong2)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append(paramSCPhotoPreview.getString(R.string.photo_preview_size) + ": " + String.valueOf(Math.round(paramLong1 / 1024.0F * 10.0F) / 10.0F) + "KB");
    if (paramLong2 != -1L)
    {
      localStringBuffer.append("(" + paramSCPhotoPreview.getString(R.string.photo_preview_progress));
      localStringBuffer.append((int)(100L * paramLong2 / paramLong1) + "%)");
    }
    paramSCPhotoPreview.sizeText.setText(localStringBuffer.toString());
  }
}
