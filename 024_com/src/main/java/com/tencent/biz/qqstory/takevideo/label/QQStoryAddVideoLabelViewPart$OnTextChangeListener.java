/*
 * Receives each new keyword typed into the view part's edit box.
 */
package com.tencent.biz.qqstory.takevideo.label;

/**
 * 话题文字变化listener
 */
public interface QQStoryAddVideoLabelViewPart$OnTextChangeListener {
    public void onKeywordChanged(String keyword);
}
