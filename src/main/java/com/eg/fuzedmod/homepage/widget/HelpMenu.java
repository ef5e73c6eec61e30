package com.eg.fuzedmod.homepage.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/** The home tab's "more" menu: a drop-down list of items; a tap closes it and reports the item's index. */
public class HelpMenu extends PopupWindow {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final LinearLayout list;
    private OnItemSelectedListener listener;

    public HelpMenu(Context context) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setItems(List<String> items) {
        list.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView item = new TextView(list.getContext());
            item.setText(items.get(i));
            item.setTextColor(0xFF333333);
            item.setPadding(32, 24, 32, 24);
            item.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onItemSelected(index);
                }
            });
            list.addView(item);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
