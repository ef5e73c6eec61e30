/*
 * Creates the shared LayoutModeManager when this class is first loaded.
 */
package com.syteria.view.component.photo;

public final class LayoutModeManagerHolder
{
  static final LayoutModeManager instance = new LayoutModeManager();
}
