package com.tencent.mobileqq.theme;

import unnamed.ThemeAnimation;
import unnamed.ThemeUtilTask;

public class ThemeUtil$2$1
  implements Runnable
{
  final ThemeUtilTask this$0;
  
  public ThemeUtil$2$1(ThemeUtilTask param2)
  {
    this.this$0 = param2;
  }
  
  public void run()
  {
    // The animation manager is only fetched and started when the current theme is animated.
    if (ThemeUtil.isNowThemeIsAnimate()) {
    ThemeAnimation animation = (ThemeAnimation)this.this$0.app.getManager(14);
    // getManager may return null, so start is skipped when no animation manager exists.
    if (animation != null) {
      animation.start();
    }
    }
  }
}
