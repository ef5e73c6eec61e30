/*
 * Declares the single callback that receives the text cell a user tapped.
 */
package com.syteria.component.textwidget;

public abstract interface CellTextView$OnCellClickListener
{
  public abstract void onCellClick(TextCell cell);
}
