/*
 * State for SafeDrawable, adding nothing to the base wrapped-drawable state. Only the
 * resource-free newDrawable is overridden, so a call with Resources takes the ConstantState
 * default, which forwards to newDrawable() without them.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syteria.component.widget.drawable.DrawableContainer;
import com.syteria.component.widget.drawable.SafeDrawable;

public class SafeDrawableState extends ContainerDrawableState {
    public SafeDrawableState(Drawable drawable2, DrawableContainer container) {
        super(drawable2, container);
    }

    public SafeDrawableState(ContainerDrawableState state, DrawableContainer container, Resources resources) {
        super(state, container, resources);
    }

    @Override
    public Drawable newDrawable() {
        return new SafeDrawable(this, null, null);
    }
}
