package com.tencent.belnonor.sdk.accesslayer.interfaces;

/**
 * 登录管理接口
 * 
 * 
 */
public interface ILoginMgr {
	
	/**
	 * 验证帐号
	 * 
	 * @param username
	 * @param pwd
	 * @return 结果码
	 */
	public int verifyAccount(String username, String pwd);

	/**
	 * 登录帐号
	 * 
	 * @param username
	 * @param pwd
	 * @return 结果码
	 */
	public int login(String username, String pwd);

	/**
	 * 登录
	 * 
	 * @param username 帐号名
	 * @param pwd 帐号密码
	 * @param needbmcdata 是否需要备份等数据
	 * @return 结果码
	 */
	public int login(String username, String pwd, int needbmcdata);
	
	/**
	 * 获取验证码路径
	 * 
	 * @return 验证码图片URL
	 */
	public String getVCodeBitmapUrl();
	
	/**
	 * 验证验证码(输入帐号,验证码)
	 * 
	 * @param pwd
	 * @param vcode
	 * @return 结果码
	 */
	public int verifyCode(String pwd, String vcode);
	
	/**
	 * 验证PIM空间密码
	 * @param pwd
	 * @param vcode
	 * @return 结果码
	 */
	public int verifyPimPwd(String pwd, String vcode);
	
	/**
	 * 停止通讯管理器，取消网络请求
	 */
	public void stop();

}
