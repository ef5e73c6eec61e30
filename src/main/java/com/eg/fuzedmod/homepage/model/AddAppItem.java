package com.eg.fuzedmod.homepage.model;

import com.eg.fuzedmod.R;
import com.eg.fuzedmod.XApp;

/** The last tile of the home grid, which opens the list of apps to add. */
public class AddAppItem extends AppInfo {

    public AddAppItem() {
        appName = XApp.getContext().getString(R.string.add_game);
        icon = XApp.getContext().getResources().getDrawable(R.drawable.add_game);
    }
}
