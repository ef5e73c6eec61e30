/*
 * Handles removal of a package from the drag-sort list by position.
 */
package unnamed;

import com.tencent.mobileqq.activity.EmosmActivity;
import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.emosm.view.DragSortListView;
import com.tencent.mobileqq.emoticon.EmoticonController;

public class EmosmRemoveListener implements DragSortListView.RemoveListener {
    final EmosmActivity activity;

    public EmosmRemoveListener(EmosmActivity a) {
        this.activity = a;
    }

    public void onRemove(int position) {
        // The item is read from the activity's package list, not the adapter, so position must
        // index that list. The item is then dropped from the emoticon manager, the adapter and the
        // controller, in that order.
        EmoticonPackage item = (EmoticonPackage) activity.packages.get(position);
        activity.emoticonManager.removePackage(item.epId);
        activity.adapter.setDataChanged(true);
        activity.adapter.removePackage(item);
        EmoticonController.getInstance(activity.app).deletePackage(item);
    }
}
