/*
 * Initialization task that schedules log reporting on the LoggerCenter instance, passing true,
 * then reports the install log and returns true.
 */
package com.tencent.huanji.module.init.task;

import com.tencent.huanji.module.init.AbstractInitTask;
import com.tencent.huanji.st.LoggerCenter;

public class LogReportTask extends AbstractInitTask
{

    @Override
    public boolean doInit()
    {
        LoggerCenter.getInstance().scheduleReport( true );
        LoggerCenter.getInstance().reportInstallLog();
        return true;
    }
}
