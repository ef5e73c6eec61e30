package com.syteria.activities;

import android.view.View;

/**
 * A tap on the detail screen's empty view asks again for the detail. (unnamed.EmptyViewClickListener
 * is another class, the troop photo screen's.)
 */
public class EmptyViewClickListener implements View.OnClickListener {
    final QzoneDetailActivity activity;

    public EmptyViewClickListener(QzoneDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.scheduleRefresh();
    }
}
