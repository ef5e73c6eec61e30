/*
 * Per-row holder for the tab adapter that keeps a row's container and icon views, plus the adapter
 * that made it, for reuse.
 */
package com.tencent.mobileqq.ark;

import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ArkAiAppPanel$ArkInputPanelTabAdapter$ViewHolder {
    public ImageView icon;
    RelativeLayout container;
    final ArkAiAppPanel$ArkInputPanelTabAdapter adapter;

    public ArkAiAppPanel$ArkInputPanelTabAdapter$ViewHolder(ArkAiAppPanel$ArkInputPanelTabAdapter adapter) {
        this.adapter = adapter;
    }
}
