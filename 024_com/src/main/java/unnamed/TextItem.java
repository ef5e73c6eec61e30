/*
 * List entry holding two main strings, a fallback, four extra strings, and color, size and gravity
 * values. It is selectable and builds a TextViewHolder for itself, which shows the string that
 * getDisplayText picks.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;

public class TextItem extends ListItem {
    public final int size;
    public final int gravity;

    @NonNull
    public final String firstText;
    @NonNull
    public final String secondText;

    public final String fallbackText;
    public final String extra1;
    public final String extra2;
    public final String extra3;
    public final String extra4;
    public final int color;

    public TextItem(int type, String id, int flags, @NonNull String first, @NonNull String second, String fallback, String extra1, String extra2, String extra3, String extra4, int color, int size, int gravity) {
        super(type, id, flags);

        this.firstText = first;
        this.secondText = second;
        this.fallbackText = fallback;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.extra4 = extra4;
        this.color = color;
        this.size = size;
        this.gravity = gravity;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    @NonNull
    public Class<? extends ViewHolder2> getViewHolderClass() {
        return TextViewHolder.class;
    }

    @Override
    @NonNull
    public ViewHolder2 createViewHolder(@NonNull Context context, ViewGroup parent) {
        // The holder also keeps this instance in its item2 field.
        return new TextViewHolder(this, context, parent);
    }

    /**
     * When both main strings are present they are joined with the separator literal; otherwise the
     * first wins, then the second, then the fallback. Example: an empty first and a second of B
     * give B. It never returns null, because a null or empty fallback with both main strings empty
     * is caught by the first branch.
     */
    public String getDisplayText() {
        String text;
        if(TextUtils.isEmpty(this.firstText) && TextUtils.isEmpty(this.secondText) && TextUtils.isEmpty(this.fallbackText)) {
            text = "";
        } else if(!TextUtils.isEmpty(this.firstText) && !TextUtils.isEmpty(this.secondText)) {
            text = this.firstText + "\uff0c" + this.secondText;
        } else if(!TextUtils.isEmpty(this.firstText)) {
            text = this.firstText;
        } else if(!TextUtils.isEmpty(this.secondText)) {
            text = this.secondText;
        } else {
            text = this.fallbackText;
        }

        return text;
    }
}
