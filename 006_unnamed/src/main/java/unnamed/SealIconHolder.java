/*
 * Holds the SealIcon, TextView and SealInfo for one seal cell. Static methods read and set the
 * private fields, and each setter returns the value it was given, so a set can be used inside an
 * expression.
 */
package unnamed;

import android.widget.TextView;

import com.syteria.model.signin.SealInfo;
import com.syteria.ui.operation.seal.SealIcon;

public class SealIconHolder
{
	private SealIcon sealIcon;
	private TextView textView;
	/**
	 * Left package-visible, so SealIconClickListener reads it directly instead of through an
	 * accessor.
	 */
	SealInfo sealInfo;
	
	public static TextView getTextView(SealIconHolder paramSealIconHolder)
	{
		return paramSealIconHolder.textView;
	}
	
	public static TextView setTextView(SealIconHolder paramSealIconHolder, TextView paramTextView)
	{
		paramSealIconHolder.textView = paramTextView;
		return paramTextView;
	}
	
	public static SealInfo setSealInfo(SealIconHolder paramSealIconHolder, SealInfo paramSealInfo)
	{
		paramSealIconHolder.sealInfo = paramSealInfo;
		return paramSealInfo;
	}
	
	public static SealIcon getSealIcon(SealIconHolder paramSealIconHolder)
	{
		return paramSealIconHolder.sealIcon;
	}
	
	public static SealIcon setSealIcon(SealIconHolder paramSealIconHolder, SealIcon paramSealIcon)
	{
		paramSealIconHolder.sealIcon = paramSealIcon;
		return paramSealIcon;
	}
}
