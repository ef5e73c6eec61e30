/*
 * Holder for one seal item's icon, label and seal info. Static getters and setters take the holder
 * as their first argument. Each setter returns the value it stored, so the call can be used inside
 * an assignment expression.
 */
package unnamed;

import android.widget.TextView;

import com.syteria.model.signin.SealInfo;
import com.syteria.ui.operation.seal.SealIcon;

public class SealIconHolder
{
	private SealIcon sealIcon;
	private TextView textView;
	SealInfo sealInfo;
	
	public static TextView getTextView(SealIconHolder holder)
	{
		return holder.textView;
	}
	
	public static TextView setTextView(SealIconHolder holder, TextView view)
	{
		holder.textView = view;
		return view;
	}
	
	public static SealInfo setSealInfo(SealIconHolder holder, SealInfo info)
	{
		holder.sealInfo = info;
		return info;
	}
	
	public static SealIcon getSealIcon(SealIconHolder holder)
	{
		return holder.sealIcon;
	}
	
	public static SealIcon setSealIcon(SealIconHolder holder, SealIcon icon)
	{
		holder.sealIcon = icon;
		return icon;
	}
}
