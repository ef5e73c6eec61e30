package com.tencent.qqreadinjoy.subscribe;

import android.view.View;

/**
 * Callback receiving the clicked view, its bound data and position.
 */
public abstract interface SubscribeViewAdapter$OnRecyclerViewItemClickListener {
    public abstract void onItemClick(View view,Object data,int position);
}
