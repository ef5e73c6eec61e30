/*
 * Builds the rows of a catalog list from activity.catalogs and marks each row by where it sits
 * relative to the selected catalog in activity.catalog. getView reads both fields every time it
 * draws a row, so a change to either shows only when the list redraws. For a row above the
 * selected catalog's level, getView walks up the selected catalog's parent chain to decide whether
 * the row is one of its ancestors and, if it is, which child to name beside it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.TroopClassChoiceActivity;
import com.tencent.mobileqq.troopinfo.GroupCatalogBean;

/**
 * Lists the activity's catalog items. getItem returns the position rather than the bean, so
 * callers look the bean up in activity.catalogs.
 */
public class CatalogAdapter extends BaseAdapter
{
    final TroopClassChoiceActivity activity;
    
    
    public CatalogAdapter(TroopClassChoiceActivity yourActivity)
    {
        activity = yourActivity;
    }
    
    @Override
    public int getCount()
    {
        // A null list counts as empty, so the list shows no rows instead of throwing.
        return activity.catalogs != null ? activity.catalogs.size() : 0;
    }
    
    @Override
    public Object getItem(int position)
    {
        return Integer.valueOf(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup group)
    {
        View rowView = convertView;
        if (rowView == null)
        {
            rowView = activity.getLayoutInflater().inflate(
                    R.layout.troop_class_choice_item, null);
        }
        TextView titleTv = (TextView) rowView.findViewById(R.id.class_name);
        TextView parentTitleTv = (TextView) rowView
                .findViewById(R.id.parent_class_name);
        ImageView arrowImage = (ImageView) rowView.findViewById(R.id.forward);
        GroupCatalogBean bean = (GroupCatalogBean) activity.catalogs
                .get(position);
        // Every branch below sets the visibility of parentTitleTv, so a recycled row never keeps
        // the label of the row it showed before.
        if ((activity.catalog != null)
                && (bean.level < activity.catalog.level))
        {
            boolean isLowerLevel = false;
            // parent trails one step behind t, so when t matches bean, parent holds the ancestor
            // just below bean on the path to the selected catalog. Example: selected C (level 3)
            // under B (level 2) under A (level 1); for bean A, t=B passes neither test and parent
            // becomes B, then t=A matches, so A's row shows B.
            GroupCatalogBean parent = activity.catalog;
            GroupCatalogBean t = activity.catalog.parent;
            while (t != null)
            {
                // The walk stops once t's level is below bean's, and the row then counts as no
                // ancestor.
                if (t.level < bean.level)
                {
                    break;
                }
                if (bean.id.equals(t.id))
                {
                    isLowerLevel = true;
                    break;
                }
                parent = t;
                t = t.parent;
            }
            if (isLowerLevel)
            {
                parentTitleTv.setVisibility(View.VISIBLE);
                parentTitleTv.setText(parent.name);
                parentTitleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.troop_class_choice_icon, 0);
            } else
            {
                parentTitleTv.setVisibility(View.INVISIBLE);
            }
        } else if ((activity.catalog != null)
                && (bean.id.equals(activity.catalog.id)))
        {
            parentTitleTv.setVisibility(View.VISIBLE);
            parentTitleTv.setText("");
            parentTitleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.troop_class_choice_icon, 0);
        } else
        {
            parentTitleTv.setVisibility(View.INVISIBLE);
        }
        titleTv.setText(bean.name);
        // The arrow shows only when bean has at least one child; a null children list counts as
        // none.
        if ((bean.children != null) && (bean.children.size() > 0))
        {
            arrowImage.setVisibility(View.VISIBLE);
        } else
        {
            arrowImage.setVisibility(View.INVISIBLE);
        }
        return rowView;
    }
}
