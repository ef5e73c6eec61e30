/*
 * Callbacks from the article list when an article is disliked and when the list's emptiness
 * changes.
 */
package com.tencent.qqreadinjoy.channel;

import com.tencent.qqreadinjoy.struct.ArticleInfo;

public interface ArticleListAdapter$OnArticleShieldListener
{
	void onArticleDisliked(ArticleInfo mCurrentArticle, int position);

	void onListEmptyChanged(boolean empty);
}
