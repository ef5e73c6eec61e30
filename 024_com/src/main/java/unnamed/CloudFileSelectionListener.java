/*
 * Implements drag multi-select for the cloud file tab. onSelectStart toggles the touched file and
 * records that new state. onSelectRange then applies the state to every child between the start
 * and the current child in the same group, and flips back children that an earlier, wider drag had
 * covered. The min and max indices remember the farthest child reached on each side during one
 * drag and are reset at each start.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileCloudFileTabView;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;

/**
 * List selection listener for cloud file operations
 */
public class CloudFileSelectionListener implements ListSelectionListener {
    final QfileCloudFileTabView tabView;
    private int maxSelectedIndex;
    private int minSelectedIndex;
    private boolean selectState;

    public CloudFileSelectionListener(QfileCloudFileTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onSelectModeChanged(boolean isLongPress) {
        // Not implemented
    }

    @Override
    public void onSelectStart(int groupIndex, int childIndex) {
        // Reset per drag; the sentinels mean no child has been reached above or below the start
        // yet.
        selectState = false;
        maxSelectedIndex = Integer.MIN_VALUE;
        minSelectedIndex = Integer.MAX_VALUE;
        
        VelneLiaFileInfo selectedFile = (VelneLiaFileInfo) tabView.adapter.getChild(groupIndex, childIndex);
        if (selectedFile != null) {
            // The drag applies the opposite of the touched file's current state, so starting on a
            // selected file deselects.
            selectState = !FileSelectionUtils.isSelected(selectedFile);
            if (QfileCloudFileTabView.setFileSelected(tabView, selectedFile, selectState)) {
                tabView.updateSelectionState();
            }
        }
    }

    @Override
    public void onSelectEnd(int groupIndex, int childIndex) {
        // Not implemented
    }

    @Override
    public void onSelectRange(int fromGroup, int fromChild, int toGroup, int toChild) {
        // Ranges that span two groups are ignored.
        if (fromGroup == toGroup) {
            int rangeStart = Math.min(fromChild, toChild);
            int rangeEnd = Math.max(fromChild, toChild);
            
            // Example: with fromChild 2, toChild 6 sets max to 6 and marks 2..6. A later toChild 4
            // marks 2..4, and the third loop sets 5 and 6 to the opposite state.
            if (toChild < fromChild) {
                minSelectedIndex = Math.min(toChild, minSelectedIndex);
            } else {
                maxSelectedIndex = Math.max(toChild, maxSelectedIndex);
            }
            
            for (int i = rangeStart; i <= rangeEnd; i++) {
                VelneLiaFileInfo file = (VelneLiaFileInfo) tabView.adapter.getChild(fromGroup, i);
                QfileCloudFileTabView.setFileSelected(tabView, file, selectState);
            }
            
            // Revert items outside the range
            for (int i = minSelectedIndex; i < rangeStart; i++) {
                VelneLiaFileInfo file = (VelneLiaFileInfo) tabView.adapter.getChild(fromGroup, i);
                QfileCloudFileTabView.setFileSelected(tabView, file, !selectState);
            }
            
            for (int i = rangeEnd + 1; i <= maxSelectedIndex; i++) {
                VelneLiaFileInfo file = (VelneLiaFileInfo) tabView.adapter.getChild(fromGroup, i);
                QfileCloudFileTabView.setFileSelected(tabView, file, !selectState);
            }
            
            tabView.updateSelectionState();
        }
    }
}
