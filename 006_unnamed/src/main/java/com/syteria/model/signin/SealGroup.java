/*
 * Models a seal group and its cache row. createFromGroupInfo copies a server GetSealGroup into a
 * new object and maps the server's vip limit to a local vip type. writeTo then stores the group as
 * six columns. Equality and hashing rest on groupId alone, so groups built from different sources
 * match whenever their ids do.
 */
package com.syteria.model.signin;

import NS_MOBILE_OPERATION.GetSealGroup;

import android.content.ContentValues;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;

import java.util.ArrayList;

import unnamed.SealGroupDbCreator;

/**
 * 个人印章组对象
 * 
 * 
 */
public class SealGroup extends DbCacheData {
	/**
	 * Local vip levels, ordered by rank. isQzoneVip and isSuperQzoneVip compare with >, so a
	 * higher value includes the lower privileges.
	 */
	public static final int VIP_TYPE_LOSER = 1;
	public static final int VIP_TYPE_QZONE_VIP = 2;
	public static final int VIP_TYPE_SUPER_QZONE_VIP = 3; // 超级vip

	private String coverUrl;

	private int groupId;

	private String groupName;

	private String normalIcon;

	private int vipType = VIP_TYPE_LOSER;

	private ArrayList<SealInfo> seals;

	private String selectedIcon;

	private int sortOrder;
	
	private int priority;

	public static final DbCacheData$DbCreator<SealGroup> DB_CREATOR = new SealGroupDbCreator();

	private static final String COLUMNS_GROUP_ID = "gid";

	private static final String COLUMNS_GROUP_NAME = "gn";

	private static final String COLUMNS_COVER_URL = "cu";

	private static final String COLUMNS_QZONE_VIP = "qv";

	private static final String COLUMNS_SELECTED_ICON = "si";

	private static final String COLUMNS_NORMAL_ICON = "ni";

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	/**
	 * True for vipType 2 or above, so super vip groups count as well.
	 */
	public boolean isQzoneVip() {
		return (vipType > VIP_TYPE_LOSER);
	}

	/**
	 * True only for vipType 3 or above.
	 */
	public boolean isSuperQzoneVip() {
		return (vipType > VIP_TYPE_QZONE_VIP);
	}

	public void setVipType(int vipType) {
		this.vipType = vipType;
	}

	public ArrayList<SealInfo> getSeals() {
		return seals;
	}

	public void setSeals(ArrayList<SealInfo> seals) {
		this.seals = seals;
	}

	public String getSelectedIcon() {
		return selectedIcon;
	}

	public void setSelectedIcon(String selectedIcon) {
		this.selectedIcon = selectedIcon;
	}

	public String getNormalIcon() {
		return normalIcon;
	}

	public void setNormalIcon(String normalIcon) {
		this.normalIcon = normalIcon;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * Shifts the server limit up one level: limit 1 gives QZONE_VIP (2), limit 2 gives
	 * SUPER_QZONE_VIP (3), and any other value, such as 0 or 3, gives LOSER (1).
	 */
	private static int convertVipType(int vipLimit) {
		int vipType;
		switch (vipLimit) {
		case VIP_TYPE_LOSER:
			vipType = VIP_TYPE_QZONE_VIP;
			break;
		case VIP_TYPE_QZONE_VIP:
			vipType = VIP_TYPE_SUPER_QZONE_VIP;
			break;
		default:
			vipType = VIP_TYPE_LOSER;
			break;
		}
		return vipType;
	}
	
	/**
	 * Returns null for a null group. seals, sortOrder and priority are not set here and keep their
	 * defaults (null, 0, 0).
	 */
	public static SealGroup createFromGroupInfo(GetSealGroup group) {
		SealGroup sealGroup = null;

		if (group != null) {
			sealGroup = new SealGroup();
			sealGroup.setGroupId(group.group_id);
			sealGroup.setGroupName(group.group_name);
			sealGroup.setCoverUrl(group.thumbnail);
			sealGroup.setSelectedIcon(group.getIcon());
			sealGroup.setNormalIcon(group.icon_gray);
			// 将服务端的vip限制值转换为本地的vip类型
			sealGroup.setVipType(convertVipType(group.qzone_vip_limit));
		}

		return sealGroup;
	
	}

	/**
	 * Only six fields are written; seals, sortOrder and priority have no column in this row.
	 */
	@Override
	public void writeTo(ContentValues contentValues) {

		contentValues.put(COLUMNS_GROUP_ID, groupId);
		contentValues.put(COLUMNS_GROUP_NAME, groupName);
		contentValues.put(COLUMNS_COVER_URL, coverUrl);
		contentValues.put(COLUMNS_QZONE_VIP, vipType);
		contentValues.put(COLUMNS_SELECTED_ICON, selectedIcon);
		contentValues.put(COLUMNS_NORMAL_ICON, normalIcon);
	}

	/**
	 * Two groups are equal when their groupId matches, whatever their names, icons or seals.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (this == o) {
			result = true;
		} else if (o instanceof SealGroup) {
			SealGroup other = (SealGroup) o;
			result = this.groupId == other.groupId;
		}
		return result;
	}

	/**
	 * Depends only on groupId so it agrees with equals; groupId 5 gives 36.
	 */
	@Override
	public int hashCode() {
		return 31 + groupId;
	}
}
