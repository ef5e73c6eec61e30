/*
 * Holds one data type's change counts (added, modified, deleted, failed, total), the account they
 * belong to, and, when requested, the id lists behind the add and delete counts. isChanged,
 * isAdded and isLogicChanged turn these counts into yes/no decisions. The counts are public fields
 * that callers set directly, while the account and id lists go through setters.
 */
package com.tencent.belnonor.sdk.tccsync.object;

import com.tencent.tccsync.ITccSyncDbAdapter;
import com.tencent.tccsync.ITccSyncDbAdapter.DbAdapterType;

import java.io.Serializable;
import java.util.List;

public class DataChangeStruct implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Types listed here count every kind of change; any other type only counts additions.
	 */
	private static final ITccSyncDbAdapter.DbAdapterType[] CHECK_ALL_CHANGES_TYPE_LIST = new ITccSyncDbAdapter.DbAdapterType[]{
		DbAdapterType.CONTACT
	};
	
	/**
	 * Returns false for null and for any type that isEqual does not match against the list.
	 */
	private static boolean isAllChangeType(ITccSyncDbAdapter.DbAdapterType type) {
		boolean result = false;
		
		if (type != null) {
			for (ITccSyncDbAdapter.DbAdapterType tmpType : CHECK_ALL_CHANGES_TYPE_LIST) {
				if (tmpType != null && tmpType.isEqual(type)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
	
	public int mFailed;
	
	public ITccSyncDbAdapter.DbAdapterType mType;

	public int mAdd;

	public int mModify;

	public int mDel;

	public int mAll;
	
	private String account;
	
	private List delIds = null;
	private List addIds = null;
	
	public DataChangeStruct(){
		mType = DbAdapterType.CONTACT;
		mAdd = 0;
		mModify = 0;
		mDel = 0;
		mFailed = 0;
		// The constructor starts the total at -1, whereas restData sets it to 0.
		mAll = -1;
		setAccount("");
	}
	
	public String getAccount() {
		return account;
	}
	
	/**
	 * Null unless a collector has attached a list.
	 */
	public List getAddIds() {
		return addIds;
	}
	
	public List getDelIds() {
		return delIds;
	}
	
	public boolean isAdded() {
		return (this.mAdd > 0);
	}
	
	public boolean isChanged() {
		// True when the sum of adds, modifies and deletes is non-zero; failures and the total are
		// not counted.
		return (this.mAdd + this.mModify + this.mDel != 0);
	}
	
	public boolean isLogicChanged() {
		// For CONTACT any change counts, and for other types only additions do. For example, an
		// SMS struct with mAdd 0 and mDel 3 gives false, while a CONTACT struct with the same
		// counts gives true.
		return (isAllChangeType(this.mType)) ? (isChanged()) : (isAdded());
	}
	
	/**
	 * Clears every count and the account but leaves the type and the id lists as they are.
	 */
	public void restData() {
		this.mAdd = 0;
		this.mModify = 0;
		this.mDel = 0;
		this.mFailed = 0;
		this.mAll = 0;
		setAccount("");
	}
	
	public void setAccount(String account) {
		this.account = account;
	}
	
	public void setAddIds(List addIds) {
		this.addIds = addIds;
	}
	
	public void setDelIds(List delIds) {
		this.delIds = delIds;
	}
}
