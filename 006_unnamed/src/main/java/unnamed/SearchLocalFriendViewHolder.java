/*
 * Caches one search row's avatar, name and alias views; the adapter stores it in the row's tag.
 * The activity reference is set but not read here.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.SearchLocalFriendActivity;

public class  SearchLocalFriendViewHolder {
    ImageView avatar;
    TextView nameText;
    TextView aliasText;
    final SearchLocalFriendActivity activity;
    
    SearchLocalFriendViewHolder(SearchLocalFriendActivity searchlocalfriendactivity) {
         activity = searchlocalfriendactivity;
    }
}
