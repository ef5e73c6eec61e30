/*
 * Fetches a goods token and goods info from eight goods strings, then opens the matching pay
 * screen or payment call. getBuyGoodsTokenAndInfo stores the strings and shows a wait dialog, with
 * a sandbox message and version when the environment is "test". It then either asks
 * APGetKeyManager for new keys through a GoodsKeyChangeCallback or calls requestGoodsTokenAndInfo,
 * which hands the strings and a GoodsTokenCallback to APGetBuyInfoManager. launchPayPage records
 * save type 1 in the shared APDataInterface singleton before routing to the amount screen, an
 * assigned channel, an express channel or the channel chooser.
 */
package com.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pay.buyManager.APGetBuyInfoManager;
import com.pay.buyManager.APGetKeyManager;
import com.pay.buyManager.APPayManager;
import com.pay.tool.APAppDataInterface;
import com.pay.tool.APCommMethod;
import com.pay.tool.APDataInterface;
import com.pay.ui.channel.APChannelActivity;
import com.pay.ui.channel.APChannelList;
import com.pay.ui.common.APUICommonMethod;
import com.pay.ui.payCenter.APBuyInputNumActivity;
import com.pay.ui.payExpress.APPayExpressActivity;

/**
 * Holds one goods request; the constructor does not keep its launch option, so routing never
 * depends on a list or input view.
 */
public class APGoodsTokenAndInfo {
	// 上下文
	Context context = null;
	
	/**
	 * Copies of the arguments to getBuyGoodsTokenAndInfo, kept after it returns; the direct
	 * request path passes the parameters rather than these fields.
	 */
	String goodsId;
	String goodsName;
	String goodsDesc;
	String goodsPrice;
	String goodsExtraA;
	String goodsExtraB;
	String goodsType;
	String goodsRemark;
	
	public APGoodsTokenAndInfo(Context context,AndroidPay.APLaunchRootViewOption value)
	{
		this.context = context;
		return;
	}
	/**
	 * Forwards each argument unchanged and in the same order, together with a callback holding
	 * this object.
	 */
	final void requestGoodsTokenAndInfo(
									  String m_goodsId,
									  String m_goodsName,
    								  String m_goodsDesc,
									  String m_goodsPrice,
								 	  String m_goodsExtraA,
									  String m_goodsExtraB,
									  String m_goododsType,
									  String m_goodsRemark)
	{
		APGetBuyInfoManager getBuyInfoManager = new APGetBuyInfoManager(context);
		getBuyInfoManager.getGoodsTokenAndInfo(m_goodsId, m_goodsName, m_goodsDesc, m_goodsPrice, m_goodsExtraA, m_goodsExtraB, m_goododsType, m_goodsRemark,new GoodsTokenCallback(this));
	}

	// 物品信息返回后拉起支付页面
	void launchPayPage()
	{
		String expressPay = APChannelList.singleton().getExpressPay();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		APDataInterface.singleton().setSaveType(1);
		APDataInterface.singleton().setPayExpress("");
		APDataInterface.singleton().setPreSaveNumber(APDataInterface.singleton().getSaveNumber());
		// An editable amount opens the input screen and returns before any assigned or express
		// channel is considered.
		if (APDataInterface.singleton().getIsAmtChange()) {
			APUICommonMethod.dismissWaitDialog();
			intent.setClass(context, APBuyInputNumActivity.class);
			intent.putExtras(bundle);
			context.startActivity(intent);
			return;
		}
		// The assigned channel is checked inline: bank or wechat starts the payment with type 1
		// and returns, while any other value falls through to express pay.
		String assignChannel = APDataInterface.singleton().getAssignChannel();
		APPayManager payManager = new APPayManager(context);
		boolean paid = false;
		if (assignChannel != null && !assignChannel.equals("")) {
			if (assignChannel.equals("bank")) {
				payManager.bankPay(1,null);
				paid = true;
			} else if (assignChannel.equals("wechat")) {
				payManager.weChatPay(1);
				paid = true;
			}
		}
		if (paid) {
			return;
		}
		if (expressPay != null && expressPay.length() != 0) {
			// Express branches need IsWechatSession to be false; qdqb and qbqd open the express
			// screen with subChannel 0 or 11, and unlike APBuyPage they do not set the previous
			// input activity.
			if (expressPay.equals("qdqb") && !APCommMethod.IsWechatSession()) {
				APUICommonMethod.dismissWaitDialog();
				APDataInterface.singleton().setPayExpress("qdqb");
				intent.setClass(context, APPayExpressActivity.class);
				Bundle temp = new Bundle();
				temp.putInt("subChannel", 0);
				temp.putString("FROM_ACTIVITY", "AndroidPay");
				intent.putExtras(temp);
				context.startActivity(intent);
			} else if (expressPay.equals("qbqd") && !APCommMethod.IsWechatSession()) {
				APUICommonMethod.dismissWaitDialog();
				APDataInterface.singleton().setPayExpress("qbqd");
				intent.setClass(context, APPayExpressActivity.class);
				Bundle temp = new Bundle();
				temp.putInt("subChannel", 11);
				temp.putString("FROM_ACTIVITY", "AndroidPay");
				intent.putExtras(temp);
				context.startActivity(intent);
			} else if (expressPay.equals("cft") && !APCommMethod.IsWechatSession()) {
				APDataInterface.singleton().setPayExpress("cft");
				new APPayManager(context).tenpayPay(1);
			} else if (expressPay.equals("bank") && !APCommMethod.IsWechatSession()) {
				APDataInterface.singleton().setPayExpress("bank");
				new APPayManager(context).bankPay(1,null);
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
	
	public  void getBuyGoodsTokenAndInfo(	String m_goodsId,
								  	  String m_goodsName,
    								  String m_goodsDesc,
									  String m_goodsPrice,
								 	  String m_goodsExtraA,
									  String m_goodsExtraB,
									  String m_goodsType,
									  String m_goodsRemark){
		this.goodsId = m_goodsId;
		this.goodsName = m_goodsName;
		this.goodsDesc = m_goodsDesc;
		this.goodsPrice = m_goodsPrice;
		this.goodsExtraA = m_goodsExtraA;
		this.goodsExtraB = m_goodsExtraB;
		this.goodsType = m_goodsType;
		this.goodsRemark = m_goodsRemark;
		
		// In the test environment the wait text becomes a sandbox message followed by the version
		// on a new line.
		String displayStr = "正在进入安全支付环境";
		if(APAppDataInterface.singleton().getEnv().equals("test")){
			displayStr = "正在进入沙箱支付环境\n版本号:"
							+ APCommMethod.getVersion();
		}
		APDataInterface.singleton().setDataValid(true);
		APUICommonMethod.showWaitDialog(context, displayStr);
		String secretKey = APAppDataInterface.singleton().getSecretKey();
		String cryptoKey = APAppDataInterface.singleton().getCryptoKey();
		// Empty keys trigger a key change before any goods request; otherwise the request is sent
		// now with the parameters.
		if (secretKey.length() <= 0 || cryptoKey.length() <= 0) {
			APGetKeyManager keyManager = new APGetKeyManager(context);
			keyManager.changeKey(new GoodsKeyChangeCallback(this));
		} else {
			requestGoodsTokenAndInfo(m_goodsId,
					 				m_goodsName,
									m_goodsDesc,
									m_goodsPrice,
									m_goodsExtraA,
									m_goodsExtraB,
									m_goodsType,
									m_goodsRemark);
		
		}
	}
}
