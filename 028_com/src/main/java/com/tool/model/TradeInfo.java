/*
 * Holds the parameters of one card trade request or response as a mutable bean: callers fill an
 * instance through its setters and read it back through the matching getters. Every instance field
 * is a String and every setter is a plain assignment, so no conversion or check happens here. Next
 * to the instance data sit static fields shared by every instance and thread. Some are message
 * strings and an address copied from CommonParamInfo when the class is first initialized. Others
 * are a second address, a timeout and writable order, amount and app values. The two URL getters
 * return those class-level addresses, so their result never depends on the instance they are
 * called on.
 */
package com.tool.model;

/**
 * 请求参数信息
 */
public class TradeInfo {
	// 交易更新的订单id
	public static String ORDERID;
	// TXN报文
	public static String TRADEINFO_DATA = String.format(CommonParamInfo.TRADEINFO_DATA);
	/**
	 * String.format with a single argument treats the CommonParamInfo value as a format string
	 * with no arguments. Text without '%' comes back unchanged and '%%' turns into '%'. A
	 * specifier that needs an argument throws while the class is being initialized, so these
	 * constants have to stay free of such specifiers.
	 */
	public static String TRADEINFO_SIGNCODE = String.format(CommonParamInfo.TRADEINFO_SIGNCODE);
	/**
	 * Like the fields above, the value is read from CommonParamInfo once, at class initialization,
	 * and then held here. These fields are not final, so any later assignment replaces the value
	 * for every user of the class at once.
	 */
	public static String TRADEINFO_TXNINFO = String.format(CommonParamInfo.TRADEINFO_TXNINFO);
	// 报文
	public static String TXNCODE_CHARGENEW = String.format(CommonParamInfo.TXNCODE_CHARGENEW);
	/**
	 * This field is a separate reference from the CommonParamInfo field it came from. Reassigning
	 * either one after initialization leaves the other unchanged.
	 */
	public static String TXNCODE_VFVORDERCONFIRM = String.format(CommonParamInfo.TXNCODE_VFVORDERCONFIRM);
	// 交易金额
	public static String TXMAMT;
	
	/**
	 * ordamt, ORDERID and TXMAMT are class-level, not per instance: each holds one value for the
	 * whole loaded class. A value written for one trade is what every other reader sees until the
	 * next write, and nothing in this class synchronizes access to them.
	 */
	public static String ordamt;
	/**
	 * APP_ID is static and stays null until some code assigns it. It is unrelated to the
	 * per-instance appid field, so setAppid does not change it.
	 */
	public static String APP_ID;
	//发送网络超时时间
	public static int TRADEINFO_HTTPTIMEOUT = 30000;
	
	
	/**
	 * 吉林前置机地址
	 */
	public static final String jilingFrontUrl = String.format(CommonParamInfo.jilingFrontUrl);
	
	/**
	 *河北前置机地址
	 */
	public final static String hebeiFrontUrl = String.format("http://203.0.113.165:301");
	
	/**
	 * This instance method reads a static final field. Any TradeInfo, even one with no fields set,
	 * returns the same string.
	 */
	public String GetHebaiUrl() {
		return hebeiFrontUrl;
	}

	/**
	 * Returns the address captured from CommonParamInfo at class initialization. Because the field
	 * is final, the value cannot change while the class stays loaded.
	 */
	public String GetJilinUrl() {
		return jilingFrontUrl;
	}

