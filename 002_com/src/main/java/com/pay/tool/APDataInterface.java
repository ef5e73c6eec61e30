/*
 * Holds payment-flow state for the package in one static instance: identity and session strings,
 * offer and pricing values, order numbers, channel flags, an icon byte array and a stack of
 * input-page names. Callers get the object through singleton(), which creates it only when none
 * exists, or init(), which always replaces it with fresh defaults. release() drops it, so the next
 * singleton() builds a new one. Almost every accessor reads or writes the static instance's fields
 * rather than the receiver's, so a reference obtained earlier still sees current values, and no
 * setter checks its argument.
 */
package com.pay.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.util.Stack;

/*全局变量*/
public class APDataInterface {
	
	/**
	 * Creates the shared object only when the static slot is empty and otherwise returns the
	 * existing one, so values set through earlier references survive repeated calls.
	 */
	public static APDataInterface singleton (){
		if(null == instance) {
			instance = new APDataInterface();
		}
		return instance;
	}
	
	/**
	 * Empties the static slot, so the next singleton() builds an object with all defaults;
	 * accessors that route through instance, called on an old reference before that happens,
	 * dereference null and throw NullPointerException.
	 */
	public static void release () {
		instance = null;
	}
	
	/**
	 * Unlike singleton(), always builds a new object, discarding every value and the page-name
	 * stack held by the previous one; old references keep working for most accessors because those
	 * go through the new instance.
	 */
	public static APDataInterface init () {
		instance = new APDataInterface();
		return instance;
	}
	
	/**
	 * Private, so objects come only from singleton() or init(); the page-name stack is created
	 * here, which is why each new object starts with an empty stack.
	 */
	private APDataInterface (){
		openId = "";
		openKey = "";
		preInputActivityStack = new Stack<String>();
	}
	
	/**
	 * The one shared object, null before the first singleton() or init() call and again after
	 * release().
	 */
	private static APDataInterface instance = null;
	
	/**
	 * Stays false until a caller sets it through setDataValid; nothing in this class changes it on
	 * its own.
	 */
	private boolean dataValid = false;
	private String platForm = "";// 平台 android wp3 ipad
	private String openId = "";// open ID
    private String openKey = "";// session key
    private String sessionId = "";// session id
    private String sessionType = "";// session 类型
    private String payId = "";// payId
    private String authKey = "";// 后台生成的authKey
    private String pf = "";// pf
    private String pfKey = "";// 本地生成的PfKey
    private String zoneId = "";// 大区id
    private int saveType = 0;// 充值方式
    private String acctType = "common";// 账户类型
    private String offerName = "";// 道具名称

