package com.melretra.qq.activity.account;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melretra.qq.R;
import com.tool.util.CardPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The cloud card's agency payment list, filled by the contract query's answer. */
@RunWith(RobolectricTestRunner.class)
public class AgencyPaymentJobsTest {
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
	public void agencyPaymentListShowsTheContractAndOffersToCancelIt() {
		offline();
		CardPrefs.getInstance(RuntimeEnvironment.getApplication());
		VfcAgencyPaymentActivity payment = Robolectric.buildActivity(VfcAgencyPaymentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), VfcAgencyPaymentActivity.class)).setup().get();
		// the payment service's answer to the screen's contract query: the contract is signed
		new QueryWechatSignCallback(payment, payment).onSuccess("{\"contract_state\":\"1\"}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, payment.emptyLayout.getVisibility());
		ListView list = (ListView) payment.findViewById(R.id.activity_vfc_agency_payment_lrecyclerView);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(payment.getString(R.string.adapter_agency_payment_open_text),
				((TextView) row.findViewById(R.id.adapter_agency_payment_item_state)).getText().toString());
		row.findViewById(R.id.adapter_agency_payment_item_switch).performClick();
		TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_tip_both_button_title);
		assertEquals(payment.getString(R.string.text_cancle_mianmi), title.getText().toString());
	}
}
