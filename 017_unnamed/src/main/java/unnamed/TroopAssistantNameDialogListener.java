/*
 * Handles a dialog click for one uin: on button 0 it reads that friend's stored record and sets
 * the troop name through the adapter. Any other button does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.adapter.TroopAssisantListAdapter;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.persistence.EntityManager;

public class TroopAssistantNameDialogListener
        implements DialogInterface.OnClickListener {
    final TroopAssisantListAdapter adapter;
    final String uin;

    public TroopAssistantNameDialogListener(TroopAssisantListAdapter listAdapter, String friendUin) {
        adapter = listAdapter;
        uin = friendUin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: {
                EntityManager entityManager = adapter.app.getEntityManagerFactory().createEntityManager();
                Friends friend = (Friends) entityManager.find(Friends.class, uin);
                // The manager is closed right after the lookup, since only the name field is read
                // afterwards.
                entityManager.close();
                // Use the friend's name when known, otherwise the uin itself
                String name = friend != null ? friend.name : uin;
                TroopAssisantListAdapter.setTroopName(adapter, uin, name);
                break;
            }
            default:
                break;
        }
    }
}