	/**
	 * The class has only the implicit no-argument constructor, so every instance field starts as
	 * null and every getter returns null until the matching setter runs. IMEI and imei are two
	 * separate fields with separate accessors, as are mobileNo and mobileno, so a value set
	 * through one is not visible through the other.
	 */
	private String IMEI;
	/**
	 * The type and width notes in these field comments are not enforced. Setters store whatever
	 * string they receive, including null, empty or longer values, so a value meeting the stated
	 * width has to be built before it is set.
	 */
	private String advinstid;// 收单机构代码 CHAR(6)
	private String apdulist;// APDU指令列表 VARCHAR(500)
	private String apdunum;// APDU指令条数 CHAR(2)
	private String app_code;// 消息来源 VARCHAR(64)
	private String appid;// 微信公众账号ID VARCHAR(32)
	private String ats;// NFC ATS随机数 VARCHAR(30)
	private String attach;// 商家数据包 VARCHAR(127)文档中Attach字段
	private String balflag;// 余额加载方式 CHAR(1) 1：在线充值 2：联机圈存
	/**
	 * Amounts such as befamt, cardbal, chargeamt, refundamt and txmamt are kept as text, so no
	 * arithmetic or comparison happens in this class. Code that needs a number must parse the
	 * string itself and handle null or non-digit content.
	 */
	private String befamt;// 入账前保存的卡内余额 CHAR(12) 单位为分，不足补0
	private String cardModel;
	private String cardapptype;// 卡应用类型 CHAR(1) 1 - M1卡片应用2 - 非接触面
	private String cardbal;// 充值后的卡余额 CHAR(12) 单位为分，不足补0
	private String cardchnl;
	private String cardcity;// 开卡城市
	private String cardcnt;
	private String cardno;// 卡号 CHAR(15)
	private String cardvaldate;// 卡有效期 CHAR(8)
	private String channelid;// 渠道标识 CHAR(2)
	private String chargeamt;
	/**
	 * The raw two-character code is stored as is and nothing here maps it to success or failure.
	 * Callers compare the string themselves, for example against "00".
	 */
	private String chargeresult;// 充值的返回状态 CHAR(2) 00 - 成功01 - 接收卡失败02 - 更新POS流水失败08 - 处理超时（建议银行收单冲正 POS本地不必冲正）
	private String chargetype;
	private String city;
	private String city_id;
	private String cloudCard;
	private String cloudcardno;
	private String computtag;
	private String contract_code;
	private String contract_display_account;
	private String contract_id;
	private String contract_state;
	private String cosver;// COS版本号 VARCHAR(10)
	private String dealtype;// 业务类型 VARCHAR(2) 保留字段
	private String deposit;
	private String device;
	private String deviceid;// 设备类型标识 CHAR(2) 与平台编号一致
	private String ereaderId;
	private String ereaderVer;
	private String err_code;
	private String goods_body;
	private String imei;
	private String instid;
	private String isneeddata;
	private String keyindex;// 密钥索引 CHAR(5) 平台分配
	private String keyver;// 密钥版本 CHAR(4) POS自定义
	private String lastsvinfo;// 旧充值算法中使用用于充值 充值流水号+TAC+ 绿卡数据
	private String lstapdulist;// 上一条APDU指令 VARCHAR(500)
	private String lstapdunum;// 上一条APDU条数 CHAR(2)
	/**
	 * The lst* fields hold the previous step's reference number, settlement date and APDU data
	 * next to the current refnum, settdate, apdulist and apdunum. The class keeps no link between
	 * the two sets, so carrying current values into the lst* fields before overwriting them is
	 * left to the caller.
	 */
	private String lstrefnum;// 上一条参考号 CHARR(12) 服务组生成对应字段AckSeId
	private String lstsettdate;// 上一条清算日期 CHAR(8) 服务组生成对应字段AckSeid
	private String mac1;// 初始化返回的MAC1 VARCHAR(308)
	private String mac2;
	private String mch_id;// 微信商户号 VARCHAR(32)
	/**
	 * These two fields are public, so code can read or assign them directly as well as through
	 * getMch_userid and setMch_userid; both paths reach the same field.
	 */
	public String mch_userid;
	public String mch_username;
	private String mchntid;// 商户代码 CHAR(15)
	private String messagecheck;// 密文验证（规则与查询余额相关规则相同） VARCHAR(127)主密钥
	private String mobileNo;
	private String mobileno;
	private String mobiletype;
	private String notify_url;
	private String opencardchnl;// 开卡渠道 CHAR(2)表明该卡归属于哪个渠道
	private String openid;// 用户标识 VARCHAR(64)微信中用户的唯一标识
	private String optype;// op_type VARCHAR(32)微信下单时生成
	private String orderid;
	private String ordid;// 订单号唯一，最大长度32位
	private String ordtype;
	private String pagerecnum;// 分页记录每页笔数 CHAR(1) 保留字段，不给值
	private String pageseq;// 分业记录页号 CHAR(5) 保留字段，不给值
	private String pagetotal;// 分页记录总页数 CHAR(5) 保留字段，不给值
	private String pay_password;
	private String payinst;
	private String paytype;// 交易类型:微信或者券码：Alp，Wxp
	private String plan_id;
	private String posid;// POS设备号 CHAR(8)
	private String posseq;// POS流水号 CHAR(9)
	private String preSign;
	private String prepayid;
	private String purpose;
	private String random;
	private String rectotal;// 卡流水条目数 CHAR(15)
	private String refnum;// 参考号 VARCHAR(12)文档中AckSeId字段，用来与后台做对账用，暂定
	private String refundamt;
	private String remark;
	private String reqseq;// 请求序列号 CHAR(17)
	private String request_serial;
	private String responsecode;
	private String responsedesc;
	private String result_code;
	private String return_web;
	private String sdk_info;
	private String seid;
	private String settdate;// 清算日期 VARCHAR(8)
	private String sign;
	private String smstype;
	private String syssesq;
	private String systemver;
	private String timestamp;
	private String token;
	private String tokentype;
	private String tradetype;
	/**
	 * The values noted for transtype and paytype are not checked anywhere in this class, and their
	 * setters accept any string.
	 */
	private String transtype; // 交易方式：消费或者充值：PAY，CHG
	/**
	 * txmamt is the per-instance charge amount. The static TXMAMT above is a different, shared
	 * field, so setting one leaves the other as it was.
	 */
	private String txmamt;// 充值交易金额 CHAR(12)
	private String txncode;
	private String txndate;
	private String txntime;
	private String txntype;
	private String unionid;
	private String user_id;
	private String usercardarray;
	private String usercardcontractstatus;
	private String userid;
	private String username;
	private String useroperatetype;
	private String vcardno;
	private String voucherno;// 终端交易凭证号 CHAR(12)
	private String withdraw_type;
	
	
	/**
	 * Each getter returns its field as is, with no copy, default value or formatting, so a field
	 * that was never set comes back null.
	 */
	public String getAdvinstid() {
		return advinstid;
	}
	public String getApdulist() {
		return apdulist;
	}
	public String getApdunum() {
		return apdunum;
	}
	public String getApp_code() {
		return app_code;
	}
	public String getAppid() {
		return appid;
	}
	public String getAts() {
		return ats;
	}
	public String getAttach() {
		return attach;
	}
	public String getBalflag() {
		return balflag;
	}
	public String getBefamt() {
		return befamt;
	}
	public String getCardModel() {
		return cardModel;
	}
	public String getCardapptype() {
		return cardapptype;
	}
	public String getCardbal() {
		return cardbal;
	}
	public String getCardchnl() {
		return cardchnl;
	}
	public String getCardcity() {
		return cardcity;
	}
	public String getCardcnt() {
		return cardcnt;
	}
	public String getCardno() {
		return cardno;
	}
	public String getCardvaldate() {
		return cardvaldate;
	}
	public String getChannelid() {
		return channelid;
	}
	public String getChargeamt() {
		return chargeamt;
	}
	public String getChargeresult() {
		return chargeresult;
	}
	public String getChargetype() {
		return chargetype;
	}
	public String getCity() {
		return city;
	}
	public String getCloudCard() {
		return cloudCard;
	}
	public String getCloudcardno() {
		return cloudcardno;
	}
	public String getComputtag() {
		return computtag;
	}
	public String getContract_code() {
		return contract_code;
	}
	public String getContract_display_account() {
		return contract_display_account;
	}
	public String getContract_id() {
		return contract_id;
	}
	public String getContract_state() {
		return contract_state;
	}
	public String getCosver() {
		return cosver;
	}
	public String getDealtype() {
		return dealtype;
	}
	public String getDeposit() {
		return deposit;
	}
	public String getDevice() {
		return device;
	}
	public String getDeviceid() {
		return deviceid;
	}
	public String getEreaderId() {
		return ereaderId;
	}
	public String getEreaderVer() {
		return ereaderVer;
	}
	public String getGoods_body() {
		return goods_body;
	}
	/**
	 * getIMEI reads the uppercase IMEI field and getImei reads the lowercase imei field. A caller
	 * must use the accessor pair that matches the one that wrote the value.
	 */
	public String getIMEI() {
		return IMEI;
	}
	public String getImei() {
		return imei;
	}
	public String getInstid() {
		return instid;
	}
	public String getIsneeddata() {
		return isneeddata;
	}
	public String getKeyindex() {
		return keyindex;
	}
	public String getKeyver() {
		return keyver;
	}
	public String getLastsvinfo() {
		return lastsvinfo;
	}
	/**
	 * loginName, loginPasswd, protocolVerNo, return_app, return_code and version are declared near
	 * the end of the class. Java lets methods use fields declared later in the class body, so
	 * these accessors work regardless of where those declarations sit.
	 */
	public String getLoginName() {
		return loginName;
	}
	public String getLoginPasswd() {
		return loginPasswd;
	}
	public String getLstapdulist() {
		return lstapdulist;
	}
	public String getLstapdunum() {
		return lstapdunum;
	}
	public String getLstrefnum() {
		return lstrefnum;
	}
	public String getLstsettdate() {
		return lstsettdate;
	}
	public String getMac1() {
		return mac1;
	}
	public String getMac2() {
		return mac2;
	}
	public String getMch_id() {
		return mch_id;
	}
	public String getMch_userid() {
		return mch_userid;
	}
	public String getMch_username() {
		return mch_username;
	}
	public String getMchntid() {
		return mchntid;
	}
	public String getMessagecheck() {
		return messagecheck;
	}
	/**
	 * getMobileNo and getMobileno read two different fields. A number stored with setMobileno is
	 * not returned here, and a number stored with setMobileNo is not returned by getMobileno.
	 */
	public String getMobileNo() {
		return mobileNo;
	}
	public String getMobileno() {
		return mobileno;
	}
	public String getMobiletype() {
		return mobiletype;
	}
	public String getNotify_url() {
		return notify_url;
	}
	public String getOpencardchnl() {
		return opencardchnl;
	}
	public String getOpenid() {
		return openid;
	}
	public String getOptype() {
		return optype;
	}
	/**
	 * Reads the per-instance orderid only. The static ORDERID and the instance field ordid are
	 * separate values with their own access paths.
	 */
	public String getOrderid() {
		return orderid;
	}
	public String getOrdid() {
		return ordid;
	}
	public String getOrdtype() {
		return ordtype;
	}
	public String getPagerecnum() {
		return pagerecnum;
	}
	public String getPageseq() {
		return pageseq;
	}
	public String getPagetotal() {
		return pagetotal;
	}
	public String getPay_password() {
		return pay_password;
	}
	public String getPayinst() {
		return payinst;
	}
	public String getPaytype() {
		return paytype;
	}
	public String getPlan_id() {
		return plan_id;
	}
	public String getPosid() {
		return posid;
	}
	public String getPosseq() {
		return posseq;
	}
	public String getPreSign() {
		return preSign;
	}
	public String getPrepayid() {
		return prepayid;
	}
	public String getProtocolVerNo() {
		return protocolVerNo;
	}
	public String getPurpose() {
		return purpose;
	}
	public String getRandom() {
		return random;
	}
	public String getRectotal() {
		return rectotal;
	}
	public String getRefnum() {
		return refnum;
	}
	public String getRefundamt() {
		return refundamt;
	}
	public String getRemark() {
		return remark;
	}
	public String getReqseq() {
		return reqseq;
	}
	public String getRequest_serial() {
		return request_serial;
	}
	public String getResponsecode() {
		return responsecode;
	}
	public String getResponsedesc() {
		return responsedesc;
	}
	public String getResult_code() {
		return result_code;
	}
	public String getReturn_app() {
		return return_app;
	}
	public String getReturn_code() {
		return return_code;
	}
	public String getReturn_web() {
		return return_web;
	}
	public String getSdk_info() {
		return sdk_info;
	}
	public String getSeid() {
		return seid;
	}
	public String getSettdate() {
		return settdate;
	}
	public String getSign() {
		return sign;
	}
	public String getSmstype() {
		return smstype;
	}
	public String getSyssesq() {
		return syssesq;
	}
	public String getSystemver() {
		return systemver;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public String getToken() {
		return token;
	}
	public String getTradetype() {
		return tradetype;
	}
	public String getTranstype() {
		return transtype;
	}
	public String getTxmamt() {
		return txmamt;
	}
	public String getTxncode() {
		return txncode;
	}
	public String getTxndate() {
		return txndate;
	}
	public String getTxntime() {
		return txntime;
	}
	public String getTxntype() {
		return txntype;
	}
	public String getUnionid() {
		return unionid;
	}
	public String getUsercardarray() {
		return usercardarray;
	}
	public String getUsercardcontractstatus() {
		return usercardcontractstatus;
	}
	public String getUserid() {
		return userid;
	}
	public String getUsername() {
		return username;
	}
	public String getUseroperatetype() {
		return useroperatetype;
	}
	public String getVcardno() {
		return vcardno;
	}
	public String getVersion() {
		return version;
	}
	public String getVoucherno() {
		return voucherno;
	}
	/**
	 * Each setter is a plain assignment that overwrites any earlier value without checks. Setting
	 * a field twice keeps only the last value, and passing null clears it.
	 */
	public void setAdvinstid(String advinstid) {
		this.advinstid = advinstid;
	}
	public void setApdulist(String apdulist) {
		this.apdulist = apdulist;
	}
	public void setApdunum(String apdunum) {
		this.apdunum = apdunum;
	}
	public void setApp_code(String app_code) {
		this.app_code = app_code;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public void setAts(String ats) {
		this.ats = ats;
	}
	public void setAttach(String attach) {
		this.attach = attach;
	}
	public void setBalflag(String balflag) {
		this.balflag = balflag;
	}
	public void setBefamt(String befamt) {
		this.befamt = befamt;
	}
	public void setCardModel(String cardModel) {
		this.cardModel = cardModel;
	}
	public void setCardapptype(String cardapptype) {
		this.cardapptype = cardapptype;
	}
	public void setCardbal(String cardbal) {
		this.cardbal = cardbal;
	}
	public void setCardchnl(String cardchnl) {
		this.cardchnl = cardchnl;
	}
	public void setCardcity(String cardcity) {
		this.cardcity = cardcity;
	}
	public void setCardcnt(String cardcnt) {
		this.cardcnt = cardcnt;
	}
	public void setCardno(String cardno) {
		this.cardno = cardno;
	}
	public void setCardvaldate(String cardvaldate) {
		this.cardvaldate = cardvaldate;
	}
	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}
	public void setChargeamt(String chargeamt) {
		this.chargeamt = chargeamt;
	}
	public void setChargeresult(String chargeresult) {
		this.chargeresult = chargeresult;
	}
	public void setChargetype(String chargetype) {
		this.chargetype = chargetype;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCloudCard(String cloudCard) {
		this.cloudCard = cloudCard;
	}
	public void setCloudcardno(String cloudcardno) {
		this.cloudcardno = cloudcardno;
	}
	public void setComputtag(String computtag) {
		this.computtag = computtag;
	}
	public void setContract_code(String contract_code) {
		this.contract_code = contract_code;
	}
	public void setContract_display_account(String contract_display_account) {
		this.contract_display_account = contract_display_account;
	}
	public void setContract_id(String contract_id) {
		this.contract_id = contract_id;
	}
	public void setContract_state(String contract_state) {
		this.contract_state = contract_state;
	}
	public void setCosver(String cosver) {
		this.cosver = cosver;
	}
	public void setDealtype(String dealtype) {
		this.dealtype = dealtype;
	}
	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}
	public void setDevice(String device) {
		this.device = device;
	}
	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}
	public void setEreaderId(String ereaderId) {
		this.ereaderId = ereaderId;
	}
	public void setEreaderVer(String ereaderVer) {
		this.ereaderVer = ereaderVer;
	}
	public void setGoods_body(String goods_body) {
		this.goods_body = goods_body;
	}
	/**
	 * The parameter is named s, so the assignment reaches the field IMEI without this. A parameter
	 * named IMEI would shadow the field and need this.IMEI instead.
	 */
	public void setIMEI(String s) {
		IMEI = s;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public void setInstid(String instid) {
		this.instid = instid;
	}
	public void setIsneeddata(String isneeddata) {
		this.isneeddata = isneeddata;
	}
	public void setKeyindex(String keyindex) {
		this.keyindex = keyindex;
	}
	public void setKeyver(String keyver) {
		this.keyver = keyver;
	}
	public void setLastsvinfo(String lastsvinfo) {
		this.lastsvinfo = lastsvinfo;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public void setLoginPasswd(String loginPasswd) {
		this.loginPasswd = loginPasswd;
	}
	public void setLstapdulist(String lstapdulist) {
		this.lstapdulist = lstapdulist;
	}
	public void setLstapdunum(String lstapdunum) {
		this.lstapdunum = lstapdunum;
	}
	public void setLstrefnum(String lstrefnum) {
		this.lstrefnum = lstrefnum;
	}
	public void setLstsettdate(String lstsettdate) {
		this.lstsettdate = lstsettdate;
	}
	public void setMac1(String mac1) {
		this.mac1 = mac1;
	}
	public void setMac2(String mac2) {
		this.mac2 = mac2;
	}
	public void setMch_id(String mch_id) {
		this.mch_id = mch_id;
	}
	/**
	 * Writes the same public field that other code may also assign directly, so whichever write
	 * happens last wins.
	 */
	public void setMch_userid(String mch_userid) {
		this.mch_userid = mch_userid;
	}
	public void setMch_username(String mch_username) {
		this.mch_username = mch_username;
	}
	public void setMchntid(String mchntid) {
		this.mchntid = mchntid;
	}
	public void setMessagecheck(String messagecheck) {
		this.messagecheck = messagecheck;
	}
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	public void setMobileno(String mobileno) {
		this.mobileno = mobileno;
	}
	public void setMobiletype(String mobiletype) {
		this.mobiletype = mobiletype;
	}
	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}
	public void setOpencardchnl(String opencardchnl) {
		this.opencardchnl = opencardchnl;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
	public void setOptype(String optype) {
		this.optype = optype;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public void setOrdid(String ordid) {
		this.ordid = ordid;
	}
	public void setOrdtype(String ordtype) {
		this.ordtype = ordtype;
	}
	public void setPagerecnum(String pagerecnum) {
		this.pagerecnum = pagerecnum;
	}
	public void setPageseq(String pageseq) {
		this.pageseq = pageseq;
	}
	public void setPagetotal(String pagetotal) {
		this.pagetotal = pagetotal;
	}
	public void setPay_password(String pay_password) {
		this.pay_password = pay_password;
	}
	public void setPayinst(String payinst) {
		this.payinst = payinst;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	public void setPlan_id(String plan_id) {
		this.plan_id = plan_id;
	}
	public void setPosid(String posid) {
		this.posid = posid;
	}
	public void setPosseq(String posseq) {
		this.posseq = posseq;
	}
	public void setPreSign(String preSign) {
		this.preSign = preSign;
	}
	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}
	public void setProtocolVerNo(String protocolVerNo) {
		this.protocolVerNo = protocolVerNo;
	}
	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}
	public void setRandom(String random) {
		this.random = random;
	}
	public void setRectotal(String rectotal) {
		this.rectotal = rectotal;
	}
	public void setRefnum(String refnum) {
		this.refnum = refnum;
	}
	public void setRefundamt(String refundamt) {
		this.refundamt = refundamt;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setReqseq(String reqseq) {
		this.reqseq = reqseq;
	}
	public void setRequest_serial(String request_serial) {
		this.request_serial = request_serial;
	}
	public void setResponsecode(String responsecode) {
		this.responsecode = responsecode;
	}
	public void setResponsedesc(String responsedesc) {
		this.responsedesc = responsedesc;
	}
	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}
	public void setReturn_app(String return_app) {
		this.return_app = return_app;
	}
	public void setReturn_code(String return_code) {
		this.return_code = return_code;
	}
	public void setReturn_web(String return_web) {
		this.return_web = return_web;
	}
	public void setSdk_info(String sdk_info) {
		this.sdk_info = sdk_info;
	}
	public void setSeid(String seid) {
		this.seid = seid;
	}
	public void setSettdate(String settdate) {
		this.settdate = settdate;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public void setSmstype(String smstype) {
		this.smstype = smstype;
	}
	public void setSyssesq(String syssesq) {
		this.syssesq = syssesq;
	}
	public void setSystemver(String systemver) {
		this.systemver = systemver;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setTradetype(String tradetype) {
		this.tradetype = tradetype;
	}
	public void setTranstype(String transtype) {
		this.transtype = transtype;
	}
	/**
	 * Writes only the instance amount. Code that reads the static TXMAMT does not see this value
	 * unless it is assigned there as well.
	 */
	public void setTxmamt(String txmamt) {
		this.txmamt = txmamt;
	}
	public void setTxncode(String txncode) {
		this.txncode = txncode;
	}
	public void setTxndate(String txndate) {
		this.txndate = txndate;
	}
	public void setTxntime(String txntime) {
		this.txntime = txntime;
	}
	public void setTxntype(String txntype) {
		this.txntype = txntype;
	}
	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}
	public void setUsercardarray(String usercardarray) {
		this.usercardarray = usercardarray;
	}
	public void setUsercardcontractstatus(String usercardcontractstatus) {
		this.usercardcontractstatus = usercardcontractstatus;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setUseroperatetype(String useroperatetype) {
		this.useroperatetype = useroperatetype;
	}
	public void setVcardno(String vcardno) {
		this.vcardno = vcardno;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setVoucherno(String voucherno) {
		this.voucherno = voucherno;
	}
	

    /**
     * These fields are declared after the accessor blocks but belong to the same instance state.
     * cardCate gets its getter and setter at the end of the class.
     */
    private String cardCate;// 消费卡类型
    /**
     * This field is public and has no getter or setter in this class, so it is read and written
     * directly as a field and starts as null.
     */
    public String isCheckSms;//是否需要发送短信进行屏蔽校验
	private String version;//支付渠道版本
	

	/**
	 * The declaration is split over two lines. The field name is protocolVerNo, which
	 * getProtocolVerNo and setProtocolVerNo use.
	 */
	private String
	 protocolVerNo;//协议版本号
	 private String return_app;//手机通道值
	 private String return_code;// 返回状态码
	//权限相关信息
	private String loginName;
	private String loginPasswd;
	
	/**
	 * The tokentype, err_code and cardCate accessors sit after the other pairs and behave like
	 * them: each returns the field or stores the argument, with no checks.
	 */
	public String getTokentype() {
		return tokentype;
	}
	public void setTokentype(String tokentype) {
		this.tokentype = tokentype;
	}
	public String getErr_code() {
		return err_code;
	}
	public void setErr_code(String err_code) {
		this.err_code = err_code;
	}
	public String getCardCate() {
		return cardCate;
	}
	public void setCardCate(String cardCate) {
		this.cardCate = cardCate;
	}
	
}
