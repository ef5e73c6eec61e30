/*
 * Runs a screen that loads one image into a zoomable crop view and saves the cropped area as a
 * JPEG. onCreate sets the layout, then refreshPhotoMode puts in the title, the confirm button (a
 * SaveCropListener) and the progress bar, then initCropView reads the image source and crop sizes
 * from the launching Intent before it builds the crop view. saveCroppedBitmap writes the crop to
 * the path from killPictureProcess. That path is held in a static field shared by every instance
 * and is cleared in onStop.
 */
package com.syteria.ui.cover;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.syteria.R;
import com.syteria.activities.base.QzoneBaseFeedActivity;
import com.tencent.component.compound.image.ImageLoader;
import com.syteria.component.util.ImageUtil;
import com.syteria.view.util.crop.ImagePositionController;
import com.syteria.view.util.crop.ImagePositionController$OnDoubleTapListener;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.SaveCropListener;
import unnamed.CropTouchListener;
import unnamed.CropImageView;

public class QZonePhotoCropActivity extends QzoneBaseFeedActivity
        implements ImagePositionController$OnDoubleTapListener {
    /**
     * Fallback clip width; showPhotoSizeDialog replaces it from the Intent before it is used.
     */
    public static final int DEFAULT_CLIP_WIDTH = 240;
    public static final String IMAGE_CROP_MAX_SIZE = "CROP_IMAGE_MAX_SIZE";
    public static final String IMAGE_CROP_MIN_SIZE = "CROP_IMAGE_MIN_SIZE";
    public static final String IMAGE_CROP_WIDTH = "CROP_IMAGE_WIDTH";
    public static final String IMAGE_URI = "CROP_IMAGE_URL";

    private static final String TAG = "QZonePhotoCropActivity";
    private CropImageView cropImageView;
    public ImagePositionController imagePositionController;
    private String imageUrl;
    private ProgressBar progressBar;

    /**
     * JPEG quality passed to Bitmap.compress, on its 0 to 100 scale.
     */
    private int compressQuality = 70;
    public int clipWidth = DEFAULT_CLIP_WIDTH;
    /**
     * minSize and maxSize are read only when the Intent gives no crop width; both must be above
     * zero for the crop view to get a show strategy.
     */
    public int minSize = 0;
    public int maxSize = 0;

    /**
     * Static, so every instance in the process shares one output path until onStop clears it.
     */
    private static String imageCropPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xx_avatar_cropphoto);
        refreshPhotoMode();
        initCropView();
    }

    @Override
    protected void onPhotoModeChanged() {
    }

    @Override
    public void onStop() {
        // Clearing the path here makes the next killPictureProcess call stamp a new file name
        // rather than reuse this one.
        imageCropPath = null;
        super.onStop();
    }

    private void refreshPhotoMode() {
        showPhotoSizeAdvise();
        this.progressBar = ((ProgressBar)findViewById(R.id.qzone_crop_progressbar));
    }

    private void showPhotoSizeAdvise() {
        setTitle("裁剪");
        setRightButton(R.string.sure, new SaveCropListener(this));
    }

    // Temporary output path for the cropped image, created once per screen session
    public final String killPictureProcess() {
        if (TextUtils.isEmpty(imageCropPath)) {
            // Whole seconds form the name, e.g. 1234567 ms divides to 1234, giving
            // "photoCropTemp1234.jpg" under SDCARD_IMG_SAVE. Two calls in the same second with the
            // field cleared in between get the same name.
            imageCropPath = AppConstants.SDCARD_IMG_SAVE + "photoCropTemp" + System.currentTimeMillis() / 1000L + ".jpg";
        }
        return imageCropPath;
    }

    public void initCropView() {
        // Must run first: it sets imageUrl, clipWidth, minSize and maxSize, and the code below
        // reads all of them.
        showPhotoSizeDialog();
        this.imagePositionController = new ImagePositionController(this, 1);
        this.imagePositionController.setDoubleTapListener(this);
        FrameLayout imageFrame = (FrameLayout)findViewById(R.id.qzone_crop_image_frame);
        this.cropImageView = new CropImageView(this, this);
        // Index 0 puts the crop view below any other children the frame layout already holds.
        imageFrame.addView(this.cropImageView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.cropImageView.setTransformEnabled(true);
        // Both limits exist only when the Intent gave no width, so an explicit width never gets
        // this strategy.
        if ((this.minSize != 0) && (this.maxSize != 0)) {
            this.cropImageView.setInitialImageShowStratege(new QZonePhotoCropActivity$CropShowStrategy());
        }

        ImageLoader.getInstance(this).loadDrawable(this.imageUrl);
        this.cropImageView.setAsyncImage(this.imageUrl);
        this.cropImageView.setOnTouchListener(new CropTouchListener(this));
    }

    private void showPhotoSizeDialog() {
        // A data URI takes precedence; the CROP_IMAGE_URL extra is read only when no URI is set.
        Uri dataUri = getIntent().getData();
        Bundle bd = getIntent().getExtras();
        if (dataUri != null) {
            this.imageUrl = ImageUtil.getRealPathFromContentURI(this, dataUri);
        } else if (bd != null) {
            this.imageUrl = bd.getString("CROP_IMAGE_URL");
        }
        this.clipWidth = getIntent().getIntExtra("CROP_IMAGE_WIDTH", 0);
        if (this.clipWidth == 0) {
            // No width given: use the shorter screen side and honour the size limits
            this.clipWidth = Math.min(getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels);
            this.minSize = getIntent().getIntExtra("CROP_IMAGE_MIN_SIZE", 0);
            // Negative limits are clamped to 0, which also turns the show strategy off.
            this.minSize = Math.max(0, this.minSize);
            this.maxSize = getIntent().getIntExtra("CROP_IMAGE_MAX_SIZE", 0);
            this.maxSize = Math.max(0, this.maxSize);
        } else {
            // The given width is in dp and becomes pixels, e.g. 240 at density 2.0 gives 480.
            this.clipWidth = (int)(this.clipWidth * getResources().getDisplayMetrics().density);
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        // The three gesture callbacks return false, so no tap is consumed here.
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {

        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    public boolean saveCroppedBitmap() {
        boolean result = false;
        Bitmap croppedBitmap = null;
        try {
            // Running out of memory while cropping is only logged; croppedBitmap stays null and
            // the method returns false.
            croppedBitmap = this.cropImageView.getCroppedBitmap();
        } catch (OutOfMemoryError e) {
            QLog.i("QZonePhotoCropActivity", 2, e.toString());
        }

        if (croppedBitmap != null) {
            File file = new File(AppConstants.SDCARD_IMG_SAVE);
            if (!file.exists()) {
                // mkdir creates only the last directory level, so this fails if a parent is
                // missing.
                file.mkdir();
            }

            file = new File(killPictureProcess());
            if (file.exists()) {
                // Any earlier file at this path is deleted, so the new JPEG never appends to old
                // bytes.
                file.delete();
            }

            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(file);
                boolean compressed = croppedBitmap.compress(Bitmap.CompressFormat.JPEG, this.compressQuality, fOut);
                // The bitmap is recycled right after compressing and must not be used again.
                croppedBitmap.recycle();
                // True only when compress reports success; a missing file or an out-of-memory
                // error leaves the false set at the start.
                result = compressed;
            } catch (FileNotFoundException e) {
                QLog.i("QZonePhotoCropActivity", 2, e.toString());
            } catch (OutOfMemoryError e) {
                QLog.i("QZonePhotoCropActivity", 2, e.toString());
            } finally {
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return result;
    }
}
