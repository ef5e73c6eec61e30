// Stands in for the contact-sync SDK's request of the account's sync profile (the maker's sync
// SDK and its server, not part of this build; the SDK's own SyncProfile in part 026 needs its
// WUP/HTTP layer). The server is never reached: every request ends with the SDK's code for "no
// answer" (602) and no last sync time.
package com.tencent.belnonor.sdk.sync.synclog;

import com.tencent.belnonor.sdk.accesslayer.def.SyncProfileResult;
import com.tencent.belnonor.sdk.accesslayer.interfaces.ISyncProfile;

public class SyncProfile implements ISyncProfile
{
	private static final int RESULT_NO_ANSWER = 602;

	@Override
	public SyncProfileResult reqForLastSyncTime()
	{
		return reqForLastSyncTime(null, null, null);
	}

	@Override
	public SyncProfileResult reqForLastSyncTime(String account, String loginKey, String areaCode)
	{
		SyncProfileResult result = new SyncProfileResult();
		result.result = RESULT_NO_ANSWER;
		return result;
	}
}
