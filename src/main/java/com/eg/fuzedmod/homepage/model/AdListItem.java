package com.eg.fuzedmod.homepage.model;

import android.view.View;

/** A row of the add-app list that shows an ad's view instead of an app. */
public class AdListItem extends AppItem {
    public View adView;

    public AdListItem(View adView) {
        super(null, false);
        this.adView = adView;
    }
}
