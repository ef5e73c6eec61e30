/*
 * Dialog action that closes the screen of the given CardOpenHelper by calling finishSelf on its
 * view.
 */
package com.tencent.mobileqq.wlx.qrcode;

import com.tencent.mobileqq.wlx.ui2.ActionListener;

class ExitListener
  implements ActionListener
{
  final CardOpenHelper owner;

  ExitListener(CardOpenHelper paramCardOpenHelper)
  {
    this.owner = paramCardOpenHelper;
  }

  @Override
  public void onAction()
  {
    this.owner.view.finishSelf();
  }
}
