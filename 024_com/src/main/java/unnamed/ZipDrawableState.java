/*
 * Shared drawable state for frame animations loaded from a zip through ZipLoader. load starts
 * loading from a network URL or a file, and newDrawable makes ZipFrameDrawable instances that
 * share this state, its loader and its frame rate. Frame count and duration come from the loader.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.webkit.URLUtil;

import com.tencent.common.app.BaseApplicationImpl;

public final class ZipDrawableState  extends Drawable.ConstantState {
    String  url;
    int frameRate = 30;
    boolean loaded;
    ZipLoader loader;
    ZipLoadListener  loadListener;

    public final ZipFrameDrawable owner;

    ZipDrawableState(final ZipFrameDrawable owner) {
        this.owner = owner;
    }

    public void load(String url , int fps) {

        // A different URL marks the state unloaded, so the loader is released and the new source
        // is loaded.
        if (this.url != null && !this.url.equals(url)) {

            loaded = false;
        }
        if (loader == null) {
            loader = new ZipLoader(BaseApplicationImpl.getApplication());
        }
        else if(!loaded){
            loader.release();
        }
        if (loadListener == null) {
            loadListener = new ZipStateLoadCallback(this);
        }
        loader.setLoadListener(loadListener);
        // Loading is skipped only when the same URL is already loaded.
        if (!loaded || this.url == null || !this.url.equals(url)) {
                if (URLUtil.isNetworkUrl(url))
                        loader.loadUrl(url, -1 , true );
                else {
                    loader.loadFile(url, true);
            }
        }
        // Non-positive fps keeps the current rate, which starts at 30.
        if (fps > 0)
            this.frameRate = fps;
        this.url = url;
    }

    @Override
    public Drawable newDrawable() {
        return new ZipFrameDrawable(this);
    }
    /**
     * Drawables from either overload share this state; the Resources argument is ignored.
     */
    @Override
    public Drawable newDrawable(Resources res) {
        return new ZipFrameDrawable(this);
    }

    @Override
    public int getChangingConfigurations() {
        return  0;
    }

    /**
     * number of frames
     * @return	int
     */
    public int getFrameCount() {
        return loader == null ? 0 : loader.getFrameCount();
    }
    /**
     * drawable bounds changed
     */
    public void applyBounds(Rect bounds)
    {
        if (loader != null)
            loader.setBounds(bounds);
    }


    /***
     *
     * @return	duration of all frames in milliseconds
     */
    public int getDuration() {
        // Integer milliseconds; for example, 45 frames at 30 fps is 1500. frameRate is only ever
        // set to a positive value.
        return getFrameCount() * 1000 / frameRate;
    }

}
