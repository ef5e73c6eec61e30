package com.syteria.component.textwidget;

import android.view.View;

public abstract interface CellTextView$OnCellClickListener
{
  /**
   * Called on release inside the pressed cell, with that laid-out cell and the view
   * that shows it.
   */
  public abstract void onCellClick(TextCell cell, View view);
}
