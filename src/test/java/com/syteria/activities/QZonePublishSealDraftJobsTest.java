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
import com.syteria.model.signin.SealInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The seal posting screen keeps what was typed as its draft when left by a tap on the seal, shows
 * it again when opened next, and drops it once the seal is posted.
 */
@RunWith(RobolectricTestRunner.class)
public class QZonePublishSealDraftJobsTest {
    private static QZonePublishSealActivity open() {
        SealInfo seal = new SealInfo();
        seal.setSealId(12);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZonePublishSealActivity.class)
                .putExtra("intent_seal_info", seal);
        return Robolectric.buildActivity(QZonePublishSealActivity.class, intent).setup().get();
    }

    private static String typed(QZonePublishSealActivity screen) {
        return ((EditText) screen.findViewById(R.id.activity_content)).getText().toString();
    }

    @Test
    public void draftIsKeptOnBackAndDroppedOncePosted() {
        QZonePublishSealActivity screen = open();
        ((EditText) screen.findViewById(R.id.activity_content)).setText("checked in");
        // a tap on the seal goes back to the seal choice
        screen.findViewById(R.id.seal_image).performClick();
        assertTrue(screen.isFinishing());

        screen = open();
        assertEquals("checked in", typed(screen));

        ViewGroup title = (ViewGroup) screen.findViewById(R.id.forward_tab_layout);
        String publish = screen.getString(R.string.qz_publish_mood_publish);
        for (int i = 0; i < title.getChildCount(); i++) {
            View child = title.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE && publish.equals(((TextView) child).getText().toString())) {
                child.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());

        assertEquals("", typed(open()));
    }
}
