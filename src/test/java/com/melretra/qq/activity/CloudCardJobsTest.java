package com.melretra.qq.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.format.Time;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melretra.qq.ProcessExitReceiver;
import com.melretra.qq.R;
import com.melretra.qq.activity.account.AccountInfoActivity;
import com.melretra.qq.activity.account.VfcAgencyPaymentActivity;
import com.melretra.qq.activity.cardinfo.CloudCardInfoActivity;
import com.melretra.qq.activity.cardinfo.CloudCardRecordItemActivity;
import com.melretra.qq.model.AgencyPaymentInfo;
import com.melretra.qq.util.BackgroundExecutor;
import com.melretra.qq.util.CardRefresher;
import com.melretra.qq.util.RefreshState;
import com.tencent.mobileqq.activity.PayBridgeActivity;
import com.tencent.qphone.base.util.MD5;
import com.tool.util.CardPrefs;
import com.tool.util.ToolUtil;
import com.tornero.Ticket;
import com.tornero.VCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cloud-card plug-in's screens and its exit receiver, opened as the host and its own screens open them. */
@RunWith(RobolectricTestRunner.class)
public class CloudCardJobsTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// every device has an id; the plug-in keys its settings with it
		Settings.System.putString(app.getContentResolver(), "android_id", "8a1f0c3e5b7d92466c0e1f2a3b4c5d6e");
		// offline: no request leaves the device
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, false, NetworkInfo.State.DISCONNECTED));
		}
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(ToolUtil.isNetworkAvailable(app));
		CardPrefs.getInstance(app);
	}

	@After
	public void tearDown() throws Exception {
		drainBackground();
		for (String field : new String[] { "instance", "prefs", "editor" }) {
			Field f = CardPrefs.class.getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, null);
		}
		new Ticket(app).vClean(app, "u1");
		CardRefresher.setRefreshCallback(null);
		MainActivity.instance = null;
		ToolUtil.toast = null;
		RefreshState.refreshing = false;
	}

	/** Runs what the plug-in queued on its background thread, then what that posted to the main thread. */
	private static void drainBackground() throws Exception {
		FutureTask<Void> done = new FutureTask<Void>(new Runnable() {
			public void run() {
			}
		}, null);
		BackgroundExecutor.execute(done);
		done.get(20, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static VCard card(int balance, String logic) {
		VCard card = new VCard();
		card.setBalance(balance);
		card.setLogic(logic);
		card.setState(0);
		card.setToken("tok");
		return card;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void mainScreenShowsTheCardThatTheDeviceHolds() throws Exception {
		CardPrefs.putString("user_id", "u1");
		CardPrefs.putString("openid", "oid1");
		Ticket.putCard("u1", card(1234, "000123"));
		shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
				android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
		Intent intent = new Intent(app, MainActivity.class).putExtra("openid", "oid1").putExtra("vfcAccountFlag", "10001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		drainBackground();
		assertEquals("12.34", text(main, R.id.tv_hce_card_balance));
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_btn_recharge_card).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.tv_btn_create_card).getVisibility());
		assertEquals("123", CardPrefs.getString("cardLogic", ""));
		// an interrupted permission request answers with empty arrays
		main.onRequestPermissionsResult(300, new String[0], new int[0]);
	}

	@Test
	public void rechargeAmountButtonsChooseTheAmount() {
		Intent intent = new Intent(app, CloudCardRchargePayActivity.class).putExtra("balance", "12.34").putExtra("cardNo", "123");
		CloudCardRchargePayActivity pay = Robolectric.buildActivity(CloudCardRchargePayActivity.class, intent).setup().get();
		pay.findViewById(R.id.activity_recharge_radio_50).performClick();
		assertEquals(5000, pay.amount);
		assertEquals(app.getResources().getColor(R.color.white), pay.radio50.getCurrentTextColor());
		assertEquals(app.getResources().getColor(R.color.listViewTextColo3), pay.radio10.getCurrentTextColor());
	}

	@Test
	public void paidTopUpOpensTheRechargeResultWhileUnpaidShowsAnError() throws Exception {
		CardPrefs.putString("user_id", "u1");
		Ticket.putCard("u1", card(1234, "000123"));
		CloudCardRchargePayActivity pay = Robolectric.buildActivity(CloudCardRchargePayActivity.class,
				new Intent(app, CloudCardRchargePayActivity.class)).setup().get();
		// the order goes to the wallet's payment bridge, which answers: not paid
		CloudCardRchargePayActivity.onPayInfoReceived(pay, "{\"ordid\":\"ord1\",\"syssesq\":\"s1\",\"charge_amt\":\"5000\",\"attach\":\"{\\\"tokenId\\\":\\\"t1\\\"}\"}");
		org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(pay).getNextStartedActivityForResult();
		assertEquals(RefreshState.retryLimit, request.requestCode);
		PayBridgeActivity bridge = Robolectric.buildActivity(PayBridgeActivity.class, request.intent).setup().get();
		shadowOf(pay).receiveResult(request.intent, shadowOf(bridge).getResultCode(), shadowOf(bridge).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.payError), ShadowToast.getTextOfLatestToast());
		assertEquals(PayBridgeActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(pay).getNextStartedActivity());
		// a paid answer opens the recharge result, which shows the order and the card
		pay.onActivityResult(RefreshState.retryLimit, Activity.RESULT_OK, new Intent().putExtra("result", "{\"resultCode\":0}"));
		Intent started = shadowOf(pay).getNextStartedActivity();
		assertEquals(CloudCardRechargeActivity.class.getName(), started.getComponent().getClassName());
		CloudCardRechargeActivity result = Robolectric.buildActivity(CloudCardRechargeActivity.class, started).setup().get();
		drainBackground();
		assertEquals("¥50.00", text(result, R.id.cloud_card_recharge_activity_money));
		assertEquals("ord1", text(result, R.id.cloud_card_recharge_activity_order));
		assertEquals("¥12.34", text(result, R.id.cloud_card_recharge_activity_balance));
	}

	@Test
	public void createCardPayScreenStaysOfflineWithoutANetwork() {
		Intent intent = new Intent(app, CreateNewCardPayActivity.class).putExtra("isBundle", false).putExtra("openID", "oid1");
		CreateNewCardPayActivity pay = Robolectric.buildActivity(CreateNewCardPayActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.text_toolunit_no_network), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, pay.findViewById(R.id.tv_btn_pay).getVisibility());
		assertEquals(View.GONE, pay.findViewById(R.id.loading_progress).getVisibility());
	}

	@Test
	public void createCardScreenShowsTheFailedStepAndRetries() {
		CreateNewCardActivity create = Robolectric.buildActivity(CreateNewCardActivity.class,
				new Intent(app, CreateNewCardActivity.class)).setup().get();
		assertEquals(View.VISIBLE, create.findViewById(R.id.lay_create_card_fail).getVisibility());
		assertEquals(View.GONE, create.findViewById(R.id.lay_creating_card).getVisibility());
		create.findViewById(R.id.tv_btn_new_card_fail_to_retry).performClick();
		assertFalse(create.isCreating);
		assertEquals(View.VISIBLE, create.findViewById(R.id.lay_create_card_fail).getVisibility());
		// the deposit order query finds no order while a creation runs: the failure step takes a retry again
		create.isCreating = true;
		new CreateCardCallback(create, create).onSuccess(new com.tool.model.PledgePayInfo());
		assertFalse(create.isCreating);
		// an order message without a city starts from the deposit order query
		create = Robolectric.buildActivity(CreateNewCardActivity.class,
				new Intent(app, CreateNewCardActivity.class).putExtra("orderMsg", "ord1")).setup().get();
		assertEquals(View.VISIBLE, create.findViewById(R.id.lay_create_card_fail).getVisibility());
	}

	@Test
	public void phoneBindingScreenEnablesTheCodeButtonForAFullNumber() {
		Intent intent = new Intent(app, MsgCodeActivity.class).putExtra("tetile", "换绑手机号").putExtra("firstTime", true);
		MsgCodeActivity bind = Robolectric.buildActivity(MsgCodeActivity.class, intent).setup().get();
		assertEquals("换绑手机号", text(bind, R.id.tv_bundle_title));
		assertEquals(View.VISIBLE, bind.findViewById(R.id.lay_bundle_tip).getVisibility());
		bind.phoneInput.setText("1380013");
		assertFalse(bind.getCodeButton.isEnabled());
		bind.phoneInput.setText("13800138000");
		assertTrue(bind.getCodeButton.isEnabled());
		bind.phoneInput.setText("");
		assertFalse(bind.getCodeButton.isEnabled());
	}

	@Test
	public void accountScreenShowsTheAccountAndOpensHelp() {
		CardPrefs.putString("cur_account_nickname", "Alice");
		AccountInfoActivity account = Robolectric.buildActivity(AccountInfoActivity.class,
				new Intent(app, AccountInfoActivity.class).putExtra("cityid", "2420")).setup().get();
		assertEquals("Alice", text(account, R.id.activity_account_info_nickname_text));
		// no user id yet: no agency payment
		assertEquals(View.GONE, account.findViewById(R.id.lay_agency_payment).getVisibility());
		account.findViewById(R.id.activity_account_info_help).performClick();
		Intent started = shadowOf(account).getNextStartedActivity();
		assertTrue(started.getStringExtra("url").contains("qq_help"));
	}

	@Test
	public void exitReceiverStaysForAnUnverifiedOrOtherProcessExit() {
		ProcessExitReceiver.register(app);
		ArrayList<String> other = new ArrayList<String>();
		other.add("com.other:process");
		Time time = new Time();
		time.setToNow();
		String text = "com.tencent.process.exit" + time.year + (time.month + 1) + time.monthDay + time.hour + time.minute + other;
		String verify = MD5.toMD5(MD5.toMD5(text) + text);
		app.sendBroadcast(new Intent("com.tencent.process.exit").putExtra("verify", "bad").putStringArrayListExtra("procNameList", other));
		app.sendBroadcast(new Intent("com.tencent.process.exit").putExtra("verify", verify).putStringArrayListExtra("procNameList", other));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("com.tencent.process.exit")).size());
		ProcessExitReceiver.unregister(app);
		assertEquals(0, shadowOf(app).getReceiversForIntent(new Intent("com.tencent.process.exit")).size());
	}
}
