/*
 * Owner callbacks the adapter forwards: a tap on a topic row's container, and a tap on a video
 * card in its horizontal list.
 */
package com.tencent.biz.pubaccount.readinjoy.video.discovery;

public interface VideoFeedsDiscoveryAdapter$OnTopicClickListener {

    /**
     * 点击话题
     */
    void onTopicClick(int position, VideoFeedsDiscoveryAdapter$ContentViewHolder holder, DiscoveryInfo item);


    /**
     * 点击话题下的视频卡片
     */
    void onTopicVideoCardClick(int position, final VideoFeedsDiscoveryTopicVideoCardAdapter$TopicVideoCardViewHolder cardHolder, DiscoveryInfo$TopicVideoCard rawCard);
}
