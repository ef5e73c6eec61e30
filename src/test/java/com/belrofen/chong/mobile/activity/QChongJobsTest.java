package com.belrofen.chong.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Message;
import android.view.View;

import com.belrofen.chong.mobile.bo.GoodsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** The phone top-up screen, opened by class name with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class QChongJobsTest {

    private QChongMainActivity open() {
        Context context = RuntimeEnvironment.getApplication();
        // Offline, so no request leaves the machine.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent intent = new Intent().setClassName(context, "com.belrofen.chong.mobile.activity.QChongMainActivity")
                .putExtra("chongUin", "10001").putExtra("chongVkey", "k");
        QChongMainActivity activity = (QChongMainActivity) Robolectric.buildActivity(QChongMainActivity.class, intent).setup().get();
        idleMainLooper();
        return activity;
    }

    @Test
    public void opensWithDefaultFaceValueAndContactsButton() {
        QChongMainActivity activity = open();
        assertEquals("手机话费充值", activity.getTitle().toString());
        assertEquals("50元", activity.faceText.getText().toString());
        assertEquals(View.VISIBLE, activity.contactsButton.getVisibility());
        assertEquals("10001", activity.uin);
        assertEquals(View.GONE, activity.adLayout.getVisibility());
    }

    @Test
    public void outOfStockGoodsDisableSubmit() {
        QChongMainActivity activity = open();
        GoodsInfo goods = new GoodsInfo();
        goods.stock = 0;
        goods.ispName = "广东移动";
        Message.obtain(activity.dealHandler, 3, goods).sendToTarget();
        idleMainLooper();
        assertEquals("(缺货)", activity.faceStateText.getText().toString());
        assertEquals("广东移动", activity.channelText.getText().toString());
        assertFalse(activity.submitButton.isEnabled());
    }
}
