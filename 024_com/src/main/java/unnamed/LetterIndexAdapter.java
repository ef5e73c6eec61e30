/*
 * Groups the activity's memberEntries into lettered sections for a list with section headers.
 * rebuildSections puts each entry in a bucket by the first character of its sortKey, using
 * upper-cased A–Z or "#" for anything else, and orders the buckets A to Z, then "#". It records
 * each header's flat list position in sectionStarts and its letter in sectionTitles. The other
 * methods map a flat position back with a binary search of sectionStarts: an exact hit is a header
 * row, a miss is a member row. Sections are rebuilt only in the constructor and in
 * notifyDataSetChanged, so changes to memberEntries show up only after notifyDataSetChanged.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class LetterIndexAdapter extends ImageListAdapter {
    final DiscussionMemberActivity activity;
    private LinkedHashMap<String, List<MemberEntry>> sectionMap = new LinkedHashMap();
    /**
     * Strictly increasing header positions, in step with sectionTitles; Arrays.binarySearch needs
     * this order.
     */
    private int sectionStarts[] = new int[0];
    private String[] sectionTitles = new String[0];

    public LetterIndexAdapter(DiscussionMemberActivity activity) {
        super(activity, activity.app, activity.memberData, true);
        this.activity = activity;
        rebuildSections();
    }

    @Override
    public int getCount() {
        // The last header position, plus one, plus the last section's size; e.g. starts [0, 3, 7]
        // with one member under "#" give 9 rows.
        return sectionStarts.length == 0 ? 0 :
                sectionStarts[sectionStarts.length - 1] +
                        1 +
                        sectionMap.get(sectionTitles[sectionTitles.length - 1]).size();
    }

    @Override
    public Object getItem(int position) {
        // A miss returns minus the insertion point minus one; e.g. position 5 in [0, 3, 7] gives
        // -3, hence section 1, and index 5 - 3 - 1 = 1 inside it.
        int sectionIndex = Arrays.binarySearch(sectionStarts, position);
        // For a non-header position this is the section that contains it
        int section = -(sectionIndex + 1) - 1;
        return sectionIndex >= 0 ? null :
                sectionMap.get(sectionTitles[section])
                        .get(position - sectionStarts[section] - 1);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionIndex = Arrays.binarySearch(sectionStarts, position);
        MemberRowHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(2131559030, parent, false);
            holder = new MemberRowHolder();
            convertView.setTag(holder);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(2131375883);
            holder.headerText = (TextView) convertView.findViewById(2131378790);
            holder.avatar = (ImageView) convertView.findViewById(2131368782);
            holder.nameText = (TextView) convertView.findViewById(2131378839);
        } else
            holder = (MemberRowHolder) convertView.getTag();
        // Headers and members share one row layout, so each bind shows one part and hides the
        // other: 0 is VISIBLE and 8 is GONE.
        if (sectionIndex < 0) {
            int section = -(sectionIndex + 1) - 1;
            MemberEntry memberEntry = sectionMap.get(sectionTitles[section])
                    .get(position - sectionStarts[section] - 1);
            holder.contentLayout.setVisibility(0);
            holder.headerText.setVisibility(8);
            holder.avatar.setImageBitmap(loadBitmap(memberEntry.uin, 1));
            holder.nameText.setText(memberEntry.displayName);
            holder.uin = memberEntry.uin;
        } else {
            holder.contentLayout.setVisibility(8);
            holder.headerText.setVisibility(0);
            holder.headerText.setText(sectionTitles[sectionIndex] + "");
        }
        return convertView;
    }

    @Override
    public int getHeaderLayoutId() {
        return 2131559237;
    }

    @Override
    public boolean isSectionHeader(int position) {
        // True only for positions that are exactly a header's start.
        int sectionIndex = Arrays.binarySearch(sectionStarts, position);
        return sectionIndex >= 0;
    }

    @Override
    public void bindSectionHeader(View view, int position) {
        TextView textView = (TextView) view;
        int sectionIndex = Arrays.binarySearch(sectionStarts, position);
        // A member position is mapped to its own section, so a header bound for any row shows that
        // row's letter; e.g. position 5 gives "B".
        if (sectionIndex < 0) sectionIndex = -(sectionIndex + 1) - 1;
        textView.setText(sectionTitles[sectionIndex]);
    }

    /**
     * Linear, case-sensitive search of the titles, which are upper-case letters or "#"; it returns
     * the header's flat position, e.g. "B" gives 3, or -1 if the letter has no section.
     */
    public int getSectionPosition(String title) {
        int sectionPosition = -1;
        if (sectionTitles != null) {
            for (int i = 0; i < sectionTitles.length; i++) {
                if (sectionTitles[i].equals(title)) {
                    sectionPosition = i;
                    break;
                }
            }
        }
        return sectionPosition >= 0 ? sectionStarts[sectionPosition] : -1;
    }

    @Override
    public void notifyDataSetChanged() {
        // Sections are rebuilt before the base notification, so the list sees the new counts when
        // it queries again.
        rebuildSections();
        super.notifyDataSetChanged();
    }

    private void rebuildSections() {
        sectionMap.clear();
        for (Iterator<MemberEntry> it = activity.memberEntries.iterator(); it.hasNext(); ) {
            MemberEntry dme = it.next();
            String newKey;
            // A null or empty sortKey falls into the "#" section.
            if (dme.sortKey == null || dme.sortKey.length() == 0)
                newKey = "#";
            else
                newKey = dme.sortKey.substring(0, 1);

            char k = newKey.charAt(0);
            // 65–90 and 97–122 are ASCII A–Z and a–z; e.g. "zhang" goes to "Z", while "3abc" or a
            // non-Latin first character goes to "#".
            String key = (65 <= k && k <= 90) || (97 <= k && k <= 122) ? newKey.toUpperCase() : "#";

            if (sectionMap.get(key) == null) sectionMap.put(key, new ArrayList<MemberEntry>());

            sectionMap.get(key).add(dme);
        }

        // LinkedHashMap keeps insertion order, which here is the order entries were met, so a
        // second map is filled in A–Z, then "#" order. Entries inside a section keep their
        // memberEntries order.
        LinkedHashMap<String, List<MemberEntry>> tmpMap = sectionMap;
        sectionMap = new LinkedHashMap<>();

        for (char i = 65; i <= 90; i = (char) (i + 1)) {
            if (tmpMap.get(String.valueOf(i)) != null)
                sectionMap.put(String.valueOf(i), tmpMap.get(String.valueOf(i)));
        }

        if (tmpMap.get("#") != null) sectionMap.put("#", tmpMap.get("#"));

        // Clears only the old map; its lists now belong to sectionMap and stay intact.
        tmpMap.clear();

        sectionStarts = new int[sectionMap.keySet().size()];
        sectionTitles = new String[sectionStarts.length];
        Iterator<String> current = sectionMap.keySet().iterator();

        // With no members both arrays have length zero and getCount returns 0.
        if (sectionStarts.length != 0) {
            sectionStarts[0] = 0;
            for (int i = 1; i < sectionStarts.length; i++)
                sectionStarts[i] = sectionStarts[i] + sectionStarts[i - 1] + 1 + sectionMap.get(current.next()).size();
            // A fresh iterator is needed because the previous one has already been moved past the
            // earlier keys.
            current = sectionMap.keySet().iterator();
            for (int index = 0; current.hasNext(); index++)
                sectionTitles[index] = (String) current.next();
        }

    }
}
