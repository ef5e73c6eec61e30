/*
 * Turns frame.members into an alphabetic, sectioned list for picking discussion members.
 * rebuildSections groups members into A–Z buckets plus a trailing "#" bucket, then stores each
 * group header's flat position in sectionStarts and its letter in sectionTitles at the same index.
 * A position found exactly in sectionStarts by binary search is a header, and any other position
 * is a member whose group and offset follow from the insertion point. getCount, getItem, getView
 * and the pinned-header methods all read these structures, so refresh rebuilds them before
 * notifying the list, and checkbox state is read from and pushed to frame.activity.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.selectmember.DiscussionMemberListInnerFrame;
import com.tencent.mobileqq.adapter.CharDividedFacePreloadBaseAdapter;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.utils.ContactUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 讨论组成员(分组头)列表
 */
public class DiscussionMemberListAdapter extends CharDividedFacePreloadBaseAdapter {

    final DiscussionMemberListInnerFrame frame;
    private LinkedHashMap                sections        = new LinkedHashMap(); // 讨论组成员分组
    /**
     * Kept strictly increasing, which Arrays.binarySearch needs. For example, groups A(2), B(3)
     * and #(1) give [0, 3, 7].
     */
    private int[]                        sectionStarts   = new int[0];          // 每组分组头所在的起始索引
    private String[]                     sectionTitles   = new String[0];       // 每组分组头的字母
    /**
     * Lets the select-all step in getView run once for this adapter, and refresh does not reset
     * it.
     */
    private boolean                      initialSelectDone = false;

    public DiscussionMemberListAdapter(DiscussionMemberListInnerFrame frame) {
        super(frame.activity, frame.app, frame.faceDecoder);
        this.frame = frame;
        // Built at construction, so frame.members must already be non-null here.
        rebuildSections();
    }

