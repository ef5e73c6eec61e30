/*
 * Handles taps on the action views of a troop assistant row. A tap on the delete button starts
 * deletion of the selected troop, and a tap on any other action view toggles that troop's
 * need-handle mark of type 1. The row is found from the clicked view's id, which serves as the
 * list position.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.activity.TroopAssistantActivity;
import com.tencent.mobileqq.managers.ConversationNeedHandleManager;

public class TroopAssistantActionClickListener implements View.OnClickListener
{
    final TroopAssistantActivity activity;
    
    public TroopAssistantActionClickListener(TroopAssistantActivity yourActivity)
    {
        activity = yourActivity;
    }
    
    @Override
    public void onClick(View view)
    {
        if (activity.adapter == null)
        {
            return;
        }
        int position = view.getId();
        // An id outside 0 to getCount()-1 ends the click, for example View.NO_ID (-1) on a view
        // that has no id.
        if ((position < 0)
                || (position >= activity.adapter.getCount()))
        {
            return;
        }
        // The cursor is only checked for null; the uin acted on comes from getSelectedUin, not
        // from the cursor.
        Cursor cursor = (Cursor) activity.adapter.getItem(position);
        if ((cursor == null)
                || (TroopAssistantActivity.getSelectedUin(activity) == null))
        {
            return;
        }
        // The delete case is told apart by the view's text matching the conversation_delete
        // string.
        if ((view instanceof TextView)
                && (activity.getResources().getString(R.string.conversation_delete)
                        .equals(((TextView) view).getText())))
        {
            activity.selectedUin = TroopAssistantActivity.getSelectedUin(activity);
            activity.updateDeleteState();
        } else
        {
            if (ConversationNeedHandleManager.getInstance().isNeedHandle(
                    TroopAssistantActivity.getSelectedUin(activity), 1))
            {
                ConversationNeedHandleManager.getInstance().removeNeedHandle(
                        TroopAssistantActivity.getAppForRemoveNeedHandle(activity),
                        TroopAssistantActivity.getSelectedUin(activity), 1);
            } else
            {
                ConversationNeedHandleManager.getInstance().addNeedHandle(
                        TroopAssistantActivity.getAppForAddNeedHandle(activity),
                        TroopAssistantActivity.getSelectedUin(activity), 1);
            }
            // Redraws the list so the changed mark shows.
            activity.adapter.notifyDataSetChanged();
        }
    }
}
