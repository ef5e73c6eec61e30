/*
 * Load listener kept by ZipDrawableState. While loaded is false, each callback stores its result
 * and posts a runnable to the owning drawable's frame handler. After a true result, later calls
 * are ignored.
 */
package unnamed;

import cooperation.qzone.zipanimate.ZipAnimationDrawable$ZipAnimationState$1$1;

public class ZipStateLoadCallback  implements ZipLoadListener
{

        public final ZipDrawableState	state;

        ZipStateLoadCallback(ZipDrawableState obj) {

                state = obj;
        }

        @Override
        public void onZipLoaded(boolean load) {

                if (!state.loaded) {
                        state.loaded = load;
                        state.owner.frameHandler.post(new ZipAnimationDrawable$ZipAnimationState$1$1(this));
                }
        }
}
