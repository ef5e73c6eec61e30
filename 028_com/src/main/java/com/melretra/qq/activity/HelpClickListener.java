package com.melretra.qq.activity;

import android.view.View;

import com.tool.util.ToolUtil;

final class HelpClickListener implements View.OnClickListener
{
    private CreateNewCardActivity activity;

    /**
     * Instantiates a new Help click listener.
     *
     * @param activity the activity
     */
    HelpClickListener(CreateNewCardActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(View v)
    {
        ToolUtil.callHotline(activity);
    }
}
