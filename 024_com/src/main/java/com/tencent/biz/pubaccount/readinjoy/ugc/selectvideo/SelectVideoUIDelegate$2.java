/*
 * Runnable that re-enables the delegate's confirm view, hides its loading state and copies the
 * edit view's current start and end times into the delegate's selection.
 */
package com.tencent.biz.pubaccount.readinjoy.ugc.selectvideo;

import unnamed.SelectVideoUIDelegate;

public class SelectVideoUIDelegate$2 implements Runnable
{
    final SelectVideoUIDelegate delegate;

    public SelectVideoUIDelegate$2(SelectVideoUIDelegate delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public void run()
    {
        SelectVideoUIDelegate.getConfirmView(this.delegate).setEnabled(true);
        SelectVideoUIDelegate.hideLoading(this.delegate);
        // Both times are read from the edit view when this runs, not when the runnable is built.
        SelectVideoUIDelegate.getSelection(this.delegate).startTime = SelectVideoUIDelegate.getEditView(this.delegate).getStartTime();
        SelectVideoUIDelegate.getSelection(this.delegate).endTime = SelectVideoUIDelegate.getEditView(this.delegate).getEndTime();
    }
}
