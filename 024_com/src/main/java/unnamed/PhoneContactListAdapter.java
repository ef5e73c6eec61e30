/*
 * Shows frame.contacts as an alphabetic, sectioned list of phone contacts. rebuildSections buckets
 * contacts into A–Z groups plus a trailing "#", storing each group header's flat position in
 * sectionStarts and its letter in sectionTitles at the same index. A binary search on
 * sectionStarts tells header rows from contact rows and locates a contact's group and offset.
 * Binding a contact row picks an avatar key, takes the face from frame.faceDecoder's cache or
 * requests it, and syncs the checkbox with frame.activity's selection and presetUins.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.selectmember.ContactsInnerFrame;
import com.tencent.mobileqq.data.PhoneContact;
import com.tencent.mobileqq.widget.PinnedDividerListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 手机联系人分组(分组头)列表
 */
public class PhoneContactListAdapter extends PinnedDividerListView.DividerAdapter {

    final ContactsInnerFrame frame;

    private LinkedHashMap         sections      = new LinkedHashMap(); // 联系人分组
    /**
     * Kept strictly increasing for binarySearch. For example, groups A(1) and C(4) give [0, 2].
     */
    private int[]                 sectionStarts = new int[0];          // 每组分组头所在的索引
    private String[]              sectionTitles = new String[0];       // 每组分组头的字母

    public PhoneContactListAdapter(ContactsInnerFrame frame) {
        // Nothing is grouped here, so getCount returns 0 until refresh is first called.
        this.frame = frame;
    }

