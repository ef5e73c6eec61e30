/*
 * Closes the troop member list screen by finishing its activity when the bound view is tapped;
 * nothing is saved or returned first.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopMemberListActivity;

public class TroopMemberListCloseClickListener implements View.OnClickListener
{
    final TroopMemberListActivity activity;
    
    public TroopMemberListCloseClickListener(
            TroopMemberListActivity yourActivity)
    {
        activity = yourActivity;
    }
    
    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
