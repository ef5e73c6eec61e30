/*
 * Plain data holder for one row of an associated-account list: account identity, display text, and
 * the row's visibility, unread, status, selection and ordering state, all public and mutable.
 */
package com.tencent.mobileqq.subaccount;

public class AssociatedAccountListItemData {
	public String uin;
	public String avatarUrl;
	public String nickname;
	public int type;
	public String title;
	public boolean visible = true;// 是否可见
	public int unreadCount = 0;// 未读数量
	public int status = 0;// 状态
	public boolean selected;// 是否处于选中状态
	public int position = 0;// 在列表中的位置
	public int sortOrder = 0;// 排序的标识
	public Object extra;// 附加数据
}
