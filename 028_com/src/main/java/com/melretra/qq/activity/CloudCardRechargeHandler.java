/*
 * Dispatches messages for the recharge screen on the UI thread; worker tasks and network callbacks
 * post codes here. Each code updates views and the shared rechargeResult field. A successful
 * recharge call (2) starts an order query, and the query's reply (4) is parsed into
 * VfuchongPayInfo and shown. A recharge failure sets rechargeResult to "1", an order query failure
 * to "2", and message 6 to "3".
 */
package com.melretra.qq.activity;

import android.os.Handler;
import android.os.Message;

import com.tool.model.VfuchongPayInfo;
import com.tool.util.Log2;
import com.tool.util.ToolUtil;
import com.melretra.qq.R;
import com.tornero.VCard;

final class CloudCardRechargeHandler extends Handler{
	private CloudCardRechargeActivity activity;

	CloudCardRechargeHandler(CloudCardRechargeActivity rechargeActivity) {
		this.activity = rechargeActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 充值回调失败
			final String code = (String) msg.obj;
			activity.typeText.setText(activity.getResources().getString(
					R.string.textRechargeFail));
			activity.showRechargeState(false);
			// Code "000002" only hides the loading view; any other failure code still queries the
			// order and reloads card data.
			if ("000002".equals(code)) {
				activity.hideLoading();
			} else {
				CloudCardRechargeActivity.queryOrder(activity);
				activity.loadCardData();
			}
			activity.rechargeResult = "1";
			break;
		case 2:// 充值接口成功
			CloudCardRechargeActivity.queryOrder(activity);
			break;
		case 3:// 订单查询失败
			final String code2 = (String) msg.obj;
			activity.hideLoading();
			ToolUtil.showToastText(this.activity, code2);
			activity.showRechargeState(false);
			activity.rechargeResult = "2";
			break;
		case 4:// 订单查询返回
			final String orderInfo = (String) msg.obj;
			activity.rechargeLayout.setClickable(true);
			VfuchongPayInfo payInfo = activity.gson.fromJson(orderInfo,
					VfuchongPayInfo.class);
			CloudCardRechargeActivity.showResult(activity, payInfo);
			break;
		case 6:
			Log2.info(activity.tag, "0............");
			final String resultCode = (String) msg.obj;
			ToolUtil.showToastText(this.activity, resultCode);
			Log2.info(activity.tag, "1............");
			CloudCardRechargeActivity.checkRootState(activity);
			// If the last result was a recharge failure ("1"), the recharge state is left as it
			// is; otherwise it is shown.
			if (!"1".equals(activity.rechargeResult)) {
				activity.showRechargeState(true);
			}
			activity.rechargeResult = "3";
			break;
		case 34:// 查询到可用卡
			final VCard card3 = (VCard) msg.obj;
			CloudCardRechargeActivity.onCardLoaded(activity, card3);
			break;
		case 200:// 充值后更新卡片完成
			activity.showRechargeState(true);
			activity.loadCardData();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
