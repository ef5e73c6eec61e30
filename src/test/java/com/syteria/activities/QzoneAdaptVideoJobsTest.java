package com.syteria.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.syteria.business.result.QZoneResult;
import com.tencent.mobileqq.activity.QQBrowserDelegationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A feed's video link, opened as QzoneBaseFeedActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class QzoneAdaptVideoJobsTest {
    private QzoneAdaptVideoActivity open() {
        return Robolectric.buildActivity(QzoneAdaptVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QzoneAdaptVideoActivity.class)
                        .putExtra("videoUrl", "http://v.example/1")).create().start().get();
    }

    @Test
    public void streamAnswerPlaysAndFailedAnswerOpensTheOriginalLink() {
        QzoneAdaptVideoActivity screen = open();
        QZoneResult answer = new QZoneResult(999974);
        answer.setSuccess(true);
        Bundle data = new Bundle();
        data.putInt("ITYPE", 1);
        data.putString("VIDEODATA", "http://v.example/1.mp4");
        answer.setData(data);
        answer.sendToHandler(screen.getHandler());
        shadowOf(Looper.getMainLooper()).idle();
        Intent played = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, played.getAction());
        assertEquals("video/mp4", played.getType());

        QZoneResult failed = new QZoneResult(999974);
        failed.setSuccess(false);
        failed.sendToHandler(screen.getHandler());
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(QQBrowserDelegationActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://v.example/1", browser.getStringExtra("url"));
    }
}
