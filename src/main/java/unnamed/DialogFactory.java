package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tencent.mobileqq.utils.DialogUtil;

/** Makes the app's two-button dialogs from string resources. */
public class DialogFactory {
	/**
	 * A dialog with title titleRes and message messageRes; the left button (leftRes) calls left,
	 * the right button (rightRes) calls right.
	 */
	public static Dialog createDialog(Context context, int messageRes, int titleRes, int leftRes, int rightRes,
			DialogInterface.OnClickListener left, DialogInterface.OnClickListener right) {
		return DialogUtil.createCustomDialog(context, DialogUtil.DIALOG_TYPE_DEFAULT, context.getString(titleRes),
				context.getString(messageRes), leftRes, rightRes, right, left);
	}
}
