/*
 * A QQCustomDialog whose list rows come from a QQCustomMenu. setMenu copies each item's text into
 * the dialog's item list and sets the menu's title, if any. getItemId then maps a tapped row
 * position back to that menu item's id.
 */
package com.tencent.mobileqq.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenuItem;

public class QQCustomContextMenuDialog extends QQCustomDialog
{
  /**
   * Set only by setMenu; getItemId reads it without a null check, so setMenu with a non-null menu
   * must come first.
   */
  QQCustomMenu menu;

  public QQCustomContextMenuDialog(Context context)
  {
    super(context);
  }

  protected QQCustomContextMenuDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
  {
    super(context, cancelable, cancelListener);
  }

  public QQCustomContextMenuDialog(Context context, int theme)
  {
    super(context, theme);
  }

  public void setMenu(QQCustomMenu customMenu, DialogInterface.OnClickListener listener)
  {
    if (customMenu != null)
    {
      this.menu = customMenu;
      String[] labels = new String[customMenu.size()];
      for (int i = 0; i < customMenu.size(); i++)
        labels[i] = customMenu.getItem(i).getText();
      // setItems runs before the title is set, so setTitleText sees items set and leaves the title
      // icon hidden.
      setItems(labels, listener);
      String title = customMenu.getTitle();
      if (title != null)
        setTitleText(title);
    }
  }

  @Override
  public int getItemId(int position)
  {
    // Returns -1 when the menu has no item at this position.
    QQCustomMenuItem item = this.menu.getItem(position);
    if (item != null)
      return item.getId();
    return -1;
  }
}
