/*
 * Adapter listener that rebuilds the video list's selection. It resets every row to unchecked,
 * re-checks the rows whose path matches a saved video entry, totals their count and size, sends a
 * summary to the selection listener and refreshes the list. The count-changed callback does
 * nothing.
 */
package unnamed;

import com.tencent.huanji.adapter.WifiTransferMediaAdapter$IWifiTransferMediaAdapterListener;

import com.tencent.huanji.adapter.SPVideoAdapter;
import com.tencent.huanji.adapter.WifiTransferMediaAdapter;
import com.tencent.huanji.localres.model.LocalAV;

import java.util.ArrayList;

public class SPVideoSelectionListener implements WifiTransferMediaAdapter$IWifiTransferMediaAdapterListener {
    final SPVideoAdapter adapter;
    public SPVideoSelectionListener(SPVideoAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onAdapterEmpty() {
        int itemCount = adapter.items.size();
        // A fresh list replaces any earlier states and is sized to the current items so that the
        // indexes line up with item positions.
        adapter.checkedStates = new ArrayList<Boolean>(itemCount);
        for (int i = 0; i < itemCount; i++) {
            adapter.checkedStates.add(false);
        }
        int selectedCount = 0;
        long totalSize = 0;
        // If there are no saved entries, every row stays unchecked and the count and size are both
        // 0.
        if (SPVideoAdapter.getVideos(adapter) != null && SPVideoAdapter.getVideos(adapter).size() > 0) {
            for (String videoId : SPVideoAdapter.getVideos(adapter)) {
                int listSize = adapter.items.size();
                for (int j = 0; j < listSize; j++) {
                    LocalAV item = (LocalAV) adapter.items.get(j);
                    // Only the first row whose path matches is checked for each saved entry. A
                    // saved entry listed twice is counted twice. For example, four rows whose
                    // saved paths match rows 1 and 3 give [false, true, false, true] and count 2.
                    if (item.path.equals(videoId)) {
                        adapter.checkedStates.set(j, true);
                        selectedCount++;
                        totalSize += item.size;
                        break;
                    }
                }
            }
        }
        if (adapter.selectedChangeListener != null) {
            adapter.selectedChangeListener.onSelectionChanged(
                adapter.isAllChecked(),
                totalSize,
                "共" + (adapter.checkedStates != null ? adapter.checkedStates.size() : 0) + "个" + "视频" + ",已选" + selectedCount + "个"
            );
        }
        // The list is refreshed even when no listener is set, so the rows still show the rebuilt
        // states.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCountChanged(WifiTransferMediaAdapter adapter, int count) {
    }
}
