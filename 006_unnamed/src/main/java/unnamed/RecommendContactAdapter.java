/*
 * Binds the activity's list of recommended contacts to list rows, one RecommendContactMsg per row,
 * and reads the list straight from activity.contacts rather than keeping its own copy. getView
 * chooses how to draw a row from whether the message has a non-empty source. Rows with a source
 * get a face by uin; rows without one are phone contacts whose avatar ImageView is remembered by
 * mobile number, so that updateAvatar can later set a drawable on the visible view directly. Each
 * row also shows friend status or an add button, and expands its action area when it matches
 * selectedPosition. refreshContacts reloads the list from the contact manager and redraws.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.RecommendContactActivity;
import com.tencent.mobileqq.data.RecommendContactMsg;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.model.PhoneContactManager;
import com.tencent.mobileqq.widget.MotionViewSetter;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

import java.util.Collections;
import java.util.HashMap;

public class RecommendContactAdapter extends BaseAdapter {

    /**
     * Maps a mobile number to the avatar ImageView currently showing it; updateAvatar reads it and
     * clearAvatars empties it.
     */
    HashMap<String, ImageView> imageViewsByNumber;
    /**
     * Maps a row view's id to the mobile number last bound to that view, used to drop stale
     * entries from imageViewsByNumber.
     */
    HashMap<Integer, String> numbersByViewId;
    /**
     * Index of the expanded row; -1 means no row is expanded.
     */
    private int selectedPosition;
    private MotionViewSetter motionViewSetter;
    final RecommendContactActivity activity;

    private RecommendContactAdapter(RecommendContactActivity recommendcontactactivity) {
        super();
        imageViewsByNumber = new HashMap<String, ImageView>();
        numbersByViewId = new HashMap<Integer, String>();
        selectedPosition = -1;
        motionViewSetter = null;
        activity = recommendcontactactivity;
    }

    // the second parameter only marks this accessible constructor and is not used
    public RecommendContactAdapter(RecommendContactActivity recommendcontactactivity, RecommendContactRefreshListener unused) {
        this(recommendcontactactivity);
    }

    public int getCount() {
        // A null list counts as zero rows.
        return activity.contacts == null ? 0 : activity.contacts.size();
    }

    public Object getItem(int i) {
        // Out-of-range positions return null, which RecommendContactItemClickListener checks for.
        return i >= 0 && i < getCount() ? activity.contacts.get(i) : null;
    }

    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    public boolean areAllItemsEnabled() {
        return true;
    }

    public boolean isEnabled(int i) {
        return true;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        RecommendContactViewHolder holder;
        // A new row is inflated only when there is no recycled view; its holder is stored in the
        // tag so later calls skip the findViewById lookups.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(0x7f03028d, viewgroup, false);
            holder = new RecommendContactViewHolder(this);
            holder.avatar = (ImageView)view.findViewById(0x7f09021f);
            holder.nicknameText = (TextView)view.findViewById(0x7f090a1c);
            holder.sourceText = (TextView)view.findViewById(0x7f09017a);
            holder.addButtonText = (TextView)view.findViewById(0x7f090a1d);
            holder.statusText = (TextView)view.findViewById(0x7f090a1e);
            holder.animLayout = (ShaderAnimLayout)view.findViewById(0x7f09006c);
            holder.actionButton = (Button)view.findViewById(0x7f09006d);
            view.setTag(holder);
        } else {
            holder = (RecommendContactViewHolder)view.getTag();
        }
        RecommendContactMsg recomendcontactmsg = (RecommendContactMsg)activity.contacts.get(i);
        view.setOnClickListener(new RecommendContactItemProfileListener(this, recomendcontactmsg));
        // Rows with a non-empty source load the face by uin and show the source text and nickname.
        if (recomendcontactmsg.source != null && recomendcontactmsg.source.length() > 0) {
            Drawable drawable = RecommendContactActivity._access$1100(activity).getFaceDrawable(0, recomendcontactmsg.uin, false, true);
            holder.avatar.setImageDrawable(drawable);
            holder.sourceText.setText(recomendcontactmsg.source);
            holder.nicknameText.setText(recomendcontactmsg.nickName);
        } else {
            if (!imageViewsByNumber.containsKey(recomendcontactmsg.mobileNo)) {
                // A recycled ImageView may still be mapped under an earlier number, so every entry
                // pointing at it is removed before it is mapped to the new number.
                imageViewsByNumber.values().removeAll(Collections.singleton(holder.avatar));
                imageViewsByNumber.put(recomendcontactmsg.mobileNo, holder.avatar);
                numbersByViewId.put(Integer.valueOf(view.getId()), recomendcontactmsg.mobileNo);
            } else if (numbersByViewId.containsKey(Integer.valueOf(view.getId()))) {
                String s = (String)numbersByViewId.get(Integer.valueOf(view.getId()));
                if (s != null && !s.equals(recomendcontactmsg.mobileNo))
                    imageViewsByNumber.remove(s);
            }
            // The avatar key is nationCode and mobileCode appended as text with no separator.
            String s1 = (new StringBuilder()).append(recomendcontactmsg.nationCode).append(recomendcontactmsg.mobileCode).toString();
            Drawable drawable1 = RecommendContactActivity._access$1200(activity).getMobileFaceDrawable(s1, true);
            holder.avatar.setImageDrawable(drawable1);
            holder.sourceText.setText("\u901A\u8BAF\u5F55\u8054\u7CFB\u4EBA");
            holder.nicknameText.setText(recomendcontactmsg.contactName);
        }
        // isRead picks one of two row backgrounds.
        if (recomendcontactmsg.isRead)
            view.setBackgroundResource(0x7f0201f6);
        else
            view.setBackgroundResource(0x7f0201f7);
        FriendManager friendmanager = (FriendManager)RecommendContactActivity._access$1300(activity).getManager("FRIEND_MANAGER");
        // A friend gets one status string; a pending request, matched by uin or by mobile number,
        // gets another; otherwise the add button is shown.
        if (friendmanager != null && friendmanager.isFriend(recomendcontactmsg.uin)) {
            holder.addButtonText.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(0x7f0c03de);
        } else if (friendmanager != null && (friendmanager.isFriendRequested(recomendcontactmsg.uin) || friendmanager.isFriendRequested(recomendcontactmsg.mobileNo))) {
            holder.addButtonText.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(0x7f0c03df);
        } else {
            holder.addButtonText.setVisibility(View.VISIBLE);
            // The add button carries its message in the tag, and the activity handles the click.
            holder.addButtonText.setTag(recomendcontactmsg);
            holder.statusText.setVisibility(View.GONE);
            holder.addButtonText.setOnClickListener(activity);
        }
        // Only the selected row expands; motionViewSetter, when set, receives the row view and its
        // position.
        if (selectedPosition == i) {
            holder.animLayout.expand();
            if (motionViewSetter != null)
                motionViewSetter.setMotionView(view, i);
            holder.actionButton.setOnClickListener(RecommendContactActivity._access$1400(activity));
            // The Integer position in the tag is what RecommendContactItemClickListener reads
            // back.
            holder.actionButton.setTag(Integer.valueOf(i));
        } else {
            holder.animLayout.collapse();
            // Collapsed rows clear the listener and tag so a recycled view does not act on an old
            // position.
            holder.actionButton.setOnClickListener(null);
            holder.actionButton.setTag(null);
        }
        return view;
    }

    public void updateAvatar(String s, Drawable drawable) {
        // A mapped number updates its ImageView directly; an unmapped one falls back to redrawing
        // the whole list.
        if (imageViewsByNumber.containsKey(s))
            imageViewsByNumber.get(s).setImageDrawable(drawable);
        else
            notifyDataSetChanged();
    }

    public void setSelectedPosition(int i) {
        selectedPosition = i;
    }

    public void refreshContacts() {
        PhoneContactManager phonecontactmanager = (PhoneContactManager)RecommendContactActivity._access$1500(activity).getManager("CONTACT_MANAGER");
        // Replaces the activity's list, which getCount, getItem and getView all read.
        activity.contacts = phonecontactmanager.getContacts();
        super.notifyDataSetChanged();
    }

    public void clearAvatars() {
        // Only the number-to-view map is cleared; numbersByViewId keeps its entries.
        imageViewsByNumber.clear();
    }
    
}
