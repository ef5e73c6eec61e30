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

	public TroopAssistItemLongClickListener(TroopAssistantActivity paramTroopAssistantActivity){
        this.activity = paramTroopAssistantActivity;
	}


    /**
     * Returns false, leaving the long click unhandled, when there is no adapter or the position is
     * out of range.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View paramView, int paramInt, long paramLong){
        boolean bool = false;
        if (activity.cursorAdapter == null) {
            return bool;
        }

        // The position comes from the view's tag, not from paramInt, and is checked against the
        // cursor count before use.
        int i = ((Integer)paramView.getTag(R.id.tag_position)).intValue();
        if ((i >= 0) && (i < activity.cursorAdapter.getCount())) {
            paramView.setSelected(true);
            Cursor cursor = (Cursor) activity.cursorAdapter.getItem(i);
            String troopUin = cursor.getString(cursor.getColumnIndex("troopUin"));
            activity.selectedTroopUin = troopUin;
            // The switch value is the constant 1, so only the default branch runs.
            switch(1) {
            default:
                // The first item's label depends on whether the troop is a top conversation.
                String label =  ConversationNeedHandleManager.getInstance().isTopConversation(troopUin, 1) ?  activity.getResources().getString(R.string.share_dialog_button_positive) : activity.getResources().getString(R.string.share_dialog_button_negative);
                QQCustomMenu localQQCustomMenu = new QQCustomMenu();
                localQQCustomMenu.add(paramInt, label);
                localQQCustomMenu.add(paramInt, activity.getResources().getString(R.string.traffic_tx_in));
                // The row stays selected while the menu is open, and the dismiss listener clears
                // it again.
                activity.mLastBubblePopupWindow = BubbleContextMenu.showAsDropDown(paramView, localQQCustomMenu, activity.menuHost, new ViewDeselectOnDismissListener(this, paramView));
                bool = true;
                break;
            case 5000:
            case 6000:
                break;
            }
        }
        return bool;
    }



}
