/*
 * Collects DataChangeStruct entries for one account into a serializable batch.
 */
package com.tencent.belnonor.sdk.tccsync.object;

import java.io.Serializable;
import java.util.ArrayList;

public class DataChangeBatch implements Serializable
{
	private String account;

	private final ArrayList changes;
	private int maxSize;
	
	public DataChangeBatch()
	{
		changes = new ArrayList();
		maxSize = 256;
	}
	
	public void setAccount(String account)
	{
		this.account = account;
	}
	
	/** 
	 * @param struct_data 所要添加到该批次中的数据修改数据对象
	 */
	public boolean addChange(DataChangeStruct struct_data) {
		// A null entry is rejected with false, so the list never holds null.
		if (struct_data == null) {
			return false;
		}
		
		return changes.add(struct_data);
	}
}
