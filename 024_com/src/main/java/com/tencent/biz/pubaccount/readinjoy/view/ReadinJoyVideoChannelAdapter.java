/*
 * Extends the article list adapter so that one extra article can be shown at a chosen row ahead of
 * the loaded list. While an article is inserted, getCount reports one more row, and getArticleInfo
 * and getItem map each row after insertPosition to the parent's index minus one, leaving earlier
 * rows unchanged. A force-play flag is read from the launching activity's intent at construction
 * and can be set again or consumed once. setArticles also hands a non-empty list to
 * VideoBehaviorsReporter.
 */
package com.tencent.biz.pubaccount.readinjoy.view;

import android.app.Activity;
import android.view.LayoutInflater;

import com.tencent.biz.pubaccount.readinjoy.struct.BaseArticleInfo;
import com.tencent.biz.pubaccount.readinjoy.video.VideoBehaviorsReporter;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ListView;

import java.util.List;

public class ReadinJoyVideoChannelAdapter extends ReadInJoyArticleAdapter {
    public static String extraArticle = "extra_article";
    public static String extraArticleInfo = "extra_article_info";
    public static String extraForcePlay = "force_play";

    private static String tag = "Q.readinjoy.video.ReadinJoyVideoChannelAdapter";
    BaseArticleInfo insertedArticle = null;//想要插入到频道首个位置的视频帖
    int insertPosition = -1;                //记录想要插入的位置

    private boolean forcePlay;

    @Override
    public void setArticles(List list) {
        super.setArticles(list);
        // Binding happens only for a non-empty list that is an instance of articleList's class; a
        // null or empty list still goes to the parent but is not bound.
        if (list != null && articleList.getClass().isInstance(list) && list.size() > 0) {
            VideoBehaviorsReporter.getInstance().bindArticleList(this, articleList);
        }
    }

    public void insertArticle(BaseArticleInfo article) {

        if (article != null) {
            // A later call replaces the inserted article and resets the position to 0; a null
            // argument leaves existing state untouched.
            insertedArticle = article;
            insertedArticle.mChannelID = 56;
            insertPosition = 0;

            if (QLog.isColorLevel()) {
                QLog.d(tag, 2, "insert article id = " + insertedArticle.innerUniqueID + " position = " + insertPosition);
            }
        }

    }

    public ReadinJoyVideoChannelAdapter(Activity context, LayoutInflater layoutInflater, int articleType, ListView mContentListView, FaceDecoder mFaceDecoder) {
        super(context, layoutInflater, articleType, mContentListView, mFaceDecoder);
        forcePlay = context.getIntent().getBooleanExtra(extraForcePlay, false);
    }

    //调整位置
    public void moveInsertPosition(int distance) {
        // Distance may be negative; moving position 0 by 2 gives 2, so the inserted article then
        // follows two parent rows.
        insertPosition += distance;
        if (QLog.isColorLevel()) {
            QLog.d(tag, 2, "set insert position, current position = " + insertPosition);
        }
    }

    public boolean consumeForcePlay() {
        // Returns the flag and clears it, so only the first caller after it is set sees true.
        boolean isForcePlay = forcePlay;
        forcePlay = false;
        return isForcePlay;
    }

    public void setForcePlay(boolean force) {
        forcePlay = force;
        if (QLog.isColorLevel()) {
            QLog.d(tag, 2, "set force play " + force);
        }
    }

    public boolean hasInsertedArticle() {
        return insertedArticle != null;
    }

    @Override
    public int getItemStyle(int position) {
        return 4;
    }

    @Override
    public BaseArticleInfo getArticleInfo(int position) {
        // -1 is answered with null before any mapping, so it never reaches the parent.
        if (position == -1) {
            return null;
        }

        //无需插入，调用父类
        if (insertedArticle == null) {
            return super.getArticleInfo(position);
        } else if (insertPosition == position) {
            return insertedArticle;
        } else if (insertPosition < position) {
            // With insertPosition 0, row 0 is the inserted article and row 3 reads parent index 2.
            return super.getArticleInfo(position - 1);//注意此处坐标-1
        } else {
            return super.getArticleInfo(position);
        }
    }

    @Override
    public BaseArticleInfo findArticleInfo(int position, long articleId) {
        return super.findArticleInfo(position, articleId);
    }

    @Override
    public int getCount() {
        return (insertedArticle == null ? 0 : 1) + super.getCount();
    }

    @Override
    public Object getItem(int position) {
        //没插入帖子，直接返回父类实现
        if (insertedArticle == null) {
            return super.getItem(position);
        } else if (insertPosition == position) {
            // Unlike getArticleInfo, the inserted row yields null here rather than the article.
            return null;//插入位置返回空
        } else if (insertPosition < position) {
            return super.getItem(position - 1);
        } else {
            return super.getItem(position);
        }
    }
}
