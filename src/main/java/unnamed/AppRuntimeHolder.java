package unnamed;

import com.tencent.common.app.BaseApplicationImpl;

import mqq.app.AppRuntime;

/** The app runtime of this process, for the channel screen's theme and config checks. */
public class AppRuntimeHolder {
	public static AppRuntime getAppRuntime() {
		return BaseApplicationImpl.getApplication().getRuntime();
	}
}
