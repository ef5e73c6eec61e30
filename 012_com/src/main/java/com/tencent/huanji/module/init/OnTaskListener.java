package com.tencent.huanji.module.init;

public interface OnTaskListener
{
    public void onTaskStart(InitTask task);

    public void onTaskError(InitTask task, Exception e);

    public void onTaskFinished(InitTask task);
}
