/*
 * Serializable pair of a troop uin and its sequence number, which loadNextPage compares against
 * the cached entity's mSeq to decide whether to refetch.
 */
package com.tencent.biz.qqstory.troop.activity;

import java.io.Serializable;

public class TroopStoryListPresenter$TroopStoryTroopInfo
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  public int mSeq;
  public long mTroopUin;
  final TroopStoryListPresenter presenter;
  
  public TroopStoryListPresenter$TroopStoryTroopInfo(TroopStoryListPresenter paramTroopStoryListPresenter)
  {
    this.presenter = paramTroopStoryListPresenter;
  }
}
