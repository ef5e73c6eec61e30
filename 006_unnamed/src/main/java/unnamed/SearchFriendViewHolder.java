/*
 * Holds the icon, title and subtitle views of one search result row together with its adapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.adapter.SearchFriendsAdapter;

public class SearchFriendViewHolder
{
  public ImageView icon;
  public TextView subtitle;
  public TextView title;
  final SearchFriendsAdapter adapter;
  
  private SearchFriendViewHolder(SearchFriendsAdapter paramSearchFriendsAdapter)
  {
    this.adapter = paramSearchFriendsAdapter;
  }
  
  /**
   * The task parameter is not used; construction delegates to the private constructor.
   */
  public SearchFriendViewHolder(SearchFriendsAdapter paramSearchFriendsAdapter, SearchFriendsTask paramSearchFriendsTask)
  {
    this(paramSearchFriendsAdapter);
  }
}
