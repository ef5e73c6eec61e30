// Stands in for the contact-sync SDK's (the maker's sync SDK, not part of this build) holder of
// the application context that its helpers use.
package com.tencent.belnonor.sdk.core.comm;

import android.content.Context;

public class AppContextHolder {
	public static Context context;
}
