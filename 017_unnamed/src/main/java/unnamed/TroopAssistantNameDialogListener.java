/*
 * Dialog button listener for one uin. On button index 0 it looks up the stored Friends record and
 * passes the friend's name to TroopAssisantListAdapter.setTroopName, or the uin itself when no
 * record exists. Every other index does nothing.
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

    public TroopAssistantNameDialogListener(TroopAssisantListAdapter paramTroopAssisantListAdapter, String paramString) {
        adapter = paramTroopAssisantListAdapter;
        uin = paramString;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        switch (paramInt) {
            case 0: {
                // The manager is closed right after the single lookup, because only the loaded
                // name is used afterwards.
                EntityManager localEntityManager = adapter.app.getEntityManagerFactory().createEntityManager();
                Friends localFriends = (Friends) localEntityManager.find(Friends.class, uin);
                localEntityManager.close();
                // Use the friend's name when known, otherwise the uin itself
                String str = localFriends != null ? localFriends.name : uin;
                TroopAssisantListAdapter.setTroopName(adapter, uin, str);
                break;
            }
            default:
                break;
        }
    }
}
