/*
 * Constant state for RoundCornerDrawable that adds a corner radius to the container state. The
 * copy constructor carries the radius over. newDrawable builds a RoundCornerDrawable on this
 * state, with or without Resources.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syteria.component.widget.drawable.DrawableContainer;
import com.syteria.component.widget.drawable.RoundCornerDrawable;

public class RoundCornerDrawableState extends ContainerDrawableState {
    /**
     * Stored exactly as given; this class does no clamping or unit conversion.
     */
    public float cornerRadius;
    public RoundCornerDrawableState(Drawable drawable2, DrawableContainer container, float radius) {
        super(drawable2, container);
        cornerRadius = radius;
    }

    public RoundCornerDrawableState(RoundCornerDrawableState state, DrawableContainer container, Resources resources) {
        super(state, container, resources);
        this.cornerRadius = state.cornerRadius;
    }

    @Override
    public Drawable newDrawable() {
        return new RoundCornerDrawable(this, null);
    }

    @Override
    public Drawable newDrawable(Resources resources) {
        return new RoundCornerDrawable(this, resources);
    }
}
