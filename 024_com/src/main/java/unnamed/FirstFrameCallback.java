/*
 * Frame listener installed by prepareFirstFrame, holding the drawable it serves.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import cooperation.qzone.zipanimate.ZipAnimationDrawable$1$1;

public class FirstFrameCallback  implements FrameLoadListener {
        public final ZipFrameDrawable owner;

        FirstFrameCallback(final ZipFrameDrawable obj) {
                owner = obj;
        }

        @Override
        public void onFrameLoaded(int frame, Drawable draw) {

                // Other frame indices are ignored. For frame 0 it asks the loader to prepare that
                // frame again and posts a runnable to the owner's main-looper handler.
                if (frame == 0) {

                        owner.state.loader.prepareFrame(0);
                        owner.frameHandler.post(new ZipAnimationDrawable$1$1(this));
                }
        }
}
