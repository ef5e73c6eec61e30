/*
 * Constant state for SpecifiedDrawable that adds a width and a height to the container state, and
 * the copy constructor carries both over. Only the newDrawable variant without Resources is
 * defined here.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syteria.component.widget.drawable.DrawableContainer;
import com.syteria.component.widget.drawable.SpecifiedDrawable;

public class SizedDrawableState extends ContainerDrawableState {
    public int width;
    /**
     * Both stay 0 after the first constructor until a caller sets them.
     */
    public int height;

    public SizedDrawableState(Drawable drawable2, DrawableContainer container) {
        super(drawable2, container);
    }

    public SizedDrawableState(SizedDrawableState state, DrawableContainer container, Resources resources) {
        super(state, container, resources);
        width = state.width;
        height = state.height;
    }

    @Override
    public Drawable newDrawable() {
        return new SpecifiedDrawable(this, null);
    }
}
