/*
 * Click listener that holds a TroopAssisantListAdapter; its onClick ignores the clicked view and
 * takes no action.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.adapter.TroopAssisantListAdapter;

public class TroopAssistantClickListener
        implements View.OnClickListener {
    final TroopAssisantListAdapter adapter;

    public TroopAssistantClickListener(TroopAssisantListAdapter paramTroopAssisantListAdapter) {
        this.adapter = paramTroopAssisantListAdapter;
    }

    @Override
    public void onClick(View arg1) {
    }
}
