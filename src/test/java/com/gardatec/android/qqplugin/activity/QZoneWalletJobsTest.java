package com.gardatec.android.qqplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardatec.android.qqplugin.business.RequestCodes;
import com.gardatec.android.qqplugin.control.FormOneRow;
import com.gardatec.android.qqplugin.util.PayContext;
import com.gardatec.android.qqplugin.util.ResourceUtil;
import com.gardatec.android.qqplugin.util.TenpayCallback;
import com.gardatec.android.qqplugin.util.TenpayInterface;
import com.tencent.sharp.jni.AudioRouteRecover;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The wallet plug-in's screens (006_unnamed, com.gardatec), each opened as its caller opens it:
 * the host's openWallet for the wallet, the wallet's rows for the screens behind them, the pay
 * centre's extras for the pay-type list and the success page. The pay server's stand-in answers
 * every request with nothing. Last, the call audio route that a call marks and releases.
 */
@RunWith(RobolectricTestRunner.class)
public class QZoneWalletJobsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private int resultCode = -100;
	private Bundle result;
	private final TenpayCallback callback = new TenpayCallback() {
		@Override
		public void onTenpayCallBack(int code, Bundle bundle) {
			resultCode = code;
			result = bundle;
		}
	};

	@After
	public void tearDown() {
		PayContext.finishAll();
		PayContext.uploadData.clear();
		PayContext.skey = null;
		PayContext.transSeq = 0;
		PayContext.recordCount = 0;
		PayContext.userUin = "";
		PayContext.payMode = 0;
		PayContext.sourceVersion = PayContext.channel = PayContext.osName = null;
		PayContext.sourceName = PayContext.buildNumber = PayContext.appVersion = null;
		PayContext.screenWidth = PayContext.screenHeight = 0;
	}

	private MyWalletActivity openWallet() {
		TenpayInterface.openWallet(app, "10001", "skey1", "2", callback);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(MyWalletActivity.class.getName(), intent.getComponent().getClassName());
		MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return wallet;
	}

	private View view(android.app.Activity a, String name) {
		return a.findViewById(ResourceUtil.getViewId(a, name));
	}

	@Test
	public void walletOpensAndUnblocksWhenThePayServerGivesNoAnswer() {
		MyWalletActivity wallet = openWallet();
		assertEquals("我的钱包", ((TextView) view(wallet, "ivTitleName")).getText().toString());
		assertEquals(View.GONE, view(wallet, "tenpay_loading_bar").getVisibility());
		assertEquals(View.GONE, view(wallet, "tenpay_zhezhao").getVisibility());
		// No answer: no row is filled and the card row opens nothing.
		view(wallet, "tenpay_bankcard").performClick();
		assertNull(shadowOf(wallet).getNextStartedActivity());

		view(wallet, "ivTitleBtnLeft").performClick();
		assertTrue(wallet.isFinishing());
		assertEquals(0, resultCode);
		assertEquals("", result.getString("retmsg"));
		assertTrue(result.getString("upload_data").startsWith("Tenpay_mqq|10001||wallet|"));
	}

	@Test
	public void walletGateAnswerFillsTheRowsAndTheRecordsGetItsSkey() throws Exception {
		MyWalletActivity wallet = openWallet();
		wallet.onBLCallback(RequestCodes.SERVICE_NAME, 6, new JSONObject(
				"{retcode:'0',balance:'12345',skey:'k2',trans_seq:7,bind_banks:[{bank_name:'a'},{bank_name:'b'}]}"));
		shadowOf(Looper.getMainLooper()).idle();
		FormOneRow balance = (FormOneRow) view(wallet, "tenpay_balance");
		assertEquals("123.45 元", ((TextView) balance.findViewById(ResourceUtil.getViewId(wallet, "tenpay_row_value"))).getText().toString());
		FormOneRow cards = (FormOneRow) view(wallet, "tenpay_bankcard");
		assertEquals("2 张", ((TextView) cards.findViewById(ResourceUtil.getViewId(wallet, "tenpay_row_value"))).getText().toString());
		assertEquals(7, PayContext.transSeq);

		view(wallet, "tenpay_trans_records").performClick();
		Intent records = shadowOf(wallet).getNextStartedActivity();
		assertEquals("com.gardatec.android.qqplugin.activity.TransRecordsActivity", records.getComponent().getClassName());
		assertEquals("k2", records.getStringExtra("skey"));
	}

	@Test
	public void expiredTokenKeepsTheRowsShut() throws Exception {
		MyWalletActivity wallet = openWallet();
		wallet.onBLCallback(RequestCodes.SERVICE_NAME, 6, new JSONObject("{retcode:'28027203',retmsg:'登录态过期'}"));
		shadowOf(Looper.getMainLooper()).idle();
		view(wallet, "tenpay_qbqd").performClick();
		assertNull(shadowOf(wallet).getNextStartedActivity());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("登录态过期", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void anErrorAnswerShowsTheServerMessageAndFillsNothing() throws Exception {
		MyWalletActivity wallet = openWallet();
		wallet.onBLCallback(RequestCodes.SERVICE_NAME, 6, new JSONObject("{retcode:'66210001',retmsg:'系统繁忙',balance:'500'}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("系统繁忙", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		FormOneRow balance = (FormOneRow) view(wallet, "tenpay_balance");
		assertEquals("", ((TextView) balance.findViewById(ResourceUtil.getViewId(wallet, "tenpay_row_value"))).getText().toString());
	}

	/** The host's gotoPay opens the confirm screen; the pay gate's answer fills it, continue goes on, cancel reports -1. */
	@Test
	public void payConfirmShowsTheOrderGoesOnToThePayCentreAndCancelReportsGiveUp() throws Exception {
		TenpayInterface.gotoPay(app, "skey1", "2", "tok9", "10001", callback);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(ConfirmTransactionActivity.class.getName(), intent.getComponent().getClassName());
		ConfirmTransactionActivity confirm = Robolectric.buildActivity(ConfirmTransactionActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("确认交易", ((TextView) view(confirm, "ivTitleName")).getText().toString());
		// The pay server's stand-in gives no answer: continue opens nothing.
		view(confirm, "tenpay_continu_btn").performClick();
		assertNull(shadowOf(confirm).getNextStartedActivity());

		confirm.onBLCallback(com.gardatec.android.qqplugin.request.PayRequestCommands.name, 0, new JSONObject(
				"{retcode:'0',bargainor_true_name:'Shop',desc:'Book',total_fee:'1234',user_type:1}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Book", ((TextView) view(confirm, "tenpay_goods_name")).getText().toString());
		assertEquals("Shop", ((TextView) view(confirm, "tenpay_confirm_receive")).getText().toString());
		assertEquals("12.34 元", ((TextView) view(confirm, "tenpay_total_fee")).getText().toString());
		view(confirm, "tenpay_continu_btn").performClick();
		Intent payCentre = shadowOf(confirm).getNextStartedActivity();
		assertEquals("com.gardatec.android.qqplugin.activity.PayCenterActivity", payCentre.getComponent().getClassName());
		assertEquals("tok9", new JSONObject(payCentre.getStringExtra("paygate")).optString("token_id"));

		view(confirm, "ivTitleBtnRightText").performClick();
		assertTrue(confirm.isFinishing());
		assertEquals(-1, resultCode);
		assertEquals("用户放弃支付", new JSONObject(result.getString("retmsg")).optString("err_msg"));
	}

	/** The pay centre as the confirm screen's continue opens it, with the pay gate's answer. */
	private PayCenterActivity openPayCentre(String payGate) throws Exception {
		TenpayInterface.gotoPay(app, "skey1", "2", "tok9", "10001", callback);
		ConfirmTransactionActivity confirm = Robolectric.buildActivity(ConfirmTransactionActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		confirm.onBLCallback(com.gardatec.android.qqplugin.request.PayRequestCommands.name, 0, new JSONObject(payGate));
		shadowOf(Looper.getMainLooper()).idle();
		view(confirm, "tenpay_continu_btn").performClick();
		Intent intent = shadowOf(confirm).getNextStartedActivity();
		PayCenterActivity payCentre = Robolectric.buildActivity(PayCenterActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return payCentre;
	}

	/** Enough balance: the balance is the pay type; the unanswered pay stays put, a paid answer opens the success page. */
	@Test
	public void payCentrePaysFromTheBalanceOnlyWhenThePayServerSaysPaid() throws Exception {
		PayCenterActivity payCentre = openPayCentre(
				"{retcode:'0',bargainor_true_name:'Shop',desc:'Book',total_fee:'1234',balance:'5000',user_type:1}");
		assertEquals("输入支付密码", ((TextView) view(payCentre, "tenpay_navi_title")).getText().toString());
		assertEquals("余额(50.00元)", ((TextView) view(payCentre, "tenpay_paycenter_pay_type")).getText().toString());
		assertEquals("确认支付", ((TextView) view(payCentre, "tenpay_pay_btn")).getText().toString());
		assertFalse(view(payCentre, "tenpay_pay_btn").isEnabled());

		((EditText) view(payCentre, "tenpay_paycenter_passwd")).setText("123");
		view(payCentre, "tenpay_pay_btn").performClick();
		assertEquals("请输入支付密码", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		((EditText) view(payCentre, "tenpay_paycenter_passwd")).setText("123456");
		view(payCentre, "tenpay_pay_btn").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// the pay server's stand-in gives no answer: nothing is paid
		assertNull(shadowOf(payCentre).getNextStartedActivity());
		assertFalse(payCentre.isFinishing());

		payCentre.onBLCallback(com.gardatec.android.qqplugin.request.PayRequestCommands.name, 1,
				new JSONObject("{retcode:'0',transaction_id:'T1'}"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent success = shadowOf(payCentre).getNextStartedActivity();
		assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
		PaySuccessActivity paid = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
		assertEquals("12.34 元", ((TextView) view(paid, "tenpay_success_total_fee")).getText().toString());
		assertEquals("余额", ((TextView) view(paid, "tenpay_success_pay_type")).getText().toString());
	}

	/** Short balance: the first card not disabled is taken; with none, binding a card opens. A code answer turns to the code page. */
	@Test
	public void payCentreTakesAnEnabledCardOrSendsToBindingAndAsksForTheCode() throws Exception {
		PayCenterActivity payCentre = openPayCentre("{retcode:'0',total_fee:'1234',balance:'100',user_type:1,mobile:'138',"
				+ "bind_banks:[{bank_name:'A',card_tail:'1111',disable:1},{bank_name:'B',card_tail:'2222',disable:0}]}");
		assertEquals("B(2222)", ((TextView) view(payCentre, "tenpay_paycenter_pay_type")).getText().toString());
		payCentre.onBLCallback(com.gardatec.android.qqplugin.request.PayRequestCommands.name, 1,
				new JSONObject("{retcode:'28027310'}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, view(payCentre, "tenpay_yzm_layout").getVisibility());
		assertEquals(View.GONE, view(payCentre, "tenpay_paycenter_layout").getVisibility());
		assertEquals("138", ((TextView) view(payCentre, "tenpay_verify_mobile")).getText().toString());
		view(payCentre, "tenpay_verify_navi_back").performClick();
		assertEquals(View.VISIBLE, view(payCentre, "tenpay_paycenter_layout").getVisibility());
		assertEquals("重新发送", ((TextView) view(payCentre, "tenpay_verify_resend")).getText().toString());

		payCentre = openPayCentre("{retcode:'0',total_fee:'1234',balance:'100',user_type:1,bind_banks:[{bank_name:'A',disable:1}]}");
		Intent bind = shadowOf(payCentre).getNextStartedActivity();
		assertEquals(PrepareBindCardActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals(2, bind.getIntExtra("not_enough", 0));
		assertTrue(payCentre.isFinishing());
	}

	/** The wallet's records row opens the records; a records answer fills the list, and a tap opens a row's detail. */
	@Test
	public void transRecordsListTheAnsweredRecordsAndATapOpensTheDetail() throws Exception {
		MyWalletActivity wallet = openWallet();
		view(wallet, "tenpay_trans_records").performClick();
		Intent intent = shadowOf(wallet).getNextStartedActivity();
		PayContext.recordCount = 2;
		TransRecordsActivity records = Robolectric.buildActivity(TransRecordsActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		android.widget.ListView list = (android.widget.ListView) view(records, "tenpay_trans_list_view");
		assertEquals(View.GONE, view(records, "tenpay_trans_no_msg").getVisibility());

		records.onBLCallback(RequestCodes.TRANS_RECORDS, 0, new JSONObject("{retcode:'0',totalrow:2,detail:{detail:["
				+ "{memo:'%E4%B9%A6',price:'1234',pay_flag:1,create_time:'2026-01-02 10:00:00',trade_state_name:'成功',listid:'L1',sale_name:'Shop'},"
				+ "{trade_type_name:'转账',price:'50',pay_flag:0,create_time:'2026-01-03 09:00:00',trade_type:4,buy_name:'Ann',buyid:'7'}]}}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, list.getVisibility());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("书", ((TextView) row.findViewById(ResourceUtil.getViewId(records, "tenpay_item_title"))).getText().toString());
		assertEquals("- 12.34 元", ((TextView) row.findViewById(ResourceUtil.getViewId(records, "tenpay_item_money"))).getText().toString());
		assertEquals("2026-01-02", ((TextView) row.findViewById(ResourceUtil.getViewId(records, "tenpay_item_time"))).getText().toString());
		View second = list.getAdapter().getView(2, null, list);
		assertEquals("转账", ((TextView) second.findViewById(ResourceUtil.getViewId(records, "tenpay_item_title"))).getText().toString());
		assertEquals("Ann(7)", ((TextView) second.findViewById(ResourceUtil.getViewId(records, "tenpay_item_detail_theother"))).getText().toString());
		assertEquals("没有更多记录了", ((TextView) view(records, "tenpay_listview_foot_more")).getText().toString());

		list.performItemClick(row, 1, 1);
		View opened = list.getAdapter().getView(1, null, list);
		assertEquals(View.VISIBLE, opened.findViewById(ResourceUtil.getViewId(records, "tenpay_item_detail")).getVisibility());
		view(records, "tenpay_trans_btn").performClick();
		assertTrue(records.isFinishing());
	}

	/** A record without the seller's phone, shown in a reused row, shows and dials no phone of the record before. */
	@Test
	public void transRecordWithoutAPhoneInAReusedRowShowsNoPhone() throws Exception {
		MyWalletActivity wallet = openWallet();
		view(wallet, "tenpay_trans_records").performClick();
		PayContext.recordCount = 2;
		TransRecordsActivity records = Robolectric.buildActivity(TransRecordsActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		records.onBLCallback(RequestCodes.TRANS_RECORDS, 0, new JSONObject("{retcode:'0',totalrow:2,detail:{detail:["
				+ "{trade_type_name:'付款',price:'1',pay_flag:1,create_time:'2026-01-02 10:00:00',sale_phone:'0755-1234'},"
				+ "{trade_type_name:'转账',price:'2',pay_flag:0,create_time:'2026-01-03 09:00:00'}]}}"));
		shadowOf(Looper.getMainLooper()).idle();
		android.widget.ListView list = (android.widget.ListView) view(records, "tenpay_trans_list_view");
		View row = list.getAdapter().getView(1, null, list);
		TextView phone = (TextView) row.findViewById(ResourceUtil.getViewId(records, "tenpay_item_detail_phone"));
		assertEquals("0755-1234", phone.getText().toString());
		assertTrue(phone.hasOnClickListeners());
		assertEquals(row, list.getAdapter().getView(2, row, list));
		assertEquals("", phone.getText().toString());
		assertFalse(phone.hasOnClickListeners());
	}

	/** A records answer that counts records but carries no list of them adds no row and stops the footer's spinner. */
	@Test
	public void transRecordsAnswerWithoutItsRecordListAddsNoRow() throws Exception {
		MyWalletActivity wallet = openWallet();
		view(wallet, "tenpay_trans_records").performClick();
		PayContext.recordCount = 2;
		TransRecordsActivity records = Robolectric.buildActivity(TransRecordsActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		records.onBLCallback(RequestCodes.TRANS_RECORDS, 0, new JSONObject("{retcode:'0',totalrow:2,detail:{}}"));
		shadowOf(Looper.getMainLooper()).idle();
		android.widget.ListView list = (android.widget.ListView) view(records, "tenpay_trans_list_view");
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getAdapter().getCount());
		assertEquals(View.GONE, view(records, "tenpay_listview_foot_progress").getVisibility());
	}

	@Test
	public void qbqdOpensFromTheWalletAndTakesAFourCharacterCode() {
		MyWalletActivity wallet = openWallet();
		view(wallet, "tenpay_qbqd").performClick();
		Intent intent = shadowOf(wallet).getNextStartedActivity();
		assertEquals(QbqdActivity.class.getName(), intent.getComponent().getClassName());
		QbqdActivity qbqd = Robolectric.buildActivity(QbqdActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, view(qbqd, "tenpay_loading_bar").getVisibility());
		View ok = view(qbqd, "tenpay_continu_btn");
		assertFalse(ok.isEnabled());
		((EditText) view(qbqd, "tenpay_qbqd_yzm_edit")).setText("ab12");
		assertTrue(ok.isEnabled());
		view(qbqd, "ivTitleBtnLeft").performClick();
		assertTrue(qbqd.isFinishing());
	}

	@Test
	public void payTypeListShowsBalanceAndCardsAndGivesBackTheChoice() {
		Intent intent = new Intent(app, ChoosePayTypeActivity.class);
		intent.putExtra("balance", "1000");
		intent.putExtra("banklist", "{\"purchaser_id\":\"p1\",\"bind_banks\":[{\"bank_name\":\"招商银行\",\"card_tail\":\"1234\"}]}");
		intent.putExtra("enough_money", true);
		intent.putExtra("select", 0);
		ChoosePayTypeActivity choose = Robolectric.buildActivity(ChoosePayTypeActivity.class, intent).setup().get();
		LinearLayout rows = (LinearLayout) view(choose, "tenpay_paytype_layout");
		assertEquals(3, rows.getChildCount());
		assertEquals("余额(10.00元)", ((TextView) rows.getChildAt(0).findViewById(ResourceUtil.getViewId(choose, "tenpay_bank_name"))).getText().toString());
		View card = rows.getChildAt(1);
		assertEquals("招商银行(1234)", ((TextView) card.findViewById(ResourceUtil.getViewId(choose, "tenpay_bank_name"))).getText().toString());

		card.findViewById(ResourceUtil.getViewId(choose, "tenpay_banklist_layout")).performClick();
		assertTrue(choose.isFinishing());
		assertEquals(-1, shadowOf(choose).getResultCode());
		assertEquals(1, shadowOf(choose).getResultIntent().getIntExtra("select", 0));
		assertTrue(shadowOf(choose).getResultIntent().getStringExtra("select_bank").contains("1234"));
	}

	/** The pay-type list's new-card row opens the password step; six characters enable next, and a passing check goes on to bind the card. */
	@Test
	public void newCardRowOpensThePasswordStepWhichGoesOnToBindTheCard() throws Exception {
		Intent intent = new Intent(app, ChoosePayTypeActivity.class);
		intent.putExtra("balance", "1000");
		intent.putExtra("banklist", "{\"purchaser_id\":\"p1\",\"user_type\":1,\"bind_banks\":[]}");
		intent.putExtra("skey", "k1");
		intent.putExtra("trans_seq", 3);
		intent.putExtra("token_id", "tok9");
		ChoosePayTypeActivity choose = Robolectric.buildActivity(ChoosePayTypeActivity.class, intent).setup().get();
		LinearLayout rows = (LinearLayout) view(choose, "tenpay_paytype_layout");
		rows.getChildAt(rows.getChildCount() - 1).findViewById(ResourceUtil.getViewId(choose, "tenpay_banklist_layout")).performClick();
		Intent started = shadowOf(choose).getNextStartedActivity();
		assertEquals(PrepareBindCardActivity.class.getName(), started.getComponent().getClassName());

		PrepareBindCardActivity prepare = Robolectric.buildActivity(PrepareBindCardActivity.class, started).setup().get();
		assertEquals("输入支付密码", ((TextView) view(prepare, "ivTitleName")).getText().toString());
		View next = view(prepare, "tenpay_continu_btn");
		((EditText) view(prepare, "tenpay_paycenter_passwd")).setText("12345");
		assertFalse(next.isEnabled());
		((EditText) view(prepare, "tenpay_paycenter_passwd")).setText(" 123456 ");
		assertTrue(next.isEnabled());
		// The pay server's stand-in gives no answer: the check fails and nothing opens.
		next.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(prepare).getNextStartedActivity());

		prepare.onBLCallback(com.gardatec.android.qqplugin.request.PayRequestCommands.name, 5, new JSONObject("{retcode:'0'}"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent bind = shadowOf(prepare).getNextStartedActivity();
		assertEquals("com.gardatec.android.qqplugin.activity.BindBankActivity", bind.getComponent().getClassName());
		assertEquals("123456", bind.getStringExtra("passwd"));
		assertEquals("tok9", bind.getStringExtra("token_id"));
		assertEquals("p1", bind.getStringExtra("purchaser_id"));
	}

	@Test
	public void paySuccessShowsTheTransactionAndReportsItOnFinish() throws Exception {
		TenpayInterface.openWallet(app, "10001", "skey1", "2", callback);
		shadowOf(app).getNextStartedActivity();
		Intent intent = new Intent(app, PaySuccessActivity.class);
		intent.putExtra("success", "{\"transaction_id\":\"T100\",\"pay_time\":\"2026-01-02 10:00\"}");
		PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, intent).setup().get();
		assertEquals("T100", ((TextView) view(success, "tenpay_success_trans_id")).getText().toString());
		assertEquals("2026-01-02 10:00", ((TextView) view(success, "tenpay_success_trans_time")).getText().toString());

		view(success, "ivTitleHighlightBtnRightText").performClick();
		assertTrue(success.isFinishing());
		assertEquals(0, resultCode);
		assertEquals("T100", new JSONObject(result.getString("retmsg")).getString("transaction_id"));
	}

	@Test
	public void findPasswordPageShowsItsTitleAndCloses() {
		Intent intent = new Intent(app, MoreWebAppActivity.class);
		intent.putExtra("url", "https://www.payservice.example/lost_guide.shtml");
		intent.putExtra("title", "找回支付密码");
		MoreWebAppActivity web = Robolectric.buildActivity(MoreWebAppActivity.class, intent).setup().get();
		assertEquals("找回支付密码", ((TextView) view(web, "ivTitleName")).getText().toString());
		assertNotNull(view(web, "tenpay_web_view"));
		view(web, "ivTitleHighlightBtnRightText").performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void audioRouteFollowsSpeakerRequestsWhileMarkedAndIsPutBackOnRelease() {
		AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		am.setMode(AudioManager.MODE_NORMAL);
		am.setSpeakerphoneOn(false);
		assertEquals(0, AudioRouteRecover.setParam(app, -1, -1));
		AudioRouteRecover route = AudioRouteRecover.addRef();
		route.mark(AudioManager.STREAM_VOICE_CALL);
		assertEquals(AudioManager.MODE_IN_COMMUNICATION, am.getMode());
		assertTrue(am.isSpeakerphoneOn());

		AudioRouteRecover.ExSetSpeaker(app, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(am.isSpeakerphoneOn());
		AudioRouteRecover.ExSetSpeaker(app, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(am.isSpeakerphoneOn());

		assertEquals(0, AudioRouteRecover.releaseRef());
		assertEquals(AudioManager.MODE_NORMAL, am.getMode());
		assertFalse(am.isSpeakerphoneOn());
		assertEquals(-1, AudioRouteRecover.releaseRef());
	}
}
