/*
 * Flattens the activity's member list into one list of rows in which each section is a header row
 * followed by its members. rebuildSections groups members by the first character of their nickname
 * and orders the groups. It then fills two parallel arrays, sectionOffsets and sectionTitles.
 * Every row lookup binary-searches sectionOffsets to tell a header from a member and to find the
 * row's section. The arrays are rebuilt in the constructor and on each notifyDataSetChanged, so
 * they match activity.memberList only as of the last rebuild.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;
import com.tencent.mobileqq.adapter.CharDividedFacePreloadBaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Adapter listing discussion members grouped under letter section headers.
 * Members whose sort key does not start with a letter are grouped under "#".
 */
public class DiscussionMemberIndexAdapter extends CharDividedFacePreloadBaseAdapter {
    final DiscussionMemberActivity activity;

    /**
     * Members per section key, iterated after rebuildSections in display order: A to Z, then other
     * keys in first-seen order, then "#".
     */
    private LinkedHashMap<String, List<DiscussionMemberInfo2>> sectionMembers = new LinkedHashMap<String, List<DiscussionMemberInfo2>>();
    /**
     * Row position of each section's header, strictly ascending as Arrays.binarySearch requires;
     * an exact hit means a header row.
     */
    private int[] sectionOffsets = new int[0];
    /**
     * Section keys in the same order as sectionOffsets, so index i of one matches index i of the
     * other.
     */
    private String[] sectionTitles = new String[0];

    public DiscussionMemberIndexAdapter(DiscussionMemberActivity activity) {
        super(activity, DiscussionMemberActivity._access$400(activity), activity.memberListView);
        this.activity = activity;
        // Builds the arrays before the list first asks for getCount; with the initial empty arrays
        // it would report no rows.
        rebuildSections();
    }
    @Override
    public int getCount() {
        // Rows end after the last section: its header offset, plus its header row, plus its
        // members. Sections A with 2 members, B with 1 and # with 3 give offsets 0, 3, 5 and a
        // count of 5 + 3 + 1 = 9.
        return sectionOffsets.length == 0? 0 : (sectionOffsets[sectionOffsets.length-1] + sectionMembers.get(sectionTitles[sectionTitles.length-1]).size() + 1);
    }
    @Override
    public Object getItem(int position) {
        int index;
        // Header rows have no item and return null.
        if ((index = Arrays.binarySearch(sectionOffsets, position)) >= 0) {
            return null;
        }
        // binarySearch gave -(insertion point) - 1; these two steps turn it into insertion point -
        // 1, the section whose header lies just before position. With offsets 0, 3, 5, position 4
        // gives -3, then -2, then 1, so section B, member 4 - 3 - 1 = 0.
        index++;
        index = -index - 1;
        return sectionMembers.get(sectionTitles[index]).get(position - sectionOffsets[index] - 1);
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MemberViewHolder2 holder = null;
        if (convertView != null) {
            holder = (MemberViewHolder2)convertView.getTag();
        }
        // Negative means a member row, zero or more a header row, as in getItem.
        int index = Arrays.binarySearch(sectionOffsets, position);

        // Reinflate when there is no view or it is of the wrong kind (header vs. member)
        if (holder == null || index < 0 && holder.sectionHeader || index >= 0 && !holder.sectionHeader) {
            // Members get the 2130903216 layout; headers get the same id that getHeaderLayoutId
            // returns.
            convertView = activity.getLayoutInflater().inflate(index < 0 ? 2130903216 : 2130903330, parent, false);
            holder = new MemberViewHolder2(this.activity, null);
            convertView.setTag(holder);
            if (index < 0) {
                holder.sectionHeader = false;
                holder.avatar = (ImageView) convertView.findViewById(R.id.qqstory_reply_icon);
                holder.nickname = (TextView) convertView.findViewById(R.id.desp);
            } else {
                holder.sectionHeader = true;
                holder.sectionTitle = (TextView) convertView.findViewById(R.id.uniqueIdentifier);
            }
        }
        if (index < 0) {
            index++;
            index = -index - 1;
            // Same position-to-section mapping as getItem.
            DiscussionMemberInfo2 memberInfo = (DiscussionMemberInfo2)sectionMembers.get(sectionTitles[index]).get(position - sectionOffsets[index] - 1);
            holder.avatar.setImageBitmap(getFaceBitmap(memberInfo.name, memberInfo.sortOrder));
            // The text shown is the member's uin field, while the holder keeps the name field, the
            // same value passed for the face lookup.
            holder.nickname.setText(memberInfo.uin);
            holder.uin = memberInfo.name;
        } else {
            holder.sectionTitle.setText(String.valueOf(sectionTitles[index]));
        }
        return convertView;
    }

