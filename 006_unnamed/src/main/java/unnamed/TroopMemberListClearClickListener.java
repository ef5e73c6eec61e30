/*
 * Empties the member list's search input when tapped; any TextWatcher attached to searchInput sees
 * this as an ordinary edit.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopMemberListActivity;

public class TroopMemberListClearClickListener implements View.OnClickListener {
    final TroopMemberListActivity activity;
    
    public TroopMemberListClearClickListener(TroopMemberListActivity yourActivity)
    {
        activity = yourActivity;
    }
    
    @Override
    public void onClick(View view)
    {
        activity.searchInput.setText("");
    }
}
