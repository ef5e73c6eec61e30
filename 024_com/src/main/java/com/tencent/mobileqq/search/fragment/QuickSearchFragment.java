/*
 * A fragment that shows a short list of quick search results for a keyword and sends exposure and
 * request reports. search() starts an async group search with this fragment as listener.
 * onSearchResults then keeps up to six contact, message and function items, either falls back to
 * an association request or reports the exposure, and hands the list to setResults. updateAdapter
 * copies the list into the XListView and adds a search-more row. Results that arrive while no view
 * exists are held in pendingResults and shown by onCreateView; isViewCreated gates this, and the
 * observer is attached only between onCreateView and onDestroyView.
 */
package com.tencent.mobileqq.search.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.UniteSearchHandler;
import com.tencent.mobileqq.app.UniteSearchObserver;
import com.tencent.mobileqq.search.activity.ActiveEntitySearchActivity;
import com.tencent.mobileqq.search.adapter.QuickSearchAdapter;
import com.tencent.mobileqq.search.ftsmsg.FTSGroupSearchModelMessage;
import com.tencent.mobileqq.search.model.GroupSearchModelFunction;
import com.tencent.mobileqq.search.model.GroupSearchModelLocalContact;
import com.tencent.mobileqq.search.model.ISearchResultGroupModel;
import com.tencent.mobileqq.search.report.ReportModelDC02528;
import com.tencent.mobileqq.search.report.UniteSearchReportController;
import com.tencent.mobileqq.search.searchengine.ISearchListener;
import com.tencent.mobileqq.search.searchengine.QuickSearchGroupEngine;
import com.tencent.mobileqq.search.util.SearchUtils;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.UiThreadUtil;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.QuickSearchObserver;
import unnamed.QuickSearchTouchListener;
import unnamed.QuickSearchUpdateRunnable;

public class QuickSearchFragment extends Fragment implements ISearchListener
{
  /**
   * Attached to the result list in onCreateView.
   */
  public View.OnTouchListener touchListener = new QuickSearchTouchListener(this);
  protected int fromType;
  /**
   * Taken from the application runtime at construction and set to null in onDestroy, after which
   * observer calls and association requests are skipped.
   */
  private QQAppInterface appInterface = (QQAppInterface)BaseApplicationImpl.getApplication().getRuntime();
  private FaceDecoder faceDecoder = new FaceDecoder(this.appInterface);
  /**
   * Registered in onCreateView and removed in onDestroyView, so it stays attached only while a
   * view exists.
   */
  UniteSearchObserver searchObserver = new QuickSearchObserver(this);
  private XListView listView;
  private String keyword;
  /**
   * True from onCreateView until onDestroyView; while false, appendResults and setResults hold
   * data in pendingResults instead of touching the list.
   */
  private boolean isViewCreated;
  /**
   * Results received with no view; onCreateView applies them and then sets this back to null.
   */
  private List pendingResults;
  /**
   * Created on the first search() and reused after that; destroyed in onDestroy.
   */
  private QuickSearchGroupEngine searchEngine;
  private List results = new ArrayList();
  
  /**
   * These static accessors let the item models read and change this fragment's private keyword and
   * results.
   */
  public static String getKeyword(QuickSearchFragment fragment)
  {
    return fragment.keyword;
  }
  
  public static List getResults(QuickSearchFragment fragment)
  {
    return fragment.results;
  }
  
  /**
   * Puts fromType into the arguments bundle as well as the field, so onCreateView can read it back
   * from the arguments.
   */
  public static QuickSearchFragment newInstance(int fromType)
  {
    QuickSearchFragment fragment = new QuickSearchFragment();
    fragment.fromType = fromType;
    Bundle bundle = new Bundle();
    bundle.putInt("fromType", fromType);
    fragment.setArguments(bundle);
    return fragment;
  }
  
  public static String setKeyword(QuickSearchFragment fragment, String keyword)
  {
    fragment.keyword = keyword;
    return keyword;
  }
  
