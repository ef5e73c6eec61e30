/*
 * Plain data holder for one contact's name, phone, count and photo path; the strings start empty
 * and the photo path starts null.
 */
package com.tencent.belnonor.sdk.sync.contact;

/**
 * 存储联系人的主要信息，包括姓名、手机号码、联系人个数、头像路径。<br> 
 */
public class ContactInfo {
	/**
	 * 联系人姓名
	 */
	public String name;
	/**
	 * 联系人电话
	 */
	public String phone;
	/**
	 * 联系人数量
	 */
	public int count;
	/**
	 * 联系人头像路径
	 */
	public String photoPath;
	
	public ContactInfo() {
		name = ""; 
		phone = ""; 
		count = 0; 
		photoPath = null;
	}
}
