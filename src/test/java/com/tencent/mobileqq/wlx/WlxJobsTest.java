package com.tencent.mobileqq.wlx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.wlx.activity.BlankActivity;
import com.tencent.mobileqq.wlx.activity.CitySelectAty;
import com.tencent.mobileqq.wlx.activity.OrderDetailActivity;
import com.tencent.mobileqq.wlx.activity.ShowCodeActivity;
import com.tencent.mobileqq.wlx.card.CardCertDAO;
import com.tencent.mobileqq.wlx.card.UserCertDao;
import com.tencent.mobileqq.wlx.card.WlxDatabase;
import com.tencent.mobileqq.wlx.io.SettingsManager;
import com.tencent.mobileqq.wlx.model.CardCertInfo;
import com.tencent.mobileqq.wlx.service.WlxIpcService;
import com.tencent.mobileqq.wlx.util.AmountFormatter;
import com.tencent.mobileqq.wlx.util.HandlerUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import cooperation.jtcode.JtcodeSingleTaskProxyActivity;

/**
 * The transit-code plug-in's (036_wlx) jobs, each opened as its caller opens it: the host's proxy
 * for the entry and the order detail, the entry for the code screen, the code screen for the city
 * list, and a push for the service.
 */
@RunWith(RobolectricTestRunner.class)
public class WlxJobsTest {
	private Context app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The plug-in keeps its database helper for the process; each test runs in an app of its own.
		WlxDatabase.instance = null;
		SettingsManager.getInstance().putString("server_public_key", "", 0);
		JSONObject cities = new JSONObject("{\"paycode_city_config\":{\"440300\":{\"city_code\":\"440300\",\"city_name\":\"深圳\","
				+ "\"ykt\":[{\"ykt_id\":\"szt\",\"select_name\":\"深圳通\",\"show_name\":\"深圳通乘车码\",\"pub_acc_id\":\"2000\","
				+ "\"pub_acc_name\":\"深圳通服务号\",\"pub_acc_default_follow\":1},{\"ykt_id\":\"szmetro\",\"select_name\":\"深圳地铁\"}]}},"
				+ "\"paycode_wlx_config\":{\"setting\":[{\"name\":\"乘车记录\",\"url\":\"https://transit.example/records\"}]}}");
		File dir = new File(app.getFilesDir(), "QWallet/" + SettingsManager.getInstance().getString("uin", 0));
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, "hbThemeConfig.cfg"));
		out.write(Base64.encode(cities.toString().getBytes("UTF-8"), Base64.NO_WRAP));
		out.close();
	}

	@After
	public void tearDown() {
		WlxDatabase.instance = null;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void noNetwork() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Opens a plug-in screen through the host's proxy, as the host and the plug-in's service do. */
	private Intent throughProxy(Class<?> screen, Intent extras) {
		Intent proxy = new Intent(app, JtcodeSingleTaskProxyActivity.class).putExtras(extras);
		proxy.putExtra("pluginsdk_launchActivity", screen.getName());
		Robolectric.buildActivity(JtcodeSingleTaskProxyActivity.class, proxy).setup();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return started;
	}

	@Test
	public void entryGoesToTheCodeScreenWhenAUserCertIsSavedAndItTellsWhenOffline() throws Exception {
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		assertTrue(UserCertDao.getInstance().insertUserCert("cn-1", "cert", keys.getPrivate().getEncoded()));
		noNetwork();
		Intent entry = throughProxy(BlankActivity.class, new Intent().putExtra("city_name", "深圳")
				.putExtra("city_code", "440300").putExtra("ykt_id", "szt").putExtra("show_name", "深圳通乘车码"));
		BlankActivity blank = Robolectric.buildActivity(BlankActivity.class, entry).setup().get();
		shadowOf(HandlerUtil.getHandler("checkDBExist").getLooper()).idle();
		idle();
		assertTrue(blank.isFinishing());
		Intent next = shadowOf(blank).getNextStartedActivity();
		assertEquals(ShowCodeActivity.class.getName(), next.getComponent().getClassName());

		ActivityController<ShowCodeActivity> controller = Robolectric.buildActivity(ShowCodeActivity.class, next).setup();
		ShowCodeActivity code = controller.get();
		shadowOf(HandlerUtil.getHandler("showCode").getLooper()).idle();
		idle();
		assertEquals("深圳通乘车码", ((TextView) code.findViewById(R.id.ivTitleName)).getText().toString());
		assertEquals("深圳", ((TextView) code.findViewById(R.id.city_txt)).getText().toString());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.wlx_refresh_net_err), shadowOf(dialog).getMessage().toString());
		code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(code.isFinishing());
		controller.pause().stop().destroy();
	}

	@Test
	public void codeScreenWithoutACityAsksForOneAndOpensTheCityList() {
		noNetwork();
		SettingsManager.getInstance().put("city_name", null);
		SettingsManager.getInstance().put("ykt_id", null);
		ActivityController<ShowCodeActivity> controller = Robolectric.buildActivity(ShowCodeActivity.class).setup();
		ShowCodeActivity code = controller.get();
		idle();
		assertEquals(View.VISIBLE, code.findViewById(R.id.tips_layout).getVisibility());
		assertEquals(app.getString(R.string.wlx_enter_params_error_info), ((TextView) code.findViewById(R.id.notice_text)).getText().toString());
		code.findViewById(R.id.btn_order).performClick();
		assertEquals(CitySelectAty.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());
		controller.pause().stop().destroy();
	}

	@Test
	public void passwordCheckAnsweredWithoutDataShowsTheErrorDialog() {
		BlankActivity blank = Robolectric.buildActivity(BlankActivity.class).setup().get();
		blank.verifyPwd("ptoken", 5, true);
		Intent pay = shadowOf(blank).getNextStartedActivityForResult().intent;
		shadowOf(blank).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("result", "{\"resultCode\":0}"));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.wlx_program_err), shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void cityListReturnsTheChosenCardOfTheCity() {
		Intent intent = new Intent(app, CitySelectAty.class).putExtra(CitySelectAty.LOCATION_CITY, "广州");
		CitySelectAty cities = Robolectric.buildActivity(CitySelectAty.class, intent).setup().get();
		assertEquals("广州", ((TextView) cities.findViewById(R.id.locatoin_city)).getText().toString());
		assertEquals(app.getString(R.string.city_select_title), ((TextView) cities.findViewById(R.id.ivTitleName)).getText().toString());
		ListView list = (ListView) cities.findViewById(R.id.city_select);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("深圳", list.getAdapter().getItem(0));
		list.performItemClick(null, 0, 0);
		ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
		assertEquals(2, items.getChildCount());
		assertEquals("深圳地铁", ((TextView) items.getChildAt(1)).getText().toString());
		items.getChildAt(0).performClick();
		assertTrue(cities.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
		Intent result = shadowOf(cities).getResultIntent();
		assertEquals("440300", result.getStringExtra("city_code"));
		assertEquals("szt", result.getStringExtra("ykt_id"));
		assertEquals("深圳通乘车码", result.getStringExtra("show_name"));
	}

	@Test
	public void kickedOfflineBroadcastClosesAPluginScreen() {
		CitySelectAty screen = Robolectric.buildActivity(CitySelectAty.class).setup().get();
		app.sendBroadcast(new Intent("mqq.intent.action.ACCOUNT_KICKED"));
		idle();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void orderDetailShowsTheTripAndOffersTheCardsPublicAccount() throws Exception {
		JSONObject order = new JSONObject().put("cash_fee", 150).put("pay_fee", 200).put("coupon_fee", "0.50元")
				.put("ykt_name", "深圳通").put("enter_station", "车公庙").put("leave_station", "福田").put("bank_name", "零钱")
				.put("transaction_id", "T100").put("city_name", "深圳").put("ykt_id", "szt");
		Intent detail = throughProxy(OrderDetailActivity.class, new Intent().putExtra("wlx_order_detail_info", order.toString()));
		OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
		assertEquals("1.50元", ((TextView) screen.findViewById(R.id.pay_pay_mount)).getText().toString());
		assertEquals("2.00元", ((TextView) screen.findViewById(R.id.pay_order_mount)).getText().toString());
		assertEquals("车公庙", ((TextView) screen.findViewById(R.id.pay_metra_in_name)).getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.pay_bus_line_layout).getVisibility());
		assertEquals("T100", ((TextView) screen.findViewById(R.id.pay_order_id)).getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.pub_layout).getVisibility());
		assertEquals("深圳通服务号", ((TextView) screen.findViewById(R.id.pub_text)).getText().toString());
		assertTrue(screen.findViewById(R.id.pub_check_icon).isSelected());
		screen.findViewById(R.id.ivTitleBtnRightButton).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aPushClearsTheCardCertsOnlyWhenThePayServerSignedIt() throws Exception {
		// The stored rows are signed with the client id, which each push carries.
		SettingsManager.getInstance().putString("guid", "guid-1", 0);
		CardCertInfo cert = new CardCertInfo();
		cert.setYktId("szt");
		cert.setCcNo("cc-1");
		cert.setCcData("data");
		cert.setTransKey("trans");
		cert.setUseLimit(10);
		cert.setQrcodeShowTime(30);
		assertTrue(CardCertDAO.getInstance().insertCardCert(cert, "szt"));
		KeyPair server = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		SettingsManager.getInstance().putString("server_public_key",
				Base64.encodeToString(server.getPublic().getEncoded(), Base64.NO_WRAP), 0);

		push("{\"type\":\"delete_card_cert\",\"sign\":\"bm90LXNpZ25lZA==\"}");
		assertEquals(30, CardCertDAO.getInstance().getQrcodeShowTime("szt"));

		Signature signer = Signature.getInstance("SHA1WithRSA");
		signer.initSign(server.getPrivate());
		signer.update("type=delete_card_cert".getBytes("UTF-8"));
		String sign = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
		push(new JSONObject().put("type", "delete_card_cert").put("sign", sign).toString());
		assertEquals(-1, CardCertDAO.getInstance().getQrcodeShowTime("szt"));
	}

	@Test
	public void aRequestsReportLeavesTheSessionKeysOut() throws Exception {
		ArrayMap<String, String> params = new ArrayMap<String, String>();
		params.put("skey", "skey-1");
		params.put("p_skey", "pskey-1");
		params.put("ykt_id", "szt");
		String line = AmountFormatter.describeResult(params, new JSONObject().put("retcode", "0"));
		assertFalse(line, line.contains("skey-1") || line.contains("pskey-1"));
		assertTrue(line, line.contains("ykt_id=szt"));
	}

	private void push(String params) {
		Intent intent = new Intent(app, WlxIpcService.class).putExtra("params", params).putExtra("guid", "guid-1");
		Robolectric.buildService(WlxIpcService.class, intent).create().startCommand(0, 1);
	}
}
