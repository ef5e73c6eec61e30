/*
 * Keeps one cloned TopicList per channel id and places a topic entry, marked by an article id and
 * recommend seq of -2, in a channel's article list. putTopic stores a clone only for a channel
 * other than -1 that has a non-empty topic info list. createTopicArticle and applyTopic read the
 * stored clone, and clearTopics drops them all. applyTopic treats the first article whose
 * mTopicInfoList is not null as the existing entry.
 */
package com.tencent.qqreadinjoy.engine.channel;

import com.tencent.qqreadinjoy.struct.ArticleInfo;
import com.tencent.qqreadinjoy.struct.TopicList;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 专题数据管理器
 * 管理各频道专题的保存与应用
 */
public class TopicDataManager
{
    /**
     * Channel id to the cloned TopicList saved by putTopic.
     */
    private LinkedHashMap topicMap = new LinkedHashMap();

    /**
     * 创建专题条目
     * @param channelId 频道ID
     * @return 新创建的专题条目
     */
    public ArticleInfo createTopicArticle(Integer channelId)
    {
        TopicList topicList = (TopicList)topicMap.get(channelId);
        ArticleInfo topicArticle = new ArticleInfo();
        topicArticle.mArticleID = -2L;
        topicArticle.mRecommendSeq = -2L;
        // With no stored topic, or an empty one, mTopicInfoList is left as the ArticleInfo
        // constructor set it.
        if (!isTopicEmpty(topicList))
            topicArticle.mTopicInfoList = topicList.mTopicInfoList;
        return topicArticle;
    }

    /**
     * Removes the first -2 marker from a list of Long ids and puts it back at topicIndex; a
     * negative index changes nothing. topicIndex must be at most the list's size after the
     * removal, else add throws IndexOutOfBoundsException.
     */
    public void moveTopicArticle(int topicIndex, List articleIds)
    {
        if (topicIndex >= 0)
        {
            articleIds.remove(Long.valueOf(-2L));
            articleIds.add(topicIndex, Long.valueOf(-2L));
        }
    }

    /**
     * 应用专题到文章列表
     * @param channelId 专题对应频道ID
     * @param articleIds 文章列表
     */
    public void applyTopic(Integer channelId, List articleIds)
    {
        TopicList topicList = (TopicList)topicMap.get(channelId);

        if ((!isTopicEmpty(topicList)) && (!isListEmpty(articleIds)))
        {

            // A position past the end is clamped to size - 1: mPosition 10 with 4 articles gives
            // 3. A position equal to the size is kept and appends.
            int topicPos = topicList.mPosition;
            if (topicPos > articleIds.size())
            {
                topicPos = articleIds.size() - 1;
            }
            // A negative mPosition leaves the list untouched.
            if (topicPos >= 0)
            {
                int fixPos = topicList.mFixPosition;
                int topicIndex = findTopicIndex(articleIds);
                // No existing entry: a new one is inserted at the clamped position.
                if (topicIndex == -1)
                {
                    ArticleInfo topicArticle = new ArticleInfo();
                    topicArticle.mArticleID = -2L;
                    topicArticle.mRecommendSeq = -2L;
                    topicArticle.mTopicInfoList = topicList.mTopicInfoList;
                    articleIds.add(topicPos, topicArticle);
                }
                else if (fixPos == 0)
                {
                    // fixPos 0 keeps the entry where it is and only refreshes its ids and topics.
                    ArticleInfo topicArticle = (ArticleInfo)articleIds.get(topicIndex);
                    topicArticle.mArticleID = -2L;
                    topicArticle.mRecommendSeq = -2L;
                    topicArticle.mTopicInfoList = topicList.mTopicInfoList;
                    articleIds.set(topicIndex, topicArticle);
                }
                else if (fixPos == 1)
                {
                    // fixPos 1 moves the entry to topicPos, capped at the size after removal
                    // because removing shortens the list by one. Any other fixPos leaves an
                    // existing entry alone.
                    ArticleInfo topicArticle = (ArticleInfo)articleIds.get(topicIndex);
                    topicArticle.mArticleID = -2L;
                    topicArticle.mRecommendSeq = -2L;
                    topicArticle.mTopicInfoList = topicList.mTopicInfoList;
                    articleIds.remove(topicIndex);
                    articleIds.add(Math.min(topicPos, articleIds.size()), topicArticle);
                }
            }
        }
    }

    /**
     * Entries must be ArticleInfo. Returns -1 for a null or empty list, or when no article has a
     * non-null mTopicInfoList.
     */
    public int findTopicIndex(List articleIds)
    {
        if (!isListEmpty(articleIds))
        {
            int articleCount = articleIds.size();
            for (int i = 0; i < articleCount; i++)
            {
                ArticleInfo articleInfo = (ArticleInfo)articleIds.get(i);
                if (articleInfo.mTopicInfoList != null)
                {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * 保存对应频道的专题内容
     * @param channelId 频道ID
     * @param topicList 保存的专题内容
     * @return 专题是否保存成功
     */
    public boolean putTopic(Integer channelId, TopicList topicList)
    {
        boolean result = false;
        // channelId must not be null, since intValue is called on it.
        if( (channelId.intValue() != -1 ) 
                && (topicList != null) 
                && (topicList.mTopicInfoList != null) 
                && (!topicList.mTopicInfoList.isEmpty()))
        {
            TopicList clonedTopic = topicList.clone();
            this.topicMap.put(channelId, clonedTopic);
            result = true;
        }
        return result;
    }

    public void clearTopics() {
        topicMap.clear();
    }

    private boolean isListEmpty(List l) {
        return (l == null) || (l.isEmpty());
    }

    private boolean isTopicEmpty(TopicList t) {
        return (t == null) || (t.mTopicInfoList == null) || (t.mTopicInfoList.isEmpty());
    }
}
