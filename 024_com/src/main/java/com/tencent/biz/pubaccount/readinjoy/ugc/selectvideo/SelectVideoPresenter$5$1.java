/*
 * Runnable that, when run, passes the presenter carried by a VideoLoadResult to
 * SelectVideoPresenter.notifyLoaded; the result is fixed at construction.
 */
package com.tencent.biz.pubaccount.readinjoy.ugc.selectvideo;

import unnamed.SelectVideoPresenter;
import unnamed.VideoLoadResult;

public class SelectVideoPresenter$5$1 implements Runnable
{
    final VideoLoadResult result;

    public SelectVideoPresenter$5$1(VideoLoadResult result)
    {
        this.result = result;
    }

    @Override
    public void run()
    {
        SelectVideoPresenter.notifyLoaded(result.presenter);
    }
}
