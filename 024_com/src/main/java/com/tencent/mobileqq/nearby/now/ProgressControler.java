/*
 * Thin wrapper that passes calls on to a SplitedProgressBar, which must not be null.
 */
package com.tencent.mobileqq.nearby.now;

import com.tencent.mobileqq.nearby.now.view.SplitedProgressBar;

import java.security.InvalidParameterException;

public class ProgressControler
{
    private SplitedProgressBar progressBar;

    public ProgressControler(SplitedProgressBar progressBar)
    {
        if (progressBar == null)
            throw new InvalidParameterException("ProgressControler: progressBar is null");
        this.progressBar = progressBar;
    }

    public void setHidden(boolean hidden)
    {
        // 8 is View.GONE and 0 is View.VISIBLE, so hiding also frees the bar's layout space.
        this.progressBar.setVisibility(hidden ? 8 : 0);
    }

    public void setMaxShowCount(int count)
    {
        // A count of 0 is ignored and leaves the previous value in place.
        if (count != 0)
            this.progressBar.setShowMaxCount(count);
    }

    public void setTotal(int count)
    {
        if (count != 0)
            this.progressBar.setTotalCount(count);
    }

    public void updateProgress(int index, int progress)
    {
        // Indexes at or beyond totalCount are dropped; for example, with totalCount 3, index 3 is
        // ignored.
        if (index < this.progressBar.totalCount)
            this.progressBar.setProgress(index, progress);
    }
}
