/*
 * Callback RenderDriver invokes on its own thread for each frame.
 */
package com.jalnovik.module.pet.org.cocos2dx.lib;

public interface IRenderControlCallBack {
    public void onDoRender();
}
