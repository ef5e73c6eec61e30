/*
 * Shows a horizontally scrolling row of invite targets, each an inflated cell with avatar, name
 * and invite button, plus an optional trailing "invite more" cell. setUsers rebuilds the whole row
 * from a list. updateUserButton later refreshes buttons in place by finding cells whose tag
 * matches the user. Invite button clicks go to an InviteButtonClickListener built with this panel
 * and the user. The extra cell goes to an InviteMoreClickListener built with this panel.
 * inviteListener is a public field set through the setOnClickListener overload.
 */
package com.tencent.mobileqq.nearby.gameroom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.face.FaceDrawable;
import com.tencent.mobileqq.util.DisplayUtil;

import java.util.List;

import unnamed.InviteButtonClickListener;
import unnamed.InviteMoreClickListener;
import unnamed.InviteUser;
import unnamed.OnInviteListener;
import unnamed.ResourceStringUtil;

public class RecentUserInvitePanel extends HorizontalScrollView {
	/**
	 * The single child of the scroll view; every user cell and the invite-more cell live in it.
	 */
	LinearLayout container;
	public OnInviteListener inviteListener;
	List<InviteUser> users;
	boolean showInviteMore = false;

	public RecentUserInvitePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews();
	}

	public RecentUserInvitePanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initViews();
	}

	public void initViews() {
		// A HorizontalScrollView hosts one direct child, so cells go into this horizontal
		// LinearLayout rather than onto the panel itself.
		container = new LinearLayout(this.getContext());
		container.setOrientation(LinearLayout.HORIZONTAL);
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addView(container, p);

        this.setHorizontalScrollBarEnabled(false);
	}

	/**
	 * An overload, not an override: View.setOnClickListener(OnClickListener) is untouched, and
	 * this one only stores the invite listener.
	 */
	public void setOnClickListener(OnInviteListener listener) {
		this.inviteListener = listener;
	}

	public void setUsers(List<InviteUser> users, boolean showInviteMore) {
		this.users = users;
		this.showInviteMore = showInviteMore;

		// Old cells are dropped and the row is rebuilt from scratch. users must not be null, since
		// the loop iterates it directly; an empty list with showInviteMore true leaves only the
		// invite-more cell.
		container.removeAllViews();
		for (InviteUser user: users) {
			View view = createUserView(user);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
	                    ViewGroup.LayoutParams.WRAP_CONTENT,
	                    ViewGroup.LayoutParams.WRAP_CONTENT);
			p.leftMargin = DisplayUtil.dip2px(this.getContext(), 16);
			container.addView(view, p);
		}
		if (showInviteMore) {
			View child = createInviteMoreView();
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
			p.leftMargin = DisplayUtil.dip2px(this.getContext(), 16);
			// Only the invite-more cell gets a right margin, so without it the last user cell ends
			// flush with the row.
			p.rightMargin = DisplayUtil.dip2px(this.getContext(), 16);
			container.addView(child, p);
		}
	}

	public void updateUserButton(InviteUser user) {
		// Cells are matched by type and uin read from the tag set in createUserView. The
		// instanceof test skips cells without an InviteUser tag, and every matching cell is
		// updated, not just the first.
		for (int i = 0; i < container.getChildCount(); ++i) {
			View view = container.getChildAt(i);
			if (view.getTag() instanceof InviteUser) {
				InviteUser viewUser = (InviteUser)view.getTag();
				if (viewUser.type == user.type && viewUser.uin.equals(user.uin)) {
					Button btnInvite = (Button) view.findViewById(2131368826);
					// The new state is read from the passed user, not from the tagged one.
					this.setInviteButtonState(btnInvite, user.invited);
				}
			}
		}
	}

	private View createUserView(InviteUser user) {
		FaceDrawable avatarImg = null;
		QQAppInterface app = (QQAppInterface)BaseApplicationImpl.getApplication().getRuntime();
		View userView = this.inflate(this.getContext(), 2131561179, null);
		ImageView icon = (ImageView) userView.findViewById(2131367979);
		ImageView iconExtra = (ImageView) userView.findViewById(2131368011);
		int resid = -1;
		// Type 0 asks FaceDrawable for kind 1, and type 1 for kind 4 with an extra badge icon; any
		// other type leaves the avatar null and hides the badge.
		if (user.type == 0) {
			avatarImg = FaceDrawable.getFaceDrawable(app, 1, user.uin);
		} else if (user.type == 1) {
			avatarImg = FaceDrawable.getFaceDrawable(app, 4, user.uin);
			resid = 2130841357;
		}
		icon.setImageDrawable(avatarImg);

		if (resid != -1) {
			iconExtra.setImageResource(resid);
		} else {
			iconExtra.setVisibility(View.GONE);
		}

		TextView txtName = (TextView) userView.findViewById(2131371615);
		// Names are cut with an ellipsis to fit 65dp, measured with the label's own paint; a null
		// nickname shows an empty label.
		String label = (user.nickname != null ? (String) TextUtils.ellipsize(user.nickname, txtName.getPaint(),
                DisplayUtil.dip2px(this.getContext(), 65), TextUtils.TruncateAt.END) : "");
        txtName.setText(label);
		Button btnInvite = (Button) userView.findViewById(2131368826);
		btnInvite.setOnClickListener(new InviteButtonClickListener(this, user));
		this.setInviteButtonState(btnInvite, user.invited);
		// updateUserButton uses this tag to find the cell later.
		userView.setTag(user);
		return userView;
	}

	public void setInviteButtonState(View btnInvite, boolean invited) {
		// Anything other than a Button is ignored, so a null view does nothing.
		if (btnInvite instanceof Button) {
			Button btn = (Button) btnInvite;
			if(invited){
				btn.setText(ResourceStringUtil.getString(2131712329));
				// Alpha is set back to 1 on the else branch, so a recycled invited button
				// does not stay dimmed.
				btn.setAlpha(0.5f);
			}else{
				btn.setText(ResourceStringUtil.getString(2131712328));
				btn.setAlpha(1f);
			}
		}
	}

	private View createInviteMoreView() {
		// Counts the cells already in the container, which during setUsers are the user cells just
		// added, so the label differs between an empty user list and a non-empty one.
		int inviteCount = container.getChildCount();
		View inviteMoreView = this.inflate(this.getContext(), 2131561179, null);
		ImageView icon = (ImageView) inviteMoreView.findViewById(2131367979);
		icon.setImageResource(2130841359);

		ImageView iconExtra = (ImageView) inviteMoreView.findViewById(2131368011);
		iconExtra.setVisibility(View.GONE);

		TextView txtName = (TextView) inviteMoreView.findViewById(2131371615);
		if (inviteCount == 0) {
			txtName.setText(ResourceStringUtil.getString(2131712326));
		} else {
			txtName.setText(ResourceStringUtil.getString(2131712327));
		}
		txtName.setMaxLines(2);
		txtName.setSingleLine(false);
		txtName.setGravity(Gravity.CENTER_HORIZONTAL);

		Button btnInvite = (Button) inviteMoreView.findViewById(2131368826);
		// The invite button is hidden and the whole cell takes the click instead.
		btnInvite.setVisibility(View.GONE);
		inviteMoreView.setOnClickListener(new InviteMoreClickListener(this));
		return inviteMoreView;
	}
}
