/*
 * Runs a friend search for the adapter's current keyword and stores the result list on the
 * adapter. A null keyword does nothing.
 */
package unnamed;

import com.tencent.mobileqq.adapter.SearchFriendsAdapter;

import java.util.List;

public class SearchFriendsTask
  implements Runnable
{
  final SearchFriendsAdapter adapter;
  
  public SearchFriendsTask(SearchFriendsAdapter paramSearchFriendsAdapter)
  {
    this.adapter = paramSearchFriendsAdapter;
  }
  
  @Override
  public void run()
  {
    String str = this.adapter.searchSource.getKeyword();
    if (str != null)
    {
      List localList = this.adapter.searchFriends(str);
      // only publish the result if the keyword did not change meanwhile
      if (str.equalsIgnoreCase(this.adapter.searchSource.getKeyword())) {
        // Only the results field is replaced here.
        this.adapter.results = localList;
      }
    }
  }
}
