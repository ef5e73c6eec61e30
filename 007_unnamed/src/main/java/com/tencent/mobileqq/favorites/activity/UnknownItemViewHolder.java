/*
 * Fallback row for favorites of a type with no specific holder. It shows a fixed icon and text,
 * returns no detail intent, and removes the click listener from actionView.
 */
package com.tencent.mobileqq.favorites.activity;

import android.content.Intent;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.data.FavoriteData;

public class UnknownItemViewHolder extends BaseItemViewHolder {
    public UnknownItemViewHolder(BaseActivity baseActivity, ItemViewFactory factory) {
        super(baseActivity, factory);
    }

    @Override
    protected Intent createDetailIntent() {
        // Null means there is no detail screen to open for this row.
        return null;
    }

    @Override
    protected void bindData(FavoriteData data) {
        super.bindData(data);
        this.iconView.setImageResource(2130839058);
        this.coverArea.setText(this.activity.getString(2131493946));
        this.actionView.setOnClickListener(null);
    }
}
