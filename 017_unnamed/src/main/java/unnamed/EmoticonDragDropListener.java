/*
 * Applies a drag-and-drop reorder of emoticon packages. It moves the package inside the list
 * adapter, passes the same move to EmoticonController, then flags the activity's order as changed.
 */
package unnamed;

import com.tencent.mobileqq.activity.EmosmActivity;
import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.emosm.view.DragSortListView;
import com.tencent.mobileqq.emoticon.EmoticonController;

public class EmoticonDragDropListener implements DragSortListView.DropListener
{
   final EmosmActivity activity;

   public EmoticonDragDropListener(EmosmActivity paramEmosmActivity)
   {
      activity = paramEmosmActivity;
   }
   
   public void drop(int paramInt1, int paramInt2)
   {
       // Dropping a row onto its own position does nothing and leaves orderChanged untouched.
       if (paramInt1 != paramInt2)
       {
          EmoticonPackage localEmoticonPackage = (EmoticonPackage)EmosmActivity._access$300(activity).getItem(paramInt1);
          // The adapter is updated and marked changed before the controller is told; the
          // controller gets the same indices, so drop(2, 5) passes 2 and 5 to movePackage.
          EmosmActivity._access$300(activity).removePackage(localEmoticonPackage);
          EmosmActivity._access$300(activity).setListChanged(true);
          EmosmActivity._access$300(activity).insertPackage(localEmoticonPackage, paramInt2);
          EmoticonController.getInstance(EmosmActivity._access$800(activity)).movePackage(localEmoticonPackage, paramInt1, paramInt2);
          activity.orderChanged = true;
       }
   }
}
