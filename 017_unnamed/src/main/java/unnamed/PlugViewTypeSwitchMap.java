/*
 * Table mapping each ViewDataType ordinal to a case number: 1 for LOCAL_PLUG, 2 for SERVER_PLUG
 * and 0 for all others.
 */
package unnamed;

import com.tencent.mobileqq.activity.PlugMgrActivity;
import com.tencent.mobileqq.activity.PlugMgrActivity$ViewDataType;

public class PlugViewTypeSwitchMap {
	public static final int[] $SwitchMap$com$tencent$mobileqq$activity$PlugMgrActivity$ViewDataType = new int[PlugMgrActivity$ViewDataType.values().length];

	static {
		// Each entry has its own try, so a constant missing from the enum at run time leaves only
		// its own slot at 0 instead of failing class setup.
		try {
			$SwitchMap$com$tencent$mobileqq$activity$PlugMgrActivity$ViewDataType[PlugMgrActivity$ViewDataType.LOCAL_PLUG.ordinal()] = 1;
		} catch (NoSuchFieldError localNoSuchFieldError1) {
		}
		try {
			$SwitchMap$com$tencent$mobileqq$activity$PlugMgrActivity$ViewDataType[PlugMgrActivity$ViewDataType.SERVER_PLUG.ordinal()] = 2;
		} catch (NoSuchFieldError localNoSuchFieldError2) {
		}
	}
}
