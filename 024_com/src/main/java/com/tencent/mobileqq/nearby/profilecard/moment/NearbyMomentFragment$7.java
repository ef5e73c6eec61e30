/*
 * A Runnable that setMode's mode-1 branch posts through ThreadManager.post when the empty-state
 * drawable's status is not 1. Its run method calls downloadImediatly on that drawable, and
 * EmptyImageListener is already attached.
 */
package com.tencent.mobileqq.nearby.profilecard.moment;

import com.tencent.image.URLDrawable;

class NearbyMomentFragment$7 implements Runnable
{
    final NearbyMomentFragment this$0;
    final URLDrawable val$emptyCoverUrlDrawable;

    NearbyMomentFragment$7(NearbyMomentFragment fragment, URLDrawable drawable)
    {
        this.this$0 = fragment;
        this.val$emptyCoverUrlDrawable = drawable;
    }

    @Override
    public void run()
    {
        this.val$emptyCoverUrlDrawable.downloadImediatly();
    }
}
