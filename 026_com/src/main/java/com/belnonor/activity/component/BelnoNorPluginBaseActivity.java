/*
 * Adds helpers shared by the plugin activities: a toast offset of 50 dp converted to pixels, and a
 * network-unavailable toast shown at that offset.
 */
package com.belnonor.activity.component;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.widget.QQToast;

import cooperation.plugin.PluginBaseActivity;

public class BelnoNorPluginBaseActivity extends PluginBaseActivity {

    /**
     * 获得plugin中的toast的偏移量
     */
    protected int getToastOffset() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "kxr0t13YyWrA+6yL0mKjfRkwtD/IP0PqwZ06atgYlgxJTUUT62cSTP7AX3yqRJC+M98TkbAu4zXNlmSxTVOfNqrvD0qFeJ6jHCwb9hZXXSQ=");
        return dpToPx(50);
    }

    private int dpToPx(float dp) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "kxr0t13YyWrA+6yL0mKjfRkwtD/IP0PqwZ06atgYlgxJTUUT62cSTP7AX3yqRJC+M98TkbAu4zW2pefp1fitrz2e4ZRF/8TYLsIarWCOlUc=");
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 50 dp at density 0.75 gives
        // 37.5 + 0.5 = 38 px, and at density 2.0 gives 100 px.
        return (int) (dp * scale + 0.5f);
    }

    protected void showNetworkUnavailableToast() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "kxr0t13YyWrA+6yL0mKjfRkwtD/IP0PqwZ06atgYlgxJTUUT62cSTP7AX3yqRJC+M98TkbAu4zWYlJXK9l9ch4SE/DV8vu3/nivA/P4xVL0=");
        QQToast.makeText(this, 1, "网络连接不可用，请稍后再试。", 0)
                .show(getToastOffset());
    }
}
