/*
 * Previews one photo picked for a QZone upload and lets the user rotate it, delete it or submit
 * it. onCreate compresses the image named by the IMAGE_URI extra, which may be a String path or a
 * Uri, into imagePath and decodes that file into previewBitmap. Each rotation replaces
 * previewBitmap and sets isModified. Submitting shows a progress dialog and posts MSG_SUBMIT to
 * the inherited handler; handleMessage then either starts a PhotoSaveThread for a rotated photo or
 * calls returnResult at once, and MSG_SAVEFILE_SUCCESS also leads to returnResult. returnResult
 * hands the path back to the caller or opens QZoneUploadPhotoActivity, then finishes.
 */
package com.tencent.sc.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.sc.utils.ImageUtil;

import unnamed.PhotoSaveThread;

public class QZoneUploadPreviewPhotoActivity extends SCBaseActivity implements
        View.OnClickListener {
    public static final String LOG_TAG = "QZoneUploadPreviewPhotoActivity";
    public static final int BTN_WAIT_SHOW_TIME = 4000;
    /**
     * Message codes that handleMessage below dispatches on.
     */
    public static final int MSG_SAVEFILE_SUCCESS = 999999;
    public static final int MSG_SUBMIT = 999998;
    /**
     * Copied from the UpImgFromLocal extra (default 0) and passed back unchanged in the result
     * intents.
     */
    private int upImgFromLocal;
    /**
     * The bitmap currently on screen; each rotation recycles it and replaces it, and onDestroy
     * recycles the last one.
     */
    public Bitmap previewBitmap;
    private ImageView previewView;
    private ImageView submitButton;
    private ImageView rotateLeftButton;
    private ImageView rotateRightButton;
    private ImageView deleteButton;
    /**
     * Built on the first submit and reused after that. progressText, resultIcon and progressBar
     * are looked up from it at the same moment, so they stay null until then.
     */
    private Dialog progressDialog = null;
    private ProgressBar progressBar = null;
    private TextView progressText = null;
    private ImageView resultIcon = null;
    /**
     * Path of the compressed copy from ImageUtil.compressImage; this path, not the one in the
     * original extra, is what gets decoded and passed on.
     */
    public String imagePath;
    /**
     * When true, returnResult and delete report back through setResult; when false, submit opens
     * QZoneUploadPhotoActivity.
     */
    private boolean isPreview = false;
    private boolean isShare = false;
    /**
     * Set by each successful rotation and cleared when MSG_SUBMIT starts a save, so a photo that
     * was never rotated skips the save thread.
     */
    private boolean isModified = false;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        // getExtras returns null when the intent has no extras, so this activity must be started
        // with extras.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        bundle.putBoolean("IsBack", true);
        // mode and intentExtras are inherited fields set before super.onCreate, so they already
        // hold these values while the base class's onCreate runs.
        mode = 2;
        intentExtras = bundle;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qzone_upload_photo_preview);

        previewView = (ImageView) findViewById(R.id.preview_photo);
        submitButton = (ImageView) findViewById(R.id.save_photo_btn);
        submitButton.setOnClickListener(this);
        deleteButton = (ImageView) findViewById(R.id.delete_photo_btn);
        deleteButton.setOnClickListener(this);
        rotateLeftButton = (ImageView) findViewById(R.id.rotateleft_btn);
        rotateLeftButton.setOnClickListener(this);
        rotateRightButton = (ImageView) findViewById(R.id.rotateright_btn);
        rotateRightButton.setOnClickListener(this);
        // Without IMAGE_URI no image is loaded, previewBitmap stays null and the preview stays
        // empty.
        if (intentExtras.containsKey("IMAGE_URI")) {
            Object obj = intentExtras.get("IMAGE_URI");
            if (obj instanceof String) {
                // A String is treated as a file path; any other value is cast to Uri, so another
                // type throws ClassCastException. Both overloads also take the inherited
                // blockSize.
                imagePath = ImageUtil.compressImage(blockSize,(String) obj,2);
            } else {
                imagePath = ImageUtil.compressImage(blockSize, (Uri) obj, 2);
            }
            // decodeFile returns null rather than throwing when the file cannot be decoded, so
            // that case leaves previewBitmap null and the view blank.
            try {
                previewBitmap = BitmapFactory.decodeFile(imagePath,null);
            } catch (Exception e) {
            }
            previewView.setImageBitmap(previewBitmap);
        }
        // The flags are read after the image, with false, 0 and false when the extras lack them.
        isPreview = intentExtras.getBoolean("IsPreview", false);
        upImgFromLocal = intentExtras.getInt("UpImgFromLocal", 0);
        isShare = intentExtras.getBoolean("IsShare", false);
    }

    /**
     * Does the same loading as onCreate, but with the bundle passed in. previewView must already
     * be bound, since the decoded bitmap is set on it.
     */
    private void loadIntentData(Bundle intentExtras) {
        if (intentExtras.containsKey("IMAGE_URI")) {
            Object obj = intentExtras.get("IMAGE_URI");
            if (obj instanceof String) {
                imagePath = ImageUtil.compressImage(blockSize,(String) obj,2);
            } else {
                imagePath = ImageUtil.compressImage(blockSize, (Uri) obj, 2);
            }
            try {
                previewBitmap = BitmapFactory.decodeFile(imagePath,null);
            } catch (Exception e) {
            }
            previewView.setImageBitmap(previewBitmap);
        }
        isPreview = intentExtras.getBoolean("IsPreview", false);
        upImgFromLocal = intentExtras.getInt("UpImgFromLocal", 0);
        isShare = intentExtras.getBoolean("IsShare", false);
    }

    /**
     * Finds the preview and the four buttons and makes this activity their click listener. It must
     * run after setContentView, or findViewById returns null.
     */
    private void bindViews() {
        previewView = (ImageView) findViewById(R.id.preview_photo);
        submitButton = (ImageView) findViewById(R.id.save_photo_btn);
        submitButton.setOnClickListener(this);
        deleteButton = (ImageView) findViewById(R.id.delete_photo_btn);
        deleteButton.setOnClickListener(this);
        rotateLeftButton = (ImageView) findViewById(R.id.rotateleft_btn);
        rotateLeftButton.setOnClickListener(this);
        rotateRightButton = (ImageView) findViewById(R.id.rotateright_btn);
        rotateRightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.save_photo_btn:
            String info = BaseApplicationImpl.getContext().getString(
                    R.string.preview_message_upload_tips);
            // The dialog is shown only if it isn't already visible, so another tap does not reopen
            // it.
            if ((progressDialog == null) || !progressDialog.isShowing()) {
                if (progressDialog == null) {
                    progressDialog = new Dialog(this,
                            R.style.dialog_default_style);
                    progressDialog.setContentView(R.layout.qzone_progress_bar);
                    progressText = (TextView) progressDialog
                            .findViewById(R.id.progress_text);
                    resultIcon = (ImageView) progressDialog
                            .findViewById(R.id.result_icon);
                    progressBar = (ProgressBar) progressDialog
                            .findViewById(R.id.progress);
                }
                progressText.setText(info);
                resultIcon.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressDialog.show();
            }
            // Saving doesn't happen here: MSG_SUBMIT is queued on the handler, and handleMessage
            // deals with it after this click returns. A message is posted on every tap.
            Message msg = Message.obtain();
            msg.what = MSG_SUBMIT;
            this.handler.sendMessage(msg);
            break;
        case R.id.delete_photo_btn:
            // In preview mode only IsDel goes back; otherwise the image path and UpImgFromLocal
            // are returned too.
            if (isPreview) {
                Intent intent = new Intent();
                intent.putExtra("IsDel", true);
                setResult(RESULT_OK, intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("ImagePath", imagePath);
                intent.putExtra("IsDel", true);
                intent.putExtra("UpImgFromLocal", upImgFromLocal);
                setResult(RESULT_OK, intent);
            }
            this.finish();
            break;
        case R.id.rotateleft_btn:
            try {
                // Left rotation passes 90 degrees and right rotation passes -90. The new bitmap is
                // put on the view before the old one is recycled, so the view never draws a
                // recycled bitmap.
                Bitmap bitmap = ImageUtil
                        .rotateAndFrame(previewBitmap, 90.0f);
                if (bitmap != null) {
                    previewView.setImageBitmap(bitmap);
                    previewBitmap.recycle();
                    previewBitmap = bitmap;
                    isModified = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case R.id.rotateright_btn:
            try {
                Bitmap bitmap = ImageUtil.rotateAndFrame(previewBitmap, -90.0f);
                if (bitmap != null) {
                    previewView.setImageBitmap(bitmap);
                    previewBitmap.recycle();
                    previewBitmap = bitmap;
                    isModified = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
    }

    /**
     * Starts a PhotoSaveThread given this activity, as the MSG_SUBMIT branch of handleMessage
     * does.
     */
    private void startSaveThread() {
        PhotoSaveThread thread = new PhotoSaveThread(this);
        thread.start();
    }

    /**
     * Preview mode returns the path with IsDel false, UpImgFromLocal and IsShare. Otherwise it
     * starts QZoneUploadPhotoActivity with IMAGE_URI set to the compressed path and IsBack true.
     */
    private void returnResult() {
        if (isPreview) {
            Intent intent = new Intent();
            intent.putExtra("ImagePath", imagePath);
            intent.putExtra("IsDel", false);
            intent.putExtra("UpImgFromLocal", upImgFromLocal);
            intent.putExtra("IsShare", isShare);
            setResult(RESULT_OK, intent);
        } else {
            Intent upPhotoIntent = new Intent(this,
                    QZoneUploadPhotoActivity.class);
            upPhotoIntent.putExtra("IsBack", true);
            // If QZoneUploadPhotoActivity is already in the task, CLEAR_TOP closes the activities
            // above it instead of stacking another instance.
            upPhotoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle data = new Bundle();
            data.putString("IMAGE_URI", imagePath);
            upPhotoIntent.putExtras(data);
            this.startActivity(upPhotoIntent);
        }
        // The dialog is dismissed before finish so it doesn't stay attached to a finishing window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        this.finish();
    }

    /**
     * Builds the same result as the delete button and finishes.
     */
    private void cancelPreview() {
        if (isPreview) {
            Intent intent = new Intent();
            intent.putExtra("IsDel", true);
            setResult(RESULT_OK, intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("ImagePath", imagePath);
            intent.putExtra("IsDel", true);
            intent.putExtra("UpImgFromLocal", upImgFromLocal);
            setResult(RESULT_OK, intent);
        }
        this.finish();
    }

    /**
     * Does the same as the rotate-left click branch: rotates by 90 degrees, shows the result,
     * recycles the old bitmap and marks the photo modified.
     */
    private void rotateLeft() {
        Bitmap bitmap;
        try {
            bitmap = ImageUtil.rotateAndFrame(previewBitmap, 90.0f);
            if (bitmap != null) {
                previewView.setImageBitmap(bitmap);
                previewBitmap.recycle();
                previewBitmap = bitmap;
                isModified = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same as the rotate-right click branch, with -90 degrees.
     */
    private void rotateRight() {
        Bitmap bitmap;
        try {
            bitmap = ImageUtil.rotateAndFrame(previewBitmap, -90.0f);
            if (bitmap != null) {
                previewView.setImageBitmap(bitmap);
                previewBitmap.recycle();
                previewBitmap = bitmap;
                isModified = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Recycles the bitmap still held; earlier ones were recycled as rotations replaced them. The
     * dialog is dismissed before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (previewBitmap != null) {
            previewBitmap.recycle();
        }
        dismissProgress();
        super.onDestroy();
    }

    /**
     * Returns true without adding any items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * With an unrotated photo, MSG_SUBMIT returns the result at once; with a rotated one it starts
     * a save thread. MSG_SAVEFILE_SUCCESS completes the flow through returnResult. Every message,
     * handled here or not, is also passed to the base class.
     */
    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
        case MSG_SUBMIT:
            if (this.isModified) {
                // Cleared before the thread starts, so a second MSG_SUBMIT for the same rotation
                // goes straight to returnResult.
                this.isModified = false;
                PhotoSaveThread thread = new PhotoSaveThread(this);
                thread.start();
            } else {
                returnResult();
            }
            break;
        case MSG_SAVEFILE_SUCCESS:
            returnResult();
            break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Builds the dialog on first use, as the submit click does, then shows the spinner with the
     * given text and hides the result icon. It does nothing while the dialog is already showing.
     */
    private void showProgress(String info) {
        if ((progressDialog == null) || !progressDialog.isShowing()) {
            if (progressDialog == null) {
                progressDialog = new Dialog(this, R.style.dialog_default_style);
                progressDialog.setContentView(R.layout.qzone_progress_bar);
                progressText = (TextView) progressDialog
                        .findViewById(R.id.progress_text);
                resultIcon = (ImageView) progressDialog
                        .findViewById(R.id.result_icon);
                progressBar = (ProgressBar) progressDialog
                        .findViewById(R.id.progress);
            }
            progressText.setText(info);
            resultIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressDialog.show();
        }
    }

    /**
     * Turns an existing dialog into the error state: hides the spinner and shows the error icon
     * and message. If the dialog was never built, nothing happens.
     */
    private void showError(String error) {
        if (progressDialog != null) {
            resultIcon
                    .setImageResource(R.drawable.qzone_uploadstatus_error_icon);
            progressText.setText(error);
            progressBar.setVisibility(View.GONE);
            resultIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Safe to call when the dialog was never built or is already hidden.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
