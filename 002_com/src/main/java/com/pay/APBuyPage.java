/*
 * Starts a purchase and then opens the screen or payment that fits it. getBuyInfo stores the buy
 * type and goods info and shows a wait dialog. It fetches new keys first if either stored key is
 * empty, then calls requestBuyInfo, whose callback is expected to lead to payByBuyType.
 * payByBuyType picks the next step from the buy type, the launch view, whether the amount can
 * change, any assigned channel and the express pay choice in the channel list. Most branches write
 * save type, pay express and pre-save number into the shared APDataInterface singleton before the
 * next screen starts.
 */
package com.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pay.buyManager.APGetBuyInfoManager;
import com.pay.buyManager.APGetKeyManager;
import com.pay.buyManager.APPayManager;
import com.pay.tool.APAppDataInterface;
import com.pay.tool.APCommMethod;
import com.pay.tool.APDataInterface;
import com.pay.tool.APMonthDataInterface;
import com.pay.ui.channel.APChannelActivity;
import com.pay.ui.channel.APChannelList;
import com.pay.ui.common.APAlertDialog;
import com.pay.ui.common.APUICommonMethod;
import com.pay.ui.payCenter.APBuyInputNumActivity;
import com.pay.ui.payCenter.APBuyListNumActivity;
import com.pay.ui.payExpress.APPayExpressActivity;
import com.pay.ui.saveAccount.APSaveAccountActivity;

/**
 * Holds one purchase request; the callbacks built here get this instance so they can call back
 * into it.
 */
public class APBuyPage {
	// 上下文
	Context context = null;
	/**
	 * Decides between the list screen and the amount input path for buy types 0 and 4.
	 */
	AndroidPay.APLaunchRootViewOption launchView;
	/**
	 * Stored by getBuyInfo and read by requestBuyInfo, so getBuyInfo must run first.
	 */
	private String goodsInfo;
	int buyType;
	public APBuyPage(Context context,AndroidPay.APLaunchRootViewOption value)
	{
		this.context = context;
		this.launchView = value;
		return;
	}
	/**
	 * Uses the buyType and goodsInfo saved by getBuyInfo; the reply goes to a BuyInfoCallback that
	 * holds this page.
	 */
	final void requestBuyInfo()
	{
		APGetBuyInfoManager getBuyInfoManager = new APGetBuyInfoManager(context);
		getBuyInfoManager.getBuyInfo(buyType, goodsInfo, new BuyInfoCallback(this));
	}

