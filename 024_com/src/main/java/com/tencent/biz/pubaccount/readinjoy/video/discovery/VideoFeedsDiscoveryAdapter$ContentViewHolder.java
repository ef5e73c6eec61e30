/*
 * Caches one topic row's views, its list position and clickable container; the adapter fills it
 * once on inflation and reuses it through the view tag.
 */
package com.tencent.biz.pubaccount.readinjoy.video.discovery;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.view.KanDianUrlRoundCornerImageView;

public class VideoFeedsDiscoveryAdapter$ContentViewHolder {

    public KanDianUrlRoundCornerImageView coverImage; // 话题封面图
    public TextView titleView;     //话题名
    public TextView descView;     //话题描述
    public RecyclerView recyclerView;

    /**
     * Rewritten on every bind, so click and drag handlers read the row's current index.
     */
    public int position;
    public ViewGroup container;
}
