package com.gardatec.android.qqplugin.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

/**
 * 对银行账号编辑控件进行修饰
 */
public class TenpayNumberEditText extends EditText {
	protected int focus;	// 当前光标位置
	protected boolean setted;	// 设置的标志
	
	public TenpayNumberEditText(Context context) {
		super(context);
	}
	
	public TenpayNumberEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TenpayNumberEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/*
	 * 作用--获取数据 
	 * */ 
	public String getData() {
		// 去除空白
		String value = getText().toString().replaceAll("　", "");
		return value;
	}
	
	/*
	 * 作用--文本改变时每四位插入一个空白，并保持光标位置
	 * */ 
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		super.onTextChanged(s, start, before, count);
		
		// 获取当前文本
		String wholeStr = getText().toString();
		// 如果是居右显示，则做以下特殊处理
		if (getGravity() == Gravity.RIGHT) {
			// Gravity is only changed when it is exactly RIGHT; the LEFT branch turns an emptied
			// right-aligned field left-aligned, and after that the check no longer matches.
			if (wholeStr != null && wholeStr.length() > 0) {
				setGravity(Gravity.RIGHT);
			} else {
				setGravity(Gravity.LEFT);
			}
		}
		
		// 是否已设置 
		if (!setted) {
			// 当前光标位置
			focus = start + count;
			// 如果文本不为空
			if (wholeStr.length() > 0) {
				int noSpaceFocus = 0;
				// 取原文本中光标之前的空白数
				if (focus <= wholeStr.length()) {
					String beforeFocus = wholeStr.substring(0, focus);
					// 文本长度减去去空白之后的文本长度即为空白数
					noSpaceFocus = beforeFocus.length() - beforeFocus.replaceAll("　", "").length();
				}

				// 将文本中空白全部删除
				wholeStr = wholeStr.replaceAll("　", "");
				
				// 初始化一个 StringBuffer
				StringBuffer sb = new StringBuffer();
				int index = 0;
				// 每四位加入一个空白
				for (; index + 4 < wholeStr.length(); index += 4) {
					sb.append(wholeStr.substring(index, index + 4)).append("　");
				}
				String newStr = sb.append(wholeStr.substring(index)).toString();
				
				// 新文本中光标之前的空白数
				int newNoSpaceFocus = 0;
				if (focus <= newStr.length()) {
					// 取光标之前的文本
					String beforeFocus = newStr.substring(0, focus);
					newNoSpaceFocus = beforeFocus.length() - beforeFocus.replaceAll("　", "").length();
				} else {
					String tmpStr = newStr.replaceAll("　", "");
					newNoSpaceFocus = newStr.length() - tmpStr.length();
				}
				// The cursor stays after the same number of digits, plus one separator for each
				// full group of four before the last of them. Example: typing the fifth digit gives
				// 5 digits and 1 separator, so the selection becomes 6.
				int digits = focus - noSpaceFocus;
				int selection = digits + Math.max(digits - 1, 0) / 4;
				setted = true;
				// 设置文本
				setText(newStr);
				setSelection(selection);
			}
		} else {
			setted = false;
		}
	}
	
}
