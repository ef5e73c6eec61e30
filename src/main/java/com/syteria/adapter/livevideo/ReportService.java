package com.syteria.adapter.livevideo;

/**
 * The live event reports of LiveReportService ("LiveReport").
 */
public class ReportService extends LiveEnvService
{
    private static ReportService mInstance;

    public static synchronized ReportService getInstance()
    {
        if (mInstance == null)
            mInstance = new ReportService();
        return mInstance;
    }

    private ReportService()
    {
        cmd("update.ClientReport", 0);
    }
}
