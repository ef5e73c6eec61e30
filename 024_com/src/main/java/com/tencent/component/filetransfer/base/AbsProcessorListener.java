package com.tencent.component.filetransfer.base;

public abstract class AbsProcessorListener implements IProcessorListener
{
    @Override
    public final void onStatusChanged(IRequestMsg requestMsg, IProcessorListener.Status status)
    {
        if (processStatusBeforeDispatch())
            handleStatus(requestMsg, status);
    }

    protected abstract void handleStatus(IRequestMsg requestMsg, IProcessorListener.Status status);

    private static boolean processStatusBeforeDispatch()
    {
        return true;
    }
}
