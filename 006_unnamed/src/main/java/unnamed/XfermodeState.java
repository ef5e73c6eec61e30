/*
 * Constant state for XfermodeDrawable that carries an Xfermode alongside the container state.
 * newDrawable builds an XfermodeDrawable on this state.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;

import com.syteria.component.widget.drawable.DrawableContainer;
import com.syteria.component.widget.drawable.XfermodeDrawable;

public class XfermodeState extends ContainerDrawableState {
    public Xfermode xfermode;
    public XfermodeState(Drawable drawable, DrawableContainer container, Xfermode xfermode) {
        super(drawable, container);
        this.xfermode = xfermode;
    }

    /**
     * Package-private copy constructor. The copy holds the same Xfermode reference; the object is
     * not duplicated.
     */
    XfermodeState(XfermodeState state, DrawableContainer container, Resources resources) {
        super(state, container, resources);
        xfermode = state.xfermode;
    }

    @Override
    public Drawable newDrawable() {
        return new XfermodeDrawable(this, null);
    }
}