	private String metaName = "";// 计费代码
	private String rate = "10";// 兑换比率
	private String tips = "";
	private String price = "";
	private String discount = "";
	private String specialRate = "";// 特殊区服兑换比率
	private String propUnit = "";// 道具单位
	private String unit = "";// 货币单位
	private String preSaveNumber = "";// 上个页面选择的充值数量(包括代币和道具)
	private String saveNumber = "";
	private String exSaveAcctNum = "";
	private String maxSaveNum = "";
	private String mcardValue = "";// 用户输入的M卡面值
	private String realSaveNumber = "";// x来自后台下发的拼好的字符串，用来存剩余的代币
	private boolean isAmtChange = false;
	private String tokenId = "";// 米币的tokenId
	private String preTokenId = "";// M卡的tokenId
	private String telOrderID = "";// 手机代扣短信发送的订单号
	private String hfOrderID = "";// 和付通道充值的订单号
	private String hfFeeType = "";// 和付通道计费短代类型
	private String hfRealServiceCode = "";// 和付计费短代的真实值
	private String vcSession = "";// 道具支付获取到的vcSession
	private String mbSig = "";// 道具支付获取到的mbSig
	private String smsInfo = "";// 道具支付返回的短信息
	private String envirnoment = "";// 环境
	private boolean isChangeKey = false;// 是否切换米大师环境
	/**
	 * Starts true, so reporting stays on unless setIsSendReport(false) is called after the latest
	 * init().
	 */
	private boolean isSendReport = true;// 是否发送上报
	private String defQautity = "";// 默认数量
	private String uinFromSvr = "";// uin
	private String uinTypeFromSvr = "";// uin类型
	private String guid = "";// 用于上报的用户身份标识
	private String goodsSaveUrl = "";// 道具支付支付url
	private String vipType = "";// vip用户类型
	/**
	 * Defaults to true, unlike the other boolean flags here, which start false.
	 */
	private boolean weChatHasUin = true;// 微信用户绑定的uin
	private boolean openidHasExpress = false;
	private String payExpress = "";// Ipad获取到的支付载体
	private String buyGoodsUrl = "";// Ipad道具购买入口url
	/**
	 * Encoded image bytes, null until setAppResId is called; both bitmap getters read its length
	 * and so need it set first.
	 */
	private byte[] appResId = null;// 应用理宝图标
	private boolean isUinLogin = false; //uin登录
	private String isCftUser = "2"; //是否是财付通用户 0 绑定苹果QQ的财付通用户，即QQ号直接与财付通帐号绑定 1 快速注册，即输入手机号 2 普通QQ用户 <PS>默认2<PS>
	private String assignChannel = ""; //指定支付通道
	private String unEnoughNum = ""; //min数量
	private String qqacctBalance = ""; //qq账户余额
	private String preInputActivity = "" ; //记录上一个页面(输入页面)名，方便密码键盘接收点击是否取消按钮是跳到哪个页面
	/**
	 * Raw Stack whose elements are page names; only putPreInputActivityStack adds to it and it
	 * takes a String, so the cast in popPreInputActivityStack holds.
	 */
	private Stack preInputActivityStack = null;
	private String fromBuyList = ""; //买米标识
	private String tenpayTotalFee = ""; //财付通总金额
	private String hfTotalFee = ""; //和付总金额
	private String balanceType = ""; //余额类型
	private String balanceExtras = ""; //余额附加说明
	private int accountBalance = 0 ; //手机余额
	private Context appId = null; //调用方应用
	private String billNo = ""; //订单号
	private String preMcardSaveNumber = ""; //记录上个页面的mcardvalue
	
	/**
	 * Reads the receiver's own field, as setIsUinLogin writes it, instead of the shared instance,
	 * so the pair agrees with the rest of the class only when used on the current shared object; a
	 * reference kept from before init() sees its old value.
	 */
	public boolean IsUinLogin() {
		return isUinLogin;
	}
	
	/**
	 * Empties the shared object's stack; unlike popPreInputActivityStack it has no null guard,
	 * relying on the constructor having created the stack.
	 */
	public void clearPreInputActivityStack() {
		instance.preInputActivityStack.clear();
	}
	
