package unnamed;

import com.tencent.mobileqq.statistics.ReportController;

/** The discovery page's enter and stay reports (channel, red dot, how it was entered and left, time spent). */
public class ChannelStatReporter {
	public static void reportEnter(int channel, boolean viola) {
		ReportController.reportClickEvent(AppRuntimeHolder.getAppRuntime(), "dc00899", "weishi_channel", "",
				"discovery_enter", "discovery_enter", channel, 0, String.valueOf(viola ? 1 : 0), "", "", "");
	}

	public static void reportStay(int channel, boolean viola, int enterCause, int exitCause, boolean redDot,
			int redDotCount, long stayMillis) {
		ReportController.reportClickEvent(AppRuntimeHolder.getAppRuntime(), "dc00899", "weishi_channel", "",
				"discovery_stay", "discovery_stay", channel, redDot ? redDotCount : 0, String.valueOf(enterCause),
				String.valueOf(exitCause), String.valueOf(stayMillis), String.valueOf(viola ? 1 : 0));
	}
}