    @Override
    public int getCount() {
        if (sectionStarts.length == 0) {
            return 0;
        } else {
            // The last header position, plus the last group's size, plus one for that header: [0,
            // 3, 7] with one member in "#" gives 9 rows.
            return sectionStarts[sectionStarts.length - 1]
                    + ((List) sections.get(sectionTitles[sectionTitles.length - 1])).size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {

        // 当前position对应的视图项是否为分组头，如果不是，则对应的联系人在分组里的索引
        int rowType = Arrays.binarySearch(sectionStarts, position);
        if (rowType >= 0) { // 是分组头，没有联系人数据
            return null;
        } else {
            // A miss returns -(insertion point) - 1, and the insertion point is one past the
            // preceding header. Position 5 in [0, 3, 7] gives -3, so the row is group 1 at offset
            // 5 - 3 - 1 = 1.
            int sectionIdx = -(rowType + 1) - 1; // 讨论组成员的分组索引
            int idxInSection = position - sectionStarts[sectionIdx] - 1; // 讨论组成员在组里的索引，去除第一组标题栏的索引
            return ((List) sections.get(sectionTitles[sectionIdx])).get(idxInSection);
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 当前position是否对应一个分组，如果不是，则该分组对应（该分组内）真实联系人的索引
        int rowType = Arrays.binarySearch(sectionStarts, position);
        View view;
        // Headers and members share contact_list_item and differ only in which of contentLayout
        // and sectionView is visible, so any recycled view fits either kind of row.
        if (convertView == null) {
            view = frame.layoutInflater.inflate(R.layout.contact_list_item, parent, false);
            DiscussionMemberViewHolder discussionMemberViewHolder = new DiscussionMemberViewHolder(
                    frame); // 一个视图项对应一个ViewHolder
            view.setTag(discussionMemberViewHolder);
            discussionMemberViewHolder.contentLayout = (RelativeLayout) view
                    .findViewById(R.id.phoneContactContentLayout);
            discussionMemberViewHolder.sectionView = (TextView) view.findViewById(R.id.sectionView);
            discussionMemberViewHolder.checkBox = (CheckBox) view
                    .findViewById(R.id.contactCheckBox);
            discussionMemberViewHolder.avatar = (ImageView) view.findViewById(R.id.contactAvatar);
            discussionMemberViewHolder.nameView = (TextView) view.findViewById(R.id.contactName);
        } else {
            view = convertView;
        }

        DiscussionMemberViewHolder holder = (DiscussionMemberViewHolder) view.getTag();

        if (rowType < 0) { // 普通讨论组成员信息，没有分组头
            int sectionIdx = -(rowType + 1) - 1; // 讨论组成员的分组索引
            int idxInSection = position - sectionStarts[sectionIdx] - 1; // 联系人在组里的索引，去除第一组标题栏的索引
            DiscussionMemberInfo discussionMemberInfo = (DiscussionMemberInfo) ((List) sections
                    .get(sectionTitles[sectionIdx])).get(idxInSection);
            if (frame.activity.isSelected(discussionMemberInfo.memberUin)) { // 已选中的好友要选中框勾选上
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.sectionView.setVisibility(View.GONE);
            holder.avatar.setImageBitmap(getFaceBitmap(discussionMemberInfo.memberUin));
            holder.nameView.setText(ContactUtils.getDiscussionMemberName(discussionMemberInfo,
                    frame.discussion));
            holder.uin = discussionMemberInfo.memberUin;
            // 已选择的听众他人在默认列表的时候不能点击操作，如果是选择全部列表的时候，要自动触发一次勾选操作
            if (frame.activity.selectedUins != null
                    && frame.activity.selectedUins.contains(discussionMemberInfo.memberUin)
                    && !frame.activity.selectAllMode) {
                // Reached only for a member already in selectedUins while selectAllMode is off; a
                // null selectedUins leaves every box enabled.
                holder.checkBox.setEnabled(false);
            } else {
                holder.checkBox.setEnabled(true);
            }
            view.setOnClickListener(frame);
			// On the first member row bound in selectAllMode, the activity's selection is reset
			// and then everything is selected. The flag keeps later binds from repeating this.
			if (frame.activity.selectAllMode && !initialSelectDone) {
				initialSelectDone = true;
				frame.activity.resetSelectState();
				frame.activity.selectAll(true);
			}

        } else { // 分组头
            // For a header, rowType is an exact hit, so it is also the header's index in
            // sectionTitles.
            holder.contentLayout.setVisibility(View.GONE);
            holder.sectionView.setVisibility(View.VISIBLE);
            holder.sectionView.setText(String.valueOf(sectionTitles[rowType]));
        }
        return view;
    }

    @Override
    protected Object getItemAt(int index) {
        // Header positions give null, so their FaceInfo carries no uin for the face preloading
        // done by the base adapter.
        DiscussionMemberInfo info = (DiscussionMemberInfo) getItem(index);
        FaceInfo faceInfo = new FaceInfo(this);
        if (info != null) {
            faceInfo.uin = info.memberUin;
        }
        return faceInfo;
    }

    @Override
    public int getDividerLayout() {
        return R.layout.section_bar;
    }

    /**
     * 当前position是不是分组索引
     */
    @Override
    public boolean isDivider(int rowType) {
        return Arrays.binarySearch(sectionStarts, rowType) >= 0;
    }

    /**
     * 枚举黏在顶部部分分组头的内容
     */
    @Override
    public void configDividerView(View view, int rowType) {
        // For a member position, the pinned bar shows the letter of the group it falls in, using
        // the same insertion-point arithmetic as getItem.
        int idx = Arrays.binarySearch(sectionStarts, rowType);
        if (idx < 0) {
            idx = -(idx + 1) - 1; // 讨论组成员信息的分组索引
        }
        ((TextView) view).setText(sectionTitles[idx]);
    }

    /**
     * 根据cName获取对应在TitleList里的索引，供快速滚动条使用
     */
    public int getSectionPosition(String cName) {
        // cName must equal a title exactly, such as "B". The result is that header's flat
        // position, or -1 when no group has that letter.
        if (sectionTitles != null) {
            int index = -1;
            for (int i = 0; i < sectionTitles.length; i++) {
                if (sectionTitles[i].equals(cName)) {
                    index = i;
                    break;
                }
            }
            return index >= 0 ? sectionStarts[index] : -1;
        } else {
            return -1;
        }
    }

    public void refresh() {
        // The arrays are rebuilt first because the list calls getCount and getView as soon as it
        // is notified.
        rebuildSections();
        super.notifyDataSetChanged();
    }

    @SuppressLint("DefaultLocale")
    private void rebuildSections() {

        // 处理成一组一组的
        sections.clear();
        // The group key is the first char of displayedNamePinyinFirst, uppercased when it is an
        // ASCII letter ("zhang" gives "Z"). A null or empty value, or any other first char, goes
        // to "#".
        for (Iterator iterator = frame.members.iterator(); iterator.hasNext();) {
            DiscussionMemberInfo discussionMemberInfo = (DiscussionMemberInfo) iterator.next();
            String title = null;
            if (discussionMemberInfo.displayedNamePinyinFirst == null
                    || discussionMemberInfo.displayedNamePinyinFirst.length() == 0) {
                title = "#"; // 取不到拼音
            } else {
                title = discussionMemberInfo.displayedNamePinyinFirst.substring(0, 1);
            }
            char lead = title.charAt(0);
            if (('A' <= lead && lead <= 'Z') || ('a' <= lead && lead <= 'z')) {
                title = title.toUpperCase(); // 小写字母转换为大写
            } else {
                title = "#"; // 其它非字母放到#分组
            }
            if (sections.get(title) == null) {
                sections.put(title, new ArrayList());
            }
            ((List) sections.get(title)).add(discussionMemberInfo);
        }
        
        // 把无名分组放到最后
        LinkedHashMap newSections = new LinkedHashMap();
        // The first map kept first-appearance order. Copying A–Z and then "#" sorts the groups,
        // and since these 27 are the only possible keys, no member is lost.
        for (char letter = 'A'; letter <= 'Z'; letter = (char) (letter + 1)) {
            if (sections.get(String.valueOf(letter)) != null) {
                newSections.put(String.valueOf(letter), sections.get(String.valueOf(letter)));
            }
        }
        if (sections.get("#") != null) {
            newSections.put("#", sections.get("#"));
        }
        sections.clear();
        sections = newSections;

        // There is one slot per non-empty group; with no members both arrays are empty and
        // getCount returns 0.
        sectionStarts = new int[sections.keySet().size()];
        sectionTitles = new String[sectionStarts.length];

        Iterator sectionIterator = sections.keySet().iterator();
        
        // 每组分组头所在的索引
        if (0 != sectionStarts.length) {
            sectionStarts[0] = 0;
            // The iterator runs one group behind i, so start[i] = start[i-1] + size of group i-1 +
            // 1. The leading sectionStarts[i] term is the fresh array's 0.
            for (int i = 1; i < sectionStarts.length; i++) {
                sectionStarts[i] = sectionStarts[i]
                        + sectionStarts[i - 1]
                        + ((List) sections.get(sectionIterator.next())).size() + 1;
            }
        }
        // Filled in the same key order as above, keeping sectionTitles[i] paired with
        // sectionStarts[i].
        int idx = 0;
        for (sectionIterator = sections.keySet().iterator(); sectionIterator.hasNext();) {
            sectionTitles[idx] = (String) sectionIterator.next();
            idx++;
        }
    }
}
