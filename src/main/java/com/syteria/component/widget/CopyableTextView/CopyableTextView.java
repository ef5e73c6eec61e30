package com.syteria.component.widget.CopyableTextView;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.syteria.component.widget.CopyableTextView.component.SelectableTextView;

import unnamed.CopyableLongClickListener;
import unnamed.CopyableMenuCreateListener;
import unnamed.CopyableMenuItemListener;
import unnamed.CopyableTextMenuCloseListener;

/**
 * Text whose long press opens a copy menu: the menu selects the text without its leading and
 * trailing blanks, and Copy puts that text on the clipboard.
 */
public class CopyableTextView extends FrameLayout {
    public Context hostContext;
    public SelectableTextView contentView;
    public String selectedText;
    public MenuItem.OnMenuItemClickListener menuItemClickListener = new CopyableMenuItemListener(this);
    public CopyableTextMenuCloseListener menuClosedListener;

    public CopyableTextView(Context context) {
        this(context, null);
    }

    public CopyableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
        contentView = new SelectableTextView(context);
        addView(contentView);
        setOnLongClickListener(new CopyableLongClickListener(this));
        setOnCreateContextMenuListener(new CopyableMenuCreateListener(this));
    }

    /** Inside a float-menu layout, the text's long press goes to that layout's menu. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof FloatMenuRelativeLayout) {
                contentView.setMenuDelegate(((FloatMenuRelativeLayout) parent).createMenuDelegate(this));
                return;
            }
        }
    }

    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) hostContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
