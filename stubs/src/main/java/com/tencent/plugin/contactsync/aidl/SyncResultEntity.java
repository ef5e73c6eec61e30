// Stands in for the contact-sync plug-in's result of one kind of data in a sync (the plug-in is the
// maker's and is not part of this build).
package com.tencent.plugin.contactsync.aidl;

public class SyncResultEntity
{
	/** 0 when this kind of data was synced. */
	public int result;
	public int errCode;
	/** How many records the server holds after the sync. */
	public int serverTotal;
}
