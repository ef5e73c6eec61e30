/*
 * Shows the first image element of an ImageItem's layout template inside a full-size
 * RelativeLayout. bind scales the element's design-space size and margins to the screen width,
 * loads the file from the item's directory at that size, and places the view with parent rules
 * read from a bit mask.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;

public class ImageViewHolder extends ViewHolder2<ImageItem>
{
	ImageView imageView;

	ImageViewHolder(@NonNull Context context, ViewGroup parent)
	{
		super(context, parent);
	}

	@Override
	protected View onCreateView(@NonNull Context context, ViewGroup parent)
	{
		RelativeLayout layout;
		(layout = new RelativeLayout(context)).setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
		this.imageView = new ImageView(context);
		// FIT_XY stretches the image to the exact size that bind sets.
		this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		layout.addView(this.imageView);
		return layout;
	}

	@Override
	public void bind(ImageItem item, int position)
	{
		super.bind(item, position);

		LayoutElement[] images = item.image.elements;
		if(images!=null && images.length > 0)
		{
			LayoutElement image = images[0];
			// Only element 0 is considered, and only when its type is 1.
			if(image != null && image.type == 1)
			{
				LayoutImage info = image.imageInfo;
				if(info != null)
				{
					// Ratio from design to screen: screen width 1080 over design width 360 gives
					// 3, so a 100 x 50 image becomes 300 x 150 pixels; the int casts truncate.
					float density = (float) DisplayUtils.getScreenWidth(imageView.getResources())/info.designWidth;
					File file = new File(item.dir, info.fileName);
					ImageLoadHelper.getInstance().load(imageView.getContext(), imageView, file.toURI().toString(), (int)(info.width*density), (int)(info.height*density), null);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(info.width*density), (int)(info.height*density));
					// Each bit adds one parent rule: 0x01 left, 0x02 top, 0x04 right, 0x08 bottom,
					// 0x10 and 0x20 horizontal and vertical centering, 0x40 both. Bits may be
					// combined.
					if((info.alignFlags & 0x01) != 0)
						params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					if((info.alignFlags & 0x02) != 0)
						params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					if((info.alignFlags & 0x04) != 0)
						params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					if((info.alignFlags & 0x08) != 0)
						params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					if((info.alignFlags & 0x10) != 0)
						params.addRule(RelativeLayout.CENTER_HORIZONTAL);
					if((info.alignFlags & 0x20) != 0)
						params.addRule(RelativeLayout.CENTER_VERTICAL);
					if((info.alignFlags & 0x40) != 0)
						params.addRule(RelativeLayout.CENTER_IN_PARENT);
					// Margins are read in left, top, right, bottom order and scaled by the same
					// ratio; with fewer than four values, all margins stay 0.
					if(info.margins != null && info.margins.length >= 4)
					{
						params.leftMargin = (int)(info.margins[0]*density);
						params.topMargin = (int)(info.margins[1]*density);
						params.rightMargin = (int)(info.margins[2]*density);
						params.bottomMargin = (int)(info.margins[3]*density);
					}
					imageView.setLayoutParams(params);

				}
			}
		}
	}
}
