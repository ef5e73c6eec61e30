package com.tencent.mobileqq.data;

/**
 * A friend as the member-picking and friend-search lists show it: built from a Friends row,
 * with the name's pinyin (full and initials) that the search filter matches against.
 */
public class FriendDetail {
	/** Whether the friend may be picked; one that is already a member is only shown. */
	public boolean enable;

	private String uin;
	private String name;
	/** Empty, not null, when the friend has none: the searches call getAlias().indexOf on every friend. */
	private String alias = "";
	private String pyAll;
	private String pyFirst;
	private byte status;
	private boolean mqqOnLine;
	private byte detalStatusFlag;
	private short faceid;
	private int groupid;

	public String getUin() {
		return uin;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	/** The name's full pinyin, lower case. */
	public String getPyAll() {
		return pyAll;
	}

	public void setPyAll(String pyAll) {
		this.pyAll = pyAll;
	}

	/** The initials of the name's pinyin, lower case. */
	public String getPyFirst() {
		return pyFirst;
	}

	public void setPyFirst(String pyFirst) {
		this.pyFirst = pyFirst;
	}

	/** The friend's online status as Friends.status holds it (10 online). */
	public byte getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = (byte) status;
	}

	public boolean isMqqOnLine() {
		return mqqOnLine;
	}

	public void setMqqOnLine(boolean mqqOnLine) {
		this.mqqOnLine = mqqOnLine;
	}

	public byte getdetalStatusFlag() {
		return detalStatusFlag;
	}

	public void setdetalStatusFlag(byte detalStatusFlag) {
		this.detalStatusFlag = detalStatusFlag;
	}

	public short getFaceid() {
		return faceid;
	}

	public void setFaceid(short faceid) {
		this.faceid = faceid;
	}

	public int getGroupid() {
		return groupid;
	}

	public void setGroupid(int groupid) {
		this.groupid = groupid;
	}
}
