/*
 * Settings for one top button, filled by setBtnInfo and sent by message.
 */
package com.belrofen.chong.mobile.bo;

//上部按钮的一些配置信息
public class TopBtnConfig {
	public int type;
	public String title;
	public int style;
	public String url;
}
