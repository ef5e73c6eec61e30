/*
 * Toggles edit mode on the member list: it flips the flag and button label, then fades the mark
 * icon of each visible row in or out, while keeping marks hidden on rows the current account may
 * not edit; MarkAnimationListener finishes each fade.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.TroopMemberListActivity;

public class ToggleMarkClickListener implements View.OnClickListener {
	final TroopMemberListActivity activity;
	public ToggleMarkClickListener(TroopMemberListActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		
		// The flag is flipped first, so the label, fade direction and the end listener all read
		// the new mode.
		this.activity.isEditMode = !this.activity.isEditMode;
		this.activity.editButton.setText(this.activity.isEditMode ? R.string.save : R.string.button_edit);
      
      
		// With no members only the button label changes.
		if (this.activity.memberList.size() == 0)
        return;
		// Only rows currently attached to the list are animated; rows bound later read the mode
		// themselves.
		for (int i = 0; i < this.activity.memberListView.getChildCount(); i++) {
			View itemView = this.activity.memberListView.getChildAt(i);
        if ((itemView != null) && (itemView.isShown())) {
          final View vMark = itemView.findViewById(R.id.markIcon);
          if (vMark != null) {
            final String memberUin = ((MemberViewHolder)itemView.getTag()).uin;
            // The owner's mark is always hidden; an admin's mark is hidden unless the current
            // account is the owner.
            if ((memberUin.equals(this.activity.ownerUin)) || ((!TroopMemberListActivity.getCurrentAccountSource(this.activity).getCurrentAccountUin().equals(this.activity.ownerUin)) && (this.activity.adminUins.contains(memberUin)))) {
              vMark.setVisibility(8);
            }
            else
            {
              AlphaAnimation animation;
              // The icon must be visible before a fade-in can show; fade-outs are hidden at the
              // end by MarkAnimationListener.
              if (this.activity.isEditMode) {
                vMark.setVisibility(0);
                animation = new AlphaAnimation(0.0F, 1.0F);
              } else {
                animation = new AlphaAnimation(1.0F, 0.0F);
              }
              animation.setAnimationListener(new MarkAnimationListener(this, vMark));
              animation.setDuration(500L);
              // fillAfter holds the final alpha until the end listener clears the animation.
              animation.setFillAfter(true);
              vMark.startAnimation(animation);
            }
          }
        }
      }
    }
}
