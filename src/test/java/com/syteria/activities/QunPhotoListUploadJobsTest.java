package com.syteria.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.service.QZoneWriteOperationService;
import com.syteria.business.task.QZoneQueueTask;
import com.syteria.util.config.LocalConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The upload screen opened from a qun album's photo list hands its pictures to the publish queue. */
@RunWith(RobolectricTestRunner.class)
public class QunPhotoListUploadJobsTest {
    private static View titleButton(ViewGroup title, String text) {
        for (int i = 0; i < title.getChildCount(); i++) {
            View child = title.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void qunPhotoListUploadQueuesThePicturesOnTheTaskThread() throws Exception {
        QZoneWriteOperationService writeService = QZoneBusinessService.getInstance().getWriteOperationService();
        List<QZoneQueueTask> tasks = writeService.getPublishTasks();
        tasks.clear();
        ArrayList<String> photos = new ArrayList<String>();
        photos.add("/sdcard/DCIM/a.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneUploadPhotoActivity.class)
                .putStringArrayListExtra("PhotoConst.PHOTO_PATHS", photos)
                .putExtra(QZoneUploadPhotoActivity.KEY_STATE_TYPE_SRC, QZoneUploadPhotoActivity.STATE_TYPE_QUN_PHOTO_LIST)
                .putExtra("key_qun_id", "777").putExtra("ken_qun_name", "Club")
                .putExtra(UploadPhotoStateQun4PhotoList.KEY_ALBUM_ID, "qa1")
                .putExtra(UploadPhotoStateQun4PhotoList.KEY_ALBUM_NAME, "Trip");
        QZoneUploadPhotoActivity upload = Robolectric.buildActivity(QZoneUploadPhotoActivity.class, intent).setup().get();

        ViewGroup title = (ViewGroup) upload.findViewById(R.id.forward_tab_layout);
        titleButton(title, upload.getString(R.string.addPhoto)).performClick();
        assertTrue(upload.isFinishing());
        long end = System.currentTimeMillis() + 10000L;
        while (tasks.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20L);
        }
        assertEquals(1, tasks.size());
    }

    @Test
    public void anUploadIntoAQunAlbumQueuesThePicturesOnTheTaskThread() throws Exception {
        List<QZoneQueueTask> tasks = QZoneBusinessService.getInstance().getWriteOperationService().getPublishTasks();
        tasks.clear();
        LocalConfig.putString4Uin("key_upload_photo_albun_id_qun", "qa2", LoginData.getInstance().getUin());
        ArrayList<String> photos = new ArrayList<String>();
        photos.add("/sdcard/DCIM/b.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneUploadPhotoActivity.class)
                .putStringArrayListExtra("PhotoConst.PHOTO_PATHS", photos)
                .putExtra(QZoneUploadPhotoActivity.KEY_STATE_TYPE_SRC, QZoneUploadPhotoActivity.STATE_TYPE_QUN)
                .putExtra("key_qun_id", "778").putExtra("ken_qun_name", "Club");
        QZoneUploadPhotoActivity upload = Robolectric.buildActivity(QZoneUploadPhotoActivity.class, intent).setup().get();

        titleButton((ViewGroup) upload.findViewById(R.id.forward_tab_layout), upload.getString(R.string.addPhoto)).performClick();
        assertTrue(upload.isFinishing());
        long end = System.currentTimeMillis() + 10000L;
        while (tasks.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20L);
        }
        assertEquals(1, tasks.size());
    }
}
