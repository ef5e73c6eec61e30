/*
 * Runnable kept in the atlas view's guideRunnable. When it runs, it shows the guide layout and
 * attaches a GuideUserActionListener that wraps this runnable.
 */
package com.tencent.biz.pubaccount.readinjoy.atlas;

import android.view.View;

import unnamed.GuideUserActionListener;

public class ReadInJoyAtlasView$15 implements Runnable{

    public final ReadInJoyAtlasView atlasView;

    ReadInJoyAtlasView$15(ReadInJoyAtlasView view){
        atlasView = view;
    }

    @Override
    public void run() {
        atlasView.guideLayout.setVisibility(View.VISIBLE);
        atlasView.guideLayout.setOnNewGuideUserActionListener(new GuideUserActionListener(this));
    }
}
