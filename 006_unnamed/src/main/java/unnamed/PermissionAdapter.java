/*
 * Supplies rows for a permission list, taking the item count and row content from the owning
 * PermissionView. The list shows at most three rows until the view reports it is expanded, then
 * every entry of apiItems. Rows reuse a PermissionViewHolder kept in the row's tag, and the view
 * itself fills each holder.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.open.widget.PermissionView;

public class PermissionAdapter extends BaseAdapter {
    final PermissionView view;

    private PermissionAdapter(PermissionView permissionView) {
        this.view = permissionView;
    }

    public PermissionAdapter(PermissionView permissionView, PermissionViewHelper permissionViewHelper) {
        this(permissionView);
    }

    @Override
    public int getCount() {
        int i = 0;
        if (this.view.apiItems != null) {
            i = this.view.apiItems.length;
        }
        // Example: 5 items give 3 rows collapsed and 5 expanded; a null array gives 0.
        return (i <= 3 || this.view.isExpanded()) ? i : 3;
    }

    @Override
    public Object getItem(int i) {
        // Items and ids are not exposed; rows are bound by position alone.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PermissionViewHolder permissionViewHolder;
        if (view == null) {
            permissionViewHolder = new PermissionViewHolder();
            view = View.inflate(this.view.context, R.layout.authorize_list_item, null);
            permissionViewHolder.title = (TextView) view.findViewById(R.id.authorize_title);
            permissionViewHolder.icon = (ImageView) view.findViewById(R.id.authorize_icon);
            view.setTag(permissionViewHolder);
        } else {
            permissionViewHolder = (PermissionViewHolder) view.getTag();
        }
        this.view.bindViewHolder(permissionViewHolder, i);
        // A new listener wrapping this adapter is set on every bind, replacing any earlier one on
        // a recycled row.
        view.setOnClickListener(new PermissionClickListener(this));
        return view;
    }
}
