/*
 * Initialization task that runs Global.init and then returns true without checking any result.
 */
package com.tencent.huanji.module.init.task;

import com.tencent.huanji.Global;
import com.tencent.huanji.module.init.AbstractInitTask;

public class GlobalInitTask extends AbstractInitTask
{
    public GlobalInitTask()
    {
    }

    @Override
    public boolean doInit()
    {
        Global.init();
       
        return true;
    }
}
