/*
 * Empties the model's hot-word list and recommendation list on the current thread, then posts a
 * follow-up Runnable through ThreadUtils that calls refreshHotWords, so the refresh runs after the
 * clear.
 */
package com.tencent.mobileqq.search;

import unnamed.HotWordRecommendPagerModel;
import unnamed.ThreadUtils;

public class HotWordRecommendPagerModel$12
  implements Runnable
{
  final HotWordRecommendPagerModel this$0;
  
  public HotWordRecommendPagerModel$12(HotWordRecommendPagerModel model)
  {
    this.this$0 = model;
  }
  
  public void run()
  {
    HotWordRecommendPagerModel.getHotWordList(this.this$0).clear();
    HotWordRecommendPagerModel.getRecommendList(this.this$0).clear();
    ThreadUtils.post(new HotWordRecommendPagerModel$12$1(this));
  }
}
