/*
 * Groups the five star image views that setStarLevel sets for one level row.
 */
package com.syteria.ui.cover;

import android.widget.ImageView;

public class QZoneCoverWidgetConstellation$StarHolder
{

    ImageView star1;
    ImageView star2;
    ImageView star3;
    ImageView star4;
    ImageView star5;
}
