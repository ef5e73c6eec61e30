/*
 * Runs the screen for writing and publishing a short mood post with an optional photo and
 * location. onCreate builds the views and fills the editor from text shared in the launching
 * intent or from the saved draft. It fills the photo slot from an IMAGE_URI extra, a show-card
 * image or the saved photo draft. Camera (600) and album (605) results go through a preview
 * screen, whose result (604) reaches showPhoto; showPhoto draws a 72x72 thumbnail and hands the
 * file path to photoUploader. The static imageUri and upImgFrom, the ImgFrom preference, DraftMgr
 * drafts and ScAppStatusMgr.isFromShowCard carry state across these steps and across launches,
 * while isPaused switches result reporting between the status row and toasts.
 */
package com.tencent.sc.activity;

import com.tencent.sc.app.ScAppInterface;
import LBSAddrProtocol.RspGetPositionApi;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.skin.SkinEngine;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.R;
import com.tencent.sc.app.DraftMgr;
import com.tencent.sc.app.SCApplication;
import com.tencent.sc.app.ScAppStatusMgr;
import com.tencent.sc.app.ScSettingUtil;
import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.qzone.QZoneServiceImpl;
import com.tencent.sc.utils.FileUtil;
import com.tencent.sc.utils.ImageUtil;
import com.tencent.sc.utils.PhotoUploadUtil;

import java.io.File;
import java.util.Timer;
import java.util.UUID;


public class QZonePublishMoodActivity extends BaseActivity {
    private static final String GOOGLEMAP_STATIC_API = "http://ditu.google.cn/maps/api/staticmap?center=%s,%s&zoom=14&size=%sx%s&sensor=false&&markers=color:red|%s,%s";
    public static final int MENU_GROUP_HOME = 1;
    /**
     * Static, so the current image path outlives a single instance of this activity and is visible
     * to other classes; openPhotoPreview does nothing while it is null.
     */
    public static String imageUri = null;
    /**
     * Preference key holding the source constant of the current photo; 0 means there is no photo
     * to restore.
     */
    public static final String ImgFrom = "ImgFrom";
    public static final int upImgFromInit = 0;
    public static final int upImgFromCamera = 1;
    public static final int upImgFromLocal = 2;
    public static final int upImgFromShowcard = 3;
    /**
     * Also static; holds one of the four source constants (0 none, 1 camera, 2 album, 3 show
     * card), the same values that are saved under the ImgFrom preference.
     */
    public static int upImgFrom = upImgFromInit;       //判断图片从哪里来 
    public static final int ERRO_MSG_SHOW_TIME = 2000;
    public Dialog alertDialog;
    public Context appContext;
    private boolean isShare = false;
    public ImageView deletePhotoButton;
    public ImageView locationButton;
    public ImageView locationCloseButton;
    public boolean isLocating;
    public boolean uploadInProgress = false;
    public ImageView photoPreview;
    public LinearLayout qqSyncLayout;
    public LinearLayout mbSyncLayout;
    public EditText contentEdit;
    public TextView statusText;
    public TextView sendView;
    public ImageView statusIcon = null;
    private TextView leftTitleView;
    private TextView submitButton;
    public boolean lbsConfirmed = false;
    public String pendingText;
    /**
     * Keeps the what code of the last result handled while the screen was visible; 602 marks a
     * failure.
     */
    public int lastUploadWhat;
    /**
     * Set in onPause when the retry dialog was open and got dismissed, so onResume shows it again;
     * onUploadResult clears it when a result arrives in the background.
     */
    public boolean isRetryPending;
    /**
     * True between onPause and onResume; while set, onUploadResult reports by toast and leaves the
     * status views alone.
     */
    public boolean isPaused;
    public RspGetPositionApi positionResponse;
    public Dialog retryDialog;
    public InputMethodManager inputMethodManager;
    public Handler uploadHandler;
    /**
     * Passed unchanged to startLocating on each location request.
     */
    public Bundle locationParams;
    public String cameraPath;
    /**
     * Labels for the photo source choice, camera first and album second.
     */
    public final String[] sourceOptions;
    public PhotoUploadUtil photoUploader;
    /**
     * Holds the full-size decode only while showPhoto runs; it is recycled and nulled before that
     * method returns.
     */
    private Bitmap photoBitmap;
    public ProgressBar progressBar;
    public ViewGroup tipLayout;
    public Dialog tipDialog;
    /**
     * Set by showPhoto and cleared when the preview reports a deletion; it lets updateSubmitState
     * allow a post that has only a photo.
     */
    public boolean hasImage;
    /**
     * Created lazily by getStatusTimer and cancelled in onDestroy.
     */
    private Timer statusTimer;
    private int minTextLength;
    private final float thumbSize;
    private final int maxMoodLength;
    public QZonePublishMoodActivity() {


        progressBar = null;
        tipLayout = null;
        tipDialog = null;
        hasImage = false;
        minTextLength = 20;
        thumbSize = 72.0f;
        maxMoodLength = 140;
        lastUploadWhat = 0;
        isRetryPending = false;
        isPaused = false;
        positionResponse = null;
        // The handler and listeners are built here with a reference to this activity, so they
        // already exist when onCreate binds them to views.
        uploadHandler = new MoodUploadHandler(this);
        locationParams = new Bundle();
        cameraPath = "";
        // The labels come from BaseApplication.getContext() because the activity's own base
        // context is not attached yet while its constructor runs.
        sourceOptions = new String[] {
                                        BaseApplication.getContext().getString(R.string.sc_mood_from_camera),
                                        BaseApplication.getContext().getString(R.string.sc_mood_from_album)};
        photoClickListener = new PhotoClickListener(this);
        deleteClickListener = new DeletePhotoClickListener(this);
        qqSyncClickListener = new QqSyncClickListener(this);
        mbSyncClickListener = new MbSyncClickListener(this);
        titleClickListener = new CloseClickListener(this);
        leftViewClickListener = new LeftViewClickListener(this);
        submitClickListener = new SubmitClickListener(this);

        contentWatcher = new ContentTextWatcher(this);
        isLocating = false;
    }

