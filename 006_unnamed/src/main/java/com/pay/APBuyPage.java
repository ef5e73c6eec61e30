/*
 * Routes a purchase to the right pay screen once its buy information is known. getBuyInfo shows a
 * wait dialog and passes the buy type and info to APGetBuyInfoManager, together with a
 * BuyInfoListener bound to this page. The three static routers each take a page and use its
 * context and launch option. Each router first writes its save type into the shared
 * APDataInterface singleton, clears the express code and copies the save number into the previous
 * save number. It then starts an activity or an APPayManager call, chosen from the amount-change
 * flag and the express code held by APChannelList.
 */
package com.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pay.buyManager.APGetBuyInfoManager;
import com.pay.buyManager.APPayManager;
import com.pay.tool.APAppDataInterface;
import com.pay.tool.APCommMethod;
import com.pay.tool.APDataInterface;
import com.pay.ui.channel.APChannelActivity;
import com.pay.ui.channel.APChannelList;
import com.pay.ui.common.APCommonMethed;
import com.pay.ui.payCenter.APPayGameInputNumActivity;
import com.pay.ui.payCenter.APPayGameListNumActivity;
import com.pay.ui.payCenter.APPayGoodsActivity;
import com.pay.ui.payExpress.APPayExpressActivity;

public class APBuyPage {
	/**
	 * Every router uses this context to start activities and to build APPayManager, and getBuyInfo
	 * hands it to the wait dialog and the buy-info manager; the constructor stores it as given.
	 */
	Context context = null;
	/**
	 * startGamePay and startListOrGoodsPay compare this by identity to pick the list or input
	 * number page; startGoodsPay never reads it.
	 */
	AndroidPay.APLaunchRootViewOption launchOption;
	
	public APBuyPage(Context context, AndroidPay.APLaunchRootViewOption launchOption) {
		this.context = context;
		this.launchOption = launchOption;
	}

