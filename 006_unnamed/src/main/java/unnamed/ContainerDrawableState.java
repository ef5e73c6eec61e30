/*
 * Shared constant state for drawables that wrap one inner drawable. Both constructors attach the
 * container as the inner drawable's callback. The copying constructor builds a new inner drawable
 * from the source's constant state, using the given resources when present.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syteria.component.widget.drawable.DrawableContainer;

public abstract class ContainerDrawableState extends Drawable.ConstantState {
    public int changingConfigs;
    public Drawable drawable;

    private boolean constantStateAvailable;

    private boolean constantStateChecked;

    ContainerDrawableState(Drawable drawable2, DrawableContainer container) {
        drawable = drawable2;
        drawable2.setCallback(container);
    }

    ContainerDrawableState(ContainerDrawableState state, DrawableContainer container, Resources resources) {
        if (state != null) {
            // Null resources fall back to the resource-free newDrawable.
            if (resources != null) 
            {
                drawable = state.drawable.getConstantState().newDrawable(resources);
            } else {
                drawable = state.drawable.getConstantState().newDrawable();
            }
            drawable.setCallback(container);
            // The copy was just made from a constant state, so the lazy check in hasConstantState
            // is skipped.
            constantStateAvailable = true;
            constantStateChecked = true;
        }
    }

    @Override
    public int getChangingConfigurations() {
        return changingConfigs;
    }

    public boolean hasConstantState() {
        // Looks up the inner drawable's constant state once and caches the answer for later calls.
        if (!constantStateChecked) {
            constantStateAvailable = (drawable.getConstantState() != null);
            constantStateChecked = true;
        }
        return constantStateAvailable;
    }
}