    /**
     * Built in the constructor and attached to their views in onCreate.
     */
    View.OnClickListener photoClickListener;
    View.OnClickListener deleteClickListener;
    View.OnClickListener qqSyncClickListener;
    View.OnClickListener mbSyncClickListener;
    View.OnClickListener titleClickListener;
    View.OnClickListener leftViewClickListener;
    View.OnClickListener submitClickListener;
    private TextWatcher contentWatcher;

    /**
     * Runs when the user leaves by Home or a similar action. The app is marked as in background
     * for ScAppStatusMgr, and if isQQRunning reports true, a background broadcast carrying
     * AccountInfo.uin goes out that only receivers holding the push-notify permission get.
     */
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        ScAppStatusMgr.isBackGround = true;
        if (ScAppStatusMgr.isQQRunning()) {
            QLog.d("QZonePublishMoodActivity", "tencent.notify.qc.background");
            Intent Notifyintent = new Intent("tencent.notify.qc.background");
            Notifyintent.putExtra("selfuin", AccountInfo.uin);
            Notifyintent.putExtra("AccountInfoSync", "mobileqq.service");
            getApplication().sendBroadcast(Notifyintent,
                                                        "com.tencent.msg.permission.pushnotify");
        }
    }

    /**
     * Reopens the preview screen on the current image with requestType 14, and its answer comes
     * back as request code 604 in onActivityResult. upImgFrom is set to album before launch, and
     * CLEAR_TOP reuses an existing preview in the task instead of stacking a second one.
     */
    public final void openPhotoPreview() {
        if(imageUri != null) {
            upImgFrom = upImgFromLocal;
            Intent intent = new Intent(this,SCPhotoPreview.class);
            intent.putExtra("imageUri",imageUri);
            intent.putExtra("requestType",14);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent,604);
        }
    }

    /**
     * Handles an upload outcome: what 602 means failure and any other what means success, and the
     * method always returns true. Error text comes from the errorString extra when it has
     * non-blank content; otherwise the generic failure string is used, so a value of three spaces
     * trims to length 0 and falls back.
     */
    public final boolean onUploadResult(Message msg) {
        QLog.d("QZonePublicMood", " upload file over!");
        // While paused the views are not on screen, so the outcome is only toasted and no retry is
        // left pending.
        if(isPaused) {
            isRetryPending = false;
            if(602 == msg.what) {
                Bundle bundle = msg.getData();
                if(bundle != null) {
                    String errorString;
                    errorString = bundle.getString("errorString");
                    if(errorString != null
                            && errorString.trim().length() > 0)
                    {
                        Toast.makeText(this, errorString, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this,
                                                BaseApplication.getContext().getString(R.string.sc_mood_publish_failed),
                                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this,
                                            BaseApplication.getContext().getString(R.string.sc_mood_publish_failed),
                                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this,
                                        BaseApplication.getContext().getString(R.string.sc_mood_publish_ok),
                                        Toast.LENGTH_SHORT).show();
            }
        } else {
            // Visible case: the keyboard and spinner go away, and the status icon and text show
            // the outcome.
            lastUploadWhat = msg.what;
            inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
            progressBar.setVisibility(View.GONE);
            if(602 == msg.what) {
                statusIcon.setImageResource(R.drawable.sc_status_fail);
                Bundle bundle = msg.getData();
                if(bundle != null) {
                    String errorString;
                    errorString = bundle.getString("errorString");
                    if(errorString != null
                            && errorString.trim().length() > 0)
                    {
                        statusText.setText(errorString);
                    } else {
                        statusText.setText(BaseApplication.getContext().getString(R.string.sc_mood_publish_failed));
                    }
                } else {
                    statusText.setText(BaseApplication.getContext().getString(R.string.sc_mood_publish_failed));
                }
            } else {
                // On success the editor is cleared first. The draft saved below is read after
                // that, so it holds the cleared text, and the ImgFrom source goes back to 0,
                // leaving nothing for the next onCreate to restore.
                String content;
                contentEdit.setText("");
                statusIcon.setImageResource(R.drawable.sc_status_success);
                statusText.setText(BaseApplication.getContext().getString(R.string.sc_mood_publish_ok));
                // 如果不是来自showcard,进行缓存
                if(!ScAppStatusMgr.isFromShowCard) {
                    content = contentEdit.getText().toString();
                    SharedPreferences.Editor editor = ScAppInterface.getSharedPreferences().edit();
                    editor.putInt(ImgFrom, upImgFromInit).commit();
                    DraftMgr.setMoodDraft(this, content);
                    FileUtil.clearPhotoTemp(2);
                }
            }
            statusIcon.setVisibility(View.VISIBLE);
            // The timer runs ClearStatusTask on its own thread after 500 ms, not on the UI thread.
            getStatusTimer().schedule(new ClearStatusTask(this), 500L);
        }
        return true;
    }

    /**
     * Shows a request failure in the status row, but only for QZ_requestType 90326; any other
     * type, or a message without a data bundle, is ignored. Any exception while updating the views
     * is caught and printed, so a failed error display does not escape to the caller.
     */
    public final void handleRequestError(Message message) {
        try {
            Bundle bundle = message.getData();
            if(bundle != null) {
                int requestType = bundle.getInt("QZ_requestType");
                String errorString = bundle.getString("errorString");
                switch(requestType) {
                    default:
                        return;
                    case 90326:
                        inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
                        progressBar.setVisibility(View.GONE);
                        statusIcon.setImageResource(R.drawable.sc_status_fail);
                        if(errorString != null
                                && errorString.trim().length() > 0) {
                            statusText.setText(errorString);
                        } else {
                            statusText.setText(BaseApplicationImpl.
                                    getContext().getString(R.string.sc_mood_publish_failed));
                        }
                        statusIcon.setVisibility(View.VISIBLE);
                        // A failure stays visible for 2000 ms, four times the 500 ms used for a
                        // success, before ClearErrorTask runs on the timer thread.
                        getStatusTimer().schedule(new ClearErrorTask(this),
                                        2000L);
                        return;
                }
            }
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        return;
    }

    /**
     * Order matters here. Views are found before listeners and texts are set, the extras are made
     * non-null before any key is read, and the editor text is set before updateSubmitState so the
     * button state matches it.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registers uploadHandler under this class with SCApplication before any request is
        // started below.
        SCApplication.setHandler(getClass(), uploadHandler);
        setContentView(R.layout.sc_publish_mood);
        setTitle(R.string.sc_mood_title);
        // upImgFrom is static, so it is reset before the photo source is worked out again for this
        // launch.
        upImgFrom = upImgFromInit;

        appContext = getApplicationContext();

        TextView textview = (TextView)findViewById(R.id.sc_mood_title);
        textview.setText(getString(R.string.sc_mood_title));

        contentEdit = (EditText)findViewById(R.id.sc_mood_content);
        sendView = (TextView)findViewById(R.id.sc_mood_send);
        sendView.setOnClickListener(new SendClickListener(this));

        // The watcher is attached before any text is set below, so restoring the draft or the
        // shared text triggers it as well.
        contentEdit.addTextChangedListener(contentWatcher);
        contentEdit.setOnClickListener(new ContentClickListener(this));
        contentEdit.setBackgroundColor(Color.TRANSPARENT);

        submitButton = (TextView)findViewById(R.id.sc_mood_submit);
        submitButton.setText(getString(R.string.com_tencent_sc_publish_feed_btn));
        submitButton.setFocusableInTouchMode(false);
        submitButton.setOnClickListener(submitClickListener);
        submitButton.setVisibility(View.VISIBLE);
        // The submit button starts unclickable and drawn at alpha 128 of 255; updateSubmitState
        // below enables it once there is text or a photo.
        submitButton.setClickable(false);
        submitButton.setTextColor(Color.argb(128, 255, 255, 255));

        leftTitleView = (TextView)findViewById(R.id.sc_mood_left);
        Bundle extraBundle = getIntent().getExtras();
        // The QZone tabs start this page with no extras: it then has none of them.
        if(extraBundle == null) {
            extraBundle = new Bundle();
        }
        // A caller may name the left title button through leftViewText; without it the button
        // shows the back label.
        String leftViewText = extraBundle.getString("leftViewText");
        if(leftViewText == null) {
            leftViewText = getString(R.string.sc_back);
        }
        if(leftTitleView != null) {
            leftTitleView.setText(leftViewText);
            leftTitleView.setOnClickListener(leftViewClickListener);
        }

        photoPreview = (ImageView)findViewById(R.id.sc_mood_photo);
        photoPreview.setOnClickListener(photoClickListener);

        deletePhotoButton = (ImageView)findViewById(R.id.sc_mood_photo_delete);
        deletePhotoButton.setOnClickListener(deleteClickListener);
        deletePhotoButton.setVisibility(View.GONE);

        qqSyncLayout = (LinearLayout)findViewById(R.id.sc_mood_sync_qq);
        // Child index 2 of each sync row must be the ImageView used as its check mark, or the cast
        // throws ClassCastException.
        if(ScSettingUtil.isSyncQQ()) {
            ((ImageView)qqSyncLayout.getChildAt(2)).setImageResource(R.drawable.sc_check_on);
        } else {
            ((ImageView)qqSyncLayout.getChildAt(2)).setImageResource(R.drawable.sc_check_off);
        }
        qqSyncLayout.setOnClickListener(qqSyncClickListener);

        mbSyncLayout = (LinearLayout)findViewById(R.id.sc_mood_sync_mb);
        // Same layout rule for the second sync row; its check mirrors ScSettingUtil.isSycnMB().
        if(ScSettingUtil.isSycnMB()) {
            ((ImageView)mbSyncLayout.getChildAt(2)).setImageResource(R.drawable.sc_check_on);
        } else {
            ((ImageView)mbSyncLayout.getChildAt(2)).setImageResource(R.drawable.sc_check_off);
        }
        mbSyncLayout.setOnClickListener(mbSyncClickListener);

        // photoUploader reports to the same uploadHandler; showPhoto later gives it the file to
        // send.
        photoUploader = new PhotoUploadUtil(uploadHandler, appContext);


        // Kept in a static flag so the draft saves in onUploadResult, showPhoto and onKeyUp are
        // skipped while composing from a show card; onDestroy resets it.
        boolean isFromShowCard = extraBundle.getBoolean("isFromShowCard",false);
        ScAppStatusMgr.isFromShowCard = isFromShowCard;

        String txt = null;
        // Text shared through EXTRA_TEXT replaces the draft. Otherwise the saved draft is restored
        // with the cursor after its last character, so a 5-character draft gets selection 5.
        if(extraBundle == null
           || !extraBundle.containsKey("android.intent.extra.TEXT")) {
            txt = DraftMgr.getMoodDraft(this);
            contentEdit.setText(txt);
            contentEdit.setSelection(txt.length());
        } else {
            txt = extraBundle.getString("android.intent.extra.TEXT");
            contentEdit.setText(txt);
        }
        updateSubmitState();

        //判断是否是从相机或者相册中来
        if(extraBundle == null
           || !extraBundle.containsKey("IMAGE_URI")) {
            // Without IMAGE_URI the photo comes from saved state: the source constant from
            // preferences (default 0), and the path from the show-card extra or the photo draft.
            int from = ScAppInterface.getPravitePreferences().getInt(ImgFrom, 0);
            if(isFromShowCard) {
                imageUri = extraBundle.getString("SHOWCARD_IMAGE_URI");
                upImgFrom = upImgFromShowcard;
                from = upImgFromShowcard;
            } else {
                imageUri = DraftMgr.getMoodPhotoDraft(this);
            }

            File f = new File(imageUri);//获取当前要使用的文件
            // The photo is shown only if the file still exists and the source is 1, 2 or 3, so a
            // source of 0 leaves the slot empty. A missing file resets the stored source to 0, so
            // the next launch does not try it again.
            if(f.exists()) {
                if(upImgFromCamera == from) {
                    upImgFrom = upImgFromCamera;
                    showPhoto(upImgFrom,imageUri);
                } else if(upImgFromLocal == from) {
                    upImgFrom = upImgFromLocal;
                    showPhoto(upImgFrom,imageUri);
                } else if(upImgFromShowcard == from) {
                    upImgFrom = upImgFromShowcard;
                    showPhoto(upImgFrom,imageUri);
                }
            } else {
                SharedPreferences.Editor editor = ScAppInterface.getSharedPreferences().edit();
                editor.putInt(ImgFrom, upImgFromInit).commit();
                upImgFrom = upImgFromInit;
            }
        } else { //从图片查看器或者相册过来
            try {
                // An incoming IMAGE_URI is handed to LoadImageTask in a Bundle array; if starting
                // it throws, the error is only printed.
                new LoadImageTask(this).execute(new Bundle[] { extraBundle });
            } catch(Exception exception) {
                exception.printStackTrace();
            }
        }

        // onUploadResult and handleRequestError both use this manager to hide the keyboard.
        inputMethodManager = (InputMethodManager)getSystemService("input_method");

        //position
        locationButton = (ImageView)findViewById(R.id.sc_mood_location);
        locationCloseButton = (ImageView)findViewById(R.id.sc_mood_location_close);
        locationCloseButton.setVisibility(View.GONE);
        // Location is requested at start only when settings enable it, but both location buttons
        // get their listeners either way.
        lbsConfirmed = ScSettingUtil.isLbsConfirmed();
        //查询地理位置
        if(ScSettingUtil.isLbsEnable()){
            requestLocation();
        }
        locationButton.setOnClickListener(new LocationClickListener(this));
        locationCloseButton.setOnClickListener(new LocationCloseClickListener(this));
    }

    private void initViews() {
        TextView textview = (TextView)findViewById(R.id.sc_mood_title);
        textview.setText(getString(R.string.sc_mood_title));

        contentEdit = (EditText)findViewById(R.id.sc_mood_content);
        sendView = (TextView)findViewById(R.id.sc_mood_send);
        sendView.setOnClickListener(new SendClickListener(this));

        contentEdit.addTextChangedListener(contentWatcher);
        contentEdit.setOnClickListener(new ContentClickListener(this));
        contentEdit.setBackgroundColor(Color.TRANSPARENT);

        submitButton = (TextView)findViewById(R.id.sc_mood_submit);
        submitButton.setText(getString(R.string.com_tencent_sc_publish_feed_btn));
        submitButton.setFocusableInTouchMode(false);
        submitButton.setOnClickListener(submitClickListener);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setClickable(false);
        submitButton.setTextColor(Color.argb(128, 255, 255, 255));

        leftTitleView = (TextView)findViewById(R.id.sc_mood_left);
        Bundle extraBundle = getIntent().getExtras();
        String leftViewText = extraBundle.getString("leftViewText");
        if(leftViewText == null) {
            leftViewText = getString(R.string.sc_back);
        }
        if(leftTitleView != null) {
            leftTitleView.setText(leftViewText);
            leftTitleView.setOnClickListener(leftViewClickListener);
        }

        photoPreview = (ImageView)findViewById(R.id.sc_mood_photo);
        photoPreview.setOnClickListener(photoClickListener);

        deletePhotoButton = (ImageView)findViewById(R.id.sc_mood_photo_delete);
        deletePhotoButton.setOnClickListener(deleteClickListener);
        deletePhotoButton.setVisibility(View.GONE);

        qqSyncLayout = (LinearLayout)findViewById(R.id.sc_mood_sync_qq);
        if(ScSettingUtil.isSyncQQ()) {
            ((ImageView)qqSyncLayout.getChildAt(2)).setImageResource(R.drawable.sc_check_on);
        } else {
            ((ImageView)qqSyncLayout.getChildAt(2)).setImageResource(R.drawable.sc_check_off);
        }
        qqSyncLayout.setOnClickListener(qqSyncClickListener);

        mbSyncLayout = (LinearLayout)findViewById(R.id.sc_mood_sync_mb);
        if(ScSettingUtil.isSycnMB()) {
            ((ImageView)mbSyncLayout.getChildAt(2)).setImageResource(R.drawable.sc_check_on);
        } else {
            ((ImageView)mbSyncLayout.getChildAt(2)).setImageResource(R.drawable.sc_check_off);
        }
        mbSyncLayout.setOnClickListener(mbSyncClickListener);
    }

    private void loadImageFromExtras(Bundle extraBundle) {
        if(extraBundle == null
           || !extraBundle.containsKey("IMAGE_URI")) {
            int from = ScAppInterface.getPravitePreferences().getInt(ImgFrom, 0);
            if(ScAppStatusMgr.isFromShowCard) {
                imageUri = extraBundle.getString("SHOWCARD_IMAGE_URI");
                upImgFrom = upImgFromShowcard;
                from = upImgFromShowcard;
            } else {
                imageUri = DraftMgr.getMoodPhotoDraft(this);
            }

            File f = new File(imageUri);//获取当前要使用的文件
            if(f.exists()) {
                if(upImgFromCamera == from) {
                    upImgFrom = upImgFromCamera;
                    showPhoto(upImgFrom,imageUri);
                } else if(upImgFromLocal == from) {
                    upImgFrom = upImgFromLocal;
                    showPhoto(upImgFrom,imageUri);
                } else if(upImgFromShowcard == from) {
                    upImgFrom = upImgFromShowcard;
                    showPhoto(upImgFrom,imageUri);
                }
            } else {
                SharedPreferences.Editor editor = ScAppInterface.getSharedPreferences().edit();
                editor.putInt(ImgFrom, upImgFromInit).commit();
                upImgFrom = upImgFromInit;
            }
        } else { //从图片查看器或者相册过来
            try {
                new LoadImageTask(this).execute(new Bundle[] { extraBundle });
            } catch(Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    private void initLbsViews(){
        locationButton = (ImageView)findViewById(R.id.sc_mood_location);
        locationCloseButton = (ImageView)findViewById(R.id.sc_mood_location_close);
        locationCloseButton.setVisibility(View.GONE);
        lbsConfirmed = ScSettingUtil.isLbsConfirmed();
        //查询地理位置
        if(ScSettingUtil.isLbsEnable()){
            requestLocation();
        }
        locationButton.setOnClickListener(new LocationClickListener(this));
        locationCloseButton.setOnClickListener(new LocationCloseClickListener(this));
    }



    /**
     * Needs a writable SD card; without one it shows a toast and leaves isLocating unchanged.
     * Otherwise it toasts the locating label followed by three dots, sets isLocating and asks the
     * location service to report to uploadHandler. Long.parseLong throws NumberFormatException if
     * AccountInfo.uin is not a decimal number.
     */
    public final void requestLocation() {
        if(!ScAppInterface.isSDCARDWriteable()) {
            Toast.makeText(this, getString(R.string.sc_mood_no_sdcard), Toast.LENGTH_SHORT).show();
            return;
        } else {
            Toast.makeText(this, (new StringBuilder( )).append(getString(R.string.sc_mood_locating)).append("...").toString(), Toast.LENGTH_SHORT).show();
            isLocating = true;
            QZoneServiceImpl.get().startLocating(uploadHandler,
                                    Long.parseLong(AccountInfo.uin),
                                    locationParams);
            return;
        }
    }

    private void showLbsDialog() {
        if(alertDialog == null) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setTitle(BaseApplication.getContext().getString(R.string.sc_mood_lbs_title));
            builder.setIcon(R.drawable.sc_dialog_icon);
            builder.setMessage(BaseApplication.getContext().getString(R.string.sc_mood_lbs_message));

            builder.setNegativeButton(BaseApplication.getContext().getString(R.string.sc_cancel), null);
            builder.setNeutralButton(BaseApplication.getContext().getString(R.string.sc_ok), new LbsDialogNeutralListener(this));

            alertDialog = builder.create();
        }
        alertDialog.show();
    }

    /**
     * Accepts IMAGE_URI either as a String path or as a Uri, and any other type is cast to Uri and
     * throws ClassCastException. The image is compressed first, and the preview opens with
     * requestType 13 only if compression returned a path; its answer arrives as request 604.
     */
    void handleImageUri(Bundle extraBundle) {
        if(extraBundle.containsKey("IMAGE_URI")) {
            Object obj;
            obj =  extraBundle.get("IMAGE_URI");
            if(obj instanceof String) {
                imageUri = (String) obj;
                imageUri = ImageUtil.compressImage(getApplicationContext(), imageUri, 1);
                if(imageUri != null) {
                    upImgFrom = upImgFromLocal;
                    Intent intent = new Intent(this,SCPhotoPreview.class);
                    intent.putExtra("imageUri",imageUri);
                    intent.putExtra("requestType",13);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent,604);
                }
            } else {
                Uri uri;
                uri = (Uri) obj;
                imageUri = ImageUtil.compressImage(getApplicationContext(), uri, 1);
                if(imageUri != null) {
                    upImgFrom = upImgFromLocal;
                    Intent intent = new Intent(this,SCPhotoPreview.class);
                    intent.setData(uri);
                    intent.putExtra("requestType",13);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent,604);
                }
            }
        }
    }

    /**
     * While isQQRunning is true, the notification posted under the qb_photoedit_default_icon_small
     * id is cancelled, and any error is swallowed. The method then undoes onPause: isPaused is
     * cleared, the tip overlay is hidden and a retry dialog that onPause dismissed is shown again.
     */
    protected void onResume() {
        if(ScAppStatusMgr.isQQRunning()) //如果qq在运行，则主动清除qq消息通知图标
            try {
                ((NotificationManager)getSystemService("notification")).cancel(
                                                        R.drawable.qb_photoedit_default_icon_small);
            } catch(Exception exception) { }
        isPaused = false;
        try {
            if(tipLayout != null
                    && tipLayout.getVisibility() != View.GONE) {
                tipLayout.setVisibility(View.GONE);
                tipLayout.invalidate();
            }
        } catch(Exception exception1) {
            exception1.printStackTrace();
        }
        if(isRetryPending
                && retryDialog != null)
            retryDialog.show();
        super.onResume();

        SharedPreferences sharedpreferences = getSharedPreferences("skin", Context.MODE_PRIVATE);
        sharedpreferences.getString("skin", "qq_skin_1_blue");
        String background = (String)SkinEngine.getSkinData("title_bg_bar", "background");
        if(background != null
           && background.length() != 0) {
            new BitmapDrawable(
                                           (new StringBuilder(String.valueOf(
                                                   getBaseContext().getFilesDir().toString()))).append(
                                                                       "/Skin/").append(
                                                                                           background).toString()).getBitmap();
        getResources().getDisplayMetrics();
        getResources().getDisplayMetrics();
        }
    }

    private void hideTipView() {
        try {
            if(tipLayout != null
                    && tipLayout.getVisibility() != View.GONE) {
                tipLayout.setVisibility(View.GONE);
                tipLayout.invalidate();
            }
        } catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Stops any location request, hides the keyboard, and dismisses an open retry dialog while
     * setting isRetryPending so onResume can bring it back. isPaused is set last, so results that
     * arrive from then on are reported by toast.
     */
    protected void onPause() {
        QZoneServiceImpl.get().stopLocating();
        View view = contentEdit;
        ((InputMethodManager)getSystemService("input_method")).hideSoftInputFromWindow(
                view == null ? null : view.getWindowToken(), 0);
        if(retryDialog != null
                && retryDialog.isShowing()) {
            isRetryPending = true;
            retryDialog.dismiss();
        }
        isPaused = true;
        super.onPause();
    }

    /**
     * Clears the show-card flag so a later launch from elsewhere saves drafts again, and cancels
     * the timer, which also drops any ClearStatusTask or ClearErrorTask still waiting to run.
     */
    protected void onDestroy() {
        ScAppStatusMgr.isFromShowCard = false;
        if(statusTimer != null) {
            statusTimer.cancel();
            // A cancelled Timer accepts no new tasks, so the field is nulled and getStatusTimer
            // builds a fresh one on its next call.
            statusTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Lazily creates the one Timer that runs both the status and error clear-down tasks.
     */
    private Timer getStatusTimer() {
        if(statusTimer == null) {
            statusTimer = new Timer();
        }
        return statusTimer;
    }

    private void bindUploadHandler(Handler hander) {
        if(photoUploader != null)
            photoUploader.setResultHandler(hander);
    }

    /**
     * Enables submit when the editor holds at least one character (whitespace counts) or a photo
     * is attached. Enabled draws opaque white text and disabled draws alpha 128; an empty editor
     * with hasImage false gives clickable false and half-transparent text.
     */
    public final void updateSubmitState() {
        boolean flag = true;
        if(contentEdit.getText().length() > 0
               || hasImage) {
            flag = true;
        } else {
            flag = false;
        }
        submitButton.setClickable(flag);
        if(flag) {
            submitButton.setTextColor(Color.argb(255, 255, 255, 255));
        } else {
            submitButton.setTextColor(Color.argb(128, 255, 255, 255));
        }
    }

    private void updateTextLimit() {
        if(contentEdit.getText().toString().trim().length() > maxMoodLength) {
            submitButton.setEnabled(false);
            return;
        } else {
            submitButton.setEnabled(true);
            return;
        }
    }

    /**
     * Left empty, so any request to change this activity's orientation is ignored.
     */
    public void setRequestedOrientation(int i) {
    }

    /**
     * Ignores RESULT_CANCELED (0); any other result code is handled by request code. Camera (600)
     * and album (605) results both forward to the preview screen, whose own result comes back here
     * as 604, so a photo reaches showPhoto only after passing through the preview.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
       
        if(resultCode != Activity.RESULT_CANCELED ) {
            Uri uri;
            switch(requestCode) {
            case 604: //启动照片预览界面返回
                // The preview reports the photo source back; without the extra it counts as album.
                upImgFrom = data.getIntExtra("UpImgFromLocal",upImgFromLocal);
                Boolean isdel = data.getBooleanExtra("IsDel",false);
                isShare = data.getBooleanExtra("IsShare",false);
                // On deletion the slot goes back to the add-photo image, the submit state is
                // rechecked and the stored source is reset to 0, so the photo is not restored on
                // the next launch.
                if(isdel) { //删除照片
                    photoPreview.setImageResource(R.drawable.sc_mood_add_photo);
                    photoPreview.setScaleType(ImageView.ScaleType.CENTER);
                    hasImage = false;
                    updateSubmitState();
                    deletePhotoButton.setVisibility(View.GONE);
                    upImgFrom = upImgFromInit;
                    SharedPreferences.Editor editor = ScAppInterface.getSharedPreferences().edit();
                    editor.putInt(ImgFrom, upImgFromInit).commit();
                } else {
                   imageUri = data.getStringExtra("ImagePath");
                   uri = null;
                   uri = (Uri)data.getParcelableExtra("URI");
                   // The thumbnail is drawn from the thumb path of the returned URI, while
                   // imageUri keeps the ImagePath extra.
                   String realPath = com.tencent.mobileqq.utils.ImageUtil.getThumbPath(this,uri);
                   showPhoto(upImgFrom,realPath);
                }
                break;
            case 600: //启动系统相机拍照返回
                uri = null;
                // A camera that was given an output file may return no data, so the URI falls back
                // to the file at cameraPath.
                if(data != null) {
                    uri = data.getData();
                }
                if(uri == null) {
                    uri = Uri.fromFile(new File(cameraPath));
                }
                if(uri != null ) {
                    String realPath = ImageUtil.getRealPathFromContentURI(this,uri);
                    if(realPath != null) {
                        File f = new File(realPath);
                        // A missing or zero-length capture file means the camera wrote nothing, so
                        // the user is told and the preview is skipped. If the URI gives no real
                        // path, this check is skipped and the preview opens anyway.
                        if(!f.exists() || f.length() <= 0) {
                            Toast.makeText(this, getString(R.string.sc_mood_camera_empty),Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    upImgFrom = upImgFromCamera;//相机
                    Intent intent = new Intent(this,SCPhotoPreview.class);
                    intent.setData(uri);
                    intent.putExtra("requestType",15);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent,604);
                }
                break;
            case 605: //相册返回
                // The album image is compressed before the preview opens; a null result means
                // nothing is opened.
                imageUri = ImageUtil.compressImage(getApplicationContext(), data.getData(), 1);
                if(imageUri != null) {
                    upImgFrom = upImgFromLocal; //相册
                    Intent intent = new Intent(this,SCPhotoPreview.class);
                    intent.setData(data.getData());
                    intent.putExtra("requestType",13);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent,604);
                }
                break;
            default :
                break;
            }
        }
    }

    /**
     * Builds a square 72x72 thumbnail from the top-left corner of the image: for a 400x300 photo
     * the 300x300 corner is scaled by 72/300 = 0.24. Only sources 1, 2 and 3 with a non-null path
     * are shown. On success hasImage is set, photoUploader gets the file path, the source is saved
     * under ImgFrom and, outside show-card mode, the path becomes the photo draft.
     */
    private void showPhoto(int imageType,String realPath) {
        Matrix matrix = new Matrix();

        if(realPath != null
          && (upImgFromCamera == imageType || upImgFromLocal == imageType || upImgFromShowcard == imageType) ) {
            photoBitmap = BitmapFactory.decodeFile(realPath);
            // A file that cannot be decoded leaves the previous thumbnail and hasImage as they
            // were.
            if(photoBitmap == null) {
                Toast.makeText(this, getString(R.string.sc_mood_photo_unreadable),Toast.LENGTH_SHORT).show();
                return;
                }
            int width = photoBitmap.getWidth();
            int height = photoBitmap.getHeight();
            final float thumbSize = 72.0f;
            // The scale is based on the shorter edge, which is also the side of the square crop,
            // so the thumbnail is 72x72 for either orientation.
            float scale = thumbSize / Math.min(width, height);
            matrix.postScale(scale, scale);
            hasImage = true;
            updateSubmitState();
            deletePhotoButton.setVisibility(View.VISIBLE);

            if(width >= height) {
                photoPreview.setImageBitmap(Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getHeight(), photoBitmap.getHeight(), matrix, true));
            } else {
                photoPreview.setImageBitmap(Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getWidth(), matrix, true));
            }

            photoPreview.setScaleType(ImageView.ScaleType.FIT_XY);
            // The uploader's imageUri is cleared, leaving it with only filePath.
            photoUploader.imageUri = null;
            photoUploader.filePath = realPath;

            SharedPreferences.Editor editor = ScAppInterface.getSharedPreferences().edit();
            editor.putInt(ImgFrom, imageType).commit();

        // 如果不是来自showcard,进行缓存
            if(!ScAppStatusMgr.isFromShowCard) {
                DraftMgr.setMoodPhotoDraft(this, realPath);
            }
        }
        // Runs at the end of every call, so the full-size decode is not kept between calls.
        if(photoBitmap != null) {
            photoBitmap.recycle();
        }
        photoBitmap = null;
    }

    /**
     * Reads the isFromActivity preference and then sets it to none before finishing. The
     * background broadcast goes out only if the stored value was not the literal isFromActivity,
     * the intent has no isFromPB extra and ScAppStatusMgr.isAbleToNotifyQQ() returns true.
     * finish() does not end this method, so the broadcast still runs after it.
     */
    public final void finishAndNotify() {
        String activityString = ScAppInterface.getPravitePreferences().getString(
                                            "isFromActivity", "");
        SharedPreferences.Editor editor = ScAppInterface.getPravitePreferences().edit();
        editor.putString("isFromActivity", "none").commit();
        QZonePublishMoodActivity.this.finish();

        if(activityString.compareTo("isFromActivity") != 0) {
             if(!getIntent().hasExtra("isFromPB") &&
                ScAppStatusMgr.isAbleToNotifyQQ()) {
                Intent intent = new Intent("tencent.notify.qc.background");
                intent.putExtra("selfuin", AccountInfo.uin);
                intent.putExtra("AccountInfoSync", "mobileqq.service");
                QZonePublishMoodActivity.this.sendBroadcast(intent,
                                   "com.tencent.msg.permission.pushnotify");
            }
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Removes group 1, the value of MENU_GROUP_HOME, each time the menu is prepared, so items in
     * that group never appear.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.removeGroup(1);
        return true;
    }

    /**
     * Back cancels an upload by flagging photoUploader and disconnecting its connection, then
     * saves the editor text as a draft unless in show-card mode. It finishes through
     * finishAndNotify only if the base class consumed the key, and otherwise returns false. Other
     * keys go straight to the base class.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean flag = true;
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(photoUploader != null)
                 photoUploader.cancelled = true;
            if(photoUploader != null
                 && photoUploader.connection != null) {
                 photoUploader.connection.disconnect();
             }
            String moodDraft = contentEdit.getText().toString();
 
 		  // 如果不是来自showcard,进行缓存
            if(!ScAppStatusMgr.isFromShowCard) {
                DraftMgr.setMoodDraft(this, moodDraft);
            }
 
             if(super.onKeyUp(keyCode,event)) {
            	finishAndNotify();
            } else {
                flag = false;
            }
        }else {
            flag = super.onKeyUp(keyCode,event);
        }
        return flag;
    }

    private void applySkin() {
        String background = (String)SkinEngine.getSkinData("title_bg_bar", "background");
        if(background != null
           && background.length() != 0) {
            new BitmapDrawable(
                                           (new StringBuilder(String.valueOf(
                                                   getBaseContext().getFilesDir().toString()))).append(
                                                                       "/Skin/").append(
                                                                                           background).toString()).getBitmap();
            getResources().getDisplayMetrics();

            getResources().getDisplayMetrics();
        }
    }

    private void hideKeyboard(View view) {
        ((InputMethodManager)getSystemService("input_method")).hideSoftInputFromWindow(
                view == null ? null : view.getWindowToken(), 0);

    }

    /**
     * Asks a camera app to write a new JPEG, named by a random UUID, in a fixed photo folder on
     * the SD card, and returns that path; the result arrives as request 600. If no activity can
     * take the intent, startActivityForResult throws and an error dialog is shown, but the path is
     * still returned.
     */
    public final String startCameraCapture() {
        ImageUtil.checkDir();
        String date = UUID.randomUUID( ).toString();
        String path = (new StringBuilder("sdcard/Qzone/qzonephoto/")).append(date).append(
                                                    ".jpg").toString();
        File photofile = new File(path);
        Intent cameraintent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The output extra tells the camera app which file to save the picture into.
        cameraintent.putExtra("output", Uri.fromFile(photofile));
        try {
           startActivityForResult(cameraintent, 600);
        } catch(Exception exception) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setTitle(BaseApplication.getContext().getString(R.string.sc_mood_camera_title));
            builder.setIcon(R.drawable.sc_dialog_icon);
            builder.setMessage(BaseApplication.getContext().getString(R.string.sc_mood_camera_error));
            builder.setNegativeButton(BaseApplication.getContext().getString(R.string.sc_ok),
                                                                    new CameraErrorDialogListener(this));
            builder.show();
        }
        return path;
    }

    private void uploadMoodPhoto(String content, String location, File picFile) {
        if(isLocating) {
             MoodUploadThread thread = new MoodUploadThread(QZonePublishMoodActivity.this,picFile,content,location);
             thread.start();
        }
    }

    private void showUploadFailed() {
        Toast.makeText(appContext, getString(R.string.sc_mood_upload_failed),
                                Toast.LENGTH_SHORT).show();
        uploadInProgress = false;
    }
}
