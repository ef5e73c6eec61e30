package com.syteria.activities.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syteria.R;
import com.syteria.activities.QZoneAlbumListActivity;
import com.syteria.activities.QZoneAlbumSelectActivity;
import com.syteria.activities.QZonePhotoViewActivity;
import com.syteria.util.image.ImageInfo;
import com.tencent.common.app.BaseApplicationImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** The photo-pick task, as the camera service starts it for one photo: album, photo, view, done. */
@RunWith(RobolectricTestRunner.class)
public class SelectPhotoTaskJobsTest {
    @Test
    public void singlePickGoesThroughAlbumPhotoAndViewThenReturnsThePhoto() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SelectPhotoTask.class).putExtra("_input_max", 1);
        SelectPhotoTask task = Robolectric.buildActivity(SelectPhotoTask.class, start).setup().get();
        ShadowActivity shadow = shadowOf(task);

        Intent list = shadow.getNextStartedActivityForResult().intent;
        assertEquals(QZoneAlbumListActivity.class.getName(), list.getComponent().getClassName());
        shadow.receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("_output_bucket", "Camera").putExtra("_output_bucket_id", "11"));

        Intent select = shadow.getNextStartedActivityForResult().intent;
        assertEquals(QZoneAlbumSelectActivity.class.getName(), select.getComponent().getClassName());
        assertEquals("11", select.getStringExtra("_output_bucket_id"));
        ArrayList<ImageInfo> picked = new ArrayList<ImageInfo>();
        picked.add(new ImageInfo("/sdcard/Camera/1.jpg"));
        shadow.receiveResult(select, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("_output_images", picked));

        Intent view = shadow.getNextStartedActivityForResult().intent;
        assertEquals(QZonePhotoViewActivity.class.getName(), view.getComponent().getClassName());
        shadow.receiveResult(view, Activity.RESULT_OK, view);

        assertTrue(task.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ArrayList<ImageInfo> result = shadow.getResultIntent().getParcelableArrayListExtra("_output_images");
        assertEquals("/sdcard/Camera/1.jpg", result.get(0).getPath());
    }

    @Test
    public void photoViewShowsThePickedPhotoAndSendReturnsIt() {
        // The task is started from QZone screens, whose runtime the image loader reads.
        BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
        ArrayList<ImageInfo> picked = new ArrayList<ImageInfo>();
        picked.add(new ImageInfo("/sdcard/Camera/1.jpg"));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), QZonePhotoViewActivity.class).putParcelableArrayListExtra("_output_images", picked);
        QZonePhotoViewActivity view = Robolectric.buildActivity(QZonePhotoViewActivity.class, start).setup().get();
        assertEquals("/sdcard/Camera/1.jpg", view.findViewById(R.id.photo).getTag());

        view.findViewById(R.id.qzone_schedulable_right).performClick();

        assertTrue(view.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(view).getResultCode());
        ArrayList<ImageInfo> result = shadowOf(view).getResultIntent().getParcelableArrayListExtra("_output_images");
        assertEquals("/sdcard/Camera/1.jpg", result.get(0).getPath());
    }

    @Test
    public void cancelledPhotoViewAfterRecreationReopensTheSameAlbum() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SelectPhotoTask.class).putExtra("_input_max", 1);
        ActivityController<SelectPhotoTask> first = Robolectric.buildActivity(SelectPhotoTask.class, start).setup();
        ShadowActivity shadow = shadowOf(first.get());
        Intent list = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("_output_bucket", "Camera").putExtra("_output_bucket_id", "11"));
        Bundle saved = new Bundle();
        first.saveInstanceState(saved);

        SelectPhotoTask again = Robolectric.buildActivity(SelectPhotoTask.class, start).setup(saved).get();
        shadowOf(again).callOnActivityResult(3, Activity.RESULT_CANCELED, null);

        Intent select = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(QZoneAlbumSelectActivity.class.getName(), select.getComponent().getClassName());
        assertEquals("11", select.getStringExtra("_output_bucket_id"));
    }
}
