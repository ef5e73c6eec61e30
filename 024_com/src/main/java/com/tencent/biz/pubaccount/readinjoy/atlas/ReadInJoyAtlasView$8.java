/*
 * Task posted by ReadInJoyAtlasView.updateLikeState. It passes an article's like state to
 * FollowManager on a ThreadManager thread, sending 2 when liked and 1 when not.
 */
package com.tencent.biz.pubaccount.readinjoy.atlas;

import unnamed.FollowManager;

class ReadInJoyAtlasView$8 implements Runnable{

    final ReadInJoyAtlasView atlasView;

    final long articleId;

    final boolean isLike;

    ReadInJoyAtlasView$8(ReadInJoyAtlasView view, long articleId, boolean isLike){
        atlasView = view;
        this.articleId = articleId;
        this.isLike = isLike;
    }

    @Override
    public void run() {
        FollowManager.getInstance().updateLikeState(articleId, isLike ? 2 : 1);
    }
}
