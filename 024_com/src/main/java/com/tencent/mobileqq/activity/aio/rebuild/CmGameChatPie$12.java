/*
 * Runnable that shows the chat pie's shared game dialog for one game, mode and text, then sends a
 * report event.
 */
package com.tencent.mobileqq.activity.aio.rebuild;

import com.tencent.mobileqq.utils.VipUtils;

import unnamed.CmGameChatPie;
import unnamed.GameDialog;

public class CmGameChatPie$12
  implements Runnable
{
  final CmGameChatPie this$0;
  final int val$gameId;
  final int val$mode;
  final String val$text;
  
  public CmGameChatPie$12(CmGameChatPie paramCmGameChatPie, int paramInt1, int paramInt2, String paramString)
  {
    this.this$0 = paramCmGameChatPie;
    this.val$gameId = paramInt1;
    this.val$mode = paramInt2;
    this.val$text = paramString;
  }
  
  @Override
  public void run()
  {
    // The dialog is created only on first use and reused after that. The listener and init are
    // reapplied on every run, so older settings are replaced.
    if (CmGameChatPie.getDialog(this.this$0) == null) {
      CmGameChatPie.setDialog(this.this$0, new GameDialog(this.this$0.activity, this.this$0.app));
    }
    CmGameChatPie.getDialog(this.this$0).setListener(this.this$0.dialogListener);
    CmGameChatPie.getDialog(this.this$0).init(CmGameChatPie.getConfig(this.this$0), this.val$gameId, this.val$mode, this.val$text);
    CmGameChatPie.getDialog(this.this$0).show();
    CmGameChatPie.clearDialog(this.this$0);
    // The sixth argument is derived from the mode: mode 0 gives 1, 1 gives 0, 2 stays 2, and 3
    // gives -2. The game id is sent as a one-element string array.
    VipUtils.report(null, "cmshow", "Apollo", "endPage", 0, this.val$mode != 2 ? 1 - this.val$mode : 2, new String[] { "" + this.val$gameId });
  }
}
