/*
 * Keeps one Subscribe and puts a marker entry for it into feed lists: an ArticleInfo with id -3,
 * or the boxed Long -3 in an untyped list. ArticleInfo markers are created or placed only when the
 * subscribe list is non-empty, and an existing marker is moved rather than duplicated.
 * setSubscribe must run first, or no marker is placed.
 */
package com.tencent.qqreadinjoy.subscribe;

import com.tencent.qqreadinjoy.struct.ArticleInfo;
import com.tencent.qqreadinjoy.struct.Subscribe;

import java.util.List;

public class SubscribeDataManager {
    /**
     * Stays null until setSubscribe is called; every check treats null as an empty subscribe list.
     */
    private Subscribe subscribe = null;
   
    
    
    public Subscribe getSubscribe() {
        return this.subscribe;
    }

   
    
    public void setSubscribe(Subscribe subscribe) {
        this.subscribe = subscribe;
    }

  
    
    // 文章id与推荐序号为 -3 的条目表示订阅卡片
    public ArticleInfo createSubscribeArticle() {
        ArticleInfo ai = new ArticleInfo();
        ai.mArticleID = -3L;
        ai.mRecommendSeq = -3L;
        if (!isSubscribeListEmpty()) {
            ai.mSubscribe = subscribe;
        }
        return ai;
    }

   
    
    public void insertSubscribePlaceholder(int position, List mDatas) {
        if (position >= 0) {
            // remove(Object) with a boxed Long drops the first -3 entry, so the list keeps a
            // single placeholder; a negative position leaves the list unchanged.
            mDatas.remove(-3L);
            mDatas.add(position, Long.valueOf(-3L));
        }
    }

  
    
    public void placeSubscribeArticle(Integer mIndex, List<ArticleInfo> mDatas) {
        if (!isSubscribeListEmpty()) {
            int index;
            // Positions past the end are clamped to size - 1, e.g. mShowPostion 10 with 4 items
            // inserts at 3; an empty list gives -1, so nothing is inserted.
            if (this.subscribe.mShowPostion > mDatas.size()) {
                index = mDatas.size() - 1; 
            } else {
                index = this.subscribe.mShowPostion;
            }
            if (index >= 0) {
                int subscribeArticleIndex = indexOfSubscribeArticle(mDatas);
                if (subscribeArticleIndex == -1) {
                    ArticleInfo articleInfo = new ArticleInfo();
                    articleInfo.mArticleID = -3L;
                    articleInfo.mRecommendSeq = -3L;
                    articleInfo.mSubscribe = subscribe;
                    mDatas.add(index, articleInfo);
                } else {
                    ArticleInfo articleInfo = (ArticleInfo) mDatas.get(subscribeArticleIndex);
                    articleInfo.mArticleID = -3L;
                    articleInfo.mRecommendSeq = -3L;
                    articleInfo.mSubscribe = subscribe;
                    mDatas.remove(subscribeArticleIndex);
                    // The removal shrinks the list, so min keeps the index in bounds: 3 items with
                    // index 3 become 2 items, and the marker is re-added at 2, the end.
                    mDatas.add(Math.min(index, mDatas.size()), articleInfo);
                }
            }
        }
    }

    
    
    /**
     * Returns the first index whose id is -3, or -1 for a null or empty list or when no marker is
     * present.
     */
    public int indexOfSubscribeArticle(List<ArticleInfo> mDatas) {
        if (!isListEmpty(mDatas)) {
            int count = mDatas.size();
            for (int i = 0; i < count; i++) {
                if (((ArticleInfo) mDatas.get(i)).mArticleID == -3L) {
                    return i;
                }
            }
        }
        return -1;
    }
    
    
    public boolean isSubscribeListEmpty() {
        return (this.subscribe == null) || (this.subscribe.mSubscribeList == null)
                || (this.subscribe.mSubscribeList.isEmpty());
    }
    
    private boolean isListEmpty(List<ArticleInfo> mArticles) {
        return (mArticles == null) || (mArticles.isEmpty());
    }
}
