/*
 * Runnable that calls refreshHotWords on the owning model once it is run from the posted queue.
 */
package com.tencent.mobileqq.search;

class HotWordRecommendPagerModel$12$1
  implements Runnable
{
  final HotWordRecommendPagerModel$12 outer;
  
  HotWordRecommendPagerModel$12$1(HotWordRecommendPagerModel$12 task)
  {
    this.outer = task;
  }
  
  public void run()
  {
    this.outer.this$0.refreshHotWords();
  }
}
