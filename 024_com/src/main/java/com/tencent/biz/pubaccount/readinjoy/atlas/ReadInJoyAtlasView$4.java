/*
 * Runnable behind the atlas view's commentRunnable. When it runs, it opens the atlas comment page.
 */
package com.tencent.biz.pubaccount.readinjoy.atlas;

class ReadInJoyAtlasView$4 implements Runnable{

    final ReadInJoyAtlasView atlasView;

    ReadInJoyAtlasView$4(ReadInJoyAtlasView view){
        atlasView = view;
    }

    @Override
    public void run() {
        atlasView.openCommentPage();
    }
}
