/*
 * Turns touches on a crop MyImageView into pan and pinch-zoom. One-finger moves translate the
 * view's matrix by the finger's delta, and two-finger moves scale it about the pivot read from
 * _access$700 and _access$800. Every matrix change is followed by applyMatrix. lastX, lastY and
 * lastDistance carry state from one move event to the next and are reset on each down event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.zebra.ui.crop.MyImageView;

public class CropImageTouchListener implements View.OnTouchListener {
    final MyImageView imageView;
    float lastDistance;
    float lastX;
    float lastY;

    public CropImageTouchListener(MyImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = true;
        switch (event.getAction()) {
            // Action 0 is MotionEvent.ACTION_DOWN. Resetting lastDistance here stops a pinch from
            // an earlier gesture from carrying its old distance into this one.
            case 0:
                MyImageView._access$002(this.imageView, event.getX());
                MyImageView._access$102(this.imageView, event.getY());
                this.lastX = MyImageView._access$000(this.imageView);
                this.lastY = MyImageView._access$100(this.imageView);
                this.lastDistance = 0.0F;
                MyImageView._access$202(this.imageView, false);
                break;

            // Action 1 is ACTION_UP. _access$500 runs only when _access$300 exceeds _access$400,
            // and then _access$600 runs. _access$202 is set back to true after the down event set
            // it to false.
            case 1:
                if (MyImageView._access$300(this.imageView) > MyImageView._access$400(this.imageView))
                    MyImageView._access$500(this.imageView);
                MyImageView._access$600(this.imageView);
                MyImageView._access$202(this.imageView, true);
                break;

            case 2:
                if (event.getPointerCount() == 2) {
                    float dx = event.getX(0) - event.getX(1);
                    float dy = event.getY(0) - event.getY(1);
                    float distance = (float) Math.sqrt(dx * dx + dy * dy);
                    // the first two-finger move only records the starting distance
                    if (this.lastDistance == 0.0F) {
                        this.lastDistance = distance;
                        break;
                    }
                    // ignore distance changes smaller than 10 px
                    if (!(distance - this.lastDistance >= 10.0F) && !(distance - this.lastDistance <= -10.0F))
                        break;
                    // The scale is the new distance divided by the last one. Fingers moving from
                    // 100 px to 120 px apart give 1.2, and _access$402 multiplies the stored value
                    // by it, so 2.0 becomes 2.4.
                    float scale = distance / this.lastDistance;
                    this.lastDistance = distance;
                    MyImageView._access$900(this.imageView).postScale(scale, scale,
                            MyImageView._access$700(this.imageView), MyImageView._access$800(this.imageView));
                    MyImageView._access$402(this.imageView, scale * MyImageView._access$400(this.imageView));
                    this.imageView.applyMatrix();
                    break;
                }

                if (event.getPointerCount() == 1) {
                    float x = event.getX();
                    float y = event.getY();
                    float deltaX = x - this.lastX;
                    float deltaY = y - this.lastY;
                    // Translation uses the delta since the previous event, not since the down
                    // event, so lastX and lastY follow the finger. The same deltas are passed to
                    // _access$716 and _access$816.
                    MyImageView._access$900(this.imageView).postTranslate(deltaX, deltaY);
                    MyImageView._access$716(this.imageView, deltaX);
                    MyImageView._access$816(this.imageView, deltaY);
                    this.lastX = x;
                    this.lastY = y;
                    this.imageView.applyMatrix();
                }
                break;

            default:
                // Other actions return false, so this listener does not consume them.
                handled = false;
                break;
        }
        return handled;
    }
}
