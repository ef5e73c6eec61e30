/*
 * Clears the current slide selection. It resets the slide helper if one exists, empties the
 * adapter's selection key so no row stays marked, then updates the delete state to match.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopAssistantActivity;

public class TroopAssistantClearClickListener implements View.OnClickListener
{
    final TroopAssistantActivity activity;
    
    public TroopAssistantClearClickListener(TroopAssistantActivity yourActivity)
    {
        activity = yourActivity;
    }
    
    @Override
    public void onClick(View view)
    {
        if (activity.slideHelper != null)
        {
            activity.slideHelper.reset();
        }
        activity.adapter.setSelectionKey("");
        activity.updateDeleteState();
    }
}
