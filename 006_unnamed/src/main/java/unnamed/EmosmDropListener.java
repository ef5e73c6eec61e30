package unnamed;

import com.tencent.mobileqq.activity.EmosmActivity;
import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.emosm.view.DragSortListView;
import com.tencent.mobileqq.emoticon.EmoticonController;

public class EmosmDropListener implements DragSortListView.DropListener {
    final EmosmActivity activity;

    public EmosmDropListener(EmosmActivity a) {
        this.activity = a;
    }

    public void onDrop(int from, int to) {
        // Dropping an item where it started changes nothing and leaves needSave untouched.
        if (from != to) {
            // Move the package within the adapter, then store the new order
            EmoticonPackage item = (EmoticonPackage) activity.adapter.getItem(from);
            // Removal comes before insertion, so to is applied to the list without the item.
            activity.adapter.removePackage(item);
            activity.adapter.setDataChanged(true);
            activity.adapter.insertPackage(item, to);
            EmoticonController.getInstance(activity.app).reorderPackage(item, from, to);
            activity.needSave = true;
        }
    }
}
