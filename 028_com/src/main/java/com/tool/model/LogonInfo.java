/*
 * Holds one user's login and profile data as 45 String fields. Each field has a getter, and every
 * field except user_type has a setter. The class does no validation, sets no defaults and converts
 * nothing. Request-side values such as txncode and password sit beside reply values such as
 * responsecode in one object, so the class alone does not show which side filled a field. Because
 * every field is a String, flags, amounts and sizes must be compared or parsed by the caller. It
 * overrides neither equals nor toString, so two instances holding equal values still compare
 * unequal.
 */
package com.tool.model;

/**********************************************************
* 登录信息
* 备注：字段名称和key一样，方便通过反射操作后台传递过来的封装json串；
*********************************************************/
public class LogonInfo {
	/**  返回码 */
	private String responsecode;
	/**  响应描述*/
	private String responsedesc;
	/**  用户id*/
	private String user_id;
	/**  YKT的user_id */
	private String mjh;
	/**  选填*/
	private String username;
	/** 必填 手机号码*/
	private String mobile;
	/**  校园卡联机PIN*/
	private String pin;
	/**  token*/
	private String token;
	/** 管理员级别 0-普通用户，1-管理员*/
	private String type ;
	/**  虚拟门禁卡申请状态*/
	private String apply_status;
	/**	  虚线卡卡用余额*/
	private String cash_amount;
	/**	  虚线卡卡的总额*/
	private String total_amount;
	/**	  已经记到的学校生活圈总金额*/
	private String uncash_amount;
	/**	  是否已有支付密码,1-表示存在，0-还没有支付密码，需要设置*/
	private String pay_password_status;
	/**	  密码状态*/
	private String password_status;
	/**	  App版本号*/
	private String version;
	/**	  商户编号*/
	private String mchntid;
	/**	  		渠道编号*/
	private String instid;
	/**  性别*/
	private String gender;
	/**  昵称*/
	private String nickname;
	/**  国家*/
	private String country;
	/**  省*/
	private String province;
	/**  市*/
	private String city;
	/**  密码*/
	private String password;
	/**  身高*/
	private String height;
	/**  体重*/
	private String weight;
	/**  手机型号*/
	private String model;	
	/**  判断真假名*/
	private String verify;	
	/**  签名*/
	private String attach;
	/**手机信鸽Token*/
	private String xg_token;
	/**QQ_openid*/
	private String qq_openid;
	/**微信_openid*/
	private String wx_openid;
	/**新浪_openid*/
	private String sina_openid;
	/**生日*/
	private String birthday;
	/**头像*/
	private String head_url;
	/**平台编号*/
	private String platform;
	/**操作系统*/
	private String system;
	/**ＳＤＫ版本号*/
	private String SDKVersion;
	/**品牌*/
	private String brand;
	/**是否验证码登录*/
	private String send_type;
	/**接口编号*/
	private String txncode;
	/**设备号*/
	private String mobile_imei;
    /**统一账户Token*/
    private String unionid;
    private String count;
	/**用户类型*/
	private String user_type;
	
	/** 请求返回码 */
	public String getResponsecode() {
		// String checks are exact: against CommonParamInfo.SUCCESS, "000000" matches while "0" or
		// a value with a trailing space does not.
		return responsecode;
	}

	/** 响应描述 */
	public String getResponsedesc() {
		return responsedesc;
	}

	/** 用户类型 */
	public String getUser_type() {
		// There is no setUser_type, so nothing in this class assigns the field; it stays null
		// unless code outside the setters fills it, such as the reflection the class comment
		// describes.
		return user_type;
	}

	/** 用户id */
	public String getUser_id() {
		return user_id;
	}

	/** YKT的user_id */
	public String getMjh() {
		return mjh;
	}

	/** 选填 */
	public String getUsername() {
		return username;
	}

	/** 必填 手机号码 */
	public String getMobile() {
		return mobile;
	}

	/** 校园卡联机PIN */
	public String getPin() {
		return pin;
	}

	/** token */
	public String getToken() {
		return token;
	}

	/** 管理员级别 0-普通用户，1-管理员 */
	public String getType() {
		// Compare as a string with the constant first: "1".equals(getType()) is false for null,
		// while getType().equals("1") would throw NullPointerException.
		return type;
	}

	/** 虚拟门禁卡申请状态 */
	public String getApply_status() {
		return apply_status;
	}

	/** 虚线卡卡用余额 */
	public String getCash_amount() {
		// Amounts come back as text; new BigDecimal on this value throws NumberFormatException for
		// an empty string and NullPointerException for null, so check it before parsing.
		return cash_amount;
	}

	/** 虚线卡卡的总额 */
	public String getTotal_amount() {
		return total_amount;
	}

	/** 已经记到的学校生活圈总金额 */
	public String getUncash_amount() {
		return uncash_amount;
	}

