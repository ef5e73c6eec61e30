/*
 * Initialization task that turns on crash reporting by calling
 * CrashReportSTManager.initCrashReport with true, then returns true.
 */
package com.tencent.huanji.module.init.task;

import com.tencent.huanji.module.init.AbstractInitTask;
import com.tencent.huanji.st.business.CrashReportSTManager;

public class CrashInitTask extends AbstractInitTask
{
    public CrashInitTask()
    {
    }

    @Override
    public boolean doInit()
    {
    	CrashReportSTManager.initCrashReport( true );
    	
        return true;
    }
}
