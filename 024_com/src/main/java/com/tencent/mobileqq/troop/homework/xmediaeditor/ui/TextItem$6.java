/*
 * Deferred task that focuses a text item's edit field, then puts the cursor back at the position
 * saved in its text info.
 */
package com.tencent.mobileqq.troop.homework.xmediaeditor.ui;

import unnamed.TextInfo;
import unnamed.TextItem;
import unnamed.TextViewHolder;

public class TextItem$6 implements Runnable {
    final TextInfo data;
    final TextViewHolder holder;
    final TextItem textItem;
    public TextItem$6(TextItem this$0, TextViewHolder holder, TextInfo data) {
        this.textItem = this$0;
        this.holder = holder;
        this.data = data;
    }
    public void run() {
        this.holder.editText.requestFocus();
        this.holder.editText.findFocus();
        // Runs after focus is requested so the cursor lands in the focused field; a saved
        // selection beyond the text length makes EditText throw IndexOutOfBoundsException.
        this.holder.editText.setSelection(this.data.selection);
    }
}
