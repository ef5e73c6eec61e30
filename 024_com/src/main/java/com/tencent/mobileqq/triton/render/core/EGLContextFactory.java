package com.tencent.mobileqq.triton.render.core;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * EGL10上下文创建&销毁接口
 */
public interface EGLContextFactory {

    /**
     * 在EGLDisplay中，创建EGLContext对象
     * @param egl   提供EGLDisplay与EGLContext关联的上下文
     * @param display   EGLContext对象需要绑定的EGLDisplay
     * @param config    EGLContext对象需要关联的EGLConfig，一般由{@link EGLConfigChooser}查询得到
     */
    EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config);

    /**
     * 销毁EGLContext
     */
    void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context);

}
