/*
 * Opens a fixed agreement page address through ToolUtil.openUrl when its view on the pay screen is
 * clicked, whichever view that is.
 */
package com.melretra.qq.activity;

import android.view.View;

import com.tool.util.ToolUtil;

final class AgreementClickListener implements View.OnClickListener
{
    private CreateNewCardPayActivity activity;

    AgreementClickListener(CreateNewCardPayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        ToolUtil.openUrl(activity, "https://card-service.example/app/index.php?r=v2_1/user/app_agreement");
    }
}
