package unnamed;

import com.tencent.mobileqq.debug.EnvSwitchActivity;

import java.io.File;

/** The test server switch: on, the file "testserver" in the proxy folder names the test server. */
public class TestServerCheckListener extends EnvFileCheckListener
{
	public TestServerCheckListener(EnvSwitchActivity activity)
	{
		super(new File(EnvSwitchActivity.getProxyDirPath(activity) + EnvSwitchActivity.getTestServerName(activity)), EnvSwitchActivity.getTestServerUrl(activity), true);
	}
}
