/*
 * Holds the views of one list cell, looked up once from the item view, plus the divider height and
 * placeholder drawable read from resources at construction. reset returns every view to a blank
 * default state: the background is restored, the icon, title, subtitle, arrow and badge are
 * hidden, texts and descriptions are emptied, and colors are set to black.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewHolder3 {
    public View rootView;
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView arrowView;
    public TextView badgeView;
    public int dividerHeight;
    public Drawable placeholderDrawable;

    /**
     * The casts assume the inflated layout uses an ImageView or a TextView at these ids. A
     * different view type throws ClassCastException, and a missing id leaves the field null.
     */
    public ItemViewHolder3(View itemView) {
        rootView = itemView.findViewById(R.id.cell_container);
        iconView = (ImageView) itemView.findViewById(R.id.cell_icon);
        titleView = (TextView) itemView.findViewById(R.id.cell_title);
        subtitleView = (TextView) itemView.findViewById(R.id.cell_subtitle);
        arrowView = (ImageView) itemView.findViewById(R.id.cell_action);
        badgeView = (TextView) itemView.findViewById(R.id.cell_badge);
        dividerHeight = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.divider_height);
        placeholderDrawable = itemView.getContext().getResources().getDrawable(R.drawable.generic_placeholder_circle_default);
    }

    public void reset() {
        rootView.setBackgroundResource(R.drawable.bg_list_cell_normal_white);
        rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(), rootView.getPaddingRight(), rootView.getPaddingBottom());
        iconView.setVisibility(View.GONE);
        iconView.setImageResource(R.drawable.generic_placeholder_circle_default);

        subtitleView.setVisibility(View.GONE);
        subtitleView.setText("");
        // The subtitle resets to bold while the title keeps whatever typeface it was given.
        subtitleView.setTypeface(null, Typeface.BOLD);
        subtitleView.setContentDescription("");
        subtitleView.setTextColor(Color.BLACK);

        titleView.setVisibility(View.GONE);
        titleView.setText("");
        titleView.setContentDescription("");
        titleView.setTextColor(Color.BLACK);

        arrowView.setVisibility(View.GONE);
        badgeView.setVisibility(View.GONE);
    }
}
