/*
 * An EditText that wraps the input connection created by its superclass in a
 * KeyPreInputConnection. It stores a KeyImeChangeListener that other code reads through the static
 * getter. It also moves a caret that lands at position 0 to the end of the text.
 */
package com.tencent.huanji.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import unnamed.KeyPreInputConnection;

public class KeyPreEditText extends EditText {
	
	/**
	 * Static accessor that gives code outside this class the private listener.
	 */
	public static KeyImeChangeListener getKeyImeChangeListener(KeyPreEditText text) {
		return text.imeChangeListener;
	}

	public KeyPreEditText(Context context) {
		this(context, null);
	}

	public KeyPreEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override  
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {  
        return new KeyPreInputConnection(this, super.onCreateInputConnection(outAttrs),  
                true);  
    }  
	
	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		// A collapsed caret at 0 in non-empty text moves to the end. For "abc" it goes to 3, and
		// the nested onSelectionChanged call then fails this test, so it doesn't repeat.
		if(getText().length() >= 1 && selStart == selEnd && selEnd ==0){
			setSelection(getText().length());
		}
	}
	private KeyImeChangeListener imeChangeListener;

    /**
     * 设置按键监听器
     * @param imeChangeListener
     */
    public void setKeyImeChangeListener(KeyImeChangeListener imeChangeListener){
        this.imeChangeListener = imeChangeListener;
    }
}
