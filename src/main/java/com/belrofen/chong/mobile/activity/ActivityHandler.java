package com.belrofen.chong.mobile.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belrofen.chong.mobile.bo.AdInfo;
import com.belrofen.chong.mobile.bo.GoodsInfo;

import java.util.List;

/** Takes the results that VirsualQChongDealAo's requests post back to QChongMainActivity. */
public class ActivityHandler extends Handler {
    public QChongMainActivity activity;

    public ActivityHandler(QChongMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.recentContacts = (List) msg.obj;
                activity.refreshRecentContacts();
                activity.refreshDisplayContacts();
                break;
            case 2:
                activity.updateAd((AdInfo) msg.obj);
                break;
            case 3:
                activity.updateGoodsInfo((GoodsInfo) msg.obj);
                break;
            case 4:
                activity.startPay((String) msg.obj);
                break;
            case 6:
                Toast.makeText(activity, "网络不可用，请检查网络设置。", Toast.LENGTH_SHORT).show();
                break;
            case 7:
                activity.showErrorDialog(msg.what);
                break;
        }
    }
}
