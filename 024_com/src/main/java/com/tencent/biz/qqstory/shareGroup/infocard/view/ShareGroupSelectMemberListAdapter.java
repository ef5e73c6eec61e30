/*
 * Alphabetically sectioned member list for selection, with pinned section dividers. setMembers
 * copies the list, and rebuildSections groups members by the first letter of sortName. Letters A–Z
 * are upper-cased, anything else goes under "#", and sections are ordered A to Z with "#" last.
 * Every flat position is either a section header, at an exact entry of sectionOffsets, or a member
 * row. getCount, getMember, getView, isDivider and bindDivider all turn positions into sections
 * with a binary search over those offsets. notifyDataSetChanged rebuilds the sections from
 * allMembers before notifying.
 */
package com.tencent.biz.qqstory.shareGroup.infocard.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.qqstory.shareGroup.infocard.ShareGroupSelectMemberFragment$ShareGroupMember;
import com.tencent.biz.qqstory.storyHome.qqstorylist.AsyncImage.CircleTransformation;
import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.widget.PinnedDividerListView$DividerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.SelectMemberViewHolder;

public class ShareGroupSelectMemberListAdapter extends PinnedDividerListView$DividerAdapter {
    LinkedHashMap<String, List<ShareGroupSelectMemberFragment$ShareGroupMember>> groupedMembers = new LinkedHashMap<>();
    List<ShareGroupSelectMemberFragment$ShareGroupMember> allMembers = new ArrayList<ShareGroupSelectMemberFragment$ShareGroupMember>();

    /**
     * Holds the flat position of each section header, in ascending order as binarySearch requires.
     * It runs in parallel with sectionTitles.
     */
    int[] sectionOffsets = new int[0];
    String[] sectionTitles = new String[0];
    int avatarSize;
    Drawable defaultAvatar = null;

    public ShareGroupSelectMemberListAdapter(Context context) {
        super();
        avatarSize = UIUtils.dip2px(context, 40);

        defaultAvatar = ImageUtil.getDefaultFaceDrawable();
    }

