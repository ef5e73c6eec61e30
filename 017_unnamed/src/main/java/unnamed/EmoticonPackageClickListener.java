/*
 * Opens the detail page of the tapped emoticon package, taking the package's epId from the list
 * adapter at the tapped position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.mobileqq.activity.EmojiMallHomePageActivity;
import com.tencent.mobileqq.activity.EmosmActivity;
import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.emosm.EmosmUtils;

public class EmoticonPackageClickListener implements AdapterView.OnItemClickListener
{
   final EmosmActivity activity;

   public EmoticonPackageClickListener(EmosmActivity paramEmosmActivity)
   {
      activity = paramEmosmActivity;
   }
   
   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id)
   {
      // Three guards: no drag in progress in the list from _access$200, no page already opening,
      // and EmosmUtils.showNetEnable returning true.
      if ((!EmosmActivity._access$200(activity).isDragging()) && (!activity.opening) && (EmosmUtils.showNetEnable(activity)))
      {
        activity.opening = true;
        // position indexes the adapter from _access$300 directly, so each row must match one
        // adapter item.
        EmojiMallHomePageActivity.openEmojiDetailPage(activity.getActivity(), EmosmActivity._access$600(activity).getAccount(), 4, ((EmoticonPackage)EmosmActivity._access$300(activity).getItem(position)).epId);
      }
   }
}
