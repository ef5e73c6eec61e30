/*
 * Combines several search engines into one. Lifecycle calls go to each engine in list order, and
 * synchronous search joins their results in that order. For asynchronous search this object
 * listens to every engine, adds each engine's results to one shared list and reports that growing
 * list to the caller each time an engine finishes. With two engines returning 2 and 3 models, the
 * caller hears first 2 and then 5.
 */
package com.tencent.biz.pubaccount.readinjoy.ugc.selectmember.search;

import com.tencent.mobileqq.search.model.ISearchResultModel;
import com.tencent.mobileqq.search.searchengine.ISearchEngine;
import com.tencent.mobileqq.search.searchengine.ISearchListener;
import com.tencent.mobileqq.search.searchengine.SearchRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectMemberHybridSearchEngine
  implements ISearchEngine<ISearchResultModel>, ISearchListener<ISearchResultModel>
{
  private ISearchListener<ISearchResultModel> listener;
  /**
   * A copy of the list given to the constructor; a null argument leaves it empty, and then every
   * search returns nothing.
   */
  private List<ISearchEngine> mEngines = new ArrayList();
  private List<ISearchResultModel> results = new ArrayList();
  
  SelectMemberHybridSearchEngine(List<ISearchEngine> engines)
  {
    if (engines != null) {
      this.mEngines.addAll(engines);
    }
  }
  
  @Override
  public void pause()
  {
    Iterator iterator = this.mEngines.iterator();
    while (iterator.hasNext()) {
      ((ISearchEngine)iterator.next()).pause();
    }
  }
  
  @Override
  public void resume()
  {
    Iterator iterator = this.mEngines.iterator();
    while (iterator.hasNext()) {
      ((ISearchEngine)iterator.next()).resume();
    }
  }
  
  @Override
  public void cancel()
  {
    Iterator iterator = this.mEngines.iterator();
    while (iterator.hasNext()) {
      ((ISearchEngine)iterator.next()).cancel();
    }
  }
  
  @Override
  public void destroy()
  {
    Iterator iterator = this.mEngines.iterator();
    while (iterator.hasNext()) {
      ((ISearchEngine)iterator.next()).destroy();
    }
  }
  
  @Override
  public void load()
  {
    Iterator iterator = this.mEngines.iterator();
    while (iterator.hasNext()) {
      ((ISearchEngine)iterator.next()).load();
    }
  }
  
  // collects the results of all engines and reports the combined list
  @Override
  public void onSearchComplete(List<ISearchResultModel> list, int status)
  {
    // The same list object is reported on every completion and is cleared by the next searchAsync,
    // so the receiver sees later changes to it.
    this.results.addAll(list);
    if (this.listener != null) {
      this.listener.onSearchComplete(this.results, status);
    }
  }
  
  @Override
  public void onSearchUpdate(List<ISearchResultModel> list)
  {
    if (this.listener != null) {
      // Updates are passed through as they come, without merging them into the accumulated
      // results.
      this.listener.onSearchUpdate(list);
    }
  }
  
  @Override
  public List<ISearchResultModel> search(SearchRequest request)
  {
    ArrayList list = new ArrayList();
    Iterator iterator = this.mEngines.iterator();
    while (iterator.hasNext()) {
      // Results keep engine order, and a model returned by two engines appears twice.
      list.addAll(((ISearchEngine)iterator.next()).search(request));
    }
    return list;
  }
  
  @Override
  public void searchAsync(SearchRequest request, ISearchListener<ISearchResultModel> listener)
  {
    // Clearing first keeps the previous query's results out of this one; the listener is replaced
    // before any engine reports.
    this.results.clear();
    this.listener = listener;
    Iterator iterator = this.mEngines.iterator();
    while (iterator.hasNext()) {
      ((ISearchEngine)iterator.next()).searchAsync(request, this);
    }
  }
}
