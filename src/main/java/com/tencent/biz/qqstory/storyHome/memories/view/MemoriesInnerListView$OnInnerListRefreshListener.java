package com.tencent.biz.qqstory.storyHome.memories.view;

/** Told by the memories list when it needs more rows; MyMemoriesListView$OnRefreshListener says how. */
public interface MemoriesInnerListView$OnInnerListRefreshListener {
}