  public void appendResults(List list)
  {
    // Inside ActiveEntitySearchActivity each call replaces the list; elsewhere calls add to what
    // is already held.
    if ((getActivity() instanceof ActiveEntitySearchActivity)) {
      this.results.clear();
    }
    if ((list != null) && (list.size() != 0))
    {
      if ((getActivity() instanceof ActiveEntitySearchActivity))
      {
        for (int i = 0; i < list.size(); i++) {
          this.results.add(list.get(i));
        }
      }
      else
      {
        // the quick result list shows at most six entries
        int limit = 6 - this.results.size();
        // Example: with 4 results held and 5 new ones, limit is 2 and only the first two are
        // added; with 6 or more held, limit is zero or below and nothing is added.
        for (int i = 0; (i < list.size()) && (i < limit); i++) {
          this.results.add(list.get(i));
        }
      }
    }
    // With no view, the merged list is only held; no report is sent and the adapter is not touched
    // until onCreateView.
    if (!this.isViewCreated)
    {
      this.pendingResults = this.results;
      return;
    }
    // The sub-result branch reports under "subweb_search" with a null app and the activity's
    // searchInfo in ver4; the other branch reports under "all_result" and also sends get_src.
    if ((getActivity() instanceof ActiveEntitySearchActivity))
    {
      SearchUtils.report("sub_result", "exp_search_sub", new String[] { this.keyword, SearchUtils.listToString(this.results), "" + this.results.size() });
      JSONObject object = new JSONObject();
      try
      {
        object.put("project", UniteSearchReportController.getProject());
        object.put("event_src", "client");
        object.put("result", SearchUtils.listToString(this.results));
      }
      catch (JSONException e)
      {
        QLog.e("Q.uniteSearch.QuickSearchFragment", 2, "e = " + e);
      }
      UniteSearchReportController.report(null, new ReportModelDC02528().module("subweb_search").action("exp_search_tab").ver1(this.keyword).ver2(UniteSearchReportController.getFromTypeName(this.fromType)).ver4(SearchUtils.toReportString(((ActiveEntitySearchActivity)getActivity()).searchInfo)).ver7(object.toString()));
    }
    else
    {
      SearchUtils.report("fast_result", "exp_search_tab", new String[] { this.keyword, SearchUtils.listToString(this.results), "" + this.results.size() });
      JSONObject object = new JSONObject();
      try
      {
        object.put("project", UniteSearchReportController.getProject());
        object.put("event_src", "client");
        object.put("get_src", "native");
        object.put("result", SearchUtils.listToString(this.results));
      }
      catch (JSONException e)
      {
        QLog.e("Q.uniteSearch.QuickSearchFragment", 2, "e = " + e);
      }
      UniteSearchReportController.report(this.appInterface, new ReportModelDC02528().module("all_result").action("exp_search_tab").ver1(this.keyword).ver2(UniteSearchReportController.getFromTypeName(this.fromType)).ver7(object.toString()));
    }
    updateAdapter(this.results);
  }
  
  public void clearResults()
  {
    // Does nothing until a view exists, so the keyword and results are kept as they were.
    if ((this.results == null) || (!this.isViewCreated)) {
      return;
    }
    // With the keyword emptied, updateAdapter adds no search-more row, so the list ends up empty.
    this.keyword = "";
    this.results.clear();
    updateAdapter(this.results);
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // The engine exists only if search() ran at least once.
    if (this.searchEngine != null) {
      this.searchEngine.destroy();
    }
    if (this.faceDecoder != null) {
      this.faceDecoder.destroy();
    }
    // After this, startSearchAssociation2 only logs, and the observer helpers do nothing.
    this.appInterface = null;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // From here on, results go to pendingResults until a new view is created.
    this.isViewCreated = false;
    unregisterObserver(this.appInterface, this.searchObserver);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(2130969665, null);
    // The bundle value overrides the field; a missing key gives -1.
    if (getArguments() != null) {
      this.fromType = getArguments().getInt("fromType", -1);
    }
    this.listView = ((XListView)view.findViewById(2131367222));
    this.listView.setOnTouchListener(this.touchListener);
    this.isViewCreated = true;
    // isViewCreated is already true here, so setResults posts the update instead of parking the
    // list again.
    if (this.pendingResults != null)
    {
      this.results = this.pendingResults;
      setResults(this.results);
      this.pendingResults = null;
    }
    registerObserver(this.appInterface, this.searchObserver);
    if (ThemeUtil.isInNightMode(BaseApplicationImpl.getApplication().getRuntime())) {
      this.listView.setBackgroundColor(Color.parseColor("#0B1D35"));
    } else {
      this.listView.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }
    return view;
  }
  
  /**
   * Results in this single-list form are ignored; only onSearchResults fills the list.
   */
  @Override
  public void onSearchResult(List list) {}
  
