package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.syteria.activities.base.IntentFactory;
import com.syteria.ui.operation.QZoneOpenVIPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The open-vip screen as the gift list opens it: the order goes to the pay bridge, and the pay page's
 * broadcast reaches QZoneOpenVIPCheckReceiver, which closes the screen with its check-vip flag.
 */
@RunWith(RobolectricTestRunner.class)
public class QZoneOpenVIPJobsTest {
    @Test
    public void checkBroadcastClosesScreenWithItsFlag() {
        Intent open = IntentFactory.getOpenVipIntent(RuntimeEnvironment.getApplication(), "jhan-liwu", "tip");
        QZoneOpenVIPActivity screen = Robolectric.buildActivity(QZoneOpenVIPActivity.class, open).setup().get();
        screen.sendBroadcast(new Intent(QZoneOpenVIPActivity.ACTION_OPEN_VIP_BACK)
                .putExtra("key_qzone_vip_open_back_need_check_vipinfo", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("key_qzone_vip_open_back_need_check_vipinfo", false));
    }
}
