/*
 * Recommended-app record that can carry a ready-made ad view, shown in place of the app row.
 */
package com.eg.fuzedmod.recommendpage.bean;

import android.view.View;

public class ADRecommendAppInfo extends RecommendAppInfo {
    public View adView;
}