  @Override
  public void onSearchResults(List list, int type)
  {
    // Any other result type is dropped without changing the list.
    if ((type == 4) || (type == 5))
    {
      List items = new ArrayList();
      if ((list != null) && (list.size() > 0))
      {
        GroupSearchModelLocalContact contact = null;
        GroupSearchModelFunction function = null;
        FTSGroupSearchModelMessage message = null;
        // If more than one group of the same kind is present, the last one is used.
        for (Object object : list)
        {
          ISearchResultGroupModel model = (ISearchResultGroupModel)object;
          if ((model instanceof GroupSearchModelFunction)) {
            function = (GroupSearchModelFunction)model;
          }
          if ((model instanceof GroupSearchModelLocalContact)) {
            contact = (GroupSearchModelLocalContact)model;
          }
          if ((model instanceof FTSGroupSearchModelMessage)) {
            message = (FTSGroupSearchModelMessage)model;
          }
        }
        // one slot is kept for function results when there are any
        int remaining = 6;
        if ((function != null) && (function.getItems() != null) && (function.getItems().size() > 0)) {
          remaining = 5;
        }
        // contacts and messages each get the room the other one leaves
        int messageLimit = remaining;
        if ((contact != null) && (contact.getItems() != null)) {
          // More than three contacts limits messages to two; otherwise messages get the slots the
          // contacts leave.
          messageLimit = contact.getItems().size() <= 3 ? remaining - contact.getItems().size() : 2;
        }
        int contactLimit = remaining;
        if ((message != null) && (message.getItems() != null)) {
          // More than two messages keeps two slots for messages; otherwise contacts get what the
          // messages leave.
          contactLimit = message.getItems().size() <= 2 ? remaining - message.getItems().size() : remaining - 2;
        }
        if ((contact != null) && (contact.getItems() != null))
        {
          for (int i = 0; (i < contact.getItems().size()) && (i < contactLimit); i++)
          {
            items.add(contact.getItems().get(i));
            remaining--;
          }
        }
        if ((message != null) && (message.getItems() != null))
        {
          for (int i = 0; (i < message.getItems().size()) && (i < messageLimit); i++)
          {
            items.add(message.getItems().get(i));
            remaining--;
          }
        }
        if ((function != null) && (function.getItems() != null) && (function.getItems().size() > 0))
        {
          // The extra one gives back the slot set aside when remaining was lowered to 5.
          for (int i = 0; (i < function.getItems().size()) && (i < remaining + 1); i++) {
            items.add(function.getItems().get(i));
          }
        }
      }
      // With fewer than six items, including none, an association request is sent unless the
      // parent is a QuickSearchForWebViewFragment with group search enabled. The exposure report
      // is sent only when six or more items are kept, but setResults shows the list in both cases.
      if (items.size() < 6)
      {
        Fragment parentFragment = getParentFragment();
        if ((!(parentFragment instanceof QuickSearchForWebViewFragment)) || (!((QuickSearchForWebViewFragment)parentFragment).isGroupSearchEnabled())) {
          startSearchAssociation2(this.keyword);
        }
      }
      else
      {
        SearchUtils.report("fast_result", "exp_search_tab", new String[] { this.keyword, SearchUtils.listToString(items), "" + items.size() });
        JSONObject object = new JSONObject();
        try
        {
          object.put("project", UniteSearchReportController.getProject());
          object.put("event_src", "client");
          object.put("get_src", "native");
          object.put("result", SearchUtils.listToString(items));
        }
        catch (JSONException e)
        {
          QLog.e("Q.uniteSearch.QuickSearchFragment", 2, "e = " + e);
        }
        UniteSearchReportController.report(this.appInterface, new ReportModelDC02528().module("all_result").action("exp_search_tab").ver1(this.keyword).ver2(UniteSearchReportController.getFromTypeName(this.fromType)).ver7(object.toString()));
      }
      setResults(items);
    }
  }
  
  public void registerObserver(QQAppInterface app, BusinessObserver observer)
  {
    // Skipped once onDestroy has cleared the app.
    if (app != null) {
      app.addObserver(observer);
    }
  }
  
