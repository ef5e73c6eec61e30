/*
 * Runs on the UI thread and applies member lists posted by the loader tasks: it replaces the
 * activity's list, creates or refreshes the adapter, updates the user's own row and reports
 * loading progress to the activity.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.TroopMemberListActivity;

import java.util.List;

public class MemberListHandler extends Handler {
	final TroopMemberListActivity activity;
	public MemberListHandler(TroopMemberListActivity activity) {
		this.activity = activity;
	}
	public void handleMessage(Message msg)
    {
      // A null list keeps the current members instead of clearing them.
      List<TroopMemberItem> l = (List)msg.obj;
      if (l != null) {
        this.activity.memberList.clear();
        this.activity.memberList.addAll(l);
      }
      
      // With no members, the adapter, list visibility and layout listener stay untouched.
      if (this.activity.memberList.size() != 0) {
        if (this.activity.memberListAdapter != null)
          this.activity.memberListAdapter.notifyDataSetChanged();
        else {
          // The adapter is created only on the first non-empty load; later loads just notify it.
          this.activity.memberListAdapter = new MemberListAdapter(this.activity);
          this.activity.memberListView.setAdapter(this.activity.memberListAdapter);
        }
        if (this.activity.selfItemView != null) {
          MemberViewHolder vh = (MemberViewHolder)this.activity.selfItemView.getTag();
          vh.nameText.setText(this.activity.selfDisplayName);
          // Role type 1 shows the owner icon (0 is VISIBLE), any other value hides it (8 is GONE).
          vh.ownerIcon.setVisibility(this.activity.selfRoleType == 1 ? 0 : 8);
        }
        this.activity.memberListView.setVisibility(0);
        // A new layout listener is set on each load, replacing the previous one.
        this.activity.memberListView.setOnLayoutListener(new ListLayoutListener(this));
        this.activity.onMembersLoaded();
      }
      // Both the remark and member-list flags must be set before the activity is told all data is
      // loaded.
      if ((this.activity.remarkLoaded) && (this.activity.memberListLoaded)) {
        this.activity.onAllDataLoaded();
      }
      // A what 2 refresh drops any queued what 1 load, so an older initial result cannot overwrite
      // it afterwards.
      if (msg.what == 2)
        removeMessages(1);
    }
}
