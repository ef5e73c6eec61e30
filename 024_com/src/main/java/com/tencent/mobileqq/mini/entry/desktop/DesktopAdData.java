/*
 * Pairs a mini app with its position and a reported flag, which starts at the constructor value
 * and is changed through setHasReport or the public field.
 */
package com.tencent.mobileqq.mini.entry.desktop;

import com.tencent.mobileqq.mini.apkg.MiniAppInfo;

public class DesktopAdData {
    public boolean hasReport;
    public MiniAppInfo miniAppInfo;
    public int position;

    public DesktopAdData(int position, boolean hasReport, MiniAppInfo miniAppInfo) {
        this.position = position;
        this.hasReport = hasReport;
        this.miniAppInfo = miniAppInfo;
    }

    public void setHasReport(boolean hasReport) {
        this.hasReport = hasReport;
    }

    public boolean hasReport() {
        return hasReport;
    }
}
