/*
 * A clickable text span holding a user name, a color and a click listener; when drawn, it recolors
 * its text with the given color and drops the usual link underline.
 */
package com.syteria.view.feed;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

public class UserNameSapn extends ClickableSpan {
    public static final String PREFIX_USER = "user://";
    private int color;
    private UserNameSapn$OnUserNameClickListener listener;
    private String userName;

    public UserNameSapn(String userName, int color, UserNameSapn$OnUserNameClickListener listener) {
        this.userName = userName;
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (!TextUtils.isEmpty(this.userName)) {
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only a non-zero color value is applied; zero leaves the paint's
        // current color.
        if (this.color != 0) {
            ds.setColor(this.color);
        }
        // Link spans are underlined by default, so turning this off leaves the name as plain
        // colored text.
        ds.setUnderlineText(false);
    }
}
