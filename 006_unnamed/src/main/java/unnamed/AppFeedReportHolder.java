/*
 * Holds one AppFeedReport created when the class initializes, and getInstance returns that same
 * shared object on every call.
 */
package unnamed;

import com.syteria.module.opensdk.AppFeedReport;

public class AppFeedReportHolder {
    private static final AppFeedReport instance = new AppFeedReport();

    AppFeedReportHolder() {
    }

    public static AppFeedReport getInstance() {
        return instance;
    }
}