	// 购买信息返回后，按购买类型拉起对应页面
	void payByBuyType(int type)
	{
		// Set before the switch, so even an unknown type marks the UI as launched while opening
		// nothing.
		AndroidPay.singleton().isUILaunched = true;
		switch (type) {
		case 0: {
			String expressPay = APChannelList.singleton().getExpressPay();
			Intent intent = new Intent();
			// Clears any earlier express choice and copies the current save number as the pre-save
			// number for the next screen.
			APDataInterface.singleton().setSaveType(0);
			APDataInterface.singleton().setPayExpress("");
			APDataInterface.singleton().setPreSaveNumber(APDataInterface.singleton().getSaveNumber());
			// Only the list and input views are handled; with any other launch view the data is
			// set but no screen opens.
			if (launchView == AndroidPay.APLaunchRootViewOption.APPayGameListNumView) {
				APUICommonMethod.dismissWaitDialog();
				intent.setClass(context, APBuyListNumActivity.class);
				context.startActivity(intent);
			} else if (launchView == AndroidPay.APLaunchRootViewOption.APPayGameInputNumView) {
				// An editable amount goes to the input screen before an assigned channel or
				// express choice is tried.
				if (APDataInterface.singleton().getIsAmtChange()) {
					APUICommonMethod.dismissWaitDialog();
					intent.setClass(context, APBuyInputNumActivity.class);
					context.startActivity(intent);
				} else if (!payByAssignChannel(0)) {
					if (expressPay != null && expressPay.length() != 0) {
						// Each express choice is used only outside a WeChat session; inside one,
						// the code falls through to the channel list.
						if (expressPay.equals("qdqb") && !APCommMethod.IsWechatSession()) {
							APUICommonMethod.dismissWaitDialog();
							APDataInterface.singleton().setPayExpress("qdqb");
							intent.setClass(context, APPayExpressActivity.class);
							Bundle temp = new Bundle();
							// qdqb opens the express screen with subChannel 0, while qbqd below
							// uses 11; both record AndroidPay as the screen they came from.
							temp.putInt("subChannel", 0);
							temp.putString("FROM_ACTIVITY", "AndroidPay");
							APDataInterface.singleton().setPreInputActivity("AndroidPay");
							intent.putExtras(temp);
							context.startActivity(intent);
						} else if (expressPay.equals("qbqd") && !APCommMethod.IsWechatSession()) {
							APUICommonMethod.dismissWaitDialog();
							APDataInterface.singleton().setPayExpress("qbqd");
							intent.setClass(context, APPayExpressActivity.class);
							Bundle temp = new Bundle();
							temp.putInt("subChannel", 11);
							temp.putString("FROM_ACTIVITY", "AndroidPay");
							APDataInterface.singleton().setPreInputActivity("AndroidPay");
							intent.putExtras(temp);
							context.startActivity(intent);
						} else if (expressPay.equals("cft") && !APCommMethod.IsWechatSession()) {
							APDataInterface.singleton().setPayExpress("cft");
							APDataInterface.singleton().setPreInputActivity("AndroidPay");
							// cft and bank pay through APPayManager directly, and this branch does
							// not dismiss the wait dialog.
							APPayManager payManager = new APPayManager(context);
							payManager.tenpayPay(0);
						} else if (expressPay.equals("bank") && !APCommMethod.IsWechatSession()) {
							APDataInterface.singleton().setPreInputActivity("AndroidPay");
							APDataInterface.singleton().setPayExpress("bank");
							APPayManager payManager = new APPayManager(context);
							payManager.bankPay(0,null);
						} else {
							APUICommonMethod.dismissWaitDialog();
							intent.setClass(context, APChannelActivity.class);
							// Slides the channel list in from the right.
							context.startActivity(intent);
							((Activity) context).overridePendingTransition(
									APCommMethod.getAnimId(context, "boss_unipay_anim_in_from_right"),
									APCommMethod.getAnimId(context, "boss_unipay_anim_out_to_left"));
						}
					} else {
						// A null or empty express choice always shows the channel list.
						APUICommonMethod.dismissWaitDialog();
						intent.setClass(context, APChannelActivity.class);
						context.startActivity(intent);
						((Activity) context).overridePendingTransition(
								APCommMethod.getAnimId(context, "boss_unipay_anim_in_from_right"),
								APCommMethod.getAnimId(context, "boss_unipay_anim_out_to_left"));
					}
				}
			}
			break;
		}
		// Unlike type 0, type 1 ignores the launch view and checks only whether the amount can
		// change.
		case 1: {
			String expressPay = APChannelList.singleton().getExpressPay();
			Intent intent = new Intent();
			// This bundle stays empty; it is attached to the input and channel list intents.
			Bundle bundle = new Bundle();
			APDataInterface.singleton().setSaveType(1);
			APDataInterface.singleton().setPayExpress("");
			APDataInterface.singleton().setPreSaveNumber(APDataInterface.singleton().getSaveNumber());
			if (APDataInterface.singleton().getIsAmtChange()) {
				APUICommonMethod.dismissWaitDialog();
				intent.setClass(context, APBuyInputNumActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			} else if (!payByAssignChannel(1)) {
				if (expressPay != null && expressPay.length() != 0) {
					if (expressPay.equals("qdqb") && !APCommMethod.IsWechatSession()) {
						APUICommonMethod.dismissWaitDialog();
						APDataInterface.singleton().setPayExpress("qdqb");
						intent.setClass(context, APPayExpressActivity.class);
						Bundle temp = new Bundle();
						temp.putInt("subChannel", 0);
						temp.putString("FROM_ACTIVITY", "AndroidPay");
						APDataInterface.singleton().setPreInputActivity("AndroidPay");
						intent.putExtras(temp);
						context.startActivity(intent);
					} else if (expressPay.equals("qbqd") && !APCommMethod.IsWechatSession()) {
						APUICommonMethod.dismissWaitDialog();
						APDataInterface.singleton().setPayExpress("qbqd");
						intent.setClass(context, APPayExpressActivity.class);
						Bundle temp = new Bundle();
						temp.putInt("subChannel", 11);
						temp.putString("FROM_ACTIVITY", "AndroidPay");
						APDataInterface.singleton().setPreInputActivity("AndroidPay");
						intent.putExtras(temp);
						context.startActivity(intent);
					} else if (expressPay.equals("cft") && !APCommMethod.IsWechatSession()) {
						APDataInterface.singleton().setPreInputActivity("AndroidPay");
						APDataInterface.singleton().setPayExpress("cft");
						APPayManager payManager = new APPayManager(context);
						payManager.tenpayPay(1);
					} else if (expressPay.equals("bank") && !APCommMethod.IsWechatSession()) {
						APDataInterface.singleton().setPreInputActivity("AndroidPay");
						APDataInterface.singleton().setPayExpress("bank");
						APPayManager payManager = new APPayManager(context);
						payManager.bankPay(1,null);
					} else {
						APUICommonMethod.dismissWaitDialog();
						intent.setClass(context, APChannelActivity.class);
						context.startActivity(intent);
						((Activity) context).overridePendingTransition(
								APCommMethod.getAnimId(context, "boss_unipay_anim_in_from_right"),
								APCommMethod.getAnimId(context, "boss_unipay_anim_out_to_left"));
					}
				} else {
					APUICommonMethod.dismissWaitDialog();
					intent.setClass(context, APChannelActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(
							APCommMethod.getAnimId(context, "boss_unipay_anim_in_from_right"),
							APCommMethod.getAnimId(context, "boss_unipay_anim_out_to_left"));
				}
			}
			break;
		}
		// Types 2 and 3 skip buy flow checks and open the save account screen with "qd" and "qb".
		case 2:
			openSaveAccount("qd");
			break;
		case 3:
			openSaveAccount("qb");
			break;
		// Type 4 may first offer an upgrade dialog before launchPayPage runs.
		case 4:
			checkUpGrade();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sets save type 3 for "qb" and 2 for "qd", ignoring case; any other string leaves the save
	 * type as it was.
	 */
	private void openSaveAccount(String type){
		Intent intent = new Intent();
		if (type.equalsIgnoreCase("qb")) {
			APDataInterface.singleton().setSaveType(3);
		}
		else if (type.equalsIgnoreCase("qd")) {
			APDataInterface.singleton().setSaveType(2);
		}
		String number = APDataInterface.singleton().getSaveNumber();	
		// A null or empty save number is stored as "" so the next screen never reads null.
		if (TextUtils.isEmpty(number))
		{
			number = "";
		}
		APDataInterface.singleton().setPreSaveNumber(number);
		// Opens the save account screen sliding in from the bottom; context must be an Activity.
		APUICommonMethod.dismissWaitDialog();
		intent.setClass(context, APSaveAccountActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(
				APCommMethod.getAnimId(context, "boss_unipay_anim_in_from_bottom"),
				APCommMethod.getAnimId(context, "boss_unipay_anim_out_to_bottom"));
	}
	
	/**
	 * Returns false for a null or empty assigned channel, for qdqb or qbqd when the type is 2 or
	 * 3, and for any channel other than bank or wechat. For bank or wechat it starts that payment
	 * with the given type and returns true.
	 */
	private boolean payByAssignChannel(int type){
		boolean result = false;
		String assignChannel = APDataInterface.singleton().getAssignChannel();
		APPayManager payManager = new APPayManager(context);
		if (assignChannel != null && !assignChannel.equals(""))
		{
			if ((type == 3 || type == 2) && (assignChannel.equals("qdqb") || assignChannel.equals("qbqd")))
			{
				result = false;
			}
			else if (assignChannel.equals("bank"))
			{
				payManager.bankPay(type,null);
				result = true;
			}
			else if (assignChannel.equals("wechat"))
			{
				payManager.weChatPay(type);
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Always returns true, whether the dialog was shown or the pay page launched.
	 */
	final boolean checkUpGrade()
	{
		int maxNum = 0;
		try
		{
			// A non-numeric max count throws and is treated as 0, which skips the upgrade offer.
			// For example, "3" gives 3 and allows the dialog, while "abc" gives 0.
			maxNum = Integer.valueOf(APMonthDataInterface.singleton().getUpGradeMaxNum()).intValue();
		}
		catch(Exception e)
		{
			maxNum = 0;
		}
		// The dialog shows only when upgrade is marked "1" and the max count is above 0; otherwise
		// the upgrade flag is cleared and payment goes ahead.
		if (APMonthDataInterface.singleton().getUpGradeAvailable().equals("1") && maxNum > 0)
		{
			APUICommonMethod.dismissWaitDialog();
			APAlertDialog.Builder builder = new APAlertDialog.Builder(context);
			StringBuffer msg = new StringBuffer();
			// Builds the message from the current service name, the upgrade price passed to
			// fenToYuan with 2, and the target product name.
			msg.append("您已经是")
			   .append(APMonthDataInterface.singleton().getUpGradeServiceName())
			   .append(",")
			   .append("仅需加")
			   .append(APCommMethod.fenToYuan(APMonthDataInterface.singleton().getUpGradePrice(), 2))
			   .append("元/月")
			   .append("升级为")
			   .append(APDataInterface.singleton().getMetaName())
			   .append(",")
			   .append("或者直接开通");
			builder.setMessage(msg.toString());
			// Each button and the key listener get this page so they can continue the flow.
			builder.setNegativeButton("直接开通", new DirectOpenListener(this));
			builder.setPositiveButton("立即升级", new UpGradeListener(this));
			
			APAlertDialog dialog = builder.create();
			// If create returns null, no dialog shows and nothing more happens, though the wait
			// dialog is already closed.
			if (dialog != null)
			{
				dialog.setOnKeyListener(new UpGradeKeyListener(this));
				dialog.show();
			}
		
		}
		else
		{
			APMonthDataInterface.singleton().setToUpGrade("0");
			launchPayPage();
		}
		return true;
	}
	/**
	 * Follows the type 0 path with save type 4, but any launch view other than the list view uses
	 * the input path, and the express choices are not gated by a WeChat session.
	 */
	final void launchPayPage()
	{
		String expressPay = APChannelList.singleton().getExpressPay();

		Intent intent = new Intent();
		APDataInterface.singleton().setSaveType(4);
		APDataInterface.singleton().setPayExpress("");
		String preSaveNumber = APDataInterface.singleton().getSaveNumber();
		APDataInterface.singleton().setPreSaveNumber(preSaveNumber);
		if (launchView == AndroidPay.APLaunchRootViewOption.APPayGameListNumView) {
			APUICommonMethod.dismissWaitDialog();

			intent.setClass(context, APBuyListNumActivity.class);
			context.startActivity(intent);
		} else {
			boolean isAmtChange = APDataInterface.singleton().getIsAmtChange();
			if (isAmtChange)// 如果是可修改金额
			{
				APUICommonMethod.dismissWaitDialog();
				intent.setClass(context, APBuyInputNumActivity.class);
				context.startActivity(intent);
			}
			else if (!payByAssignChannel(4))
			{
				// A choice with no branch below is shown the channel list too, as in the other launches.
				if (!"qdqb".equals(expressPay) && !"qbqd".equals(expressPay) && !"cft".equals(expressPay) && !"bank".equals(expressPay))
					expressPay = null;
				// After the filter above, a null, empty or unknown choice all open the channel
				// list.
				if (expressPay == null || expressPay.length() == 0) {

					APUICommonMethod.dismissWaitDialog();
					intent.setClass(context, APChannelActivity.class);
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(
							APCommMethod.getAnimId(context, "boss_unipay_anim_in_from_right"),
							APCommMethod.getAnimId(context, "boss_unipay_anim_out_to_left"));

				} else {
					if (expressPay.equals("qdqb")) {
						APUICommonMethod.dismissWaitDialog();
						APDataInterface.singleton().setPayExpress("qdqb");
						intent.setClass(context, APPayExpressActivity.class);
						Bundle temp = new Bundle();
						temp.putInt("subChannel", 0);
						temp.putString("FROM_ACTIVITY", "AndroidPay");
						APDataInterface.singleton().setPreInputActivity("AndroidPay");
						intent.putExtras(temp);
						context.startActivity(intent);

					} else if (expressPay.equals("qbqd")) {
						APUICommonMethod.dismissWaitDialog();
						APDataInterface.singleton().setPayExpress("qbqd");
						intent.setClass(context, APPayExpressActivity.class);
						Bundle temp = new Bundle();
						temp.putInt("subChannel", 11);
						temp.putString("FROM_ACTIVITY", "AndroidPay");
						APDataInterface.singleton().setPreInputActivity("AndroidPay");
						intent.putExtras(temp);
						context.startActivity(intent);

					} else if (expressPay.equals("cft")) {
						APDataInterface.singleton().setPreInputActivity("AndroidPay");
						APDataInterface.singleton().setPayExpress("cft");
						APPayManager payManager = new APPayManager(context);
						// cft and bank start payment directly with type 4, as in the other
						// launches.
						payManager.tenpayPay(4);
					} else if (expressPay.equals("bank")) {
						APDataInterface.singleton().setPreInputActivity("AndroidPay");
						APDataInterface.singleton().setPayExpress("bank");
						APPayManager payManager = new APPayManager(context);
						payManager.bankPay(4,null);
					}
				}
			}
		}
	}
	/**
	 * Entry point; setting the data valid and showing the wait dialog come first, and later
	 * branches dismiss that dialog.
	 */
	public void getBuyInfo(int buyType,String goodsInfo){
		this.buyType = buyType;
		this.goodsInfo = goodsInfo;
		APDataInterface.singleton().setDataValid(true);
		APUICommonMethod.showWalletWaitDialog(context);
		String secretKey = APAppDataInterface.singleton().getSecretKey();
		String cryptoKey = APAppDataInterface.singleton().getCryptoKey();
		// If either key is empty, the key exchange runs first and BuyKeyChangeCallback is expected
		// to continue; otherwise buy info is requested at once.
		if (secretKey.length() <= 0 || cryptoKey.length() <= 0) {
			APGetKeyManager keyManager = new APGetKeyManager(context);
			keyManager.changeKey(new BuyKeyChangeCallback(this));
		} else {
			requestBuyInfo();
		}
	}
}
