/*
 * Drawable that plays frames from a ZipLoader kept in shared ZipDrawableState. start or
 * startAnimation records the start time and posts message 1000 to a FrameTickHandler on the main
 * looper. That handler picks each frame from elapsed time, invalidates, and reschedules until stop
 * or, without looping, the end of the frames. draw paints the loader's current drawable only after
 * state.loaded is set, and only while running, forced, or after prepareFirstFrame.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class ZipFrameDrawable  extends Drawable implements Animatable {

    private float scale = 1;
    /**
     * These flags let draw paint frames while playback is not running.
     */
    private boolean  forceDraw, firstFrameRequested;
    private boolean running;

    /**
     * uptimeMillis when playback began. FrameTickHandler derives the frame index from it.
     */
    long startTime;
    /**
     * May be shared with clones from newDrawable, so load, scale and bounds changes reach the same
     * loader.
     */
    ZipDrawableState	state;
    Handler frameHandler = new FrameTickHandler(this, Looper.getMainLooper());
    boolean loop;
    public	 AnimationListener2	listener;

    public ZipFrameDrawable() {

        this.state = new ZipDrawableState(this);
    }

    /**
     * clone
     */
    public ZipFrameDrawable(ZipDrawableState state) {
        // The state's owner stays the drawable that created it, so load callbacks post to that
        // drawable's handler, not to this clone's.
        this.state = state;
    }

    public ZipFrameDrawable(String url , int fps ) {

        this.state = new ZipDrawableState(this);
        load(url, fps);
    }

    /**
     * record animation callback
     */
    public void setAnimationListener(final AnimationListener2 listener) {

        this.listener  = listener;
    }


    public void load(String url, int fps) {

        state.load(url , fps);
    }


    /**
     * auto loop,	 if you want to loop ZipFrameDrawable
     */

    public void setLoop(boolean loop) {

        this.loop = loop;
    }

    /**
     * release the loader
     */
    @Deprecated
    public void clearLoader() {

        state.loader.release();
    }

    public void release() {

        if (state != null && state.loader != null ) {

            state.loader.release();
        }
    }
    /**
     * draw frames even when not running
     */
    public void setForceDraw(boolean forceDraw) {

        this.forceDraw = forceDraw;
    }

    /**
     * listen first frame
     */
    public void prepareFirstFrame() {

        // The flag is set so draw paints frames once loaded, even without start.
        firstFrameRequested = true;
        state.loader.setFrameListener( new FirstFrameCallback(this));
    }

    /**
     * listen frame show
     */
    public void setFrameListener(final FrameLoadListener listener) {

        if (state.loader != null)
            state.loader.setFrameListener(listener);
    }

    @Override
    public void draw(Canvas canvas) {

        // Nothing is drawn before the state reports loaded, even when forced.
        boolean draw = running || forceDraw || firstFrameRequested;
        if (!draw || !state.loaded) {

            return;
        }

        Drawable drawable = state.loader.getCurrentDrawable();
        if ( drawable != null ) {

            // The current frame is stretched to this drawable's bounds on each draw.
            drawable.setBounds(getBounds());
            drawable.draw(canvas);
        }
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {

        // Only a real change acts. Becoming visible resumes ticking if running. Hiding removes
        // queued ticks but leaves running set.
        boolean changed = isVisible() != visible;
        if (changed) {
            if (visible) {

                if (running) {
                    frameHandler.sendEmptyMessage(1000);
                }
            }
            else {
                frameHandler.removeMessages(1000);
            }
        }
        return super.setVisible(visible, restart);
    }

    @Override
    public void start() {
        this.running = true;
        // Before loading completes, only the running flag is set.
        if (this.state.loaded)
            startAnimation();
    }

    public boolean isLoaded() {
        return this.state != null && this.state.loaded;
    }

    @Override
    public void stop() {
        // Queued ticks are removed so no later tick advances or finishes playback.
        frameHandler.removeMessages(1000);
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public boolean hasFrame() {
        return this.state != null && this.state.loader != null && this.state.loader.getCurrentDrawable() != null;
    }

    /**
     * duration of all frames in milliseconds
     * @return	int
     */
    public int getFrameCount() {
        return state.getDuration();
    }

    public String getUrl() {
        return state.url;
    }

    public void setScale(float scale) {

        this.scale = scale;
        if (state.loader != null)
            state.loader.setScale(this.scale);
    }

    @Override
    public int getOpacity() {
        return
                0;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 means no frame exists yet. Otherwise it is the frame size times scale: 200 px at
        // scale 1.5 gives 300.
        int width = -1;
        if (this.state.loader != null) {
            Drawable drawable = this.state.loader.getCurrentDrawable();
            if (drawable != null )
                width = (int) (drawable.getIntrinsicWidth() * scale);
        }
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        int height = -1;
        if (this.state.loader != null) {
            Drawable drawable = this.state.loader.getCurrentDrawable();
            if (drawable != null)
                height = (int)(drawable.getIntrinsicHeight() * scale);
        }
        return height;
    }

    @Override
    public void unscheduleSelf(Runnable what) {
        // Clearing running makes draw skip frames unless forceDraw or first-frame mode is set.
        running = false;
        super.unscheduleSelf(what);

    }

    @Override
    protected void onBoundsChange(Rect bounds) {

        // Bounds go to the shared loader before the superclass records them.
        state.applyBounds(bounds);
        super.onBoundsChange(bounds);
    }


    /**
     * seek to frame
     * @param	position
     */
    public void seekFrame(int position) {

        if (state != null && state.loader !=null) {

            state.loader.seekFrame(position);
        }
    }

    /**
     * show frame
     * @param	index
     */
    public void showFrame(int index) {

        if (state != null && state.loader !=null) {

            state.loader.loadFrame(index, null);
        }
    }


    public void startAnimation() {

        // Marked running even when not loaded; the rest waits for state.loaded.
        running = true;

        if (state.loaded) {

            state.loader.loadFrame(0, null);
            running = true;
            // Resets the clock and clears queued ticks so a single tick chain runs. The first tick
            // comes one frame interval later, 33 ms at 30 fps.
            startTime = SystemClock.uptimeMillis();
            frameHandler.removeMessages(1000);
            frameHandler.sendEmptyMessageDelayed(1000, 1000 / state.frameRate);
        }
    }

}
