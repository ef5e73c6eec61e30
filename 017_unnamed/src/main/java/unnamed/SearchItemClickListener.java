/*
 * Handles taps on forward-search results. When the host activity shows no dialog, tapping a friend
 * result builds a file dialog from that friend's uin and name and shows it.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.search.ContactSearchableFriend;
import com.tencent.mobileqq.search.IContactSearchable;
import com.tencent.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener
{
  final ForwardSearchDialog dialog;
  
   SearchItemClickListener(ForwardSearchDialog trendFragment)
   {
     dialog = trendFragment;
   }
   
   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id)
   {
     // This guard keeps a second tap from opening another dialog while one is visible.
     if ((dialog.activity.dialog == null) || (!dialog.activity.dialog.isShowing()))
     {
       IContactSearchable searchable = (IContactSearchable) dialog.resultAdapter.getItem(position);
       if ((searchable != null) && ((searchable instanceof ContactSearchableFriend)))
       {
         Friends friend = ((ContactSearchableFriend)searchable).getFriend();
         String uin = friend.uin;
         String text = friend.name;
         dialog.activity.dialog = dialog.activity.createFileDialog(uin, 0, text);
       }
       // This is also reached for results that are not friends, in which case an earlier, hidden
       // dialog is shown again.
       if (dialog.activity.dialog != null)
       {
         dialog.activity.dialog.show();
       }
     }
   }
}
