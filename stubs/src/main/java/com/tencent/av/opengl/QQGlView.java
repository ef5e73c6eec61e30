// Stands in for the video engine's GL surface (a renderer this build does not have): a plain
// surface that keeps its renderer and render mode, so that the video screen's code runs.
package com.tencent.av.opengl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class QQGlView extends SurfaceView {
	QQGlRender renderer;
	int renderMode = 1;

	public QQGlView(Context context) {
		super(context);
	}

	public QQGlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRenderer(QQGlRender renderer) {
		this.renderer = renderer;
	}

	public QQGlRender getRenderer() {
		return renderer;
	}

	/** 0 draws when asked (requestRender), 1 continuously. */
	public void setRenderMode(int renderMode) {
		this.renderMode = renderMode;
	}

	public int getRenderMode() {
		return renderMode;
	}
}
