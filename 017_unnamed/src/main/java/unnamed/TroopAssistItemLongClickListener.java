/*
 * Long-press handler for the troop assistant list. It finds the pressed row's troop through the
 * cursor adapter, records the troop's uin on the activity, and shows a two-item bubble menu
 * anchored to the row. The first item's label depends on isTopConversation for that troop, and the
 * second item's label is fixed. Both items use the adapter position as their id. The row is marked
 * selected, and the popup gets a ViewDeselectOnDismissListener built for that row.
 */
package unnamed;

import android.database.Cursor;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.TroopAssistantActivity;
import com.tencent.mobileqq.managers.ConversationNeedHandleManager;
import com.tencent.mobileqq.utils.BubbleContextMenu;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;
import com.tencent.widget.AdapterView;

public class TroopAssistItemLongClickListener implements AdapterView.OnItemLongClickListener{

    final TroopAssistantActivity activity;

	public TroopAssistItemLongClickListener(TroopAssistantActivity assistantActivity){
        this.activity = assistantActivity;
	}


    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id){
        boolean handled = false;
        // Without a cursor adapter, the press is reported as unhandled (false) and nothing is
        // selected.
        if (activity.cursorAdapter == null) {
            return handled;
        }

        // The position comes from the view's tag, not from the position argument, and is checked against the
        // cursor count before use.
        int tagPosition = ((Integer)view.getTag(R.id.tag_position)).intValue();
        if ((tagPosition >= 0) && (tagPosition < activity.cursorAdapter.getCount())) {
            view.setSelected(true);
            Cursor cursor = (Cursor) activity.cursorAdapter.getItem(tagPosition);
            String troopUin = cursor.getString(cursor.getColumnIndex("troopUin"));
            activity.selectedTroopUin = troopUin;
            switch(1) {
            default:
                String label =  ConversationNeedHandleManager.getInstance().isTopConversation(troopUin, 1) ?  activity.getResources().getString(R.string.share_dialog_button_positive) : activity.getResources().getString(R.string.share_dialog_button_negative);
                QQCustomMenu menu = new QQCustomMenu();
                menu.add(position, label);
                menu.add(position, activity.getResources().getString(R.string.traffic_tx_in));
                // The popup is kept on the activity as mLastBubblePopupWindow. Setting handled to
                // true makes the method report the long press as consumed.
                activity.mLastBubblePopupWindow = BubbleContextMenu.showAsDropDown(view, menu, activity.menuHost, new ViewDeselectOnDismissListener(this, view));
                handled = true;
                break;
            case 5000:
            case 6000:
                break;
            }
        }
        return handled;
    }



}
