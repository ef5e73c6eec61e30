package com.tencent.huanji.module.init;

public interface OnTaskListener
{
    public void onTaskStart(InitTask task);

    public void onTaskFailed(InitTask task, Exception e);

    public void onTaskFinished(InitTask task);
}
