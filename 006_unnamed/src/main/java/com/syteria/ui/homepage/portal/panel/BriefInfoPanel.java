/*
 * Shows the visited user's round-cornered avatar. Once user data arrives, it also relabels the
 * buttons of the host activity's action-sheet dialog and shows or hides them. initView must run
 * first: it finds the avatar view, fixes the density used for the corner radius and starts an
 * avatar load. bindUserInfo then stores the data, reloads the avatar and updates the buttons.
 * loadAvatar reads the stored data, so it is the only state shared between the avatar logic and
 * the button logic.
 */
package com.syteria.ui.homepage.portal.panel;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.syteria.R;
import com.syteria.business.datamodel.BusinessUserInfoData;
import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;
import com.syteria.view.ActionSheetDialog;
import com.syteria.view.AvatarImageView;

public class BriefInfoPanel extends UserInfoPanel {

    private AvatarImageView avatarView;
    private BusinessUserInfoData userInfo;
    private StringBuilder textBuilder = new StringBuilder();
    /**
     * Display density with a floor of 1.5, set in initView. It scales the 32.5 corner radius in
     * both initView and loadAvatar.
     */
    private float screenDensity;

    public BriefInfoPanel(Context context, long userId) {
    	super(context, userId);
    }

	@Override
	public void initView(View parent) {
        avatarView = (AvatarImageView) parent.findViewById(R.id.guest_avatar);
        DisplayMetrics dm =  new DisplayMetrics();
        screenDensity = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // Clamping gives low-density screens the same minimum radius. Density 1.0 becomes 1.5, and
        // (int)(1.5 * 32.5) truncates 48.75 to 48 pixels.
        if(screenDensity<1.5f)
        {
        	screenDensity = 1.5f;
        }
        avatarView.setRoundCornerRadius((int)(screenDensity* 32.5f));
        avatarView.setOnClickListener(this);
        // userInfo is still null here, so for another user loadAvatar shows the default image
        // until bindUserInfo supplies data.
        loadAvatar(userId);
	}

	@Override
	public void bindUserInfo(BusinessUserInfoData data) {
        // Null data is ignored, which keeps the previous userInfo and button states.
        if (data != null) {
        	// 更新用户基本信息
            userInfo = data;
            loadAvatar(getUserId());
            
            //更新操作按钮状态
            updateButtons(data);
        }
	}
	
	private void updateButtons(BusinessUserInfoData data) {
		Button inviteButton = null;
        Button followButton = null;
        Button tagButton = null;
        Button addFriendButton = null;
        Button confirmButton = null;
        // Buttons are looked up only when the context is that activity and its dialog exists.
        // Otherwise all of them stay null and each block below is skipped.
        if (getContext() instanceof QZoneUserHomeActivity) {
        	ActionSheetDialog dialog = ((QZoneUserHomeActivity)getContext()).actionSheetDialog;
        	if (dialog != null)
        	{
        		followButton = dialog.getButton(201);
        		inviteButton = dialog.getButton(203);
        		tagButton = dialog.getButton(204);
        		addFriendButton = dialog.getButton(202);
        		confirmButton = dialog.getButton(207);
        	}
        }

        if (inviteButton != null) {
        	inviteButton.setText(data.invited ? R.string.dialog_share_now : R.string.dialog_share);
        }
        
        if (followButton != null) {
        	if (isFriend(data))
        	{
        		followButton.setText(data.followed ? R.string.dialog_cancel_follow : R.string.dialog_follow);
        		followButton.setVisibility(View.VISIBLE);
        	}
        	else
        	{
        		followButton.setVisibility(View.GONE);
            }
        }
        
        // Picks the tag button label from friendState: 0 and 1 have their own strings, and any
        // other value takes the default. The label is used only when specialCare is false.
        int dialogId = 0;
        switch (data.friendState)
        {
        	default:
    			dialogId = R.string.dialog_addfriend;
    			break;
    		case 0:
    			dialogId = R.string.dialog_addfriend_wait_confirm;
    			break;
        	case 1:
    			dialogId = R.string.dialog_addfriend_init;
    			break;
        }
        
        if (tagButton != null) {
        	if (isFriend(data))
        	{
            	tagButton.setText(data.specialCare ? R.string.dialog_set_uncarebale : dialogId);
            	tagButton.setVisibility(View.VISIBLE);
        	}else
        	{
        		tagButton.setVisibility(View.GONE);
        	}
        }
        
        if (addFriendButton != null) {
        	if (isFriend(data))
        	{
        		addFriendButton.setText(data.cleared ? R.string.dialog_unin_qzone : R.string.dialog_clear_friend);
        		addFriendButton.setVisibility(View.VISIBLE);
        	}
        	else
        	{
        		addFriendButton.setVisibility(View.GONE);
            }
        }
        
        if (confirmButton != null) {
        	// Unlike the three buttons above, which follow isFriend, this button follows
        	// canSwitchSpace.
        	if(data.canSwitchSpace)
        	{
        		confirmButton.setText(data.spaceOpen ? R.string.dialog_hide_space : R.string.dialog_open_space);
        		confirmButton.setVisibility(View.VISIBLE);
        	}else
        	{
        		confirmButton.setVisibility(View.GONE);
        	}
        }
	}
	
	
    public void clearAvatar() {
        avatarView.showDefaultImage();
    }

    public void refreshAvatar() {
        loadAvatar(getUserId());
    }

    private void loadAvatar(long uin) {
        // For another user the default image shows until data is bound, and also whenever
        // accessType is 9. In every other case a nonzero uin is loaded.
        if (isOtherUser() && (userInfo == null || userInfo.accessType == 9)) {
            avatarView.showDefaultImage();
        } else {
        	// A zero uin leaves the current image in place and only resets the corner radius.
        	if (uin != 0)
        	{
        		avatarView.setPortraitUin(uin);
        	}
        	avatarView.setRoundCornerRadius((int)(screenDensity* 32.5f));
        }
    }

}
