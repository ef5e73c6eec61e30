/*
 * Opens the activity's dialog for a friend tapped in the search results, passing that friend's uin
 * and name, unless the activity already has a dialog showing; taps on entries that are not friend
 * entries are ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.search.ContactSearchableFriend;
import com.tencent.mobileqq.search.IContactSearchable;
import com.tencent.widget.AdapterView;

class ContactSearchItemClickListener implements AdapterView.OnItemClickListener {
    final ContactSearchDialog dialog;

    ContactSearchItemClickListener(ContactSearchDialog d) {this.dialog = d;}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dialog.activity.dialog == null || !dialog.activity.dialog.isShowing()) {
            IContactSearchable searchable = (IContactSearchable) dialog.resultAdapter.getItem(position);
            if (searchable != null && (searchable instanceof ContactSearchableFriend)) {
                Friends friend = ((ContactSearchableFriend) searchable).getMatchDegree();
                String uin = friend.uin;
                String name = friend.name;
                // The new dialog is stored on the activity before it is shown, so the guard above
                // blocks further taps while it stays open.
                dialog.activity.dialog = dialog.activity.createDialog(uin, 0, name);
                dialog.activity.dialog.show();
            }
        }
    }
}
