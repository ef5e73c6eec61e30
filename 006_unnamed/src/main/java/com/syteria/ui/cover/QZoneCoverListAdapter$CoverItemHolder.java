/*
 * Per-cell view cache for the grid adapter, stored as the cell view's tag so getView can reuse the
 * child views it already found instead of searching again.
 */
package com.syteria.ui.cover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.view.RoundCornerImageView;

public class QZoneCoverListAdapter$CoverItemHolder {
    RoundCornerImageView coverImage;
    ImageView badgeIcon;
    ImageView countBadge;
    TextView countText;
    ImageView selectedIcon;
    View row;
    TextView titleText;
    final QZoneCoverListAdapter owner;

    public QZoneCoverListAdapter$CoverItemHolder(QZoneCoverListAdapter owner) {
        this.owner = owner;
    }
}
