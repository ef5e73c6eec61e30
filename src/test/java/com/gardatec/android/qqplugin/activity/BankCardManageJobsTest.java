package com.gardatec.android.qqplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gardatec.android.qqplugin.business.RequestCodes;
import com.gardatec.android.qqplugin.business.RequestCommands;
import com.gardatec.android.qqplugin.util.PayContext;
import com.gardatec.android.qqplugin.util.ResourceUtil;
import com.gardatec.android.qqplugin.util.TenpayInterface;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The wallet's bank card screen (006_unnamed BankCardManageActivity), opened from the wallet's card
 * row, and the bind-card screen (007_unnamed BindBankActivity) that its add button opens.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardManageJobsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		PayContext.finishAll();
		PayContext.uploadData.clear();
		PayContext.skey = null;
		PayContext.transSeq = 0;
		PayContext.userType = 0;
		PayContext.purchaserTrueName = PayContext.creditCardId = null;
		PayContext.userUin = "";
		PayContext.payMode = 0;
	}

	private static View view(Activity a, String name) {
		return a.findViewById(ResourceUtil.getViewId(a, name));
	}

	/** The card row opens the card list; edit mode shows delete, which asks to unbind; an answer without cards shows the empty panel. */
	@Test
	public void cardRowOpensTheCardListWhoseDeleteAsksToUnbindTheCard() throws Exception {
		TenpayInterface.openWallet(app, "10001", "skey1", "2", null);
		MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		wallet.onBLCallback(RequestCodes.SERVICE_NAME, 6, new JSONObject("{retcode:'0',balance:'100',skey:'k2',trans_seq:7,"
				+ "bind_banks:[{bank_name:'储蓄卡-招商银行',image_id:'20001',card_tail:'1234'},{bank_name:'信用卡-工商银行',image_id:'20002',card_tail:'5678'}]}"));
		shadowOf(Looper.getMainLooper()).idle();
		view(wallet, "tenpay_bankcard").performClick();
		Intent open = shadowOf(wallet).getNextStartedActivity();
		assertEquals(BankCardManageActivity.class.getName(), open.getComponent().getClassName());

		BankCardManageActivity cards = Robolectric.buildActivity(BankCardManageActivity.class, open).setup().get();
		assertEquals("银行卡", ((TextView) view(cards, "ivTitleName")).getText().toString());
		ListView list = (ListView) view(cards, "tenpay_bank_listview");
		assertEquals(3, list.getAdapter().getCount()); // two cards and the add button
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("工商银行", ((TextView) row.findViewById(ResourceUtil.getViewId(cards, "tenpay_bank_card_type"))).getText().toString());
		assertEquals("5678", ((TextView) row.findViewById(ResourceUtil.getViewId(cards, "tenpay_bank_card_tail"))).getText().toString());
		View delete = row.findViewById(ResourceUtil.getViewId(cards, "qb_tenpay_bank_del"));
		assertEquals(View.GONE, delete.getVisibility());

		view(cards, "ivTitleBtnRightText").performClick();
		assertEquals(View.VISIBLE, view(cards, "ivTitleHighlightBtnRightText").getVisibility());
		row = list.getAdapter().getView(1, null, list);
		delete = row.findViewById(ResourceUtil.getViewId(cards, "qb_tenpay_bank_del"));
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(ResourceUtil.getViewId(cards, "tenpay_unbind_bank")).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent unbind = shadowOf(cards).getNextStartedActivity();
		assertEquals(UnbindBankActivity.class.getName(), unbind.getComponent().getClassName());

		// The unbind screen takes the payment password and closes with OK once the delete is answered.
		UnbindBankActivity unbindScreen = Robolectric.buildActivity(UnbindBankActivity.class, unbind).setup().get();
		assertEquals("信用卡-工商银行 5678", ((TextView) view(unbindScreen, "tenpay_unbind_bank_info")).getText().toString());
		View confirm = view(unbindScreen, "tenpay_unbind_confirm");
		type(unbindScreen, "tenpay_unbind_passwd", "12345");
		assertTrue(!confirm.isEnabled());
		type(unbindScreen, "tenpay_unbind_passwd", "123456");
		confirm.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!unbindScreen.isFinishing()); // the pay server's stand-in gives no answer
		unbindScreen.onBLCallback(RequestCodes.SERVICE_NAME, 7, new JSONObject("{retcode:'0'}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(unbindScreen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(unbindScreen).getResultCode());
		shadowOf(cards).receiveResult(unbind, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();

		// The refreshed wallet gate has no card left: the empty panel shows and edit goes away.
		cards.onBLCallback(RequestCodes.SERVICE_NAME, 6, new JSONObject("{retcode:'0',skey:'k3',trans_seq:8,bind_banks:[]}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, view(cards, "tenpay_no_records_layout").getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.GONE, view(cards, "ivTitleBtnRightText").getVisibility());
		assertEquals("k3", PayContext.skey);

		view(cards, "ivTitleBtnLeft").performClick();
		assertTrue(cards.isFinishing());
		assertTrue(shadowOf(cards).getResultIntent().getStringExtra("wallet_gate").contains("k3"));
	}

	private static void type(Activity a, String name, String text) {
		((EditText) view(a, name)).setText(text);
	}

	/** An existing wallet user's add-card button asks for the payment password, then binds the card with the wallet's session. */
	@Test
	public void addCardAsksAnExistingUserForThePasswordAndBindsWithTheWalletSession() throws Exception {
		TenpayInterface.openWallet(app, "10001", "skey1", "2", null);
		MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		wallet.onBLCallback(RequestCodes.SERVICE_NAME, 6, new JSONObject("{retcode:'0',balance:'100',purchaser_id:'p1',skey:'k2',trans_seq:7,user_type:1,bind_banks:[]}"));
		shadowOf(Looper.getMainLooper()).idle();
		view(wallet, "tenpay_bankcard").performClick();
		BankCardManageActivity cards = Robolectric.buildActivity(BankCardManageActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
		view(cards, "tenpay_add_bank_no_cards").performClick();
		Intent started = shadowOf(cards).getNextStartedActivity();
		assertEquals(PrepareBindCardActivity.class.getName(), started.getComponent().getClassName());

		PrepareBindCardActivity prepare = Robolectric.buildActivity(PrepareBindCardActivity.class, started).setup().get();
		type(prepare, "tenpay_paycenter_passwd", "123456");
		prepare.onBLCallback(com.gardatec.android.qqplugin.request.PayRequestCommands.name, 5, new JSONObject("{retcode:'0'}"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent bind = shadowOf(prepare).getNextStartedActivity();
		assertEquals(BindBankActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals("k2", bind.getStringExtra("skey"));
		assertEquals(7, bind.getIntExtra("trans_seq", 0));
		assertEquals(1, bind.getIntExtra("user_type", 0));
	}

	/**
	 * A new user's add-card button opens the bind screen: the card number asks for its bank, the
	 * details ask for an SMS code, and the code goes on to open the account.
	 */
	@Test
	public void addCardWalksANewUserThroughNumberDetailsAndCodeToActivation() throws Exception {
		Intent open = new Intent(app, BankCardManageActivity.class).putExtra("wallet_gate", "{purchaser_id:'p1',skey:'k1',trans_seq:5,user_type:0,bind_banks:[]}");
		BankCardManageActivity cards = Robolectric.buildActivity(BankCardManageActivity.class, open).setup().get();
		assertEquals(View.VISIBLE, view(cards, "tenpay_no_records_layout").getVisibility());
		view(cards, "tenpay_add_bank_no_cards").performClick();
		Intent bind = shadowOf(cards).getNextStartedActivity();
		assertEquals(BindBankActivity.class.getName(), bind.getComponent().getClassName());

		ActivityController<BindBankActivity> controller = Robolectric.buildActivity(BindBankActivity.class, bind).setup();
		BindBankActivity screen = controller.get();
		assertEquals("添加银行卡", ((TextView) view(screen, "ivTitleName")).getText().toString());
		View next1 = view(screen, "tenpay_continu_btn_01");
		type(screen, "tenpay_bank_id", "622588");
		assertTrue(!next1.isEnabled());
		type(screen, "tenpay_bank_id", "6225880112345678");
		assertTrue(next1.isEnabled());
		next1.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The card bin answer names the bank and opens the details page.
		screen.onBLCallback(RequestCommands.SERVICE_NAME, 0, new JSONObject("{retcode:'0',cards:[{bank_name:'招商银行储蓄卡',bank_type:'CMB',bankacc_type:1}]}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, view(screen, "tenpay_bind_second_layout").getVisibility());
		assertEquals("招商银行储蓄卡", ((TextView) view(screen, "tenpay_bind_bank_type_text")).getText().toString());
		assertEquals(View.GONE, view(screen, "tenpay_bind_cvv_layout").getVisibility());

		View next2 = view(screen, "tenpay_continu_btn_02");
		type(screen, "tenpay_bind_name_edit", "张三");
		type(screen, "tenpay_bind_idcard_edit", "110105194912310021");
		type(screen, "tenpay_bind_phone_edit", "13800138000");
		assertTrue(next2.isEnabled());
		next2.performClick(); // the ID number's check character is wrong: nothing is asked
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, PayContext.purchaserTrueName);
		type(screen, "tenpay_bind_idcard_edit", "11010519491231002X");
		next2.performClick();
		assertEquals("张三", PayContext.purchaserTrueName);
		screen.onBLCallback(RequestCodes.SERVICE_NAME, 1, new JSONObject("{retcode:'0',check_vcode_flag:0,wap_token:'w1'}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, view(screen, "tenpay_yzm_layout").getVisibility());
		assertEquals("13800138000", ((TextView) view(screen, "tenpay_verify_mobile")).getText().toString());

		type(screen, "tenpay_verify_code", "123456");
		view(screen, "tenpay_verify_btn").performClick();
		Intent activate = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.gardatec.android.qqplugin.activity.ActivateTenpayAccount", activate.getComponent().getClassName());
		JSONObject params = new JSONObject(activate.getBundleExtra("activate_account").getString("activate"));
		assertEquals("6225880112345678", params.optString("bank_card_id"));
		assertEquals("w1", params.optString("wap_token"));
		assertEquals("123456", params.optString("verify_code"));

		// The activate screen sends the card with the new payment password to the wallet service: the
		// pay server's stand-in refuses, which the screen shows; a passing answer closes it with OK.
		ActivateTenpayAccount activateScreen = Robolectric.buildActivity(ActivateTenpayAccount.class, activate).setup().get();
		type(activateScreen, "tenpay_activate_passwd", "123456");
		view(activateScreen, "tenpay_activate_confirm").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("网络异常，请稍后再试", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(!activateScreen.isFinishing());
		activateScreen.onBLCallback(RequestCodes.SERVICE_NAME, 3, new JSONObject("{retcode:'0'}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Activity.RESULT_OK, shadowOf(activateScreen).getResultCode());
		assertTrue(activateScreen.isFinishing());

		// The account opened: the screen hands back the bank and the card's last four digits.
		shadowOf(screen).receiveResult(activate, Activity.RESULT_OK, new Intent());
		assertTrue(screen.isFinishing());
		assertEquals("5678", shadowOf(screen).getResultIntent().getStringExtra("tail"));
		controller.destroy();
	}

	/** A card number pasted at once is grouped in fours with the cursor after its last digit. */
	@Test
	public void pastedCardNumberKeepsTheCursorAfterItsLastDigit() {
		Intent open = new Intent(app, BankCardManageActivity.class).putExtra("wallet_gate", "{purchaser_id:'p1',skey:'k1',trans_seq:5,user_type:0,bind_banks:[]}");
		BankCardManageActivity cards = Robolectric.buildActivity(BankCardManageActivity.class, open).setup().get();
		view(cards, "tenpay_add_bank_no_cards").performClick();
		BindBankActivity screen = Robolectric.buildActivity(BindBankActivity.class, shadowOf(cards).getNextStartedActivity()).setup().get();
		type(screen, "tenpay_bank_id", "622588011");
		EditText number = (EditText) view(screen, "tenpay_bank_id");
		assertEquals("6225\u30008801\u30001", number.getText().toString());
		assertEquals(11, number.getSelectionStart());
	}

	/**
	 * The wallet asks the activate screen for a new SMS code: the code page shows, its resend button
	 * asks with the bind screen's code parameters and starts the timer once answered, and a phone
	 * number that differs closes the screen as the bind screen reads it.
	 */
	@Test
	public void activateScreenAsksForANewSmsCodeOnTheCodePage() throws Exception {
		Bundle bundle = new Bundle();
		bundle.putString("activate", "{bank_card_id:'6225880112345678',verify_code:'111111'}");
		bundle.putString("getyzm", "{bank_card_id:'6225880112345678',mobile:'13800138000'}");
		bundle.putInt("need_yz", 0);
		Intent open = new Intent(app, ActivateTenpayAccount.class).putExtra("activate_account", bundle).putExtra("from", 1);
		ActivateTenpayAccount screen = Robolectric.buildActivity(ActivateTenpayAccount.class, open).setup().get();
		assertEquals(View.GONE, view(screen, "tenpay_yzm_layout").getVisibility());
		screen.onBLCallback(RequestCodes.SERVICE_NAME, 3, new JSONObject("{retcode:'28010402'}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, view(screen, "tenpay_activate_layout").getVisibility());
		assertEquals(View.VISIBLE, view(screen, "tenpay_yzm_layout").getVisibility());

		Button resend = (Button) view(screen, "tenpay_verify_resend");
		resend.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("网络异常，请稍后再试", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(resend.isEnabled());
		screen.onBLCallback(RequestCodes.SERVICE_NAME, 1, new JSONObject("{retcode:'0'}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("重新发送(59)", resend.getText().toString());
		assertTrue(!resend.isEnabled());

		type(screen, "tenpay_verify_code", "222222");
		view(screen, "tenpay_verify_btn").performClick(); // the code goes with the activation, which the stand-in refuses
		assertEquals("222222", screen.mActivateObj.optString("verify_code"));
		shadowOf(Looper.getMainLooper()).idle();
		screen.onBLCallback(RequestCodes.SERVICE_NAME, 3, new JSONObject("{retcode:'28028403',retmsg:'手机号不一致'}"));
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("phone_not_same", 0));
	}
}
