package com.pay.ui.payCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pay.AndroidPay;
import com.pay.account.APBalanceActivity;
import com.pay.account.APBalanceSaveSuccActivity;
import com.pay.tool.APCommMethod;
import com.pay.tool.APDataInterface;
import com.pay.tool.APMpDataInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The payment SDK's pages (com.pay, parts 002_com and 007_unnamed), opened as the SDK's buy page
 * opens them: the shared pay data set (save type, valid data, amount) and an explicit intent. The
 * pay service's stand-in answers every payment unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PaySdkJobsTest {

	@Before
	public void setUp() {
		APDataInterface data = APDataInterface.init();
		data.setDataValid(true);
		data.setUnit("Q点");
		AndroidPay.singleton().setPayAnswer(AndroidPay.PAY_NOT_PAID);
		AndroidPay.singleton().setResult(Integer.MIN_VALUE, "");
		AndroidPay.singleton().originalSaveType = 0;
		APSaveValueList.singleton().setValues(new String[] {"10", "50", "100"}, new String[] {"1", "5", "10"});
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		// the input pages build their views 100 ms after onCreate
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		return activity;
	}

	private static View find(Activity activity, String name) {
		return activity.findViewById(APCommMethod.getId(activity, name));
	}

	@Test
	public void gameListPaysTheChosenAmountUnpaidAndSendsOtherAmountsToTheInputPage() {
		APDataInterface.singleton().setSaveType(0);
		APBuyListNumActivity list = open(APBuyListNumActivity.class, new Intent());
		assertEquals("您购买了Q点", ((TextView) find(list, "boss_unipay_id_buylist_buyinfo")).getText().toString());
		ListView rows = (ListView) find(list, "boss_unipay_id_buylistview");
		assertEquals(3, rows.getAdapter().getCount());
		assertEquals(View.GONE, find(list, "boss_unipay_id_buylist_paybtn").getVisibility());

		rows.performItemClick(null, 1, 1);
		assertEquals("50", APDataInterface.singleton().getSaveNumber());
		assertEquals(AndroidPay.PAY_NOT_PAID, AndroidPay.singleton().getResultCode());
		assertFalse(list.isFinishing());

		find(list, "boss_unipay_id_buylist_gameother").performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(APBuyInputNumActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("buylist", next.getStringExtra("from"));
		assertTrue(list.isFinishing());

		// the input page: typed on its own keypad, shows the cost and the promotion reached
		APMpDataInterface.getIntanceMpDataInterface().getMpInfoMap().put("100", "10");
		APDataInterface.singleton().setSaveNumber("");
		APBuyInputNumActivity input = open(APBuyInputNumActivity.class, next);
		try {
			Button pay = (Button) find(input, "boss_unipay_id_buyinput_paybtn");
			assertEquals("立即充值", pay.getText().toString());
			assertFalse(pay.isEnabled());
			EditText num = (EditText) find(input, "boss_unipay_id_buyinput_num");
			num.setText("12");
			num.setSelection(2);
			android.view.ViewGroup keypad = (android.view.ViewGroup) find(input, "boss_unipay_keyboard");
			((android.view.ViewGroup) keypad.getChildAt(3)).getChildAt(1).performClick();
			assertEquals("120", num.getText().toString());
			assertEquals("12.00", ((TextView) find(input, "boss_unipay_id_buyinput_amount")).getText().toString());
			assertEquals("满100送10Q点", ((TextView) find(input, "boss_unipay_id_buyinput_mpinfo")).getText().toString());
			assertTrue(pay.isEnabled());
			pay.performClick();
			assertEquals("APBuyInputNumActivity", APDataInterface.singleton().getPreInputActivity());
			assertEquals(AndroidPay.PAY_NOT_PAID, AndroidPay.singleton().getResultCode());
			assertFalse(input.isFinishing());
		} finally {
			APMpDataInterface.getIntanceMpDataInterface().getMpInfoMap().clear();
		}
	}

	@Test
	public void gameInputChecksTheAmountShowsItsCostAndGoesBackToTheList() {
		APDataInterface.singleton().setSaveType(0);
		APPayGameInputNumActivity input = open(APPayGameInputNumActivity.class,
				new Intent().putExtra("from", "sdk"));
		EditText num = (EditText) find(input, "unipay_id_apNumEdit");
		assertEquals(View.GONE, find(input, "unipay_id_apSureBtn").getVisibility());

		find(input, "unipay_id_apEnsureBtn").performClick();
		assertEquals("请输入充值数额", ShadowToast.getTextOfLatestToast());
		assertEquals(Integer.MIN_VALUE, AndroidPay.singleton().getResultCode());

		num.setText("0");
		assertEquals("", num.getText().toString());
		num.setText("120");
		// rate 10: 120 Q点 cost 12 yuan
		assertTrue(((TextView) find(input, "unipay_id_apTitle")).getText().toString().contains("120Q点  12.00元"));
		find(input, "unipay_id_apEnsureBtn").performClick();
		assertEquals("120", APDataInterface.singleton().getSaveNumber());
		assertEquals("APPayGameInputNumActivity", input.FROM_ACTIVITY);
		assertEquals("sdk", APDataInterface.singleton().getPreInputActivity());
		assertEquals(AndroidPay.PAY_NOT_PAID, AndroidPay.singleton().getResultCode());

		input.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(APBuyListNumActivity.class.getName(),
				shadowOf(input).getNextStartedActivity().getComponent().getClassName());
		assertTrue(input.isFinishing());
	}

	@Test
	public void gameInputOpenedWithoutFromShowsTheSureButtonAndBackCancelsWithCodeTwo() {
		APDataInterface.singleton().setSaveType(0);
		APPayGameInputNumActivity input = open(APPayGameInputNumActivity.class, new Intent().putExtra("other", 1));
		assertEquals(View.VISIBLE, find(input, "unipay_id_apSureBtn").getVisibility());
		input.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(input.isFinishing());
		assertEquals(2, AndroidPay.singleton().getResultCode());
	}

	@Test
	public void goodsPageCountsWithinTheMaximumAndBackCancelsWithCodeTwo() {
		APDataInterface data = APDataInterface.singleton();
		data.setSaveType(1);
		data.setSaveNumber("2");
		data.setPrice("50");
		data.setMaxSaveNum("5");
		APPayGoodsActivity goods = open(APPayGoodsActivity.class, new Intent());
		EditText count = (EditText) find(goods, "unipay_id_apGoodsNum");
		assertEquals("2", count.getText().toString());
		assertEquals(View.GONE, find(goods, "unipay_id_apTips").getVisibility());

		find(goods, "unipay_id_apAddNum").performClick();
		assertEquals("3", count.getText().toString());
		assertTrue(((TextView) find(goods, "unipay_id_apTitle")).getText().toString().endsWith("1.50元"));
		count.setText("9");
		assertEquals("5", count.getText().toString());
		assertEquals("购买数量不能超过最大限制", ShadowToast.getTextOfLatestToast());
		assertFalse(((ImageButton) find(goods, "unipay_id_apAddNum")).isEnabled());
		find(goods, "unipay_id_apDecNum").performClick();
		assertEquals("4", count.getText().toString());

		find(goods, "unipay_id_apEnsureBtn").performClick();
		assertEquals("4", data.getSaveNumber());
		assertEquals(AndroidPay.PAY_NOT_PAID, AndroidPay.singleton().getResultCode());

		goods.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(goods.isFinishing());
		assertEquals(2, AndroidPay.singleton().getResultCode());
	}

	@Test
	public void monthListPreselectsTheFirstRowAndItsOtherNumberPageReturnsToIt() {
		APDataInterface.singleton().setSaveType(4);
		APDataInterface.singleton().setMetaName("会员");
		APDataInterface.singleton().setPrice("1000");
		AndroidPay.singleton().originalSaveType = 4;
		APBuyListNumActivity list = open(APBuyListNumActivity.class, new Intent());
		assertEquals("10", APDataInterface.singleton().getSaveNumber());
		assertEquals("立即开通", ((TextView) find(list, "boss_unipay_id_buylist_paybtn")).getText().toString());
		find(list, "boss_unipay_id_buylist_paybtn").performClick();
		assertEquals(AndroidPay.PAY_NOT_PAID, AndroidPay.singleton().getResultCode());

		find(list, "boss_unipay_id_buylist_monthother").performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		APBuyInputNumActivity input = open(APBuyInputNumActivity.class, next);
		assertEquals("开通会员", ((TextView) find(input, "boss_unipay_id_buyinput_buyinfo")).getText().toString());
		assertEquals("10", ((EditText) find(input, "boss_unipay_id_buyinput_num")).getText().toString());
		assertEquals("100.00", ((TextView) find(input, "boss_unipay_id_buyinput_amount")).getText().toString());
		assertEquals(View.VISIBLE, find(input, "boss_unipay_id_buyinput_autopay").getVisibility());
		((EditText) find(input, "boss_unipay_id_buyinput_num")).setText("999");
		assertEquals("960", ((EditText) find(input, "boss_unipay_id_buyinput_num")).getText().toString());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// the first back only hides the keypad
		input.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(View.GONE, find(input, "boss_unipay_keyboard").getVisibility());
		assertFalse(input.isFinishing());
		input.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(APBuyListNumActivity.class.getName(),
				shadowOf(input).getNextStartedActivity().getComponent().getClassName());
		assertTrue(input.isFinishing());
	}

	@Test
	public void monthGoodsPageOpenedFromTheListGoesBackToIt() {
		APDataInterface.singleton().setSaveType(4);
		APPayGoodsActivity goods = open(APPayGoodsActivity.class, new Intent().putExtra("from", 4));
		assertEquals(View.GONE, find(goods, "unipay_id_apSureLayout1").getVisibility());
		assertEquals(View.VISIBLE, find(goods, "unipay_id_apSureLayout2").getVisibility());
		assertEquals(View.VISIBLE, find(goods, "unipay_id_ap_apAutoPayCheckBox").getVisibility());
		find(goods, "unipay_id_apCancelBtn").performClick();
		assertEquals(APBuyListNumActivity.class.getName(),
				shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
		assertTrue(goods.isFinishing());
	}

	@Test
	public void balancePageOpensFromTheEntryAndClosesWhenThePayServerGivesNoKeys() {
		AndroidPay pay = AndroidPay.singleton();
		pay.applicationContext = RuntimeEnvironment.getApplication();
		// a save type other than 3 (Q币) counts in Q点
		APDataInterface.singleton().setSaveType(0);
		pay.balanceDetail(AndroidPay.APLaunchRootViewOption.APBalanceDetailView, "openid", "openkey",
				"openid", "kp_actoken", "pf", "pfkey", "qqacct_balance", "");
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		APBalanceActivity balance = Robolectric.buildActivity(APBalanceActivity.class, intent).create().get();
		assertEquals("账户余额", ((TextView) find(balance, "boss_unipay_balanceTips")).getText().toString());
		assertEquals("Q点", ((TextView) find(balance, "boss_unipay_balanceName")).getText().toString());
		Button recharge = (Button) find(balance, "boss_unipay_id_BottomBtn");
		assertEquals("充值Q点", recharge.getText().toString());
		// no balance yet: no recharge
		assertFalse(recharge.isEnabled());
		assertFalse(balance.isFinishing());

		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(balance.isFinishing());
		assertEquals(-1, pay.getResultCode());
	}

	@Test
	public void saveSuccessPageClosedAfterTheSaveTypeChangedReportsACancel() {
		APDataInterface.singleton().setSaveType(3);
		APBalanceSaveSuccActivity done = Robolectric.buildActivity(APBalanceSaveSuccActivity.class, new Intent())
				.create().get();
		assertEquals("Q币", ((TextView) find(done, "boss_unipay_balanceName")).getText().toString());
		assertEquals("刷新余额", ((Button) find(done, "boss_unipay_id_BottomBtn")).getText().toString());
		// the refresh always asks for the wallet's balance
		assertEquals("qqacct_balance", APDataInterface.singleton().getBalanceType());

		android.view.ViewGroup head = (android.view.ViewGroup) find(done, "boss_unipay_id_head");
		assertEquals(View.GONE, head.getChildAt(0).getVisibility());
		Button close = (Button) head.getChildAt(3);
		assertEquals("关闭", close.getText().toString());
		close.performClick();
		assertTrue(done.isFinishing());
		assertEquals(2, AndroidPay.singleton().getResultCode());
		assertEquals("cancel", AndroidPay.singleton().getResultMsg());
	}
}