	/**
	 * An int field with default 0, unlike the other amount-like values, which are kept as strings.
	 */
	public int getAccountBalance() {
		return instance.accountBalance;
	}
	public String getAcctType() {
		return instance.acctType;
	}
	/**
	 * Decodes the whole byte array afresh on each call, from offset 0 to its length; BitmapFactory
	 * returns null when the bytes are not a decodable image, and a null appResId throws when its
	 * length is read.
	 */
	public Bitmap getAppResBitmap() {
		Bitmap bm = BitmapFactory.decodeByteArray(instance.appResId, 0, instance.appResId.length);
		return bm;
	}
	/**
	 * Performs the same full decode as getAppResBitmap and wraps the result, so each call yields a
	 * new drawable over a newly decoded bitmap.
	 */
	public BitmapDrawable getAppResDrawable() {
		Bitmap bm = BitmapFactory.decodeByteArray(instance.appResId, 0, instance.appResId.length);
		BitmapDrawable drawable = new BitmapDrawable(bm);
		return drawable;
	}
	public byte[] getAppResId() {
		return instance.appResId;
	}
	public String getAssignChannel() {
		return instance.assignChannel;
	}
	public String getAuthKey() {
		return instance.authKey;
	}
	public String getBalanceExtras() {
		return instance.balanceExtras;
	}
	public String getBalanceType() {
		return instance.balanceType;
	}
	/**
	 * Returns false until setDataValid(true) is called after the latest init(), since a new object
	 * starts with the field false.
	 */
	public boolean getDataValid() {
		return instance.dataValid;
	}
	public String getDefQautity() {
		return instance.defQautity;
	}
	public String getDiscount() {
		return instance.discount;
	}
    public String getEnvirnoment() {
		return instance.envirnoment;
	}
	public String getExSaveAcctNum() {
		return instance.exSaveAcctNum;
	}
	public String getFromBuyList() {
		return instance.fromBuyList;
	}
	public String getGUID() {
		return instance.guid;
	}
	public String getGoodsSaveUrl() {
		return instance.goodsSaveUrl;
	}
	public String getHFTotalFee() {
		return instance.hfTotalFee;
	}
	public String getHfFeeType() {
		return instance.hfFeeType;
	}
	public String getHfOrderID() {
		return instance.hfOrderID;
	}
	public String getHfRealServiceCode() {
		// Reads the receiver's field, matching setHfRealServiceCode, not the shared instance the
		// neighbouring getters use.
		return hfRealServiceCode;
	}
	public boolean getIsAmtChange() {
		return instance.isAmtChange;
	}
	public String getIsCftUser() {
		return instance.isCftUser;
	}
	public boolean getIsChangeKey() {
		return instance.isChangeKey;
	}
	public boolean getIsSendReport() {
		return instance.isSendReport;
	}
	public String getMaxSaveNum() {
		return instance.maxSaveNum;
	}
	public String getMbSig() {
		return instance.mbSig;
	}
	public String getMcardValue() {
		return instance.mcardValue;
	}
	public String getMetaName() {
		return instance.metaName;
	}
	public String getOfferName() {
		return instance.offerName;
	}
	public String getOpenId() {
		return instance.openId;
	}
	public String getOpenKey() {
		return instance.openKey;
	}
	public boolean getOpenidHasExpress() {
		return instance.openidHasExpress;
	}
	public String getPayExpress() {
		return instance.payExpress;
	}
	public String getPayId() {
		return instance.payId;
	}
	public String getPf() {
		return instance.pf;
	}
	public String getPfKey() {
		return instance.pfKey;
	}
	public String getPlatForm() {
		return instance.platForm;
	}
	public String getPreInputActivity() {
		return instance.preInputActivity;
	}
	public String getPreMcardSaveNumber() {
		return instance.preMcardSaveNumber;
	}
	public String getPreSaveNumber() {
		return instance.preSaveNumber;
	}
	public String getPreTokenId() {
		return instance.preTokenId;
	}
	public String getPrice() {
		return instance.price;
	}
	public String getPropUnit() {
		// Reads the receiver's field; its setter is spelled setPropUint and also writes the
		// receiver rather than the shared instance.
		return propUnit;
	}
	/**
	 * The accessor names keep an underscore that the field name lacks, so callers must use this
	 * spelling.
	 */
	public String getQqacct_balance() {
		return instance.qqacctBalance;
	}
	public String getRate() {
		return instance.rate;
	}
	public String getRealSaveNumber() {
		return instance.realSaveNumber;
	}
	public String getSaveNumber() {
		return instance.saveNumber;
	}
	public int getSaveType() {
		return instance.saveType;
	}
	public String getSessionId() {
		return instance.sessionId;
	}
	public String getSessionType() {
		return instance.sessionType;
	}
	public String getSmsInfo() {
		return instance.smsInfo;
	}
	public String getSpecialRate() {
		return instance.specialRate;
	}
	public String getTelOrderID() {
		return instance.telOrderID;
	}
	public String getTenpayTotalFee() {
		return instance.tenpayTotalFee;
	}
	public String getTips() {
		return instance.tips;
	}
	public String getTokenId() {
		return instance.tokenId;
	}
	public String getUinFromSvr() {
		return instance.uinFromSvr;
	}
	public String getUinTypeFromSvr() {
		return instance.uinTypeFromSvr;
	}
	public String getUnEnoughNum() {
		return instance.unEnoughNum;
	}
	public String getUnit() {
		return instance.unit;
	}
	public String getVCSession() {
		return instance.vcSession;
	}
	public String getVipType() {
		return instance.vipType;
	}
	public boolean getWeChatHasUin() {
		return instance.weChatHasUin;
	}
	public String getZoneId() {
		return instance.zoneId;
	}
	
