/*
 * Receives beauty-level changes from a BeautyBar, registered through setBeautyBarListener.
 */
package com.tencent.mobileqq.richmedia.capture.view;

public interface BeautyBar$BeautyBarListener {
    void onLevelChanged(float f);
}
