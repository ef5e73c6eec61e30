/*
 * A TextView whose typeface and text size can come from XML attributes. The two-argument
 * constructor reads index 1 as a font code, maps it through IconFontTypeFace and loads the
 * typeface by the enum constant's name; index 0 gives a size in pixels.
 */
package com.tencent.huanji.component.iconfont;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.tencent.huanji.qplugin.R$styleable;

public class SingleIconFontView extends TextView {
	public SingleIconFontView(Context context) {
		super(context);
	}

	public SingleIconFontView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R$styleable.attrsFirst);
		if (typedArray != null) {
			IconFontTypeFace typeFaceFont = IconFontTypeFace
					.mapIntToValue(typedArray.getInteger(1, 0));
			if (typeFaceFont != null) {
				Typeface typeface = TypefaceUtil.loadTypeface(context,
						typeFaceFont.name());
				if (typeface != null) {
					setTypeface(typeface);
				}
			}
			float textSize = typedArray.getDimension(0, 0);
			// A zero dimension, which is also the default, leaves the inherited text size
			// unchanged.
			if (textSize != 0) {
				setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
			typedArray.recycle();
		}
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}
}