	public String getbuyGoodsUrl() {
		return instance.buyGoodsUrl;
	}
	
	/**
	 * Removes and returns the most recently pushed page name, so names come back in reverse push
	 * order; an empty or null stack yields "" instead of an EmptyStackException. Example: pushing
	 * A then B gives B, then A, then "".
	 */
	public String popPreInputActivityStack() {
		if(null != instance.preInputActivityStack && instance.preInputActivityStack.size() >0 ) {
			return (String)instance.preInputActivityStack.pop();
		}
		return "";
	}
	
	/**
	 * Pushes onto the shared object's stack with no check, so a null value is stored and later
	 * popped back as null rather than "".
	 */
	public void putPreInputActivityStack(String value) {
		instance.preInputActivityStack.push(value);
	}
	
	public void setAccountBalance(int balance) {
		instance.accountBalance = balance;
	}
	public void setAcctType(String acctType) {
		instance.acctType = acctType;
	}
	public void setAppResId(byte[] appResId) {
		instance.appResId = appResId;
	}
	/** The host application the launch came from; the balance page restores it before a recharge. */
	public void setAppId(Context appId) {
		// Writes the receiver's field rather than the shared instance, so the value lives on
		// whichever object this setter was called on.
		this.appId = appId;
	}
	public void setBillNo(String billNo) {
		// Like setAppId, stores on the receiver, so a reference kept from before init() or
		// release() holds a value the new shared object lacks.
		this.billNo = billNo;
	}
	public void setAssignChannel(String channel) {
		instance.assignChannel = channel;
	}
	public void setAuthKey(String authKey) {
		instance.authKey = authKey;
	}
	public void setBalanceExtras(String balanceExtras) {
		instance.balanceExtras = balanceExtras;
	}
	public void setBalanceType(String balanceType) {
		instance.balanceType = balanceType;
	}
	public void setDataValid(boolean dataValid) {
		instance.dataValid = dataValid;
	}
	public void setDefQautity(String defQautity) {
		instance.defQautity = defQautity;
	}
	public void setDiscount(String discount) {
		instance.discount = discount;
	}
	public void setEnvirnoment(String environment) {
		instance.envirnoment = environment;
	}
	public void setExSaveAcctNum(String exSaveAcctNum) {
		instance.exSaveAcctNum = exSaveAcctNum;
	}
	public void setFromBuyList(String fromBuyList) {
		instance.fromBuyList = fromBuyList;
	}
	public void setGUID(String guid) {
		instance.guid = guid;
	}
	public void setGoodsSaveUrl(String goodsSaveUrl) {
		instance.goodsSaveUrl = goodsSaveUrl;
	}
	public void setHFTotalFee(String totalFee) {
		instance.hfTotalFee = totalFee;
	}
	public void setHfFeeType(String hfFeeType) {
		instance.hfFeeType = hfFeeType;
	}
	public void setHfOrderID(String hfOrderID) {
		instance.hfOrderID = hfOrderID;
	}
	public void setHfRealServiceCode(String hfRealServiceCode) {
		// Writes the receiver, matching getHfRealServiceCode; both must be called on the same
		// object for the value to be read back.
		this.hfRealServiceCode = hfRealServiceCode;
	}
	public void setIsAmtChange(boolean isChange) {
		instance.isAmtChange = isChange;
	}
	public void setIsCftUser(String isCftUser) {
		instance.isCftUser = isCftUser;
	}
	public void setIsChangeKey(boolean isEnable) {
		instance.isChangeKey = isEnable;
	}
	public void setIsSendReport(boolean isEnable) {
		instance.isSendReport = isEnable;
	}
	public void setIsUinLogin(boolean uinLogin) {
		// Writes the receiver's field, read back only by IsUinLogin on the same object.
		this.isUinLogin = uinLogin;
	}
	public void setMaxSaveNum(String maxSaveNum) {
		instance.maxSaveNum = maxSaveNum;
	}
	public void setMbSig(String mbSig) {
		instance.mbSig = mbSig;
	}
	public void setMcardValue(String mcardValue) {
		instance.mcardValue = mcardValue;
	}
	public void setMetaName(String metaName) {
		instance.metaName = metaName;
	}
	public void setOfferName(String offerName) {
		instance.offerName = offerName;
	}
	public void setOpenId(String openId) {
		instance.openId = openId;
	}
	public void setOpenKey(String openKey) {
		instance.openKey = openKey;
	}
	public void setOpenidHasExpress(boolean hasExpress) {
		instance.openidHasExpress = hasExpress;
	}
	public void setPayExpress(String payExpress) {
		instance.payExpress = payExpress;
	}
	public void setPayId(String payId) {
		instance.payId = payId;
	}
	public void setPf(String pf) {
		instance.pf = pf;
	}
	public void setPfKey(String pfKey) {
		instance.pfKey = pfKey;
	}
	public void setPlatForm(String platForm) {
		instance.platForm = platForm;
	}
	public void setPreInputActivity(String preInputActivity) {
		instance.preInputActivity = preInputActivity;
	}
	public void setPreMcardSaveNumber(String preMcardSaveNumber) {
		instance.preMcardSaveNumber = preMcardSaveNumber;
	}
	public void setPreSaveNumber(String preSaveNumber) {
		instance.preSaveNumber = preSaveNumber;
	}
	public void setPreTokenId(String preTokenId) {
		instance.preTokenId = preTokenId;
	}
	public void setPrice(String price) {
		instance.price = price;
	}
	public void setPropUint(String propUnit) {
		// Stores on the receiver under the spelling setPropUint, while the getter is getPropUnit;
		// both bypass the shared instance.
		this.propUnit = propUnit;
	}
	public void setQqacct_balance(String qqacctBalance) {
		instance.qqacctBalance = qqacctBalance;
	}
	public void setRate(String rate) {
		instance.rate = rate;
	}
	public void setRealSaveNumber(String realSaveNumber) {
		instance.realSaveNumber = realSaveNumber;
	}
	public void setSaveNumber(String saveNumber) {
		instance.saveNumber = saveNumber;
	}
	public void setSaveType(int saveType) {
		instance.saveType = saveType;
	}
	public void setSessionId(String sessionId) {
		instance.sessionId = sessionId;
	}
	public void setSessionType(String sessionType) {
		instance.sessionType = sessionType;
	}
	public void setSmsInfo(String smsInfo) {
		instance.smsInfo = smsInfo;
	}
	public void setSpecialRate(String specialRate) {
		instance.specialRate = specialRate;
	}
	public void setTelOrderID(String telOrderID) {
		instance.telOrderID = telOrderID;
	}
	public void setTenpayTotalFee(String tenpayTotalFee) {
		instance.tenpayTotalFee = tenpayTotalFee;
	}
	public void setTips(String tips) {
		instance.tips = tips;
	}
	public void setTokenId(String tokenId) {
		instance.tokenId = tokenId;
	}
	public void setUinFromSvr(String uinFromSvr) {
		instance.uinFromSvr = uinFromSvr;
	}
	public void setUinTypeFromSvr (String uinTypeFromSvr) {
		instance.uinTypeFromSvr = uinTypeFromSvr;
	}
	public void setUnEnoughNum(String unEnoughNum) {
		instance.unEnoughNum = unEnoughNum;
	}
	public void setUnit(String unit) {
		instance.unit = unit;
	}
	public void setVCSession(String vcSession) {
		instance.vcSession = vcSession;
	}
	public void setVipType(String vipType) {
		instance.vipType = vipType;
	}
	public void setWeChatHasUin(boolean isBind) {
		instance.weChatHasUin = isBind;
	}
	public void setZoneId(String zoneId) {
		instance.zoneId = zoneId;
	}
	
	/**
	 * The lower-case b in this name and in getbuyGoodsUrl differs from the other accessors, so
	 * callers must spell it this way.
	 */
	public void setbuyGoodsUrl(String buyUrl) {
		instance.buyGoodsUrl = buyUrl;
	}
}
