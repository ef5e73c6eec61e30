package com.melretra.qq.activity;

import android.view.View;

final class RootCheckClickListener implements View.OnClickListener {
    private CreateNewCardActivity activity;

    /**
     * @param activity the activity
     */
    RootCheckClickListener(CreateNewCardActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(View v) {
        CreateNewCardActivity.retryCreate(activity);
    }
}
