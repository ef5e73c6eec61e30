package com.melretra.qq.activity;

import android.view.View;

import com.tool.util.Log2;
import com.tool.util.ToolUtil;
import com.tencent.mobileqq.R;

/**
 * 返回键点击.
 */
final class BackClickListener implements View.OnClickListener
{
    private CreateNewCardActivity activity;

    /**
     * Instantiates a new Back click listener.
     *
     * @param activity the activity
     */
    BackClickListener(CreateNewCardActivity activity)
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
        if (activity.isCreating)
        {
            Log2.info(activity.tag, "is creating.............");
            ToolUtil.showToast(activity, R.string.text_creating_now_please_wait);
            return;
        }
        activity.onBackPressed();
    }
}
