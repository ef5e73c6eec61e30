/*
 * Backs a flat list of recent contacts and shows a display name and a face drawable for each,
 * chosen by the contact's type. The constructor filters the given list once. getView then resolves
 * each row's name and image at bind time through the friend manager, the business handlers and the
 * app, falling back first to the stored display name and then to the uin. Each row also gets
 * several keyed tags, and its image view gets a tag object holding the row's uin, name and type.
 * Missing friend names are requested from the friend-list handler at most once per uin.
 */
package com.tencent.extension;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.app.DiscussionHandler;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.QQServiceEntry;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.util.ImageWorker;
import com.tencent.mobileqq.util.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShareSelectionRecentAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts at 80 and becomes 160 when density is below 1.5, e.g. density 1.0 gives 160 and
     * density 2.0 keeps 80.
     */
    int avatarSize = 80;
    private FriendManager friendManager;
    private float density;
    private ImageWorker imageWorker;
    private int layoutRes;
    private QQAppInterface app;
    /**
     * Uins whose friend info has already been requested, so each uin is requested at most once per
     * adapter.
     */
    private Set<String> addedUins = new HashSet();
    /**
     * Holds the filtered copy built by filte, which is not shared outside this class, so count and
     * positions follow only this list.
     */
    private final List<RecentUser> users;

    public ShareSelectionRecentAdapter(Context context, QQAppInterface app, List<RecentUser> users)
    {
        this.users = filte(users);
        this.layoutRes = 2130903204;
        this.app = app;
        this.friendManager = ((FriendManager)app.getManager("FRIEND_MANAGER"));
        this.density = context.getResources().getDisplayMetrics().density;
        this.imageWorker = new ImageWorker(context);
        this.imageWorker.setImageSize((int)(this.density * 100.0F), (int)(this.density * 100.0F));

        if (this.density < 1.5D)
            this.avatarSize = 160;
        this.context = context;
    }

    // Keeps friends (0, except special uins), troops (1) and discussions (3000).
    private static List<RecentUser> filte(List<RecentUser> src)
    {
        // Builds a new list in the input order and leaves the caller's list unchanged; any type
        // other than the three handled below is dropped.
        List output = new ArrayList();
        for (RecentUser user : src) {
            int type = user.type;
            String uin = user.uin;
            switch (type) {
                case 0:
                    // A special uin ends the case without adding, so those friends are skipped.
                    if (Utils.isSpecialUin(uin))
                        break;
                    output.add(user);
                    break;
                case 3000:
                case 1:
                    output.add(user);
                    break;
            }
        }

        return output;
    }
    private void setApp(QQAppInterface app) {
        this.app = app;
        this.friendManager = ((FriendManager)app.getManager("FRIEND_MANAGER"));
    }

    public int getCount()
    {
        return this.users.size();
    }

    public Object getItem(int position)
    {
        return this.users.get(position);
    }

    public long getItemId(int position)
    {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View item;
        if (convertView == null)
            item = LayoutInflater.from(this.context).inflate(this.layoutRes, parent, false);
        else {
            item = convertView;
        }
        RecentUser user = (RecentUser)this.users.get(position);
        // Written on every bind, including for recycled rows, so the stored position always
        // matches the user shown.
        item.setTag(2131624660, Integer.valueOf(position));
        TextView textView = (TextView)item.findViewById(2131624064);
        ImageView imageView = (ImageView)item.findViewById(2131624002);
        // If the layout lacks either view, the row is returned with only its position tag set.
        if ((textView != null) && (imageView != null)) {
            textView.setMaxWidth(2147483647);

            // -1 is MATCH_PARENT, so together with the unbounded max width the name can span the
            // row's full width.
            textView.getLayoutParams().width = -1;

            String uin = user.uin;
            int type = user.type;
            Drawable drawable = null;

            // A tag already on a recycled image view is reused and overwritten below, so only a
            // fresh view allocates one.
            QQServiceEntry.Tag tag = (QQServiceEntry.Tag)imageView.getTag();
            if (tag == null) {
                tag = new QQServiceEntry.Tag();
            }

            String display = null;

            // Cleared on every bind so a recycled row that showed a friend does not keep that
            // friend's face data; only the friend case sets it again.
            item.setTag(2131623981, null);
            item.setTag(2131625072, Integer.valueOf(type));

            // filte leaves only these three types, so exactly one case runs for every row.
            switch (type)
            {
                case 3000:
                    DiscussionInfo info = this.friendManager.findDiscussionInfo(uin);
                    String name = info == null ? user.displayName : info.discussionName;
                    // A missing or empty discussion name falls back to a fixed string resource, so
                    // this case never reaches the uin fallback.
                    if ((name == null) || (name.length() == 0)) {
                        name = this.context.getResources().getString(2131428182);
                    }
                    drawable = ((DiscussionHandler)this.app.getBusinessHandler("discussion")).getDiscussionFaceDrawable(uin);
                    display = name;
                    break;
                case 1:
                    TroopInfo troopInfo = this.friendManager.findTroopInfo(uin);
                    drawable = this.app.getTroopFaceDrawable(uin);
                    display = troopInfo != null ? troopInfo.troopname : user.displayName;
                    // Blank names are caught after trimming, e.g. "  " shows the uin instead.
                    if ((display == null) || (display.trim().equals(""))) {
                        display = uin;
                    }
                    break;
                case 0:
                    Friends friend = this.friendManager.findFriend(uin);
                    short faceId;
                    if (friend != null) {
                        // A non-empty remark takes priority over the friend's own name.
                        name = !TextUtils.isEmpty(friend.remark) ? friend.remark : friend.name;
                    } else {
                        name = user.displayName;
                    }

                    // The request is made only when no name is known, and add returns false for a
                    // uin already in the set, so rebinding the same nameless friend sends nothing
                    // more; meanwhile the row shows the uin.
                    if ((name == null) && 
                            (this.addedUins.add(uin))) {
                        ((FriendListHandler)this.app.getBusinessHandler("friendlist")).requestFriendInfo(uin);
                    }

                    if (friend != null) {
                        faceId = friend.faceid;
                    } else {
                        // A uin that is not in the friend manager uses face id 0.
                        faceId = 0;
                    }

                    drawable = this.app.getFaceDrawable(faceId, uin, false, true);
                    item.setTag(uin);

                    // Saves face id and false as a pair on the row, e.g. [0, false] for an unknown
                    // friend.
                    item.setTag(2131623981, new Object[] { Integer.valueOf(faceId), Boolean.valueOf(false) });

                    display = name;
            }

            if ((display == null) || ("".equals(display))) {
                display = uin;
            }

            textView.setText(display);
            imageView.setBackgroundDrawable(drawable);

            // Non-numeric uins and uins up to 10000 show no image over the background.
            long aunin = 0L;
            try {
                // Long.valueOf throws NumberFormatException for null or non-numeric text, which
                // leaves aunin at 0 and clears the image.
                aunin = Long.valueOf(uin).longValue();
            }
            catch (NumberFormatException e) {
            }
            if (aunin <= 10000L) {
                imageView.setImageDrawable(null);
            }

            // Refreshed on every bind so the tag describes this row's contact whether the view is
            // new or recycled.
            tag.uin = uin;
            tag.name = display;
            tag.type = type;
            imageView.setTag(tag);
            // Because the image view is neither clickable nor long-clickable, touches on the face
            // are not consumed by it.
            imageView.setClickable(false);
            imageView.setFocusable(false);
            imageView.setEnabled(false);
            imageView.setLongClickable(false);

            // The last row gets its own background and every other row gets another; it is set on
            // each bind because recycled views move between positions.
            if (position == this.users.size() - 1)
                item.setBackgroundResource(2130838162);
            else
                item.setBackgroundResource(2130838155);
        }
        return item;
    }
}
