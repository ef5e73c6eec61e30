/*
 * Runnable that reads the controller's fields on each run: if mIsad is set it makes one call on
 * mUiManager, otherwise it makes two calls and, unless mIsMin is set, re-attaches mUiManager to
 * mGroupView between them.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

class UiRefreshRunnable implements Runnable{
	/*** 最外层来那个，用来获取到内部参数的 */
	final UIController controller;
	
	UiRefreshRunnable(UIController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		if(controller.mIsad){
			if(controller.mUiManager!=null){
				controller.mUiManager.g();
			}
		}else{
			if(controller.mUiManager!=null){
				controller.mUiManager.a(false);
			}
			// 非小窗口时，把控件从父布局移除后重新添加
			if(controller.mGroupView!=null&&controller.mUiManager!=null&&!controller.mIsMin){
				controller.mGroupView.removeView(controller.mUiManager);
				controller.mGroupView.addView(controller.mUiManager);
			}
			if(controller.mUiManager!=null){
				controller.mUiManager.a();
			}
		}
	}

}
