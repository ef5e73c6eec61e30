package com.melretra.qq.activity.cardinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melretra.qq.R;
import com.melretra.qq.view.RefreshListView.PullToRefreshListView;
import com.tool.util.CardPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The cloud card's record screen, filled by the card service's answer to its record query. */
@RunWith(RobolectricTestRunner.class)
public class CloudCardInfoJobsTest {
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Offline, as the plug-in's other tests run it: no request leaves the device. */
	private static void offline() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, false, NetworkInfo.State.DISCONNECTED));
		}
		shadowOf(connectivity).setActiveNetworkInfo(null);
	}

	@Test
	public void cardInfoScreenListsTheRecordsAndOpensOne() {
		offline();
		CardPrefs.getInstance(RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudCardInfoActivity.class)
				.putExtra("balance", "12.34").putExtra("cardNo", "123");
		CloudCardInfoActivity info = Robolectric.buildActivity(CloudCardInfoActivity.class, intent).setup().get();
		assertEquals("12.34", text(info, R.id.activity_cloud_card_info_card_balance));
		assertEquals("123", text(info, R.id.activity_cloud_card_info_card_indate));
		// the card service's answer to the record query, with one recharge record
		String answer = "{\"responsecode\":\"000000\",\"ordlist\":[{\"orderNo\":\"ord1\",\"orderType\":\"00\",\"state\":\"5\","
				+ "\"ordstatedesc\":\"ok\",\"cardno\":\"123\",\"transAmtChnl\":\"5000\",\"transRecvDate\":\"20240102\",\"transRecvTime\":\"030405\"}]}";
		new CardInfoCallback(info, info).onSuccess(answer);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = ((PullToRefreshListView) info.findViewById(R.id.cloud_card_record_frgment_list)).getListView();
		assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("2024-01-02 03:04:05", ((TextView) row.findViewById(R.id.layout_cloud_card_record_item_date)).getText().toString());
		list.performItemClick(row, 0, 0);
		Intent started = shadowOf(info).getNextStartedActivity();
		CloudCardRecordItemActivity item = Robolectric.buildActivity(CloudCardRecordItemActivity.class, started).setup().get();
		assertEquals("50.00元", text(item, R.id.activity_cloud_card_record_item_money));
		assertEquals("充值", text(item, R.id.activity_cloud_card_record_item_order_type));
		assertEquals("ord1", text(item, R.id.activity_cloud_card_record_item_orderid));
	}
}
