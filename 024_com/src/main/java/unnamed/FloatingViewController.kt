/*
 * An interface for showing, hiding and refreshing a floating view, and for reading its anchor
 * view, maximum count and progress.
 */
package unnamed

import android.view.View

interface FloatingViewController {
    fun getAnchorView(): View?

    fun getMaxCount(): Int

    fun getProgress(): Int

    fun hide()

    fun refresh()

    fun show()
}