    @Override
    public int getCount() {
        if (sectionStarts.length == 0) {
            return 0;
        } else {
            // [0, 2] with four contacts in C gives 2 + 4 + 1 = 7 rows.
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
            // Position 4 in [0, 2] makes binarySearch return -3, which gives group 1 and offset 4
            // - 2 - 1 = 1, the second contact under C.
            int sectionIdx = -(rowType + 1) - 1; // 联系人的分组索引
            int idxInSection = position - sectionStarts[sectionIdx] - 1; // 联系人在组里的索引，去除第一组标题栏的索引
            return ((List) sections.get(sectionTitles[sectionIdx])).get(idxInSection);
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 当前position对应的视图项是否为分组头，如果不是，则对应的联系人在分组里的索引
        int rowType = Arrays.binarySearch(sectionStarts, position);
        View view;

        // Header and contact rows share contact_list_item and toggle contentLayout and
        // sectionView, so a recycled view of either kind can be rebound.
        if (convertView == null) {
            view = frame.layoutInflater.inflate(R.layout.contact_list_item, parent, false);
            ContactViewHolder contactViewHolder = new ContactViewHolder(frame);
            view.setTag(contactViewHolder);
            contactViewHolder.contentLayout = (RelativeLayout) view
                    .findViewById(R.id.phoneContactContentLayout);
            contactViewHolder.sectionView = (TextView) view.findViewById(R.id.sectionView);
            contactViewHolder.checkBox = (CheckBox) view.findViewById(R.id.contactCheckBox);
            contactViewHolder.contactAvatar = (ImageView) view.findViewById(R.id.contactAvatar);
            contactViewHolder.nameView = (TextView) view.findViewById(R.id.contactName);
        } else {
            view = convertView;
        }

        ContactViewHolder holder = (ContactViewHolder) view.getTag();

        if (rowType < 0) { // 普通联系人，没有分组头
            int sectionIdx = -(rowType + 1) - 1; // 联系人的分组索引
            int idxInSection = position - sectionStarts[sectionIdx] - 1; // 联系人在组里的索引，去除第一组标题栏的索引
            PhoneContact contact = (PhoneContact) ((List) sections.get(sectionTitles[sectionIdx]))
                    .get(idxInSection);

            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.sectionView.setVisibility(View.GONE);
            // A uin of "0" marks a contact without QQ, which is keyed by nationCode + mobileCode
            // with face type 11 and face id 0. Otherwise the uin is the key with type 1, and
            // faceUrl must parse as an int or Integer.parseInt throws NumberFormatException.
            if (!contact.uin.equals("0")) { // 安装有手机QQ
                holder.contactUin = contact.uin;
                holder.faceType = 1;
                // 加载头像
                loadAvatar(holder, holder.contactUin, Integer.parseInt(contact.faceUrl),
                        holder.faceType);
            } else {
                holder.contactUin = contact.nationCode + contact.mobileCode;
                holder.faceType = 11;
                // 加载头像
                loadAvatar(holder, holder.contactUin, 0, holder.faceType);
            }
            holder.nameView.setText(contact.name);
            // Selection is looked up by contactUin, so contacts without QQ are matched by their
            // phone string.
            if (frame.activity.isSelected(holder.contactUin)) { // 已选中的联系人要选中框勾选上
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            // Contacts already in presetUins (selected by default) stay visible but their box cannot be toggled. The
            // check uses contact.uin, not contactUin.
            if (frame.activity.presetUins != null
                    && frame.activity.presetUins.contains(contact.uin)) { // 已选择的手机联系人不能点击访问了
                holder.checkBox.setEnabled(false);
            } else {
                holder.checkBox.setEnabled(true);
            }
            // Rebound on each contact row so that a recycled holder refers to the contact it now
            // shows.
            holder.contact = contact;
            view.setOnClickListener(frame);
        } else { // 分组头
            holder.contentLayout.setVisibility(View.GONE);
            holder.sectionView.setVisibility(View.VISIBLE);
            // An exact hit, so rowType is also the group's index in sectionTitles.
            holder.sectionView.setText(String.valueOf(sectionTitles[rowType]));
        }
        return view;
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
        // Member positions map to the group above them, so the pinned bar shows the current
        // letter.
        int idx = Arrays.binarySearch(sectionStarts, rowType);
        if (idx < 0) {
            idx = -(idx + 1) - 1; // 联系人的分组索引
        }
        ((TextView) view).setText(sectionTitles[idx]);
    }

    /**
     * 根据cName获取对应在TitleList里的索引，供快速滚动条使用
     */
    public int getSectionPosition(String cName) {
        // Titles must match exactly: for example, "C" returns 2 for [0, 2], and a letter with no
        // group returns -1.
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
        // Call this after frame.contacts changes, because the arrays must be rebuilt before the
        // list re-reads them.
        rebuildSections();
        super.notifyDataSetChanged();
    }

    @SuppressLint("DefaultLocale")
    private void rebuildSections() {

        sections.clear();
        // When frame.contacts is null, no grouping is done.
        if (frame.contacts != null) {
            // The key is the first char of pinyinFirst, uppercased if it is an ASCII letter ("li"
            // gives "L"). A null or empty value, or any other first char, gives "#".
            for (Iterator iterator = frame.contacts.iterator(); iterator.hasNext();) {
                PhoneContact contact = (PhoneContact) iterator.next();
                String title = null;
                if (contact.pinyinFirst == null || contact.pinyinFirst.length() == 0) {
                    title = "#"; // 取不到拼音
                } else {
                    title = contact.pinyinFirst.substring(0, 1);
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
                ((List) sections.get(title)).add(contact);
            }
            // 把无名分组放到最后
            LinkedHashMap newSections = new LinkedHashMap();
            // Re-inserting A–Z and then "#" sorts the groups out of their first-appearance order;
            // every key is one of these 27.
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

            // No contacts leaves both arrays empty, so getCount returns 0.
            sectionStarts = new int[sections.keySet().size()];
            sectionTitles = new String[sectionStarts.length];

            Iterator sectionIterator = sections.keySet().iterator();

            // 记录每组分组头所在的索引
            if (0 != sectionStarts.length) {
                sectionStarts[0] = 0;
            }
            // The iterator lags idx by one group, so start[idx] = start[idx-1] + size of group
            // idx-1 + 1 header. The loop does not run for fewer than two groups.
            for (int idx = 1; idx < sectionStarts.length; idx++) {
                sectionStarts[idx] = sectionStarts[idx]
                        + sectionStarts[idx - 1]
                        + ((List) sections.get(sectionIterator.next())).size() + 1;
            }
            // Filled in the same key order so that titles and starts stay paired by index.
            int arrayIdx = 0;
            for (sectionIterator = sections.keySet().iterator(); sectionIterator.hasNext();) {
                sectionTitles[arrayIdx] = (String) sectionIterator.next();
                arrayIdx++;
            }
        }
    }

    // 加载头像
    private void loadAvatar(ContactViewHolder holder, String uin, int faceid, int faceType) {

        // On a cache miss, a decode is requested for (uin, faceType) and frame.defaultAvatar is
        // shown instead, so a recycled row never keeps its previous contact's face.
        Bitmap bm = frame.faceDecoder.getBitmapFromCache(faceType, uin);
        if (bm == null) {
            frame.faceDecoder.requestDecodeFace(uin, faceType, true);
            bm = frame.defaultAvatar;
        }
        holder.contactAvatar.setImageBitmap(bm);
    }

}
