/*
 * Shows the image from the IMAGE_URI extra and lets the user turn it by quarter turns. It then
 * either returns the file path to the caller or opens QZoneUploadPhotoActivity with it. onCreate
 * sets mode and arguments before super.onCreate, and binds the views before loading the extras, so
 * previewView exists when the bitmap is set. Save shows a progress dialog and posts MSG_SUBMIT;
 * handleMessage starts UploadTask if the photo was rotated and otherwise calls returnToUpload at
 * once. MSG_SAVEFILE_SUCCESS also leads to returnToUpload, and Delete sets a result with IsDel
 * true and finishes. photoBitmap is owned here: each rotation recycles the replaced bitmap, and
 * onDestroy recycles the last one.
 */
package com.tencent.sc.activity;

import android.app.Activity;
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

import com.tencent.mobileqq.R;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.utils.ImageUtil;

/**
 * 贴图预览与编辑
 * 完成上传照片,照片旋转,删除上传照片功能
 */
public class ScPhotoPreviewActivity extends SCBaseActivity implements View.OnClickListener {
    public static final String LOG_TAG = "QZoneUploadPreviewPhotoActivity";

    public static final int BTN_WAIT_SHOW_TIME = 4000;
    /**
     * Both codes are handled in handleMessage; MSG_SUBMIT is posted by the save button.
     */
    public static final int MSG_SUBMIT = 999998;
    public static final int MSG_SAVEFILE_SUCCESS = 999999;

    private ImageView previewView;
    private ImageView submitButton;
    private ImageView rotateRightButton;
    private ImageView rotateLeftButton;
    private ImageView deleteButton;

    private Dialog progressDialog = null;
    private ProgressBar progressBar = null;
    private TextView statusText = null;
    private ImageView statusIcon = null;

    /**
     * photoFilePath is the compressed file that is returned or forwarded. photoBitmap is the
     * decoded, possibly rotated copy shown in previewView.
     */
    public String photoFilePath;
    public Bitmap photoBitmap;

    /**
     * isPreview chooses between returning a result and starting QZoneUploadPhotoActivity.
     * sourceType goes back as UpImgFromLocal, and isRotated decides whether MSG_SUBMIT runs
     * UploadTask first.
     */
    private boolean isPreview = false; // 预览
    private int sourceType; //是从照片来源
    private boolean isShare = false;//是否分享
    private boolean isRotated = false;//是否旋转过

    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so the launching Intent must carry extras.
        Bundle bundle = intent.getExtras();
        bundle.putBoolean("IsBack", true);
        mode = 2;
        this.arguments = bundle;

        super.onCreate(savedInstanceState);

