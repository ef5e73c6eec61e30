/*
 * Base for adapters that each bind one contact record as a list row. A subclass constructor stores
 * the app, context and record, then builds a swipe-menu builder through createAdapter, which reads
 * the span, row and id-array hooks a subclass may override. Its getView then calls bindView to
 * refresh the menu and restore the row's scroll offset. Colour state lists are cached across all
 * instances in a static map, and the default status drawable is cached per instance and reloaded
 * when night mode changes.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobileqq.app.QQAppInterface;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFriendAdapter {
    /**
     * Keyed by colour resource id and shared by every adapter; getColorStateList2 only ever adds
     * entries, one per distinct id it is asked for.
     */
    @SuppressLint({"UseSparseArrays"})
    public static Map<Integer, ColorStateList> colorStateCache = new HashMap<>(5);
    protected SwipeMenuBuilder adapter;
    Context context;
    protected Drawable defaultDrawable;
    public RecordBase data;
    /**
     * Bit flags; FriendListAdapter keeps the special-care state in bit 0 and setButtonStates reads
     * it from there.
     */
    protected int flags;
    protected IndexProvider indexProvider;
    protected boolean nightMode;
    QQAppInterface app;
    protected SwipeScrollHelper scrollHelper;

    protected int getSpanCount() {
        return 1;
    }

    protected int getRowCount() {
        return 1;
    }

    protected int[] getSwitchIds() {
        return null;
    }

    protected int[] getBadgeIds() {
        return null;
    }

    protected int[] getIconIds() {
        return null;
    }

    /**
     * Called through AdapterWrapper.configureMenuItems for each row's menu; the default leaves the
     * items untouched.
     */
    protected void setButtonStates(int i, SwipeMenuItem[] items) {
    }

    protected BaseFriendAdapter(QQAppInterface qQAppInterface, Context context2, RecordBase recordBase) {
        this.app = qQAppInterface;
        this.context = context2;
        this.data = recordBase;
    }

    public void setIndexProvider(IndexProvider c) {
        this.indexProvider = c;
    }

    public int getFlags() {
        return this.flags;
    }

    /**
     * Returns the cached list when there is one; otherwise it loads the list from resources and
     * stores it, so later calls with the same id skip the resource lookup.
     */
    protected static ColorStateList getColorStateList2(Context context2, int i) {
        ColorStateList colorStateList = colorStateCache.get(Integer.valueOf(i));
        if (colorStateList != null) {
            return colorStateList;
        }
        ColorStateList colorStateList2 = context2.getResources().getColorStateList(i);
        colorStateCache.put(Integer.valueOf(i), colorStateList2);
        return colorStateList2;
    }

    protected SwipeMenuBuilder createAdapter(Context context2) {
        // The menu width array has a single entry, 152 dp converted to pixels; the id arrays come
        // from the subclass hooks and are null unless overridden.
        return new AdapterWrapper(this, getSpanCount(), getRowCount(), new int[]{DisplayUtils.dpToPx(152.0f)}, -1, getSwitchIds(), getBadgeIds(), getIconIds());
    }

    public abstract View getView(int i, int i2, View view, ViewGroup viewGroup, View.OnClickListener onClickListener);

    /**
     * updateMenu returns the menu offset for this row, which stays 0 without a builder. When some
     * row's menu is open, only that row keeps the offset: with openPosition 5, row 5 scrolls to
     * the offset and row 6 snaps back to 0, while openPosition -1 leaves every scroll as it is.
     */
    public void bindView(View view, int i, ContactItemHolder holder, View.OnClickListener onClickListener) {
        int i2 = 0;
        if (this.adapter != null) {
            i2 = this.adapter.updateMenu(this.context, view, i, this.data, holder, onClickListener);
        }
        // Only the item whose menu is open keeps its scroll offset
        if (this.scrollHelper != null && this.scrollHelper.openPosition != -1) {
            if (i != this.scrollHelper.openPosition) {
                view.scrollTo(0, 0);
            } else {
                view.scrollTo(i2, 0);
            }
        }
    }

    /**
     * A drawable loaded under the other theme mode is dropped first and then reloaded for the
     * current mode. nightMode is recorded only after a successful load, and on an exception or
     * out-of-memory error the field stays null, so null is returned and the next call retries.
     */
    protected Drawable getDefaultDrawable() {
        boolean b = ThemeModeUtil.isNightMode();
        if (this.defaultDrawable != null && this.nightMode != b) {
            this.defaultDrawable = null;
        }
        if (this.defaultDrawable == null) {
            try {
                this.defaultDrawable = this.context.getResources().getDrawable(b ? 2130844481 : 2130844480);
                this.nightMode = b;
            } catch (Exception | OutOfMemoryError e) {
            }
        }
        return this.defaultDrawable;
    }
}
