/*
 * Holds the views of one APK row. checkBox is a TextView whose selected state shows whether the
 * row is checked, as ApkItemCheckListener sets it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.huanji.component.txscrollview.TXImageView;

public class ApkItemViewHolder {

    public TXImageView thumbImage;

    public ImageView iconImage;

    public TextView titleText;

    public TextView checkBox;

    public View root;

    public View divider;

    public View dividerLayout;

}
