package com.syteria.ui.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;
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

/**
 * The crop screen opened on a picture (CROP_IMAGE_URL): its title's confirm button saves the framed
 * square as a JPEG and returns its path with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class QZonePhotoCropJobsTest {
    @Test
    public void confirmSavesCroppedPictureAndReturnsItsPath() throws Exception {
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
        QZonePhotoCropActivity screen = Robolectric.buildActivity(QZonePhotoCropActivity.class, intent).setup().get();

        screen.rightView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String saved = shadowOf(screen).getResultIntent().getStringExtra("CROP_IMAGE_URL");
        assertTrue(new File(saved).length() > 0);
    }
}
