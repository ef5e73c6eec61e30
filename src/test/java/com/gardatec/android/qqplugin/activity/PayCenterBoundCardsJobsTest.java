package com.gardatec.android.qqplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.gardatec.android.qqplugin.request.PayRequestCommands;
import com.gardatec.android.qqplugin.util.PayContext;
import com.gardatec.android.qqplugin.util.ResourceUtil;
import com.gardatec.android.qqplugin.util.TenpayCallback;
import com.gardatec.android.qqplugin.util.TenpayInterface;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pay centre's default card when the balance is short: the bound cards are taken in card type order. */
@RunWith(RobolectricTestRunner.class)
public class PayCenterBoundCardsJobsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		PayContext.finishAll();
	}

	@Test
	public void theFirstEnabledCardByCardTypeIsTheDefault() throws Exception {
		TenpayInterface.gotoPay(app, "skey1", "2", "tok9", "10001", new TenpayCallback() {
			@Override
			public void onTenpayCallBack(int code, Bundle bundle) {
			}
		});
		ConfirmTransactionActivity confirm = Robolectric.buildActivity(ConfirmTransactionActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		confirm.onBLCallback(PayRequestCommands.name, 0, new JSONObject("{retcode:'0',total_fee:'1234',balance:'100',user_type:1,"
				+ "bind_banks:[{bank_name:'B',card_tail:'2222',cardtype:'2',disable:0},{bank_name:'A',card_tail:'1111',cardtype:'1',disable:0}]}"));
		shadowOf(Looper.getMainLooper()).idle();
		confirm.findViewById(ResourceUtil.getViewId(confirm, "tenpay_continu_btn")).performClick();
		Intent intent = shadowOf(confirm).getNextStartedActivity();
		PayCenterActivity payCentre = Robolectric.buildActivity(PayCenterActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("A(1111)", ((TextView) payCentre.findViewById(
				ResourceUtil.getViewId(payCentre, "tenpay_paycenter_pay_type"))).getText().toString());
	}
}
