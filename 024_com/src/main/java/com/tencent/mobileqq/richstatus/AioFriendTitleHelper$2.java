/*
 * Runnable that records the show flag on the helper, then may write the given text to the helper's
 * title view and save it.
 */
package com.tencent.mobileqq.richstatus;

import unnamed.AioFriendTitleHelper;

public class AioFriendTitleHelper$2
  implements Runnable
{
  final AioFriendTitleHelper helper;
  final boolean show;
  final String title;
  
  public AioFriendTitleHelper$2(AioFriendTitleHelper paramAioFriendTitleHelper, boolean paramBoolean, String paramString)
  {
    this.helper = paramAioFriendTitleHelper;
    this.show = paramBoolean;
    this.title = paramString;
  }
  
  @Override
  public void run()
  {
    AioFriendTitleHelper.setShowTitle(this.helper, this.show);
    // The text is applied unless both checks pass; for example, show=true with canShowTitle() true
    // skips the update and leaves the current title text.
    if ((!this.helper.canShowTitle()) || (!this.show))
    {
      AioFriendTitleHelper.getTitleView(this.helper).setText(this.title);
      this.helper.saveTitle(this.title);
    }
  }
}
