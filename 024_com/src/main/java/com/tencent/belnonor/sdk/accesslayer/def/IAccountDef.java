package com.tencent.belnonor.sdk.accesslayer.def;

/**
 * 
 * 帐号相关操作返回结果
 * 
 */
public interface IAccountDef {
	/**
	 * 登录成功
	 */
	public final static int EM_LOGIN_RES_LOGIN_OK = 0;

	/**
	 * 暂停服务
	 */
	public final static int EM_LOGIN_RES_USER_STOP = -1000;

	/**
	 * 通信错误
	 */
	public final static int EM_LOGIN_RES_NETWORK_FAIL = -100;

	/**
	 * 通信错误
	 */
	public final static int EM_LOGIN_RES_NETWORK_CONNECT_REFUSE = -999;

	/**
	 * 其它错误
	 */
	public final static int EM_LOGIN_RES_OTHER_FAIL = -101;

	/**
	 * 登录态错误，需要重新登录
	 */
	public final static int EM_LOGIN_RES_FAIL = 201;

	/**
	 * 登录频率过快
	 */
	public final static int EM_LOGIN_RES_FREQ_LIMIT = 202;

	/**
	 * 账号密码错误
	 */
	public final static int EM_LOGIN_RES_WRONG_PASSWORD = 203;

	/**
	 * 账号不存在
	 */
	public final static int EM_LOGIN_RES_WRONG_ID = 204;

	/**
	 * 地址簿没开
	 */
	public final static int EM_LOGIN_RES_WRONG_QQ_NUM = 205;

	/**
	 * Sid 失效
	 */
	public final static int EM_LOGIN_RES_WRONG_SID = 206;

	/**
	 * 参数错误
	 */
	public final static int EM_LOGIN_RES_CLIENT_PARAM_ERROR = 207;

	/**
	 * 不支持登录
	 */
	public final static int EM_LOGIN_RES_NOT_ALLOWED = 208;

	/**
	 * 手机号码不存在
	 */
	public final static int EM_LOGIN_RES_NUM_NOT_EXIST = 18;

	/**
	 * 密码错误和白名单同时存在
	 */
	public final static int EM_LOGIN_RES_WRONG_PASSWORD_AND_ALLOWED_IP = 19;

	/**
	 * 受限制的IP，无法登录
	 */
	public final static int EM_LOGIN_RES_RESTRICTED_IP = 20;

	/**
	 * 密码错误和限制IP 同时存在
	 */
	public final static int EM_LOGIN_RES_WRONG_PASSWORD_AND_RESTRICTED_IP = 21;

	/**
	 * 账号被冻结，无法登录
	 */
	public final static int EM_LOGIN_RES_ACCOUNT_FROZEN = 32;

	/**
	 * 账号被封，无法登录
	 */
	public final static int EM_LOGIN_RES_ACCOUNT_BLACKLISTED = 33;

	/**
	 * QQ服务被封
	 */
	public final static int EM_LOGIN_RES_SERVICE_BLOCK = 40;

	/**
	 * QQ服务未成年，无法使用
	 */
	public final static int EM_LOGIN_RES_SERVICE_MATURITY = 41;

	/**
	 * 需要换DNA提示
	 */
	public final static int EM_LOGIN_RES_ALERT_DNA = 37;
	
	/**
	 * 需要输入图片验证码
	 */
	public final static int	EM_LOGIN_RES_NEED_VERIFY_IMAGE	= 0x65;
	
	/**
	 * 需要短信验证码认证
	 */
	public final static int	EM_LOGIN_RES_NEED_VERIFY_SMS	= 0x66;
	
	/**
	 * 禁止登录
	 */
	public final static int	EM_LOGIN_RES_LOGIN_FORBIDEN	= 0x69;
	
	/**
	 * 安全会话
	 */
	public final static int	EM_LOGIN_RES_SAFE_SESSION	= 0x67;	

	/**
	 * 系统错误
	 */
	public final static int	EM_LOGIN_RES_SYSTEM_ERROR	= 0xff;	
	
	/**
	 * 系统维护中
	 */
	public final static int	EM_LOGIN_RES_SYSTEM_MAINTENANCE	= 0xfe;
	
	
	/**
	 * 验证码错误
	 */
	public final static int	EM_LOGIN_RES_WRONG_VERIFY_CODE	= 0xd1;
	
	/**
	 * 密码错误
	 */
	public final static int	EM_LOGIN_RES_WRONG_PIM_PASSWORD	= 1004;
	
	
	/**
	 * 未加入白名单
	 */
	public final static int	EM_LOGIN_RES_NOT_WHITELISTED	= 1001;
	
	/**
	 * 同步服务器限制
	 */
	public final static int	EM_LOGIN_RES_SYNC_SERVER_LIMIT	= 1002;
	
	
	/**
	 * 安全验证
	 */
	public final static int	EM_LOGIN_RES_NEED_PIM_PASSWORD	= 1003;	
}
