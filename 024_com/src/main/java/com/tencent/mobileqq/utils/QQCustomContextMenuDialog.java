/*
 * Fills a QQCustomDialog list from a QQCustomMenu: item texts become the rows in menu order, the
 * menu title becomes the dialog title, and getItemId turns a tapped row position back into that
 * item's id.
 */
package com.tencent.mobileqq.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenuItem;

public class QQCustomContextMenuDialog extends QQCustomDialog
{
  QQCustomMenu menu;

  public QQCustomContextMenuDialog(Context paramContext)
  {
    super(paramContext);
  }

  protected QQCustomContextMenuDialog(Context paramContext, boolean paramBoolean, DialogInterface.OnCancelListener paramOnCancelListener)
  {
    super(paramContext, paramBoolean, paramOnCancelListener);
  }

  public QQCustomContextMenuDialog(Context paramContext, int paramInt)
  {
    super(paramContext, paramInt);
  }

  public void setMenu(QQCustomMenu paramQQCustomMenu, DialogInterface.OnClickListener paramOnClickListener)
  {
    // A null menu leaves the dialog and the stored menu unchanged; setContentView must have run
    // first, because setItems uses the views it binds.
    if (paramQQCustomMenu != null)
    {
      this.menu = paramQQCustomMenu;
      String[] arrayOfString = new String[paramQQCustomMenu.size()];
      for (int i = 0; i < paramQQCustomMenu.size(); i++)
        arrayOfString[i] = paramQQCustomMenu.getItem(i).getText();
      setItems(arrayOfString, paramOnClickListener);
      String str = paramQQCustomMenu.getTitle();
      if (str != null)
        setTitleText(str);
    }
  }

  @Override
  public int getItemId(int paramInt)
  {
    // Needs setMenu with a non-null menu first; -1 is returned when getItem gives null for the
    // position.
    QQCustomMenuItem localQQCustomMenuItem = this.menu.getItem(paramInt);
    if (localQQCustomMenuItem != null)
      return localQQCustomMenuItem.getId();
    return -1;
  }
}
