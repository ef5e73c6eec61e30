package com.pay.account;

import com.pay.AndroidPay;
import com.pay.api.APPayResponseInfo;
import com.pay.buyManager.APGetKeyManager;
import com.pay.http.APIPList;
import com.pay.http.APNetworkManager;
import com.pay.http.IAPHttpAnsObserver;
import com.pay.tool.APDataInterface;
import com.pay.tool.APLog;
import com.pay.ui.common.APUICommonMethod;

/**
 * @desc 账户对外接口服务
 * 
 * 
 */
public class APPayAccountService {
	
	/**
	 * Only one caller callback is held at a time; each launch replaces it, and release clears it.
	 */
	private static IAPPayAccountCallBack callBack = null;
	/**
	 * @desc 充值qq钱包、qzone钱包
	 *
	 * @param openId 米大师系统中用户身份标识，q+q用户表现为openid,微信为weixin_openid，wtlogin_openid
	 * @param openKey 该参数用于支持米大师系统安全拨入。q+q用户登录的会话 session key。
	 * @param sessionId 为game或openid
	 * @param sessionType 会话类型。hy_gameid 传手游的游戏openid  wc_actoken 传普通token。手q的传kp_actoken
	 * @param pf 平台参数。手Q、wap登录态需要透传（手游手q的openid）；微信支付见wiki 说明
	 * @param pfKey 平台参数。手Q、wap登录态需要透传（手游手q的openid）；微信支付见wiki 说明
	 * @param balanceType 余额类型 q钱包传qqacct_balance、游戏传qzone_balance
	 * @param callBack 登录回调
	 */
	public static void LaunchSaveQbQdService(String openId,
			String openKey, String sessionId, String sessionType, String pf,
			String pfKey, String balanceType, IAPPayAccountCallBack callBack){
		
		// The callback is stored after the launch, so a result delivered during saveQbQd would
		// still see the earlier callback.
		AndroidPay.singleton().saveQbQd(
				AndroidPay.APLaunchRootViewOption.APSaveAccountView, openId,
				openKey, sessionId, sessionType, pf, pfKey, balanceType);
		APPayAccountService.callBack = callBack;
		
	}
	
	/**
	 * @desc 查询QQ钱包和游戏余额
	 *
	 * @param openId 米大师系统中用户身份标识，q+q用户表现为openid,微信为weixin_openid，wtlogin_openid
	 * @param openKey 该参数用于支持米大师系统安全拨入。q+q用户登录的会话 session key。
	 * @param sessionId 为game或openid
	 * @param sessionType 会话类型。hy_gameid 传手游的游戏openid  wc_actoken 传普通token。手q的传kp_actoken
	 * @param pf 平台参数。手Q、wap登录态需要透传（手游手q的openid）；微信支付见wiki 说明
	 * @param pfKey 平台参数。手Q、wap登录态需要透传（手游手q的openid）；微信支付见wiki 说明
	 * @param balanceType 余额类型 q钱包传qqacct_balance、游戏传qzone_balance
	 * @param currencyType 不填默认为人名币
	 * @param observer 查询结果回调
	 */
	public static void getAccountBalance(String openId, String openKey,
			String sessionId, String sessionType, String pf, String pfKey,
			String balanceType, String currencyType, IAPHttpAnsObserver observer) {
		APDataInterface singleton = APDataInterface.singleton();
		singleton.setOpenId(openId);
		singleton.setOpenKey(openKey);
		singleton.setSessionId(sessionId);
		singleton.setSessionType(sessionType);
		singleton.setPf(pf);
		singleton.setPfKey(pfKey);
		singleton.setBalanceType(balanceType);
		singleton.setBalanceExtras(currencyType);
		// The server address list is initialised before the key request, which needs it to reach
		// the network.
		APIPList.getInstance(AndroidPay.singleton().applicationContext).init();
		// Unlike the screens, this always fetches keys before querying, even when keys are already
		// stored.
		new APGetKeyManager(AndroidPay.singleton().applicationContext).changeKey(new BalanceQueryKeyCallBack(observer,openId, openKey, sessionId, sessionType, pf, pfKey, balanceType,currencyType));
	}
	
	
	/**
	 * @param openId 米大师系统中用户身份标识，q+q用户表现为openid,微信为weixin_openid，wtlogin_openid
	 * @param openKey 该参数用于支持米大师系统安全拨入。q+q用户登录的会话 session key。
	 * @param sessionId 为game或openid
	 * @param sessionType 会话类型。hy_gameid 传手游的游戏openid  wc_actoken 传普通token。手q的传kp_actoken
	 * @param pf 平台参数。手Q、wap登录态需要透传（手游手q的openid）；微信支付见wiki 说明
	 * @param pfKey 平台参数。手Q、wap登录态需要透传（手游手q的openid）；微信支付见wiki 说明
	 * @param balanceType 余额类型 q钱包传qqacct_balance、游戏传qzone_balance
	 * @param currencyType 不填默认为人名币
	 * @param callBack 登录回调
	 */
	public static void LaunchBalanceView(String openId, String openKey,
			String sessionId, String sessionType, String pf, String pfKey,
			String balanceType, String currencyType,
			IAPPayAccountCallBack callBack) {
		APPayAccountService.callBack = callBack;
		AndroidPay.singleton().balanceDetail(
				AndroidPay.APLaunchRootViewOption.APBalanceDetailView, openId,
				openKey, sessionId, sessionType, pf, pfKey, balanceType,
				currencyType);
		
	}
	
	public static void AccountNeedLogin(APPayResponseInfo info) {
		//调用服务费登录状态已失效。
		APNetworkManager.getInstance().dataReport(new NeedLoginReportObserver());
		
		// Both exit paths report, notify the caller if one is set, clear the activity stack and
		// then drop the callback, so each launch is notified at most once.
		APLog.i("APPayAccountService", "AccountNeedLogin "+callBack);
		if(callBack != null){
			callBack.AccountNeedLogin();
		}
		APUICommonMethod.releaseActivityStack();
		release();
	}

	public static void AccountCallBack(APPayResponseInfo info) {
		APNetworkManager.getInstance().dataReport(new CallBackReportObserver());
		APLog.i("APPayAccountService", "AccountCallBack "+callBack);
		if(callBack != null){
			callBack.AccountCallBack(info);
		}
		APUICommonMethod.releaseActivityStack();
		release();
	}

	/**
	 * 释放资源
	 */
	public static void release(){
		callBack = null;
	}
}
