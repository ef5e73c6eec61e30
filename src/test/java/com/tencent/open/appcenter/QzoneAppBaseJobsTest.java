package com.tencent.open.appcenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.tencent.open.adapter.CommonDataAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An app-centre screen opened with the caller's account takes that account for the app centre. */
@RunWith(RobolectricTestRunner.class)
public class QzoneAppBaseJobsTest {
    @Test
    public void openedWithAccountSetsAppCentreAccount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QzoneAppBaseActivity.class)
                .putExtra("uin", "10001").putExtra("sid", "sid-10001").putExtra("nickname", "Ann");
        Robolectric.buildActivity(QzoneAppBaseActivity.class, intent).setup();
        assertEquals(10001L, CommonDataAdapter.getInstance().getUin());
        assertEquals("sid-10001", CommonDataAdapter.getInstance().getSid());
    }
}