    @Override
    public int getCount() {
        if (sectionOffsets.length == 0) {
            return 0;
        } else {
            // The last header position, plus one for that header, plus the size of its section.
            // For sections A(2), B(3) and #(1), the offsets are [0,3,7] and the count is 7+1+1=9.
            return sectionOffsets[sectionOffsets.length - 1]
                    + 1 + groupedMembers.get(sectionTitles[sectionTitles.length - 1]).size();
        }
    }

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }


    public ShareGroupSelectMemberFragment$ShareGroupMember getMember(int position) {
        int sectionIndex = Arrays.binarySearch(sectionOffsets, position);
        // An exact match is a header position, which has no member.
        if (sectionIndex >= 0) {
            return null;
        }
        // binarySearch returns -(insertion point)-1. Subtracting one more gives the section that
        // contains the position. For offsets [0,3,7] and position 5, the search returns -3, the
        // section index is 1 and the member index is 5-3-1=1.
        sectionIndex = -(sectionIndex + 1) - 1;
        return groupedMembers.get(sectionTitles[sectionIndex]).get(position - sectionOffsets[sectionIndex] - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        SelectMemberViewHolder holder = null;

        // Headers and members share one row layout. The search result decides which half is shown.
        int sectionIndex = Arrays.binarySearch(sectionOffsets, position);

        if (rowView == null) {
            rowView = LayoutInflater.from(parent.getContext()).inflate(2130971119, parent, false);
            holder = new SelectMemberViewHolder(null);
            rowView.setTag(holder);

            holder.memberRow = (RelativeLayout) rowView.findViewById(2131363838);
            holder.sectionTitle = (TextView) rowView.findViewById(2131363837);
            holder.avatar = (ImageView) rowView.findViewById(2131362574);
            holder.nameText = (TextView) rowView.findViewById(2131362609);
            holder.checkBox = (CheckBox) rowView.findViewById(2131363839);

        }

        // The holder is read from the tag for both new and recycled rows.
        holder = (SelectMemberViewHolder) rowView.getTag();

        if (sectionIndex < 0) {
            sectionIndex = (-(sectionIndex + 1)) - 1;
            ShareGroupSelectMemberFragment$ShareGroupMember member = groupedMembers.get(sectionTitles[sectionIndex]).get(position - sectionOffsets[sectionIndex] - 1);

            holder.memberRow.setVisibility(View.VISIBLE);
            holder.sectionTitle.setVisibility(View.GONE);

            UIUtils.loadTransformedImage(holder.avatar, member.headUrl,
                    avatarSize, avatarSize, new CircleTransformation(null, null), 0, defaultAvatar);
            holder.nameText.setText(member.nickName);
            holder.checkBox.setChecked(member.isChecked);
        } else {
            // For a header row the member part is hidden, and the title comes from the exact-match
            // index.
            holder.memberRow.setVisibility(View.GONE);
            holder.sectionTitle.setVisibility(View.VISIBLE);
            holder.sectionTitle.setText(String.valueOf(sectionTitles[sectionIndex]));
        }

        return rowView;
    }

    @Override
    public int getDividerLayout() {
        return 2130969045;
    }

    @Override
    public boolean isDivider(int position) {
        // Only exact offset matches are headers. Every other position is a member row.
        return Arrays.binarySearch(sectionOffsets, position) >= 0;
    }

    @Override
    public void bindDivider(View v, int position) {
        TextView text = (TextView) v;
        // Non-header positions resolve to their containing section, so the pinned divider shows
        // the current section. For example, position 5 gives "B".
        int sectionIndex = Arrays.binarySearch(sectionOffsets, position);
        if (sectionIndex < 0) {
            sectionIndex = -(sectionIndex + 1) - 1;
        }
        text.setText(sectionTitles[sectionIndex]);
    }

    @Override
    public void notifyDataSetChanged() {
        // Sections are rebuilt first so that the getCount seen by the superclass matches
        // allMembers.
        rebuildSections();
        super.notifyDataSetChanged();
    }

    public void setMembers(List<ShareGroupSelectMemberFragment$ShareGroupMember> members) {
        allMembers.clear();
        // The members are copied into the adapter's own list. Later changes to the caller's list
        // take effect only after another setMembers call.
        allMembers.addAll(members);

        rebuildSections();
    }


    private void rebuildSections() {
        /**
         *  建立group分组map
         */
        groupedMembers.clear();

        String sectionTitle = "";
        for (ShareGroupSelectMemberFragment$ShareGroupMember member : allMembers) {
            // A null or empty sortName is grouped under "#".
            String nameStr = (member.sortName == null || member.sortName.length() == 0) ? "#" : member.sortName.substring(0, 1);
            char nameChar = nameStr.charAt(0);
            // Only ASCII letters get their own section. For example, "zhang" goes under "Z", while
            // "1abc" or a non-Latin first character goes under "#".
            if (('A' <= nameChar && nameChar <= 'Z') || ('a' <= nameChar && nameChar <= 'z')) {
                sectionTitle = nameStr.toUpperCase();
            } else {
                sectionTitle = "#";
            }

            List<ShareGroupSelectMemberFragment$ShareGroupMember> members = groupedMembers.get(sectionTitle);
            if (members == null) {
                members = new ArrayList<ShareGroupSelectMemberFragment$ShareGroupMember>();
                groupedMembers.put(sectionTitle, members);
            }
            members.add(member);
        }

        // The first pass keeps the order in which members arrived. This pass reorders the sections
        // to A..Z and then "#".
        LinkedHashMap<String, List<ShareGroupSelectMemberFragment$ShareGroupMember>> tempGroupMap = groupedMembers;
        groupedMembers = new LinkedHashMap<String, List<ShareGroupSelectMemberFragment$ShareGroupMember>>();
        for (char k = 'A'; k <= 'Z'; k++) {
            if (tempGroupMap.get(String.valueOf(k)) != null) {
                groupedMembers.put(String.valueOf(k), tempGroupMap.get(String.valueOf(k)));
            }
        }

        if (tempGroupMap.get("#") != null) {
            groupedMembers.put("#", tempGroupMap.get("#"));
        }
        tempGroupMap.clear();

        sectionOffsets = new int[groupedMembers.keySet().size()];
        sectionTitles = new String[sectionOffsets.length];

        Iterator<String> titleIterator = groupedMembers.keySet().iterator();
        // With no members, both arrays stay empty and getCount returns 0.
        if (sectionOffsets.length == 0) {
            return;
        }

        sectionOffsets[0] = 0;
        for (int i = 1; i < sectionOffsets.length; i++) {
            // The iterator runs one step behind i, so each offset is the previous offset plus one
            // header plus the previous section's size. For sizes 2, 3 and 1 this gives [0,3,7].
            sectionOffsets[i] = sectionOffsets[i] + sectionOffsets[i - 1] + 1
                    + groupedMembers.get(titleIterator.next()).size();
        }

        // A fresh iterator fills the titles in the same order as the offsets.
        titleIterator = groupedMembers.keySet().iterator();
        int titleIndex = 0;
        while (titleIterator.hasNext()) {
            sectionTitles[titleIndex] = titleIterator.next();
            titleIndex++;
        }
    }
}
