package com.syteria.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.task.QZoneQueueTask;
import com.syteria.business.task.QzonePostSealTask;
import com.syteria.model.signin.SealInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The seal posting screen opened with a chosen seal ("intent_seal_info"): what is typed is queued
 * as a seal post, and the post's success broadcast closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class QZonePublishSealJobsTest {
    @Test
    public void typedTextIsPostedWithSealAndScreenCloses() {
        SealInfo seal = new SealInfo();
        seal.setSealId(12);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZonePublishSealActivity.class)
                .putExtra("intent_seal_info", seal);
        QZonePublishSealActivity screen = Robolectric.buildActivity(QZonePublishSealActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.seal_image).getVisibility());

        ((EditText) screen.findViewById(R.id.activity_content)).setText("checked in");
        ViewGroup title = (ViewGroup) screen.findViewById(R.id.forward_tab_layout);
        String publish = screen.getString(R.string.qz_publish_mood_publish);
        for (int i = 0; i < title.getChildCount(); i++) {
            View child = title.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE && publish.equals(((TextView) child).getText().toString())) {
                child.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        List<QZoneQueueTask> tasks = QZoneBusinessService.getInstance().getWriteOperationService().getPublishTasks();
        assertTrue(tasks.get(tasks.size() - 1) instanceof QzonePostSealTask);
        assertTrue(screen.isFinishing());
    }
}
