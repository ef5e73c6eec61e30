/*
 * Callbacks a tab's content receives when shown, hidden and destroyed.
 */
package com.syteria.ui.operation.seal;

public interface TabContentLifecycle {

	public void onShow();
	
	public void onHide();
	
	public void onDestroy();
	
}
