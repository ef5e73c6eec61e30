/*
 * Shows a list of MemberEntry search results, one row per entry, using the same row layout as
 * LetterIndexAdapter but binding only the avatar and name. The list is fixed when the adapter is
 * built, so new results need a new adapter. Each bind goes through a cached
 * MemberSearchViewHolder.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;

import java.util.List;

public class MemberSearchAdapter extends ImageSearchAdapter {
    final DiscussionMemberActivity activity;
    private List<MemberEntry> items;

    /**
     * The raw List is stored as List<MemberEntry>; its elements are cast when rows are bound.
     */
    public MemberSearchAdapter(DiscussionMemberActivity activity, List items) {
        super(activity, activity.app, activity.searchData, 1, true);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null, and getView then leaves the recycled row unchanged.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberSearchViewHolder sh;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(2131559030, parent, false);
            sh = new MemberSearchViewHolder();
            sh.avatar = (ImageView) convertView.findViewById(2131368782);
            sh.nameText = (TextView) convertView.findViewById(2131378839);
            convertView.setTag(sh);
        } else
            sh = (MemberSearchViewHolder) convertView.getTag();
        MemberEntry memberEntry = (MemberEntry) getItem(position);
        if (memberEntry != null) {
            // A null or whitespace-only displayName falls back to the uin; e.g. "  " shows the
            // uin.
            if (memberEntry.displayName == null || "".equals(memberEntry.displayName.trim())) {
                sh.nameText.setText(memberEntry.uin);
            } else {
                sh.nameText.setText(memberEntry.displayName);
            }
            sh.uin = memberEntry.uin;
            sh.avatar.setImageBitmap(loadBitmap(1, memberEntry.uin));
        }
        return convertView;
    }
}
