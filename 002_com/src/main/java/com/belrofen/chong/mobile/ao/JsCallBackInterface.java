/*
 * Turns four string arguments into a TopBtnConfig and posts it as a message object to the handler
 * given at construction.
 */
package com.belrofen.chong.mobile.ao;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.mobileqq.jsbridge.JsBridge$JsHandler;
import com.belrofen.chong.mobile.bo.TopBtnConfig;

public class JsCallBackInterface extends JsBridge$JsHandler{
	protected Handler handler = null;

	public JsCallBackInterface(Handler uiHandler) {
		handler = uiHandler;
	}

	//设置按钮的函数
	public void setBtnInfo(String type, String style, String title, String url) {
		Log.d("QChongLotteryBrowser", "setBtnInfo started");
		TopBtnConfig tbconfig= new TopBtnConfig();
		// Integer.parseInt throws NumberFormatException for a non-numeric type or style, so no
		// message is sent then.
		tbconfig.type = Integer.parseInt(type);
		tbconfig.style = Integer.parseInt(style);
		tbconfig.title = title;
		tbconfig.url = url;
		// The message keeps its default what of 0 and carries the config in obj.
		Message msgT = new Message();
		msgT.obj = tbconfig;
		//把按钮配置交给处理器
		handler.sendMessage(msgT);
	}
}
