/*
 * Sends the time spent on a troop page as a statistics ReportTask, with the troop uin and the
 * number of seconds as reserve fields. The app is held only through a weak reference, so after it
 * is collected a report does nothing and the manager lookup returns null.
 */
package com.tencent.mobileqq.troop.widget;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.statistics.ReportTask;

import java.lang.ref.WeakReference;

public class TroopUsingTimeReport extends BaseUsingTimeReport {
    private WeakReference<QQAppInterface> appRef;
    private String troopUin;

    public TroopUsingTimeReport(QQAppInterface app, String troopUin, String whichpage, String popupname, String subpopupname) {
        super(whichpage, popupname, subpopupname);
        appRef = new WeakReference<>(app);
        this.troopUin = troopUin;
    }

    @Override
    public void reportUsingTime(long second) {
        if (appRef != null) {
            QQAppInterface app = appRef.get();
            if (app != null) {
                new ReportTask(app)
                        .table("dc00899")
                        .mainAction(mainAction)
                        .subAction(subAction)
                        .actionName(actionName)
                        .reserves(troopUin != null ? troopUin : "", String.valueOf(second))
                        .report();
            }
        }
    }

    @Override
    public UsingTimeReportManager getUsingTimeReportManager() {
        if (appRef == null) {
            return null;
        }
        QQAppInterface app = appRef.get();
        return app == null ? null : (UsingTimeReportManager) app.getManager(240);
    }
}
