/*
 * Runnable that first shows the delegate's loading state, then asks the delegate's edit view to
 * load the held item's file path, passing 10000, null, 0L and 0 as the remaining arguments.
 */
package com.tencent.biz.pubaccount.readinjoy.ugc.selectvideo;

import unnamed.VideoItem;
import unnamed.SelectVideoUIDelegate;

public class SelectVideoUIDelegate$1 implements Runnable
{
    final SelectVideoUIDelegate delegate;
    final VideoItem item;

    public SelectVideoUIDelegate$1(SelectVideoUIDelegate delegate, VideoItem item)
    {
        this.delegate = delegate;
        this.item = item;
    }

    @Override
    public void run()
    {
        SelectVideoUIDelegate.showLoading(this.delegate);

        SelectVideoUIDelegate.getEditView(this.delegate).load(10000, null, item.filePath, 0L, 0);
    }
}
