/*
 * Click handler for a video row. It toggles the row's checked state and shows or hides the
 * selection mark. If a selection listener is attached, it also recounts selected rows and their
 * total size, reports a slot event, sends a summary to the listener and refreshes the list.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.activity.SubItemActivity;
import com.tencent.huanji.adapter.SPVideoAdapter;
import com.tencent.huanji.localres.model.LocalAV;

public class SPVideoItemClickListener implements View.OnClickListener {
    final SPVideoAdapter adapter;
    final int position;
    final SPVideoViewHolder holder;
    
    public SPVideoItemClickListener(SPVideoAdapter videoAdapter, int position, SPVideoViewHolder viewHolder) {
        adapter = videoAdapter;
        this.position = position;
        holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // The state is read back after toggling, so the mark, the text state and the report all
        // follow the new value.
        adapter.toggleChecked(position);
        boolean isChecked = adapter.isChecked(position);
        // A checked row makes the mark VISIBLE. An unchecked row uses GONE, which frees the mark's
        // layout space.
        if (isChecked) {
            holder.selectedMarkView.setVisibility(View.VISIBLE);
            holder.selectedText.setSelected(true);
        } else {
            holder.selectedMarkView.setVisibility(View.GONE);
            holder.selectedText.setSelected(false);
        }
        
        // With no listener attached, only the row's own views change.
        if (adapter.selectedChangeListener != null) {
            int selectedCount = 0;
            long totalSize = 0;
            if (adapter.checkedStates != null) {
                // Assumes checkedStates and items share indexes. For example, states [false, true]
                // with sizes 100 and 250 give count 1 and total 250.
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
            // The summary string has the form 共N个视频,已选M个, where N is the number of rows and M is
            // the selected count.
            String message = "共" + adapter.checkedStates.size() + "个" + "视频" + ",已选" + selectedCount + "个";
            adapter.selectedChangeListener.onSelectionChanged(adapter.isAllChecked(), totalSize, message);
            adapter.notifyDataSetChanged();
        }
    }
}
