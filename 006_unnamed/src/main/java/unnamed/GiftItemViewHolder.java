/*
 * Holds the image and label views of one gift cell in a grid row.
 */
package unnamed;

import android.widget.TextView;

import com.syteria.widget.AsyncImageView;

public class GiftItemViewHolder {

	AsyncImageView image;
	TextView label;

	GiftItemViewHolder() {}
	
}
