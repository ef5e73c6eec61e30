/*
 * Profile header shown to a user who has not joined a share group. It inflates its layout once,
 * and bindData then fills the name, the member and video counts, the background, an inviter or
 * members-only hint, and up to six member avatars. The join button sends a join request for the
 * bound group. setInviterUnionID has to be called before bindData, because bindData reads the
 * inviter id to choose the hint. User details come from the cached user manager; users missing
 * from it trigger info requests and are left out of the current render.
 */
package com.tencent.biz.qqstory.shareGroup.infocard.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.UserManager;
import com.tencent.biz.qqstory.model.item.QQUserUIItem;
import com.tencent.biz.qqstory.model.item.QQUserUIItem$UserID;
import com.tencent.biz.qqstory.network.handler.GetUserInfoHandler;
import com.tencent.biz.qqstory.network.handler.JoinShareGroupHandler;
import com.tencent.biz.qqstory.shareGroup.ShareGroupUtil;
import com.tencent.biz.qqstory.shareGroup.model.ShareGroupItem;
import com.tencent.biz.qqstory.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareGroupProfileUnJoinView extends RelativeLayout implements View.OnClickListener {

    /**
     * Caps the number of avatars drawn. It is also passed to addAvatarView to flag groups with
     * more members than avatars shown.
     */
    private final int maxAvatars = 6;
    ImageView backgroundImage;
    TextView hintText;
    LinearLayout avatarContainer;
    TextView statsText;
    TextView nameText;
    Button joinButton;
    View rootView;
    TextView inviterLabel;
    ShareGroupItem shareGroup;
    String inviterUnionId;

    /**
     * Reused between binds and cleared at the start of each avatar update.
     */
    List<QQUserUIItem> avatarUsers = new ArrayList<QQUserUIItem>();

    public ShareGroupProfileUnJoinView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ShareGroupProfileUnJoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShareGroupProfileUnJoinView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated without a parent and then added as this view's only child.
        rootView = LayoutInflater.from(context).inflate(2130970456, null);
        super.addView(rootView);

        backgroundImage = (ImageView) rootView.findViewById(2131370312);
        hintText = (TextView) rootView.findViewById(2131370486);
        inviterLabel = (TextView) rootView.findViewById(2131370487);
        avatarContainer = (LinearLayout) rootView.findViewById(2131370483);
        nameText = (TextView) rootView.findViewById(2131370488);
        statsText = (TextView) rootView.findViewById(2131370489);
        joinButton = (Button) rootView.findViewById(2131370104);

        joinButton.setOnClickListener(this);
    }

    public void setInviterUnionID(String inviterUnionID) {
        this.inviterUnionId = inviterUnionID;
    }

    public void bindData(ShareGroupItem shareGroup) {
        this.shareGroup = shareGroup;
        // Without an inviter id, a fixed members-only hint is shown and the inviter label is
        // hidden, but it keeps its space.
        if (!TextUtils.isEmpty(inviterUnionId)) {
            showInviter();
        } else {
            hintText.setText("仅成员可添加小视频");
            inviterLabel.setVisibility(View.INVISIBLE);
        }

        nameText.setText(shareGroup.name);
        // For example, memberCount 12 and videoCount 5 give "成员12 · 视频5".
        String text = "成员" + shareGroup.memberCount + " · 视频" + shareGroup.videoCount;
        statsText.setText(text);

        // An empty URL skips loading, so the image view keeps whatever it showed before.
        if (!TextUtils.isEmpty(shareGroup.backgroundUrl)) {
            UIUtils.loadImage(backgroundImage, shareGroup.backgroundUrl, 0, 0, null);
        }

        updateMemberAvatars(shareGroup, shareGroup.headerUnionIdList);
    }

    private void showInviter() {
        // If the inviter is not cached or not available, only an info request is sent. The hint
        // text and label are not changed by this bind.
        QQUserUIItem inviterUserItem = ((UserManager) SuperManager.getManager(2)).getUserByUnionId(inviterUnionId);
        if (inviterUserItem == null || !inviterUserItem.isAvailable()) {
            GetUserInfoHandler handler = new GetUserInfoHandler();
            handler.requestUserInfo(1, new QQUserUIItem$UserID("", inviterUnionId), null);
        } else {
            String displayName = inviterUserItem.getDisplayName() + "邀请你加入";
            hintText.setText(displayName);
            inviterLabel.setVisibility(View.VISIBLE);
        }
    }

    private void updateMemberAvatars(ShareGroupItem shareGroupItem, List<String> unionIdList) {
        // A null or empty id list returns early and leaves the previously drawn avatars in place.
        if (unionIdList != null && !unionIdList.isEmpty()) {
            avatarUsers.clear();
            UserManager userManager = (UserManager) SuperManager.getManager(2);
            List<QQUserUIItem$UserID> usersUnknownInfo = new ArrayList<>();
            // Only the first ids are considered. For example, 10 ids are cut down to the first 6.
            int userSize = Math.min(unionIdList.size(), maxAvatars);
            for (int i = 0; i < userSize; i++) {
                String unionID = unionIdList.get(i);
                QQUserUIItem uiItem = userManager.getUserByUnionId(unionID);
                // Users who are not cached, or who have no head URL, are requested in one batch
                // and skipped here. Fewer than six avatars may therefore appear.
                if (uiItem == null || TextUtils.isEmpty(uiItem.headUrl)) {
                    usersUnknownInfo.add(new QQUserUIItem$UserID("", unionID));
                } else {
                    avatarUsers.add(uiItem);
                }
            }

            if (!usersUnknownInfo.isEmpty()) {
                GetUserInfoHandler handler = new GetUserInfoHandler(1, usersUnknownInfo);
                handler.send();
            }

            // Clears the container so repeated binds do not stack avatars.
            avatarContainer.removeAllViews();
            int size = avatarUsers.size();
            for (int i = 0; i < size; i++) {
                // The first avatar gets -1, the last gets 1 and the rest get 0. With one avatar it
                // gets -1; with three they get -1, 0 and 1.
                int type = 0;
                if (i == 0) {
                    type = -1;
                } else if (i == size - 1) {
                    type = 1;
                }
                ShareGroupUtil.addAvatarView(rootView.getContext(), avatarContainer, 42,
                        (QQUserUIItem) avatarUsers.get(i), type, shareGroupItem.memberCount, shareGroupItem.memberCount > maxAvatars);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131370104: {
                // Reads shareGroup, so bindData must have run before the button is clicked.
                JoinShareGroupHandler handler = new JoinShareGroupHandler(shareGroup.shareGroupId, null, 3, 1);
                handler.send();
                break;
            }
        }
    }
}