    @Override
    protected Object getFaceInfo(int position) {
        // Null for header rows, in which case the FaceInfo keeps its default uin and faceType.
        DiscussionMemberInfo2 member = (DiscussionMemberInfo2)getItem(position);
        CharDividedFacePreloadBaseAdapter.FaceInfo mInfo = new CharDividedFacePreloadBaseAdapter.FaceInfo(this);
        if(member != null){
            mInfo.uin = member.name;
            mInfo.faceType = member.sortOrder;
        }
        return mInfo;
    }

    public int getHeaderLayoutId() {
        return 2130903330;
    }

    public boolean isSectionHeader(int pos) {
        return Arrays.binarySearch(sectionOffsets, pos) >= 0;
    }

    /**
     * Works for any position: a member row is mapped to the section containing it, so the title
     * shown is that of its section.
     */
    public void bindSectionTitle(View view, int pos) {
        int idx = Arrays.binarySearch(sectionOffsets, pos);
        if (idx < 0) {
            idx++;
            idx = -idx - 1;
        }
        MemberViewHolder2 holder = (MemberViewHolder2)view.getTag();
        // A view inflated elsewhere may carry no holder; one is made and tagged once so later
        // calls reuse it.
        if (holder == null) {
            holder = new MemberViewHolder2(activity, null);
            holder.sectionHeader = true;
            holder.sectionTitle = (TextView) view.findViewById(R.id.uniqueIdentifier);
            view.setTag(holder);
        }
        holder.sectionTitle.setText(sectionTitles[idx]);
    }

    /**
     * Linear scan of the titles; returns the header row position of the matching section, or -1
     * when no section has that title.
     */
    public int getSectionPosition(String sectionTitle) {
        if (sectionTitles != null) {
            int i;
            for (i = 0; i < sectionTitles.length; i++) {
                if (sectionTitles[i].equals(sectionTitle))
                    break;
            }
            i = i < sectionTitles.length ? i : -1;
            return i >= 0 ?  sectionOffsets[i] : -1;
        } else
            return -1;
    }

    @Override
    public void notifyDataSetChanged() {
        // Sections are rebuilt first, so getCount and getView already see the new data when the
        // base class tells the list to refresh.
        rebuildSections();
        super.notifyDataSetChanged();
    }

    private void rebuildSections() {
        sectionMembers.clear();

        // Within a section, members keep their order from activity.memberList; every element must
        // be a DiscussionMemberInfo2, or the cast fails.
        for (DiscussionMemberInfo2 member : (List<DiscussionMemberInfo2>) (List) activity.memberList) {
            String section;
            if (member.nickname == null || member.nickname.length() == 0)
                section = "#"; // use # sign for the section of members whose sort key does not start with a letter.
            else
                section = member.nickname.substring(0, 1);
            // A leading digit, symbol or space goes to "#"; a letter is upper-cased, so "bob" and
            // "Bob" share section B. Letters outside A to Z, such as accented ones, keep a section
            // of their own.
            if (section.length() == 1 && !Character.isLetter(section.charAt(0)))
                section = "#";
            else if (section.length() == 1 && Character.isLetter(section.charAt(0)))
                section = section.toUpperCase();
            if (sectionMembers.get(section) == null)
                sectionMembers.put(section, new ArrayList<DiscussionMemberInfo2>());
            sectionMembers.get(section).add(member);
        }

        // Reorder sections: A to Z first, "#" last
        LinkedHashMap<String, List<DiscussionMemberInfo2>> map = sectionMembers;
        // The keys A to Z are copied first, then any other letter sections, then "#".
        sectionMembers = new LinkedHashMap<String, List<DiscussionMemberInfo2>>();
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            if (map.get(String.valueOf(letter)) != null) {
                sectionMembers.put(String.valueOf(letter), map.get(String.valueOf(letter)));
           }
        }
        // Keys not yet copied, other than "#", follow A to Z in the order they were first met.
        for (String key : map.keySet()) {
            if (!sectionMembers.containsKey(key) && !key.equals("#"))
                sectionMembers.put(key, map.get(key));
        }
        if (map.get("#") != null)
            sectionMembers.put("#", map.get("#"));
        map.clear();

        sectionOffsets = new int[sectionMembers.keySet().size()];
        sectionTitles = new String[sectionOffsets.length];
        Iterator<String> iter = sectionMembers.keySet().iterator();

        if (sectionOffsets.length != 0) {
            sectionOffsets[0] = 0;

            // each section starts after the previous section's header and members
            for (int idx = 1; idx < sectionOffsets.length; idx++) {
                // Each offset is the previous offset plus the previous section's member count plus
                // its header row. iter runs one section behind idx, so at idx 1 it yields the
                // first section's key.
                sectionOffsets[idx] += sectionOffsets[idx - 1] + sectionMembers.get(iter.next()).size() + 1;
            }

            iter = sectionMembers.keySet().iterator();
            int counter = 0;
            while (iter.hasNext()) {
                // Titles are filled in the same key order, keeping sectionTitles[i] aligned with
                // sectionOffsets[i].
                sectionTitles[counter++] = iter.next();
            }
        }

    }
}
