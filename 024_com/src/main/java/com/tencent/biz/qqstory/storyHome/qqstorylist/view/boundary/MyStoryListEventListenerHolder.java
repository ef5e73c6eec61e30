/*
 * Lets views fetch the current story-list event listener on demand instead of holding it.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.view.boundary;

import com.tencent.biz.qqstory.storyHome.qqstorylist.view.MyStoryListEventListener;

public interface MyStoryListEventListenerHolder {
    MyStoryListEventListener getEventListener();
}
