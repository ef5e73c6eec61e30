/*
 * Runnable that passes the view's current drawable back into setImageDrawable, making the view
 * redo its drawable setup.
 */
package unnamed;

import com.syteria.preview.view.MultiTransformImageView;

public class PendingDrawableApply implements Runnable {
    final MultiTransformImageView view;

    public PendingDrawableApply(MultiTransformImageView view) {
        this.view = view;
    }

    public void run() {
        this.view.setImageDrawable(this.view.getDrawable());
    }
}
