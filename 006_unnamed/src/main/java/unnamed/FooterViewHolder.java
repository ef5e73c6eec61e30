/*
 * Plain holder for a footer row's icon, progress bar and label views; its fields start null until
 * a caller assigns them.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 脚部对应的视图的holder对象
 */


public class FooterViewHolder {


    public ImageView iconView;

    public ProgressBar progressBar;

    public TextView footerText;


    private FooterViewHolder() {
    }

    // 参数仅用于区分构造方法
    public FooterViewHolder(NearbyTroopRefreshTask task) {
        this();
    }
}
