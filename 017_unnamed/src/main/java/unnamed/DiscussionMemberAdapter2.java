/*
 * Serves a given list of discussion members to a list view, one row per member with an avatar and
 * a line of text. Rows are recycled through a MemberViewHolder2 stored in each view's tag. The
 * face-preloading base class gets each row's lookup key from getFaceInfo, and getView fetches the
 * bitmap with the same name and sortOrder pair.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;
import com.tencent.mobileqq.adapter.FacePreloadBaseAdapter;

import java.util.List;

public class DiscussionMemberAdapter2 extends FacePreloadBaseAdapter
{
    final DiscussionMemberActivity activity;
    private List<DiscussionMemberInfo2> faces;

    public DiscussionMemberAdapter2(DiscussionMemberActivity activity, List faces)
    {
        super(activity, DiscussionMemberActivity._access$500(activity), activity.filteredListView);
        this.activity = activity;

        this.faces = faces;
    }

    public int getCount()
    {
        // A null list is treated as empty, so the list view shows no rows instead of failing.
        if (this.faces == null)
            return 0;
        else
            return this.faces.size();
    }
    public Object getItem(int position)
    {
        Object obj = null;
        // Positions outside the list return null instead of throwing. getFaceInfo relies on this
        // for out-of-range positions.
        if ((position >= 0) && (position < this.faces.size()))
            obj = this.faces.get(position);
        return obj;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        MemberViewHolder2 holder;
        // The holder is created only when a new row is inflated. A recycled row reuses the holder
        // from its tag, so the findViewById lookups run once per view.
        if (convertView == null)
        {
            convertView = this.activity.getLayoutInflater().inflate(2130903216, parent, false);

            holder = new MemberViewHolder2(this.activity, null);
            holder.avatar = ((ImageView)convertView.findViewById(R.id.qqstory_reply_icon));
            holder.nickname = ((TextView)convertView.findViewById(R.id.desp));

            convertView.setTag(holder);
        }
        else
        {
            holder = (MemberViewHolder2)convertView.getTag();
        }

        DiscussionMemberInfo2 dmi = (DiscussionMemberInfo2)getItem(position);
        // The text shows uin unless it is null or only whitespace, in which case it falls back to
        // name. For example, a uin of "  " displays the name.
        if ((dmi.uin == null) || ("".equals(dmi.uin.trim())))
            holder.nickname.setText(dmi.name);
        else
            holder.nickname.setText(dmi.uin);
        // The holder keeps name, not uin, which is the same key used for the face bitmap below.
        holder.uin = dmi.name;

        holder.avatar.setImageBitmap(getFaceBitmap(dmi.name, dmi.sortOrder));

        return convertView;
    }

    protected Object getFaceInfo(int position)
    {
        DiscussionMemberInfo2 dmi = (DiscussionMemberInfo2)getItem(position);
        // If the position has no member, the FaceInfo is returned with its uin and faceType unset
        // rather than as null.
        FacePreloadBaseAdapter.FaceInfo mInfo = new FacePreloadBaseAdapter.FaceInfo(this);
        if (dmi != null)
        {
            mInfo.uin = dmi.name;
            mInfo.faceType = dmi.sortOrder;
        }
        return mInfo;
    }

}