	// Save type 0: opens the game pay page chosen by the launch option, or an express channel
	static void startGamePay(APBuyPage page) {
		// Read once, before any branch; null or empty means no express channel, and the router
		// falls back to the channel list page.
		String expressPay = APChannelList.singleton().getExpressPay();
		Intent intent = new Intent();
		// Reset before branching so an express code left from an earlier purchase does not carry
		// over; only the branch taken below sets a new one.
		APDataInterface.singleton().setSaveType(0);
		APDataInterface.singleton().setPayExpress("");
		APDataInterface.singleton().setPreSaveNumber(APDataInterface.singleton().getSaveNumber());
		// A launch option other than the list and input number views leaves this method without
		// starting a screen or dismissing the wait dialog.
		if (page.launchOption == AndroidPay.APLaunchRootViewOption.APPayGameListNumView) {
			APCommonMethed.dismissWaitDialog();
			intent.setClass(page.context, APPayGameListNumActivity.class);
			page.context.startActivity(intent);
		} else if (page.launchOption == AndroidPay.APLaunchRootViewOption.APPayGameInputNumView) {
			// A set amount-change flag sends the user to the input page ahead of any express
			// channel.
			if (APDataInterface.singleton().getIsAmtChange()) {
				APCommonMethed.dismissWaitDialog();
				intent.setClass(page.context, APPayGameInputNumActivity.class);
				page.context.startActivity(intent);
			} else if (expressPay != null && expressPay.length() != 0) {
				// Each express code is followed only when IsNeedUinLogin is false; a known code
				// that needs login drops to the else branch and opens the channel list.
				if (expressPay.equals("qdqb") && !AndroidPay.singleton().IsNeedUinLogin()) {
					APCommonMethed.dismissWaitDialog();
					APDataInterface.singleton().setPayExpress("qdqb");
					intent.setClass(page.context, APPayExpressActivity.class);
					Bundle bundle = new Bundle();
					// qdqb opens the express page with subChannel 0 and qbqd with subChannel 11;
					// both pass AndroidPay as FROM_ACTIVITY.
					bundle.putInt("subChannel", 0);
					bundle.putString("FROM_ACTIVITY", "AndroidPay");
					intent.putExtras(bundle);
					page.context.startActivity(intent);
				} else if (expressPay.equals("qbqd") && !AndroidPay.singleton().IsNeedUinLogin()) {
					APCommonMethed.dismissWaitDialog();
					APDataInterface.singleton().setPayExpress("qbqd");
					intent.setClass(page.context, APPayExpressActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("subChannel", 11);
					bundle.putString("FROM_ACTIVITY", "AndroidPay");
					intent.putExtras(bundle);
					page.context.startActivity(intent);
				} else if (expressPay.equals("cft") && !AndroidPay.singleton().IsNeedUinLogin()) {
					APDataInterface.singleton().setPayExpress("cft");
					// The cft and bank branches do not dismiss the wait dialog here; control
					// passes to APPayManager with this router's save type, 0.
					new APPayManager(page.context).tenpayPay(0);
				} else if (expressPay.equals("bank") && !AndroidPay.singleton().IsNeedUinLogin()) {
					APDataInterface.singleton().setPayExpress("bank");
					new APPayManager(page.context).bankPay(0);
				} else {
					APCommonMethed.dismissWaitDialog();
					intent.setClass(page.context, APChannelActivity.class);
					page.context.startActivity(intent);
				}
			} else {
				APCommonMethed.dismissWaitDialog();
				intent.setClass(page.context, APChannelActivity.class);
				page.context.startActivity(intent);
			}
		}
	}

	// Save type 1: opens the goods pay page or an express channel
	static void startGoodsPay(APBuyPage page) {
		String expressPay = APChannelList.singleton().getExpressPay();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		APDataInterface.singleton().setSaveType(1);
		APDataInterface.singleton().setPayExpress("");
		APDataInterface.singleton().setPreSaveNumber(APDataInterface.singleton().getSaveNumber());
		// For goods, the amount-change flag opens the goods page whatever the launch option is.
		if (APDataInterface.singleton().getIsAmtChange()) {
			APCommonMethed.dismissWaitDialog();
			intent.setClass(page.context, APPayGoodsActivity.class);
			// This bundle has no entries; it is attached here and on the final channel list
			// branch, but not on the fallback for an unknown express code.
			intent.putExtras(bundle);
			page.context.startActivity(intent);
		} else if (expressPay != null && expressPay.length() != 0) {
			if (expressPay.equals("qdqb") && !AndroidPay.singleton().IsNeedUinLogin()) {
				APCommonMethed.dismissWaitDialog();
				APDataInterface.singleton().setPayExpress("qdqb");
				intent.setClass(page.context, APPayExpressActivity.class);
				Bundle expressBundle = new Bundle();
				expressBundle.putInt("subChannel", 0);
				expressBundle.putString("FROM_ACTIVITY", "AndroidPay");
				intent.putExtras(expressBundle);
				page.context.startActivity(intent);
			} else if (expressPay.equals("qbqd") && !AndroidPay.singleton().IsNeedUinLogin()) {
				APCommonMethed.dismissWaitDialog();
				APDataInterface.singleton().setPayExpress("qbqd");
				intent.setClass(page.context, APPayExpressActivity.class);
				Bundle expressBundle = new Bundle();
				expressBundle.putInt("subChannel", 11);
				expressBundle.putString("FROM_ACTIVITY", "AndroidPay");
				intent.putExtras(expressBundle);
				page.context.startActivity(intent);
			} else if (expressPay.equals("cft") && !AndroidPay.singleton().IsNeedUinLogin()) {
				APDataInterface.singleton().setPayExpress("cft");
				// The save type set above, 1, is passed on to tenpayPay and bankPay.
				new APPayManager(page.context).tenpayPay(1);
			} else if (expressPay.equals("bank") && !AndroidPay.singleton().IsNeedUinLogin()) {
				APDataInterface.singleton().setPayExpress("bank");
				new APPayManager(page.context).bankPay(1);
			} else {
				APCommonMethed.dismissWaitDialog();
				intent.setClass(page.context, APChannelActivity.class);
				page.context.startActivity(intent);
			}
		} else {
			APCommonMethed.dismissWaitDialog();
			intent.setClass(page.context, APChannelActivity.class);
			intent.putExtras(bundle);
			page.context.startActivity(intent);
		}
	}

	// Save type 4: opens the list or goods pay page, or an express channel
	static void startListOrGoodsPay(APBuyPage page) {
		String expressPay = APChannelList.singleton().getExpressPay();
		Intent intent = new Intent();
		APDataInterface.singleton().setSaveType(4);
		APDataInterface.singleton().setPayExpress("");
		APDataInterface.singleton().setPreSaveNumber(APDataInterface.singleton().getSaveNumber());
		// The list view takes priority over everything else; past it, this router follows the same
		// order as startGoodsPay with save type 4.
		if (page.launchOption == AndroidPay.APLaunchRootViewOption.APPayGameListNumView) {
			APCommonMethed.dismissWaitDialog();
			intent.setClass(page.context, APPayGameListNumActivity.class);
			page.context.startActivity(intent);
		} else if (APDataInterface.singleton().getIsAmtChange()) {
			APCommonMethed.dismissWaitDialog();
			intent.setClass(page.context, APPayGoodsActivity.class);
			page.context.startActivity(intent);
		} else if (expressPay != null && expressPay.length() != 0) {
			// Unlike the other two routers, express codes here are followed without checking
			// IsNeedUinLogin.
			if (expressPay.equals("qdqb")) {
				APCommonMethed.dismissWaitDialog();
				APDataInterface.singleton().setPayExpress("qdqb");
				intent.setClass(page.context, APPayExpressActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("subChannel", 0);
				bundle.putString("FROM_ACTIVITY", "AndroidPay");
				intent.putExtras(bundle);
				page.context.startActivity(intent);
			} else if (expressPay.equals("qbqd")) {
				APCommonMethed.dismissWaitDialog();
				APDataInterface.singleton().setPayExpress("qbqd");
				intent.setClass(page.context, APPayExpressActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("subChannel", 11);
				bundle.putString("FROM_ACTIVITY", "AndroidPay");
				intent.putExtras(bundle);
				page.context.startActivity(intent);
			} else if (expressPay.equals("cft")) {
				APDataInterface.singleton().setPayExpress("cft");
				new APPayManager(page.context).tenpayPay(4);
			} else if (expressPay.equals("bank")) {
				APDataInterface.singleton().setPayExpress("bank");
				new APPayManager(page.context).bankPay(4);
			} else {
				APCommonMethed.dismissWaitDialog();
				intent.setClass(page.context, APChannelActivity.class);
				page.context.startActivity(intent);
			}
		} else {
			APCommonMethed.dismissWaitDialog();
			intent.setClass(page.context, APChannelActivity.class);
			page.context.startActivity(intent);
		}
	}

	/**
	 * buyType and buyInfo go unchanged to APGetBuyInfoManager, and the result comes back through a
	 * BuyInfoListener holding this page.
	 */
	public void getBuyInfo(int buyType, String buyInfo) {
		
		String msg;
		// An env of "test" selects a sandbox message that includes the app version; any other
		// value shows the normal secure payment message.
		String env = APAppDataInterface.singleton().getEnv();
		if(env.equals("test")){
			msg = "正在进入沙箱支付环境\n版本号:"+APCommMethod.getVersion();
		}else{
			msg = "正在进入安全支付环境";
		}
		
		// Data is marked valid and the dialog shown before the request starts; the routers dismiss
		// this dialog on most branches.
		APDataInterface.singleton().setDataValid(true);
		APCommonMethed.showWaitDialog(context, msg);
		APGetBuyInfoManager manager = new APGetBuyInfoManager(context);
		manager.getBuyInfo(buyType, buyInfo, new BuyInfoListener(this));
	}

}
