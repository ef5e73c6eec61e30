/*
 * Table mapping each ViewDataType ordinal to a case number: TITLE gets 1, NONE 2, SERVER_PLUG 3
 * and LOCAL_PLUG 4, and any ordinal not listed stays 0.
 */
package unnamed;

import com.tencent.mobileqq.activity.PlugMgrActivity;
import com.tencent.mobileqq.activity.PlugMgrActivity$ViewDataType;

public class ViewTypeSwitchMap {
	public static final int[] $SwitchMap$com$tencent$mobileqq$activity$PlugMgrActivity$ViewDataType = new int[PlugMgrActivity$ViewDataType.values().length];

	static {
		// Each assignment sits in its own try, so a constant absent from the enum at run time
		// raises NoSuchFieldError for that slot only. That slot stays 0 while the others still
		// load.
		try {
			$SwitchMap$com$tencent$mobileqq$activity$PlugMgrActivity$ViewDataType[PlugMgrActivity$ViewDataType.TITLE.ordinal()] = 1;
		} catch (NoSuchFieldError localNoSuchFieldError1) {
		}
		try {
			$SwitchMap$com$tencent$mobileqq$activity$PlugMgrActivity$ViewDataType[PlugMgrActivity$ViewDataType.NONE.ordinal()] = 2;
		} catch (NoSuchFieldError localNoSuchFieldError2) {
		}
		try {
			// These numbers are case labels, not ordinals: SERVER_PLUG gets 3 whatever its
			// position in the enum.
			$SwitchMap$com$tencent$mobileqq$activity$PlugMgrActivity$ViewDataType[PlugMgrActivity$ViewDataType.SERVER_PLUG.ordinal()] = 3;
		} catch (NoSuchFieldError localNoSuchFieldError3) {
		}
		try {
			$SwitchMap$com$tencent$mobileqq$activity$PlugMgrActivity$ViewDataType[PlugMgrActivity$ViewDataType.LOCAL_PLUG.ordinal()] = 4;
		} catch (NoSuchFieldError localNoSuchFieldError4) {
		}
	}
}
