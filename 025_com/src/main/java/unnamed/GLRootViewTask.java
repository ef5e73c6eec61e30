/*
 * Runnable that calls the static GLRootView.render on the view it holds, so a render pass can be
 * queued as a task.
 */
package unnamed;

import com.tencent.av.opengl.ui.GLRootView;

public class GLRootViewTask implements Runnable {
    final GLRootView view;

    public GLRootViewTask(GLRootView view) {
        this.view = view;
    }

    @Override
    public void run() {
        GLRootView.render(this.view);
    }
}