	/** 是否已有支付密码,1-表示存在，0-还没有支付密码，需要设置 */
	public String getPay_password_status() {
		return pay_password_status;
	}

	/** 密码状态 */
	public String getPassword_status() {
		return password_status;
	}

	/** App版本号 */
	public String getVersion() {
		return version;
	}

	/**	  商户编号*/
	public String getMchntid() {
		return mchntid;
	}

	/**	  		渠道编号*/
	public String getInstid() {
		return instid;
	}

	/**  性别*/
	public String getGender() {
		return gender;
	}

	/**  昵称*/
	public String getNickname() {
		return nickname;
	}

	/**  国家*/
	public String getCountry() {
		return country;
	}

	/**  省*/
	public String getProvince() {
		return province;
	}

	/**  市*/
	public String getCity() {
		return city;
	}

	/**  密码*/
	public String getPassword() {
		return password;
	}

	/**  身高*/
	public String getHeight() {
		return height;
	}

	/**  体重*/
	public String getWeight() {
		return weight;
	}

	/**  手机型号*/
	public String getModel() {
		return model;
	}

	/**  判断真假名*/
	public String getVerify() {
		return verify;
	}

	/**  签名 */
	public String getAttach() {
		return attach;
	}

	/**手机信鸽Token*/
	public String getXg_token() {
		return xg_token;
	}

	/**QQ_openid*/
	public String getQq_openid() {
		return qq_openid;
	}

	/**微信_openid*/
	public String getWx_openid() {
		return wx_openid;
	}

	/**新浪_openid*/
	public String getSina_openid() {
		return sina_openid;
	}

	/**生日*/
	public String getBirthday() {
		return birthday;
	}

	/**头像*/
	public String getHead_url() {
		return head_url;
	}

	/**平台编号*/
	public String getPlatform() {
		return platform;
	}

	/**操作系统*/
	public String getSystem() {
		return system;
	}

	/**ＳＤＫ版本号*/
	public String getSDKVersion() {
		return SDKVersion;
	}

	/**品牌*/
	public String getBrand() {
		return brand;
	}

	/**验证码登录*/
	public String getSend_type() {
		return send_type;
	}

	/**接口编号*/
	public String getTxncode() {
		// Holds a transaction code name like those listed in CommonParamInfo, e.g. "third_login";
		// matching on it is case-sensitive.
		return txncode;
	}

	/**设备号*/
	public String getMobile_imei() {
		return mobile_imei;
	}

	/**统一账户Token*/
	public String getUnionid() {
		return unionid;
	}

	public String getCount() {
		return count;
	}

	/**
	 * Each setter stores its argument as is, null and empty strings included, and returns void, so
	 * calls cannot be chained.
	 */
	public void setResponsecode(String responsecode) {
		this.responsecode = responsecode;
	}

	public void setResponsedesc(String responsedesc) {
		this.responsedesc = responsedesc;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setMjh(String mjh) {
		this.mjh = mjh;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setApply_status(String apply_status) {
		this.apply_status = apply_status;
	}

	public void setCash_amount(String cash_amount) {
		this.cash_amount = cash_amount;
	}

	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}

	public void setUncash_amount(String uncash_amount) {
		this.uncash_amount = uncash_amount;
	}

	public void setPay_password_status(String pay_password_status) {
		this.pay_password_status = pay_password_status;
	}

	public void setPassword_status(String password_status) {
		this.password_status = password_status;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Kept as String, so a 15-digit code such as CommonParamInfo.MCHNTID is stored digit for
	 * digit; the value is too large for an int.
	 */
	public void setMchntid(String mchntid) {
		this.mchntid = mchntid;
	}

	public void setInstid(String instid) {
		this.instid = instid;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}

	public void setXg_token(String xg_token) {
		this.xg_token = xg_token;
	}

	public void setQq_openid(String qq_openid) {
		this.qq_openid = qq_openid;
	}

	public void setWx_openid(String wx_openid) {
		this.wx_openid = wx_openid;
	}

	public void setSina_openid(String sina_openid) {
		this.sina_openid = sina_openid;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setSystem(String system) {
		this.system = system;
	}

	/**
	 * The parameter sDKVersion differs from the field SDKVersion only in letter case, so they are
	 * distinct names and this assignment sets the field; any mapping by field name must use the
	 * exact spelling SDKVersion.
	 */
	public void setSDKVersion(String sDKVersion) {
		this.SDKVersion = sDKVersion;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setSend_type(String send_type) {
		this.send_type = send_type;
	}

	public void setTxncode(String txncode) {
		this.txncode = txncode;
	}

	public void setMobile_imei(String mobile_imei) {
		this.mobile_imei = mobile_imei;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	/**
	 * count can be set and read, but nothing in this class interprets it; it stays null until set.
	 */
	public void setCount(String count) {
		this.count = count;
	} 
	
}
