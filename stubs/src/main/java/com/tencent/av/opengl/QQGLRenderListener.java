// Stands in for the video engine's GL renderer callback (a renderer this build does not have).
package com.tencent.av.opengl;

/** Told by a QQGlRender each time it is asked to draw its current frame. */
public interface QQGLRenderListener {
	void onRenderFrame(QQGlRender render);
}
