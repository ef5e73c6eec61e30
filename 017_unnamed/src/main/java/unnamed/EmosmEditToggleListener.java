/*
 * Toggles the emoticon list between edit mode and normal mode on each click, switching the toggle
 * label, drag support and adapter editability together; it does nothing while the list is null or
 * empty.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.EmosmActivity;

public class EmosmEditToggleListener implements View.OnClickListener {
    final EmosmActivity activity;

    public EmosmEditToggleListener(EmosmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Leaving edit mode calls onEditDone while editMode is still true. notifyDataSetChanged
        // runs last in both directions, so the redraw sees the new editable flag.
        if (EmosmActivity.getEmojiList(this.activity) != null && EmosmActivity.getEmojiList(this.activity).size() != 0) {
            if (!this.activity.editMode) {
                EmosmActivity.getEditToggleText(this.activity).setText(2131495340);
                EmosmActivity.getDragListView(this.activity).setDragEnabled(true);
                EmosmActivity.getAdapter(this.activity).setEditable(true);
                this.activity.editMode = true;
                EmosmActivity.getAdapter(this.activity).notifyDataSetChanged();
                return;
            }
            EmosmActivity.getEditToggleText(this.activity).setText(2131495339);
            EmosmActivity.getDragListView(this.activity).setDragEnabled(false);
            EmosmActivity.getAdapter(this.activity).setEditable(false);
            this.activity.onEditDone();
            this.activity.editMode = false;
            EmosmActivity.getAdapter(this.activity).notifyDataSetChanged();
        }
    }
}
