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
        // Dropping an item where it started changes nothing and leaves orderChanged untouched.
        if (from != to) {
            // Move the package within the adapter, then store the new order
            EmoticonPackage item = (EmoticonPackage) EmosmActivity.getPackageAdapter(activity).getItem(from);
            // Removal comes before insertion, so to is applied to the list without the item.
            EmosmActivity.getPackageAdapter(activity).removePackage(item);
            EmosmActivity.getPackageAdapter(activity).setDataChanged(true);
            EmosmActivity.getPackageAdapter(activity).insertPackage(item, to);
            EmoticonController.getInstance(EmosmActivity.getContext(activity)).reorderPackage(item, from, to);
            activity.orderChanged = true;
        }
    }
}