        setContentView(R.layout.upload_photo_edit);
        // bindViews must come first because loadArguments writes into previewView.
        bindViews();
        loadArguments(bundle);
    }

    private void loadArguments(Bundle b) {
        // Without IMAGE_URI, both photoFilePath and photoBitmap stay null. A String goes through
        // the path overload of compressImage and a Uri through the Uri overload, both with 2.
        if (b.containsKey("IMAGE_URI")) {
            Object obj = b.get("IMAGE_URI");
            if (obj instanceof String) {
                photoFilePath = (String) obj;
                photoFilePath = ImageUtil.compressImage(context, photoFilePath, 2);
            } else {
                Uri uri = (Uri) obj;
                photoFilePath = ImageUtil.compressImage(context, uri, 2);
            }
            try {
                photoBitmap = BitmapFactory.decodeFile(photoFilePath, null);
            } catch (Exception ex) {
                // After a logged decode error photoBitmap may be null, and setImageBitmap(null)
                // then leaves the preview blank.
                QLog.w(LOG_TAG, "mPhotoFilePath:" + photoFilePath, ex);
            }
            previewView.setImageBitmap(photoBitmap);
        }

        //预览
        isPreview = b.getBoolean("IsPreview", false);
        // Missing keys default to false for IsPreview and IsShare and to 0 for UpImgFromLocal.
        sourceType = b.getInt("UpImgFromLocal", 0);
        isShare = b.getBoolean("IsShare", false);
    }


    /**
     * All four buttons share this activity as listener, and onClick tells them apart by view id.
     */
    private void bindViews() {
        previewView = (ImageView) findViewById(R.id.img_preview);
        submitButton = (ImageView) findViewById(R.id.btn_save);
        submitButton.setOnClickListener(this);
        deleteButton = (ImageView) findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(this);
        rotateRightButton = (ImageView) findViewById(R.id.btn_rotate_right);
        rotateRightButton.setOnClickListener(this);
        rotateLeftButton = (ImageView) findViewById(R.id.btn_rotate_left);
        rotateLeftButton.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:// 保存且上传
                String message = BaseApplication.getContext().getString(R.string.dialog_info18);
                // The dialog is shown first; the actual work happens when handleMessage receives
                // MSG_SUBMIT from handler.
                showProgress(message);
                Message msg = Message.obtain();
                msg.what = MSG_SUBMIT;
                handler.sendMessage(msg);    // 发送消息给主线程上传

                break;
            case R.id.btn_delete:
                // In preview mode only IsDel is returned; otherwise the path and the source type
                // go back with it.
                if (isPreview) {
                    Intent data = new Intent();
                    data.putExtra("IsDel", true);
                    this.setResult(Activity.RESULT_OK, data);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("ImagePath", photoFilePath);
                    intent.putExtra("IsDel", true);
                    intent.putExtra("UpImgFromLocal", sourceType);

                    this.setResult(Activity.RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.btn_rotate_left:// 左旋转
                try {
                    // A left turn passes -90 and a right turn 90. A null result keeps the current
                    // bitmap, and the old one is recycled only after previewView already shows the
                    // new one.
                    Bitmap bm = ImageUtil.rotateAndFrame(photoBitmap, -90.0F);
                    if (bm != null) {
                        previewView.setImageBitmap(bm);
                        photoBitmap.recycle();
                        photoBitmap = bm;
                        isRotated = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_rotate_right:// 右旋转
                try {
                    Bitmap bm = ImageUtil.rotateAndFrame(photoBitmap, 90.0F);
                    if (bm != null) {
                        previewView.setImageBitmap(bm);
                        photoBitmap.recycle();
                        photoBitmap = bm;
                        isRotated = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /*** 开始提交服务器 ***/
    private void startUpload() {
        // Same work as the rotated branch of MSG_SUBMIT: UploadTask runs on its own new thread.
        Thread thread = new UploadTask(this);
        thread.start();
    }

    /*** 跳转到照片上传 */
    private void returnToUpload() {
        // Preview mode returns the path with IsDel false, UpImgFromLocal and IsShare. Otherwise
        // QZoneUploadPhotoActivity is started with CLEAR_TOP and IMAGE_URI as a String, which that
        // activity reads through its String branch.
        if (isPreview) {
            Intent intent = new Intent();
            intent.putExtra("ImagePath", photoFilePath);
            intent.putExtra("IsDel", false);
            intent.putExtra("UpImgFromLocal", sourceType);
            intent.putExtra("IsShare", isShare);

            this.setResult(Activity.RESULT_OK, intent);
        } else {
            Intent intent = new Intent(this, QZoneUploadPhotoActivity.class);
            intent.putExtra("IsBack", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            bundle.putString("IMAGE_URI", photoFilePath);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        // The dialog is dismissed before finish so it does not stay attached to a finishing
        // activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        finish();
    }

    /*** 照片删除且不上传 */
    private void deletePhoto() {
        // Sets the same results as the delete button in onClick.
        if (isPreview) {
            Intent data = new Intent();
            data.putExtra("IsDel", true);
            this.setResult(Activity.RESULT_OK, data);
        } else {
            Intent intent = new Intent();
            intent.putExtra("ImagePath", photoFilePath);
            intent.putExtra("IsDel", true);
            intent.putExtra("UpImgFromLocal", sourceType);

            this.setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    // 右旋转
    private void rotateRight() {
        try {
            // Same steps as the right-rotate case in onClick.
            Bitmap bm = ImageUtil.rotateAndFrame(photoBitmap, 90.0F);
            if (bm != null) {
                previewView.setImageBitmap(bm);
                photoBitmap.recycle();
                photoBitmap = bm;
                isRotated = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 左旋转
    private void rotateLeft() {
        try {
            // Same steps as the left-rotate case in onClick.
            Bitmap bm = ImageUtil.rotateAndFrame(photoBitmap, -90.0F);
            if (bm != null) {
                previewView.setImageBitmap(bm);
                photoBitmap.recycle();
                photoBitmap = bm;
                isRotated = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where no IMAGE_URI was given or decoding failed.
        if (photoBitmap != null) {
            photoBitmap.recycle();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public final boolean handleMessage(Message msg) {

        // Unlike QZoneUploadPhotoActivity, every message is also passed to super after this
        // switch, whether or not a case handled it.
        switch (msg.what) {
            case MSG_SUBMIT:
            {//准备开始上传
                if (isRotated) {
                    // The flag is cleared before UploadTask starts. For example, rotate then save
                    // runs UploadTask, while a second save without another rotation goes straight
                    // to returnToUpload.
                    isRotated = false;
                    Thread thread = new UploadTask(this);
                    thread.start();
                } else
                    returnToUpload();
                break;
            }
            case MSG_SAVEFILE_SUCCESS:
            {//文件保存成功
                returnToUpload();
                break;
            }

        }
        return super.handleMessage(msg);
    }

    private void showProgress(String message) {
        // The dialog is built once and reused. If it is already showing, the call returns without
        // changing the message.
        if (progressDialog == null || !progressDialog.isShowing()) {
            if (progressDialog == null) {
                progressDialog = new Dialog(ScPhotoPreviewActivity.this, R.style.Theme_Dialog_Common);
                progressDialog.setContentView(R.layout.dialog_with_progress);
                statusText = (TextView) progressDialog.findViewById(R.id.alert_txt);
                statusIcon = (ImageView) progressDialog.findViewById(R.id.loading_img);
                progressBar = (ProgressBar) progressDialog.findViewById(R.id.progrss_bar);
            }
            statusText.setText(message);
            statusIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressDialog.show();
        }
    }

    private void showFailure(String message) {
        if (progressDialog == null) {
            statusIcon.setImageResource(R.drawable.right);
            statusText.setText(message);
            progressBar.setVisibility(View.GONE);
            statusIcon.setVisibility(View.VISIBLE);
        }
    }

    private void dismissProgress() {
        // Does nothing when no dialog exists or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
