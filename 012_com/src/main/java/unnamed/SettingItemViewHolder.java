/*
 * Holds one settings row's views: the root, a divider, the content, arrow and switch layouts, a
 * check icon font view, and the title, description and value text. It has no behaviour.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.huanji.component.iconfont.SingleIconFontView;

public class SettingItemViewHolder {

    public View root;

    public View divider;

    public RelativeLayout contentLayout;

    public RelativeLayout arrowLayout;

    public RelativeLayout switchLayout;

    public SingleIconFontView checkIcon;

    public TextView titleText;

    public TextView descText;

    public TextView valueText;

}
