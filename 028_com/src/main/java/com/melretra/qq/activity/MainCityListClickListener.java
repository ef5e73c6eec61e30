/*
 * Opens a fixed city list page from the main screen and shares the clickSuppressed flag with
 * MainBackClickListener.
 */
package com.melretra.qq.activity;

import android.view.View;

import com.tool.util.ToolUtil;

final class MainCityListClickListener implements View.OnClickListener
{
    private MainActivity activity;

    MainCityListClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // A suppressed click uses up the flag and opens nothing; the next click opens the page
        // unless something has set the flag again.
        if (activity.clickSuppressed)
        {
            activity.clickSuppressed = false;
        } else
        {
            ToolUtil.openUrl(activity, "https://card-service.example/app/index.php?r=v2_1/user/city_list");
        }
    }
}
