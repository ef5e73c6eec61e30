/*
 * Click handler for a music row. It toggles the row's checked state and updates its selected look.
 * If a selection listener is attached, it also recounts selected rows and their total size,
 * reports a slot event, sends a summary to the listener and refreshes the list.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.activity.SubItemActivity;
import com.tencent.huanji.adapter.SPMusicAdapter;
import com.tencent.huanji.localres.model.LocalAV;

public class SPMusicItemClickListener implements View.OnClickListener {
    final SPMusicAdapter adapter;
    final int position;
    final SPMusicViewHolder holder;
    
    public SPMusicItemClickListener(SPMusicAdapter musicAdapter, int position, SPMusicViewHolder viewHolder) {
        adapter = musicAdapter;
        this.position = position;
        holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // The state is read back after toggling, so the view and the report both reflect the new
        // state.
        adapter.toggleChecked(position);
        boolean isChecked = adapter.isChecked(position);
        if (isChecked) {
            holder.selectedText.setSelected(true);
        } else {
            holder.selectedText.setSelected(false);
        }
        
        // With no listener attached, only the row's own view changes.
        if (adapter.selectedChangeListener != null) {
            int selectedCount = 0;
            long totalSize = 0;
            if (adapter.checkedStates != null) {
                // Assumes checkedStates and items share indexes. For example, states [true, false,
                // true] with sizes 10, 20 and 30 give count 2 and total 40.
                for (int j = 0; j < adapter.checkedStates.size(); j++) {
                    if (adapter.checkedStates.get(j)) {
                        selectedCount++;
                        LocalAV item = (LocalAV) adapter.items.get(j);
                        totalSize += item.size;
                    }
                }
            }
            
            // The slot id is 02_ plus the row position, and the status value is 1 when checked and
            // 0 when unchecked.
            SubItemActivity.reportSlotStatusEvent(adapter.context, "02_" + position, 200, isChecked ? "1" : "0", "");
            // The summary string has the form 共N个音乐,已选M个, where N is the number of rows and M is
            // the selected count.
            String message = "共" + adapter.checkedStates.size() + "个" + "音乐" + ",已选" + selectedCount + "个";
            adapter.selectedChangeListener.onSelectionChanged(adapter.isAllChecked(), totalSize, message);
            adapter.notifyDataSetChanged();
        }
    }
}
