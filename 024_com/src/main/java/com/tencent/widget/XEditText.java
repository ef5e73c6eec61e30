/*
 * Edit text that adjusts the editor attributes it reports to the input method. For a multi-line
 * field that has IME options set, the enter key is allowed to act and the multi-line flag is
 * hidden from the IME.
 */
package com.tencent.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class XEditText extends EditText {

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEditText(Context context) {
        super(context);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);

        if (connection != null) {
            if ((getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) == InputType.TYPE_TEXT_FLAG_MULTI_LINE && getImeOptions() != 0) {
                // multi-line field with IME options: let the enter key perform the action
                outAttrs.imeOptions &= ~ EditorInfo.IME_FLAG_NO_ENTER_ACTION;
                // Only the IME's copy of the input type loses the flag; getInputType() still
                // reports multi-line, so the view's own text keeps wrapping.
                outAttrs.inputType = outAttrs.inputType & ~InputType.TYPE_TEXT_FLAG_MULTI_LINE;
            }
        }
        return connection;
    }

}
