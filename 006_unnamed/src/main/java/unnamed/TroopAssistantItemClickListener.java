/*
 * Opens the troop chat for a tapped row of the troop assistant list. It passes the row cursor's
 * troopUin column, type 1, and the text of the row's text1 view as the group name. Rows without a
 * cursor, a text1 view or a troopUin column are ignored.
 */
package unnamed;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.activity.TroopAssistantActivity;
import com.tencent.widget.AdapterView;

public class TroopAssistantItemClickListener implements AdapterView.OnItemClickListener
{
    final TroopAssistantActivity activity;
    
    public TroopAssistantItemClickListener(TroopAssistantActivity yourActivity)
    {
        activity = yourActivity;
    }
    
    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position,
            long id)
    {
        Cursor cursor = (Cursor) activity.adapter.getItem(position);
        TextView tv = (TextView) view.findViewById(android.R.id.text1);
        if ((cursor == null)||(tv == null))
        {
            return;
        }
        String groupName;
        // A null label text becomes a null groupName rather than the string "null".
        if (tv.getText()!= null)
        {
            groupName = tv.getText().toString();
        } else
        {
            groupName = null;
        }
        int uinIndex = cursor
                .getColumnIndex("troopUin");
        if (uinIndex < 0)
        {
            return;
        }
        if (view != null)
        {
            // If this child view is visible when the row is tapped, deleteVisible is set to true
            // before the chat opens; this listener only ever sets it to true.
            View visible = view.findViewById(2131297597);
            if ((visible != null) && (visible.getVisibility() == View.VISIBLE))
            {
                activity.deleteVisible = true;
            }
        }
        String uin = cursor.getString(uinIndex);
        activity.openTroopChat(uin, 1, groupName);
    }
}
