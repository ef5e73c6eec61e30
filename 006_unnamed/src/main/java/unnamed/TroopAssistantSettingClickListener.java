/*
 * Opens the troop assistant settings screen with FLAG_ACTIVITY_CLEAR_TOP, so any activities above
 * an existing instance of it are finished. When the assistant manager is enabled, markRead is
 * called with the current uin. filterPending is cleared on every click.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.TroopAssisSettingActivity;
import com.tencent.mobileqq.activity.TroopAssistantActivity;
import com.tencent.mobileqq.managers.TroopAssistantManager;

public class TroopAssistantSettingClickListener implements View.OnClickListener
{
    final TroopAssistantActivity activity;
    
    
    public TroopAssistantSettingClickListener(
            TroopAssistantActivity yourActivity)
    {
        activity = yourActivity;
    }
    
    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity.getActivity(),
                TroopAssisSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        if (TroopAssistantManager.getInstance().isEnabled())
        {
            TroopAssistantManager.getInstance().markRead(
                    TroopAssistantActivity.getCurrentUin(activity));
        }
        activity.filterPending = false;
    }
}
