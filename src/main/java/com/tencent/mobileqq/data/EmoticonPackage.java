package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the EmoticonPackage table (see Entity); its fields are the columns that callers read and write.
 */
public class EmoticonPackage extends Entity {
	public String epId;
	public long expiretime;
	public boolean hasReadUpdatePage;
	public String name;
	public int status;
	public String updateTip;
	public boolean valid;
	public long wordingId;
}
