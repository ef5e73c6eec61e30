/*
 * Holds five display strings for the default city view: name, balance, the label shown before the
 * balance, background image and icon. Every field is a String that starts null, and the setters
 * store values as given, so the balance stays as text that callers must parse or show as is.
 */
package com.tool.model;

/**默认城市展示信息bean类
 */

public class DefaultCityMsg {
	
	private String cityName;//城市名字
	private String cityBalance; // 设置了默认城市卡的金额
	private String cityCardNum;//城市卡金额前面的文字，如用户余额，城市卡余额等
	private String cityImg; // 城市背景图片
	private String cityIcon;//城市图标

	public String getCityBalance() {
		return cityBalance;
	}

	public String getCityCardNum() {
		return cityCardNum;
	}
 
	public String getCityIcon() {
		return cityIcon;
	}

	public String getCityImg() {
		return cityImg;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityBalance(String cityBalance) {
		this.cityBalance = cityBalance;
	}

	public void setCityCardNum(String cityCardNum) {
		this.cityCardNum = cityCardNum;
	}

	public void setCityIcon(String cityIcon) {
		this.cityIcon = cityIcon;
	}

	public void setCityImg(String cityImg) {
		this.cityImg = cityImg;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	
	
}
