package com.syteria.ui.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import com.syteria.view.util.crop.TransformImageView;

/**
 * The crop screen opened on a picture (CROP_IMAGE_URL): its title's confirm button saves the framed
 * square as a JPEG and returns its path with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class QZonePhotoCropJobsTest {
    private QZonePhotoCropActivity openOnAPicture() throws Exception {
        BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
        new File(AppConstants.SDCARD_IMG_SAVE).mkdirs();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop_source.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZonePhotoCropActivity.class)
                .putExtra(QZonePhotoCropActivity.IMAGE_URI, picture.getPath());
        return Robolectric.buildActivity(QZonePhotoCropActivity.class, intent).setup().get();
    }

    @Test
    public void confirmSavesCroppedPictureAndReturnsItsPath() throws Exception {
        QZonePhotoCropActivity screen = openOnAPicture();

        screen.rightView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String saved = shadowOf(screen).getResultIntent().getStringExtra("CROP_IMAGE_URL");
        assertTrue(new File(saved).length() > 0);
    }

    /** A double tap on the picture zooms it to twice its size around the middle, in steps over 200 ms. */
    @Test
    public void doubleTapZoomsThePictureInStepsToTwiceItsSize() throws Exception {
        QZonePhotoCropActivity screen = openOnAPicture();
        shadowOf(Looper.getMainLooper()).idle();
        TransformImageView picture = (TransformImageView) ((FrameLayout) screen.findViewById(R.id.qzone_crop_image_frame)).getChildAt(0);
        // the image loader decodes nothing here: the picture is shown as it would show it
        picture.setImageBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        assertEquals(1f, picture.getScale(), 0.001f);

        long t = SystemClock.uptimeMillis();
        float x = picture.getWidth() / 2f, y = picture.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            long at = t + 20 * i;
            picture.dispatchTouchEvent(MotionEvent.obtain(i < 2 ? t : t + 40, at, actions[i], x, y, 0));
        }
        assertEquals(1f, picture.getScale(), 0.001f);

        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertEquals(2f, picture.getScale(), 0.001f);
    }
}
