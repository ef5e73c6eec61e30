package unnamed;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.activity.ChatAdapter;
import com.tencent.mobileqq.widget.AnyScaleTypeImageView;

/**
 * Places a picture of the chat list (a signature's cover) in its view: scaled to cover the whole
 * view, centred across and aligned to the top, so what overflows is cut at the bottom and sides.
 */
public class SignDisplayRule implements AnyScaleTypeImageView.DisplayRuleDef
{
	private final ChatAdapter adapter;

	public SignDisplayRule(ChatAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public Matrix getMatrix(Drawable drawable, int viewWidth, int viewHeight)
	{
		Matrix matrix = new Matrix();
		int w = drawable == null ? 0 : drawable.getIntrinsicWidth();
		int h = drawable == null ? 0 : drawable.getIntrinsicHeight();
		if (w <= 0 || h <= 0 || viewWidth <= 0 || viewHeight <= 0) {
			return matrix;
		}
		float scale = Math.max((float) viewWidth / w, (float) viewHeight / h);
		matrix.setScale(scale, scale);
		matrix.postTranslate((viewWidth - w * scale) / 2f, 0f);
		return matrix;
	}
}
