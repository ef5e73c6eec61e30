/*
 * Adapts a list of nearby group members to list rows, each showing an avatar, a name, age with
 * distance, a gender icon and a say-hello button. Callers call setMembers to replace the rows, and
 * the list asks getCount, getItem, getItemId and getView by position. getView reuses recycled rows
 * through a ViewHolder kept in the row's tag. It attaches the same two click listeners to every
 * row, tagging the button and the avatar with that row's member.
 */
package com.tencent.mobileqq.troop.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.TroopMemberLbs.TroopMemberLbsHelper;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.troop.data.NearbyMember;
import com.tencent.mobileqq.util.FaceDrawable;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.AvatarClickListener;
import unnamed.SayHelloClickListener;

public class NearbyMemberAdapter extends BaseAdapter
{
    /**
     * Used only through the inflater and for loading the gender icon drawables.
     */
    protected Context context;
    protected LayoutInflater inflater;
    protected QQAppInterface app;
    /**
     * Every element is cast to NearbyMember on read, so the list must hold only NearbyMember
     * objects.
     */
    protected List members = new ArrayList();
    public OnClickSayHelloListener sayHelloListener;
    public OnClickOnMemberListener onMemberClickListener;

    public NearbyMemberAdapter(Context ctx, QQAppInterface app)
    {
        this.context = ctx;
        this.app = app;
        this.inflater = LayoutInflater.from(context);
    }

    /** 打招呼 点击事件*/
    protected View.OnClickListener sayHelloClickListener = new SayHelloClickListener(this);

    /** 头像 点击事件*/
    protected View.OnClickListener avatarClickListener = new AvatarClickListener(this);


    public void setSayHelloListener(OnClickSayHelloListener listener)
    {
        this.sayHelloListener = listener;
    }

    /** 打招呼事件*/
    public interface OnClickSayHelloListener
    {
        public void onSayHello(String strUin, String nickName);
    }

    /** 点击头像事件*/
    public interface OnClickOnMemberListener
    {
        public void onMemberClick(long friendUin);
    }

    /** 添加点击的listener*/
    public void setOnMemberClickListener(OnClickOnMemberListener listener)
    {
        this.onMemberClickListener = listener;
    }


    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * are not seen. A null argument clears the rows and then throws in addAll before the list is
     * redrawn.
     */
    public void setMembers(List members)
    {
        this.members.clear();
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    /**
     * Linear search that returns the index of the first member whose uin matches, or -1 when none
     * does, e.g. uins [10, 20, 20] and 20 give 1.
     */
    public int getPositionByUin(long friendUin)
    {
        int ret = -1;

        for (int i = 0, size = members.size(); i < size; i++)
        {
            NearbyMember member = (NearbyMember) members.get(i);
            if (member.uin == friendUin)
            {
                ret = i;
                break;
            }
        }

        return ret;
    }

    @Override
    public int getCount()
    {
        return members.size();
    }

    /**
     * Returns null rather than throwing for a position outside 0..count-1.
     */
    @Override
    public Object getItem(int position)
    {
        Object member = null;
        if (position >= 0 && position <= (getCount() - 1))
        {
            member = members.get(position);
        }
        return member;
    }

    /**
     * Uses the member's uin as the row id, and -1 for an out-of-range position.
     */
    @Override
    public long getItemId(int position)
    {
        long itemId = -1;
        if (position >= 0 && position <= (members.size() - 1))
        {
            itemId = ((NearbyMember) members.get(position)).uin;
        }
        return itemId;
    }

    /**
     * Returns null for an out-of-range position or a null entry; otherwise it returns the recycled
     * or newly inflated row after filling it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        long s = System.currentTimeMillis();
        View retView = null;
        if (position >= 0 && position <= (members.size() - 1))
        {
            NearbyMember member = (NearbyMember) members.get(position);
            if (member == null)
            {
                retView = null;
            }
            else
            {
                boolean isInflate = false;

                // A recycled view is kept in retView; a new one is marked isInflate so it is
                // returned at the end instead.
                if (convertView == null)
                {
                    convertView = inflater.inflate(R.layout.troop_nearby_member_item, parent, false);
                    isInflate = true;
                }
                else
                {
                    retView = convertView;
                }

                ViewHolder holder = (ViewHolder) convertView.getTag();
                // The holder's views are looked up only once per row view; later reuses read them
                // back from the tag.
                if (holder == null)
                {
                    holder = new ViewHolder();
                    holder.avatar = (ImageView) convertView.findViewById(R.id.member_avatar);
                    holder.nameText = (TextView) convertView.findViewById(R.id.member_name);
                    holder.ageLocationText = (TextView) convertView.findViewById(R.id.member_age_location);
                    holder.sayHelloButton = (Button) convertView.findViewById(R.id.say_hello_button);
                    holder.badgeImage = (ImageView)convertView.findViewById(R.id.member_badge);

                    holder.uin = "" + member.uin;
                    convertView.setTag(holder);
                }

                // set data
                FaceDrawable defaultAvatar = FaceDrawable.getFaceDrawable(app, holder.uin, (byte) 3);
                holder.avatar.setImageDrawable(defaultAvatar);
                holder.nameText.setText(member.nickName);
                String memberGender = TroopMemberLbsHelper.formatDistance(member.distance);
                // For age 25 this gives "25岁 " followed by the formatted distance string.
                String memberInfo = String.format("%d岁 %s", member.age, memberGender);
                holder.ageLocationText.setText(memberInfo);

                Drawable icon = null;
                // Gender 1 selects the male icon; any other value, including 0, selects the female
                // icon.
                if (member.gender == 1)
                {
                    icon = context.getResources().getDrawable(R.drawable.male_item_icon);
                }
                else
                {
                    icon = context.getResources().getDrawable(R.drawable.female_item_icon);
                }
                // The icon is placed left of the age and distance text at its intrinsic size.
                icon.setLevel(1);
                holder.ageLocationText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);

                // The row's member is carried in the view tags, while the listener objects are
                // shared across all rows.
                holder.sayHelloButton.setTag(member);
                holder.avatar.setTag(member);

                holder.sayHelloButton.setOnClickListener(sayHelloClickListener);
                holder.avatar.setOnClickListener(avatarClickListener);

                long e = System.currentTimeMillis();

                // The per-row bind time in milliseconds is logged only when colour-level logging
                // is on.
                if (QLog.isColorLevel())
                {
                    QLog.i("NearbyMemberAdapter", 2, "getView:" + position + ", " + (e - s) + ","
                            + isInflate);
                }
                // Picks the inflated view when one was created, otherwise the recycled view stored
                // earlier.
                retView = (isInflate ? convertView : retView);
            }
        }
        return retView;
    }


    /**
     * Caches the child views of one row, plus a uin string, so rebinding skips findViewById.
     */
    public static class ViewHolder
    {
        public String uin;
        public ImageView avatar;
        public TextView nameText;
        public TextView ageLocationText;
        public Button sayHelloButton;
        public ImageView badgeImage;
    }
}
