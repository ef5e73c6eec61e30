/*
 * Static helpers that send a CliOper click report, passing the given key twice with the other
 * arguments fixed.
 */
package unnamed;

import com.tencent.mobileqq.statistics.ReportController;

public class ReportHelper {
    public static void reportOperation(String button_id) {
        ReportController.reportClickEvent(null, "CliOper", "", "", button_id, button_id, 0, 0, "", "", "", "");
    }

    public static void reportEffectShown() {
        reportOperation("0X8006F88");
    }

    public static void reportEffectHidden() {
        reportOperation("0X8006F87");
    }
}
