// Stands in for the contact-sync plug-in's record of the last sync (the plug-in is the maker's and is
// not part of this build): the bytes sent and received and the contacts added and changed on each side.
package com.tencent.plugin.contactsync.aidl;

public class LastResultLogEntity
{
	public long upLoad;
	public long downLoad;
	public int serverAdd;
	public int serverModify;
	public int clientAdd;
	public int clientModify;
}
