/*
 * Shows one image file full screen as a preview that closes on any touch. doOnCreate reads the
 * file path and an optional width from the launching intent, inflates the layout and queues
 * message 1 on the handler instead of decoding inline. showImage, reached through the static
 * loadImage, decodes the file, applies its EXIF rotation, optionally resizes the view to the
 * width, and keeps the result in the bitmap field. doOnDestroy recycles that bitmap.
 */
package cooperation.troop_homework.outer;

import com.tencent.mobileqq.R;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.DisplayUtils;

import java.io.FileInputStream;
import java.io.IOException;

import unnamed.TroopHWImagePreviewHandler;

public class TroopHWImagePreviewActivity extends BaseActivity {
    /**
     * Stays null when there is no intent or no "image_path" extra, in which case showImage does
     * nothing.
     */
    private String imagePath;
    /**
     * Pixel width converted from the dp extra; 0 when the extra is absent, which leaves the view's
     * layout size untouched.
     */
    private int maxWidth;
    private ImageView imageView;
    /**
     * Rotated bitmap currently displayed; stays null until decoding succeeds, and is recycled when
     * the activity is destroyed.
     */
    private Bitmap bitmap;

    /**
     * Built with this activity so the handler can reach it when message 1 arrives.
     */
    private final Handler handler = new TroopHWImagePreviewHandler(this);

    public TroopHWImagePreviewActivity() {
        boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
    }

    @Override
    protected boolean doOnCreate(Bundle bundle) {
        this.mNeedStatusTrans = false;
        boolean result = super.doOnCreate(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            this.imagePath = intent.getStringExtra("image_path");
            // The extra is in dp, converted here so it can be compared directly with bitmap pixel
            // widths.
            this.maxWidth = (int) DisplayUtils.dpToPx(this, intent.getIntExtra("max_width", 0));
        }
        setContentView(R.layout.troophw_image_preview);
        // Removes the window background drawable so only the layout draws behind the image.
        getWindow().setBackgroundDrawable(null);
        this.imageView = (ImageView) findViewById(R.id.troophw_preview_image);
        // Queued only after imageView is assigned, because showImage dereferences it.
        this.handler.sendEmptyMessage(1);
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // -1 is Activity.RESULT_OK; any touch event, even the first down, closes the preview.
        setResult(-1);
        finish();
        return true;
    }

    @Override
    protected void doOnDestroy() {
        super.doOnDestroy();
        // Null when decoding failed, ran out of memory or never ran.
        if (this.bitmap != null) {
            this.bitmap.recycle();
        }
    }

    /**
     * Static entry that forwards to the private showImage, so code holding an activity reference
     * can start decoding.
     */
    public static void loadImage(TroopHWImagePreviewActivity activity) {
        activity.showImage();
    }

    // Decodes the image at imagePath, applies its rotation and shows it, scaled to maxWidth when set.
    private void showImage() {
        FileInputStream fileInputStream;
        if (!TextUtils.isEmpty(this.imagePath)) {
            fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(this.imagePath);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // Marks the source as baseline 160 dpi density.
                options.inDensity = 160;
                options.inPurgeable = true;
                Bitmap decodeStream = BitmapFactory.decodeStream(fileInputStream, null, options);
                // An unreadable or non-image file decodes to null; the stream is closed and
                // nothing is shown.
                if (decodeStream == null) {
                    fileInputStream.close();
                    return;
                }
                Matrix matrix = new Matrix();
                // Rotation in degrees from the file's EXIF data; 0 keeps the identity matrix.
                int rotation = ImageUtil.getExifRotation(this.imagePath);
                if (rotation != 0) {
                    matrix.postRotate((float) rotation);
                }
                this.bitmap = Bitmap.createBitmap(decodeStream, 0, 0, decodeStream.getWidth(), decodeStream.getHeight(), matrix, true);
                // createBitmap can return the same instance for an identity matrix, and recycling
                // it then would destroy the displayed bitmap.
                if (decodeStream != this.bitmap) {
                    decodeStream.recycle();
                }
                if (this.maxWidth > 0) {
                    // The cast requires the ImageView's parent in the layout to be a LinearLayout.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.imageView.getLayoutParams();
                    // Height keeps the rotated bitmap's aspect ratio: width 1000, height 500,
                    // maxWidth 400 gives f 2.5 and height 200.
                    float f = ((float) this.bitmap.getWidth()) / ((float) this.maxWidth);
                    layoutParams.height = (int) (((float) this.bitmap.getHeight()) / f);
                    layoutParams.width = this.maxWidth;
                    this.imageView.setLayoutParams(layoutParams);
                }
                this.imageView.setImageBitmap(this.bitmap);
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (OutOfMemoryError error) {
                // Out-of-memory during decode or rotation is swallowed; the image view stays
                // empty.
                error.printStackTrace();
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                }
            } catch (Throwable t) {
                // Any other throwable still closes the stream before propagating.
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                }
                throw t;
            }
        }
    }
}
