// Stands in for the favorites plug-in's statistics (the favorites plug-in is not part of this
// build): the events go nowhere.
package cooperation.qqfav;

import mqq.app.AppRuntime;

public class QfavReport {
	public static void report(AppRuntime app, int event, int source) {
	}

	public static void reportAdd(AppRuntime app, int event, int source) {
	}
}
