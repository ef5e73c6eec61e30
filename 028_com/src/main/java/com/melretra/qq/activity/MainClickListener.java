package com.melretra.qq.activity;

import android.content.Intent;
import android.view.View;

import com.tool.util.CardPrefs;

/**
 * 回到首页点击.
 */
final class MainClickListener implements View.OnClickListener {
    private CreateNewCardActivity activity;

    /**
     * @param activity the activity
     */
    MainClickListener(CreateNewCardActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("openid",
                CardPrefs.getString("openid", ""));
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
