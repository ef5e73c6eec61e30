package com.tencent.mobileqq.triton.render.core;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * EGL10对象选择接口，将EGL10选择EGLConfig对象的决策权交给用户
 */
public interface EGLConfigChooser {

    /**
     * 选择EGLConfig对象，实际的业务场景可根据需要将需要的属性指定
     */
    EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);

}
