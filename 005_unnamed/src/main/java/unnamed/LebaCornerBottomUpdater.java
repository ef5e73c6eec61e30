/*
 * Runnable that applies a bottom-corner drawable by calling LebaListViewAdapter.updateBottomCorner
 * with the holder's bottomIcon and cornerIcon. The holder, drawable and style are captured at
 * construction so the update can run later.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.adapter.LebaListViewAdapter;

public class LebaCornerBottomUpdater implements Runnable
{
    final LebaListViewAdapter adapter;
    
    final LebaListViewAdapter.CornerListItemHolder holder;
        
    final int style;
        
    final Drawable drawable;
    
    public LebaCornerBottomUpdater(LebaListViewAdapter adapter, 
            LebaListViewAdapter.CornerListItemHolder holder, Drawable drawable, int style)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.drawable = drawable;
        this.style = style;
    }

    @Override
    public void run()
    {
        // Only style 1 passes true; every other style value passes false.
        LebaListViewAdapter.updateBottomCorner(adapter, holder.bottomIcon, drawable, holder.cornerIcon, 
                this.style == 1);
    }
}
