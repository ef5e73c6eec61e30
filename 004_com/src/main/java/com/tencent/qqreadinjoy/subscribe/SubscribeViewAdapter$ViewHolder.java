package com.tencent.qqreadinjoy.subscribe;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.support.v7.widget.RecyclerView$ViewHolder;

/**
 * Holds the views of one subscription row, looked up by id once when the holder is built so
 * binding code can reuse them. The fields are package-private, so code in this package sets the
 * row layout, icon, name, description, state text and separator directly. No lookup is
 * null-checked: a missing id leaves its field null, and a view of another type makes the cast
 * throw.
 */
public class SubscribeViewAdapter$ViewHolder
        extends RecyclerView$ViewHolder
{
    RelativeLayout layout;
    ImageView icon;
    TextView nameText;
    TextView describeText;
    TextView stateText;
    View separator;

    public SubscribeViewAdapter$ViewHolder(View view) {
        super(view);
        this.layout = ((RelativeLayout) view
                .findViewById(R.id.subscribe_info_layout));
        this.icon = ((ImageView) view
                .findViewById(R.id.subscribe_info_icon));
        this.nameText = ((TextView) view
                .findViewById(R.id.subscribe_info_name));
        this.describeText = ((TextView) view
                .findViewById(R.id.subscribe_info_describe));
        this.stateText = ((TextView) view
                .findViewById(R.id.subscribe_info_state));
        this.separator = view
                .findViewById(R.id.subscribe_info_separator);
    }
}
