/*
 * Deletes an emoticon package when its row is removed from the drag-sort list. It updates storage,
 * the activity, the adapter and EmoticonController in that order.
 */
package unnamed;

import com.tencent.mobileqq.activity.EmosmActivity;
import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.emosm.view.DragSortListView;
import com.tencent.mobileqq.emoticon.EmoticonController;

public class EmoticonRemoveListener implements DragSortListView.RemoveListener
{
   final EmosmActivity activity;

   public EmoticonRemoveListener(EmosmActivity paramEmosmActivity)
   {
      activity = paramEmosmActivity;
   }
   
   public void remove(int paramInt)
   {
      // The package is read from the list returned by _access$000, not from the adapter, so the
      // index must match that list.
      EmoticonPackage localEmoticonPackage = (EmoticonPackage)EmosmActivity._access$000(activity).get(paramInt);
      EmosmActivity._access$900(activity).deletePackageById(localEmoticonPackage.epId);
      activity.onPackageRemoved(localEmoticonPackage.epId);
      EmosmActivity._access$300(activity).setListChanged(true);
      // The adapter is marked changed before the package is taken out of it.
      EmosmActivity._access$300(activity).removePackage(localEmoticonPackage);
      EmoticonController.getInstance(EmosmActivity._access$1000(activity)).deletePackage(localEmoticonPackage);
   }
}
