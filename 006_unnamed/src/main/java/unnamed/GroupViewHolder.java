package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 附近群列表项对应的视图的holder对象
 */

public class GroupViewHolder {


    public ImageView avatar;

    public TextView introText;

    public ImageView iconView;

    public TextView nameText;

    public TextView distanceText;

    /** The mark of a troop that is active now. */
    public ImageView alive;

    /** Member count and location. */
    public TextView memberText;

    public ImageView badge;

    /** The mark of an open troop. */
    public ImageView openIcon;

    /** The mark of a neighbourhood (xiao qu) row. */
    public ImageView xiaoQuIcon;

    /**
     * Private, so instances come only through the constructor taking an ignored task.
     */
    private GroupViewHolder() {
    }

    // 参数仅用于区分构造方法
    public GroupViewHolder(NearbyTroopRefreshTask task) {
        this();
    }
}
