/*
 * A Runnable that setMode's mode-0 branch posts through ThreadManager.post when the cover
 * drawable's status is not 1. Its run method only calls downloadImediatly on that drawable.
 */
package com.tencent.mobileqq.nearby.profilecard.moment;

import com.tencent.image.URLDrawable;

class NearbyMomentFragment$5 implements Runnable
{
    final NearbyMomentFragment this$0;
    final URLDrawable val$coverUrlDrawable;

    NearbyMomentFragment$5(NearbyMomentFragment fragment, URLDrawable drawable)
    {
        this.this$0 = fragment;
        this.val$coverUrlDrawable = drawable;
    }

    @Override
    public void run()
    {
        // The URLDrawableListener was attached before this runnable was posted, so it is already
        // registered when the download starts.
        this.val$coverUrlDrawable.downloadImediatly();
    }
}
