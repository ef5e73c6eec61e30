/*
 * Contract a text layout host implements so cells can read and set pressed and long-click state.
 * Cells can also request layout or redraw directly or by posting, report cell clicks, and reach
 * the view they are drawn in.
 */
package com.tencent.plato.sdk.element.celltext;

import android.view.View;

import com.tencent.plato.sdk.element.celltext.cell.TextCell;

public interface TextLayoutBase {

	public void setPressed(boolean pressed);
	public boolean isPressed();
	
	public void setLongClickTrig(boolean trig);
	public boolean isLongClickTrig();
	
	
	public void requestLayout();
	public void postRequestLayout();
	
	public void invalidate();
	public void postInvalidate();
	
	public void performCellClick(TextCell cell);
	public void performCellLongClick();
	
	public View getAttachedView();
}
