/*
 * Constant state for ScaleDrawable that adds a scale type. newDrawable builds a ScaleDrawable on
 * this state, with or without Resources.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syteria.component.widget.drawable.ScaleDrawable;
import com.syteria.component.widget.drawable.ScaleDrawable$ScaleType;

public class ScaleDrawableState extends ContainerDrawableState {
    /**
     * The first constructor does not set it, so it stays null until assigned; the copy constructor
     * copies it from the source state.
     */
    public ScaleDrawable$ScaleType scaleType;
    public ScaleDrawableState(Drawable drawable2, ScaleDrawable container) {
        super(drawable2, container);
    }

    public ScaleDrawableState(ScaleDrawableState state, ScaleDrawable container, Resources resources) {
        super(state, container, resources);
        scaleType = state.scaleType;
    }

    @Override
    public Drawable newDrawable() {
        return new ScaleDrawable(this, null);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        return new ScaleDrawable(this, res);
    }
}
