/*
 * Interface that pairs a content check with a clear operation.
 */
package com.syteria.ui.gift;

public abstract interface EditorController
{
  public abstract boolean hasContent();

  public abstract void clear();
}