  public void search(String keyword)
  {
    this.keyword = keyword;
    // searchInProgress is set only when the engine is created, not on later searches.
    if (this.searchEngine == null)
    {
      this.searchEngine = new QuickSearchGroupEngine(this.appInterface);
      this.searchEngine.searchInProgress = true;
    }
    // Results come back later through onSearchResults, because this fragment is passed as the
    // listener.
    this.searchEngine.searchAsync(7, keyword, this);
    SearchUtils.report("fast_result", "request_search_tab", new String[] { keyword });
    JSONObject object = new JSONObject();
    try
    {
      object.put("project", UniteSearchReportController.getProject());
      object.put("event_src", "client");
    }
    catch (JSONException e)
    {
      QLog.e("Q.uniteSearch.QuickSearchFragment", 2, "e = " + e);
    }
    UniteSearchReportController.report(null, new ReportModelDC02528().module("all_result").action("search_request").ver1(this.keyword).ver2(UniteSearchReportController.getFromTypeName(this.fromType)).ver7(object.toString()));
  }
  
  public void searchSubResult(Context context, String keyword)
  {
    // Only an ActiveEntitySearchActivity context gets the request report; the association request
    // below runs for any context.
    if ((context instanceof ActiveEntitySearchActivity))
    {
      SearchUtils.report("sub_result", "request_search_sub", new String[] { keyword });
      JSONObject object = new JSONObject();
      try
      {
        object.put("project", UniteSearchReportController.getProject());
        object.put("event_src", "client");
      }
      catch (JSONException e)
      {
        QLog.e("Q.uniteSearch.QuickSearchFragment", 2, "e = " + e);
      }
      long[] ids = ((ActiveEntitySearchActivity)context).getSelectedIds();
      StringBuilder builder = new StringBuilder("");
      // Joins the selected ids with "::", so {11, 22, 33} gives "11::22::33"; a null or empty
      // array leaves the empty string.
      if ((ids != null) && (ids.length > 0))
      {
        for (int i = 0; i < ids.length - 1; i++) {
          builder.append(ids[i]).append("::");
        }
        builder.append(ids[(ids.length - 1)]);
      }
      UniteSearchReportController.report(null, new ReportModelDC02528().module("subweb_search").action("request_search_tab").ver1(keyword).ver2(UniteSearchReportController.getFromTypeName(this.fromType)).ver4(builder.toString()).ver7(object.toString()));
    }
    startSearchAssociation2(keyword);
  }
  
  public void setResults(List list)
  {
    // Keeps the caller's list itself rather than a copy.
    this.results = list;
    if (!this.isViewCreated)
    {
      this.pendingResults = list;
      return;
    }
    // Hands the adapter update to UiThreadUtil inside a runnable built around this fragment,
    // rather than touching the list here.
    UiThreadUtil.runOnUiThread(new QuickSearchUpdateRunnable(this));
  }
  
  public void startSearchAssociation2(String keyword)
  {
    // Once onDestroy has run, the app is null and no request is made; the skip is logged only at
    // color log level.
    if (this.appInterface == null)
    {
      if (QLog.isColorLevel()) {
        QLog.d("Q.uniteSearch.QuickSearchFragment", 2, "mAppInterface is null");
      }
    }
    else
    {
      if (QLog.isColorLevel()) {
        QLog.d("Q.uniteSearch.QuickSearchFragment", 2, "startSearchAssociation()" + keyword);
      }
      // Stores the keyword before the request, so the handler request and later reports use the
      // same value.
      this.keyword = keyword;
      ((UniteSearchHandler)this.appInterface.getBusinessHandler(111)).requestAssociation(this.keyword);
    }
  }
  
  public void unregisterObserver(QQAppInterface app, BusinessObserver observer)
  {
    if (app != null) {
      app.removeObserver(observer);
    }
  }
  
  public void updateAdapter(List list)
  {
    // Without an activity there is no context to build an adapter, so nothing changes.
    if (getActivity() == null) {
      return;
    }
    // Works on a copy so the search-more row never enters results. Example: 3 results with keyword
    // "abc" give 4 rows, the last being the search-more row.
    List items = new ArrayList();
    items.addAll(list);
    if (!TextUtils.isEmpty(this.keyword))
    {
      QuickSearchFragment$SearchMoreItem moreItem = new QuickSearchFragment$SearchMoreItem(this);
      moreItem.keyword = this.keyword;
      items.add(moreItem);
    }
    // The adapter is built on the first update and reused after that through setItems.
    if (this.listView.getAdapter() == null)
    {
      QuickSearchAdapter adapter = new QuickSearchAdapter(getActivity(), this.listView, items, this.faceDecoder, this.fromType);
      this.listView.setAdapter(adapter);
      adapter.setItems(items);
    }
    else
    {
      ((QuickSearchAdapter)this.listView.getAdapter()).setItems(items);
    }
  }
}
