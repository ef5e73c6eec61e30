/*
 * Base holder whose viewType records which row layout it serves.
 */
package com.tencent.biz.qqstory.storyHome.memories.view;

/**
 * 用于复用的 ViewHolder 基类
 */
public class MyMemoriesListAdapter$BaseViewHolder
{
  public int viewType;

  public MyMemoriesListAdapter$BaseViewHolder()
  {
  }
}
