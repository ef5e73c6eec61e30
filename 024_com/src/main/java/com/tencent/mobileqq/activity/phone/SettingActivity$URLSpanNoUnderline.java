/*
 * A link span that keeps the usual URL styling but draws the link text without an underline.
 */
package com.tencent.mobileqq.activity.phone;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * 为了使textview里面的url不带下划线
 */
class SettingActivity$URLSpanNoUnderline extends URLSpan {

    final SettingActivity activity;

    public SettingActivity$URLSpanNoUnderline(SettingActivity activity,String url) {
        super(url);
        this.activity=activity;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        super.updateDrawState(tp);
        // Runs after the superclass styling, so it clears the underline that URLSpan turns on.
        tp.setUnderlineText(false);
    }
}
