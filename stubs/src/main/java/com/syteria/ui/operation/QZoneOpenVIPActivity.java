package com.syteria.ui.operation;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.tencent.mobileqq.activity.PayBridgeActivity;

import unnamed.QZoneOpenVIPCheckReceiver;

/**
 * Stands in for QZone's open-vip billing screen (the maker's payment service, not rebuilt). It hands
 * the order (the caller's "aid") to the pay stand-in, which answers every order unpaid, and goes back
 * to its caller with RESULT_CANCELED and "key_qzone_vip_open_back_need_check_vipinfo": false unless the
 * pay page's broadcast to QZoneOpenVIPCheckReceiver asked for a check of the vip info.
 */
public class QZoneOpenVIPActivity extends Activity {
    /** The broadcast that the pay page sends when it closes; the receiver reads the flag from it. */
    public static final String ACTION_OPEN_VIP_BACK = "com.syteria.ui.operation.ACTION_OPEN_VIP_BACK";
    private static final int REQUEST_PAY = 1;

    public boolean needCheckVipInfo;
    private QZoneOpenVIPCheckReceiver checkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkReceiver = new QZoneOpenVIPCheckReceiver(this);
        registerReceiver(checkReceiver, new IntentFilter(ACTION_OPEN_VIP_BACK));
        if (savedInstanceState == null) {
            PayBridgeActivity.openPayBridge(this, REQUEST_PAY, getIntent().getExtras());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PAY) {
            onOpenVipBack(this, needCheckVipInfo);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(checkReceiver);
        super.onDestroy();
    }

    /** Closes the screen, telling the caller whether its vip info must be checked again. */
    public static void onOpenVipBack(QZoneOpenVIPActivity activity, boolean needCheckVipInfo) {
        Intent data = new Intent();
        data.putExtra("key_qzone_vip_open_back_need_check_vipinfo", needCheckVipInfo);
        activity.setResult(RESULT_CANCELED, data);
        activity.finish();
    }
}
