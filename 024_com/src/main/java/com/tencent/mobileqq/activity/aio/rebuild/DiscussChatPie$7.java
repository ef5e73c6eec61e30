/*
 * Runnable that inserts a span built by TextFaceHelper for a member's uin and name into the
 * discussion chat input at the cursor. It can first delete the character just before the cursor.
 */
package com.tencent.mobileqq.activity.aio.rebuild;

import android.text.SpannableString;

import unnamed.DiscussChatPie;
import unnamed.TextFaceHelper;

public class DiscussChatPie$7
  implements Runnable
{
  final DiscussChatPie this$0;
  final boolean val$deleteFirst;
  final String val$uin;
  final String val$name;
  
  public DiscussChatPie$7(DiscussChatPie paramDiscussChatPie, boolean paramBoolean, String paramString1, String paramString2)
  {
    this.this$0 = paramDiscussChatPie;
    this.val$deleteFirst = paramBoolean;
    this.val$uin = paramString1;
    this.val$name = paramString2;
  }
  
  @Override
  public void run()
  {
    if (this.val$deleteFirst)
    {
      // deleteFirst removes the single character before the cursor. For example, with the cursor
      // at 5 it deletes the range from 4 to 5.
      int i = this.this$0.inputView.getSelectionStart();
      this.this$0.inputView.getEditableText().delete(i - 1, i);
    }
    SpannableString localSpannableString = TextFaceHelper.build(this.this$0.app, this.this$0.activity, this.this$0.sessionInfo.friendUin, this.val$uin, this.val$name, false, this.this$0.inputView, false);
    // A null or empty span ends the task early, so the input helper mode is left unchanged.
    if ((localSpannableString == null) || (localSpannableString.length() == 0)) {
      return;
    }
    int i = this.this$0.inputView.getSelectionStart();
    // A negative selection start, which Android returns when there is no selection, is clamped to
    // 0. The span is then inserted at the very start.
    if (i < 0) {
      i = 0;
    }
    this.this$0.inputView.getEditableText().insert(i, localSpannableString);
    // The input helper's mode is set to 1 only after the span has been inserted.
    DiscussChatPie.getInputHelper(this.this$0).setMode(1);
  }
}
