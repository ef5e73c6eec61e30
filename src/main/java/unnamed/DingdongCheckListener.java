/*
 * Stores the Dingdong test case switch as a boolean in the debug screen's envSwitch preferences,
 * through EnvPrefCheckListener.
 */
package unnamed;

import com.tencent.mobileqq.debug.EnvSwitchActivity;

/** The Dingdong test case switch. */
public class DingdongCheckListener extends EnvPrefCheckListener
{
	public DingdongCheckListener(EnvSwitchActivity activity)
	{
		super(activity, EnvSwitchActivity.DINGDONG_TESTCASE_KEY);
	}
}
