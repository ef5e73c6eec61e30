/*
 * Binds a list of maps to fixed-layout rows, and a null entry in the list becomes a coloured
 * separator strip instead of a data row. getView picks the view type for each position. A
 * separator is a new LinearLayout holding a 6dp strip, marked with id 10000. A data row is reused
 * or inflated, forced to 60dp tall, and then fillRow copies the value under each key in from into
 * the child view whose id sits at the same index in to. The id check keeps separator views from
 * being recycled as data rows.
 */
package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.R;

import java.util.List;
import java.util.Map;

public class CornerListViewAdapter extends SimpleAdapter{
    private Context context;
    private List items;
    private int itemLayoutId;
    private String[] from;
    private int[] to;
    private LayoutInflater inflater;
    private float density;

    /**
     * Holds only the most recently built separator strip; each separator row overwrites it.
     */
    private TextView dividerView;

    public CornerListViewAdapter(Context context, List items, String[] from, int[] to) {
        super(context, items, R.layout.corner_listview_row, from, to);
        this.context = context;
        this.items = items;
        this.from = from;
        this.to = to;
        this.itemLayoutId = R.layout.corner_listview_row;
        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View returnView = null;

        // SimpleAdapter.getItem returns items.get(position), so a null list entry is what selects
        // the separator branch.
        if (getItem(position) == null) {
            returnView = new LinearLayout(context);
            dividerView = new TextView(context);
            // The strip height is 6dp in pixels; for example, density 2.0 gives 12 px.
            dividerView.setLayoutParams(new LinearLayout.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (6 * density)));
            dividerView.setBackgroundColor(context.getResources().getColor(R.color.corner_listview_divider_color));
            ((LinearLayout)returnView).addView(dividerView);
            // This id marks the view as a separator so that the recycling check below can
            // recognise it.
            returnView.setId(10000);
        } else {
            // A recycled separator has none of the row's child views, so a fresh row is inflated
            // whenever convertView carries id 10000.
            if (convertView == null || convertView.getId() == 10000) {
                // Inflating with a null parent drops the root layout params from the XML, which is
                // why explicit params are set on the next line.
                convertView = inflater.inflate(itemLayoutId, null);
            }
            // The row height is 60dp in pixels; for example, density 1.5 gives 90 px.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (60 * density)));

            fillRow(position, convertView);
            returnView = convertView;
        }

        return returnView;
    }

    //填充一行列表
    private void fillRow(int position, View convertView) {
        Map massage = (Map) items.get(position);

        if (massage == null) {
            // 分隔行，不进行数据填充
            return;
        }

        String[] from = this.from;
        int[] to = this.to;

        // The loop is driven by to, so from must have at least as many entries as to.
        final int count = to.length;
        for (int i = 0; i < count; i++) {
            final View view = convertView.findViewById(to[i]);
            if (view != null) {
                final Object data = massage.get(from[i]);
                String text = null;
                // Bitmap data gets no text, and null data becomes an empty string; every other
                // value is shown through toString().
                if (!(data instanceof Bitmap)) {
                    text = data == null ? "" : data.toString();
                }
                if (text == null) {
                    text = "";
                }

                // Checkable views are handled first: Boolean data sets the checked state, a
                // checkable TextView gets the text, and any other pairing throws.
                if (view instanceof Checkable) {
                    if (data instanceof Boolean) {
                        ((Checkable) view).setChecked((Boolean) data);
                    } else if (view instanceof TextView) {
                        // Note: keep the instanceof TextView check at the bottom of these
                        // ifs since a lot of views are TextViews (e.g. CheckBoxes).
                        setViewText((TextView) view, text);
                    } else {
                        throw new IllegalStateException(view.getClass().getName() +
                                " should be bound to a Boolean, not a " +
                                (data == null ? "<unknown type>" : data.getClass()));
                    }
                } else if (view instanceof TextView) {
                    setViewText((TextView) view, text);
                } else if (view instanceof ImageView) {
                    // An Integer is treated as a drawable resource id and a Bitmap is set
                    // directly; any other non-null value goes to SimpleAdapter's string overload,
                    // which tries a resource id and otherwise a URI.
                    if (data instanceof Integer) {

                        setViewImage((ImageView) view, (Integer) data);
                    } else if (data instanceof Bitmap) {

                        ((ImageView) view).setImageBitmap((Bitmap) data);
                    } else {

                        // With null data the ImageView is left untouched, so a recycled row keeps
                        // its previous image.
                        if (data != null) {
                            setViewImage((ImageView) view, text);
                        }

                    }
                } else {
                    // A view matched by id that is neither Checkable, TextView nor ImageView stops
                    // binding with an exception.
                    throw new IllegalStateException(view.getClass().getName() +
                            " is not a " +
                            " view that can be bounds by this SimpleAdapter");
                }
            }
        }
    }
}
