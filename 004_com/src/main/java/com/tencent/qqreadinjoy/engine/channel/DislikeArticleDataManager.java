/*
 * Holds one channel ID and its disliked article list, stored by reference and replaced together.
 */
package com.tencent.qqreadinjoy.engine.channel;

import java.util.List;

public class DislikeArticleDataManager
{
    public int channelId;
    public List dislikedArticles;

    public void setDislikeData(int channelId, List articleIds)
    {
        this.channelId = channelId;
        this.dislikedArticles = articleIds;
    }
}
