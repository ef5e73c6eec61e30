package com.syteria.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LbsData;
import com.syteria.business.service.QZoneWriteOperationService;
import com.syteria.business.task.QZoneQueueTask;
import com.syteria.business.task.QZoneUploadShuoShuoTask;
import com.syteria.business.task.QzoneSetCoverTask;
import com.syteria.util.config.LocalConfig;
import com.syteria.util.observers.Observer;
import com.syteria.view.CaptureEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The publish screens as the app opens them: the mood editor hands what is typed to the publish
 * queue, the photo upload screen sends the pictures it was given, and the outbox shows a failed
 * task as a row whose menu's delete button takes it out.
 */
@RunWith(RobolectricTestRunner.class)
public class QZonePublishScreensJobsTest {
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
    public void typedMoodIsHandedToPublishQueue() {
        QZoneWriteOperationService writeService = QZoneBusinessService.getInstance().getWriteOperationService();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZonePublishMoodActivity.class);
        ActivityController<QZonePublishMoodActivity> controller = Robolectric.buildActivity(QZonePublishMoodActivity.class, intent).setup();
        QZonePublishMoodActivity mood = controller.get();
        ((EditText) mood.findViewById(R.id.activity_content)).setText("hello");
        ViewGroup title = (ViewGroup) mood.findViewById(R.id.forward_tab_layout);
        titleButton(title, mood.getString(R.string.qz_publish_mood_publish)).performClick();

        List<QZoneQueueTask> tasks = writeService.getPublishTasks();
        assertEquals("hello", ((QZoneUploadShuoShuoTask) tasks.get(tasks.size() - 1)).getMoodContent());
        assertTrue(mood.isFinishing());
        // the finished screen leaves: its handler comes off the location service, which answers later
        controller.pause().stop().destroy();
    }

    @Test
    public void publishedMoodWithPlaceButNoLocalFeedIsStillReported() {
        QZoneWriteOperationService writeService = QZoneBusinessService.getInstance().getWriteOperationService();
        final List<Object> reported = new ArrayList<Object>();
        writeService.register(new Observer() {
            @Override
            public void onNotify(Object sender, int eventId, Object... data) {
                reported.add(data[0]);
                reported.add(data[1]);
            }
        }, 2);
        LbsData.QzonePoiInfo place = new LbsData.QzonePoiInfo();
        place.poiName = "Cafe";
        QZoneUploadShuoShuoTask task = new QZoneUploadShuoShuoTask(writeService.getPublishQueue(), null, "hello", null, place, true, false, 1L, 6);
        task.localId = "local-1";

        writeService.onTaskResponse(task);

        assertEquals(2, reported.size());
        assertEquals("local-1", reported.get(0));
        assertNull(reported.get(1));
    }

    @Test
    public void givenPhotoIsUploadedAndScreenCloses() {
        ArrayList<String> photos = new ArrayList<String>();
        photos.add("/sdcard/DCIM/a.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneUploadPhotoActivity.class)
                .putStringArrayListExtra("PhotoConst.PHOTO_PATHS", photos);
        ActivityController<QZoneUploadPhotoActivity> controller = Robolectric.buildActivity(QZoneUploadPhotoActivity.class, intent).setup();
        QZoneUploadPhotoActivity upload = controller.get();
        assertEquals(photos, upload.getSelectedImagePaths());

        ViewGroup title = (ViewGroup) upload.findViewById(R.id.forward_tab_layout);
        titleButton(title, upload.getString(R.string.addPhoto)).performClick();
        assertTrue(upload.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void failedTaskRowMenuDeletesTaskFromQueue() {
        QZoneWriteOperationService writeService = QZoneBusinessService.getInstance().getWriteOperationService();
        QzoneSetCoverTask task = new QzoneSetCoverTask(writeService.getPublishQueue(), null, 0, "/sdcard/cover.jpg", 0);
        task.state = 2;
        writeService.getPublishTasks().clear();
        writeService.getPublishTasks().add(task);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZonePublishQueueAcitvity.class);
        ActivityController<QZonePublishQueueAcitvity> controller = Robolectric.buildActivity(QZonePublishQueueAcitvity.class, intent).setup();
        QZonePublishQueueAcitvity outbox = controller.get();
        ListView list = (ListView) outbox.findViewById(R.id.publish_task_list);
        shadowOf(list).populateItems();
        assertEquals(1, list.getAdapter().getCount());

        outbox.showTaskMenu(task);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(outbox.actionSheet.isShowing());
        outbox.actionSheet.findViewById(QZonePublishQueueAcitvity.ACTION_SHEET_DELETE_TASK_ID).performClick();
        assertTrue(writeService.getPublishTasks().isEmpty());
        // leaving the screen takes its handler off the write service
        controller.pause().stop().destroy();
    }

    @Test
    public void moodDraftWithOnlyEmptyImagePathsClearsTheSavedImages() {
        LocalConfig.setShuoShuoSelectedImages(Arrays.asList("/sdcard/a.jpg"), 10001L);
        LocalConfig.setShuoShuoSelectedImages(Arrays.asList("", ""), 10001L);
        assertTrue(LocalConfig.getShuoShuoSelectedImages(10001L).isEmpty());
    }

    @Test
    public void backInATextFieldWithoutEmoticonPanelReachesTheScreen() {
        CaptureEditText field = new CaptureEditText(RuntimeEnvironment.getApplication(), null);
        assertFalse(field.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }
}
