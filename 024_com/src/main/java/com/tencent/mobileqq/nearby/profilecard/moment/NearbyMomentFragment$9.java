/*
 * A Runnable that setMode's mode-2 branch posts through ThreadManager.post when the error
 * drawable's status is not 1. Its run method calls downloadImediatly on that drawable, and
 * ErrorImageListener is already attached.
 */
package com.tencent.mobileqq.nearby.profilecard.moment;

import com.tencent.image.URLDrawable;

class NearbyMomentFragment$9 implements Runnable
{
    final NearbyMomentFragment this$0;
    final URLDrawable val$errorCoverUrlDrawable;

    NearbyMomentFragment$9(NearbyMomentFragment fragment, URLDrawable drawable)
    {
        this.this$0 = fragment;
        this.val$errorCoverUrlDrawable = drawable;
    }

    @Override
    public void run()
    {
        this.val$errorCoverUrlDrawable.downloadImediatly();
    }
}
