/*
 * Searches the accounts the user follows. load copies the current following list into result
 * models, and search returns the models whose nickname contains the keyword. searchAsync runs the
 * same search synchronously, so load has to run first or every search comes back empty. Calling
 * load twice adds each member twice.
 */
package com.tencent.biz.pubaccount.readinjoy.ugc.selectmember.search;

import com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.biz.pubaccount.readinjoy.struct.FollowingMember;
import com.tencent.mobileqq.search.model.ISearchResultModel;
import com.tencent.mobileqq.search.searchengine.ISearchEngine;
import com.tencent.mobileqq.search.searchengine.ISearchListener;
import com.tencent.mobileqq.search.searchengine.SearchRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FollowingSearchEngine
  implements ISearchEngine<ISearchResultModel>
{
  /**
   * Filled only by load; nothing here clears it.
   */
  private List<FollowingSearchResultModel> models = new ArrayList();
  
  @Override
  public void pause() {}
  
  @Override
  public void resume() {}
  
  @Override
  public void cancel() {}
  
  @Override
  public void destroy() {}
  
  @Override
  public void load()
  {
    Iterator iterator = ReadInJoyLogicEngine.getInstance().getFollowingMembers().iterator();
    while (iterator.hasNext()) {
      this.models.add(new FollowingSearchResultModel((FollowingMember)iterator.next()));
    }
  }
  
  @Override
  public List<ISearchResultModel> search(SearchRequest request)
  {
    ArrayList results = new ArrayList();
    Iterator iterator = this.models.iterator();
    while (iterator.hasNext())
    {
      FollowingSearchResultModel model = (FollowingSearchResultModel)iterator.next();
      // matches also stores the keyword on the shared model, so each search overwrites the
      // highlight keyword of earlier results.
      if (model.matches(request.keyword)) {
        results.add(model);
      }
    }
    return results;
  }
  
  @Override
  public void searchAsync(SearchRequest request, ISearchListener<ISearchResultModel> listener)
  {
    // The listener is called on the caller's thread before this method returns, always with status
    // 1.
    listener.onSearchComplete(search(request), 1);
  }
}
