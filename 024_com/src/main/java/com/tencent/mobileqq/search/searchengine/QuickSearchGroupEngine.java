/*
 * Wraps a GroupSearchEngine for a caller that wants grouped search results as JSON. Results arrive
 * through the ISearchListener callbacks onUpdate and onFinish, replace the shared results list,
 * are converted by convertResultToJson into a JSONArray whose items carry "group-item" keys, and
 * are forwarded to an OnSearchResultListener. findModelByKey maps such a key back to a model in
 * the same results list. searchAsync records the type and key, and reinitializes a destroyed
 * engine or pauses the inner engine and posts handler message 1. A final onFinish schedules
 * handler message 2 thirty seconds later; destroy clears all handler messages and releases the
 * inner engine.
 */
package com.tencent.mobileqq.search.searchengine;

import android.os.Handler;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.filemanager.data.search.GroupSearchModelFileEntity;
import com.tencent.mobileqq.search.ftsmsg.FTSGroupSearchModelMessage;
import com.tencent.mobileqq.search.model.ContactSearchModelDiscussion;
import com.tencent.mobileqq.search.model.ContactSearchModelGlobalTroop;
import com.tencent.mobileqq.search.model.GroupBaseNetSearchModelItem;
import com.tencent.mobileqq.search.model.GroupSearchModeTitle;
import com.tencent.mobileqq.search.model.GroupSearchModelFunction;
import com.tencent.mobileqq.search.model.GroupSearchModelLocalContact;
import com.tencent.mobileqq.search.model.GroupSearchModelMessage;
import com.tencent.mobileqq.search.model.IContactSearchModel;
import com.tencent.mobileqq.search.model.ISearchResultGroupModel;
import com.tencent.mobileqq.search.model.ISearchResultModel;
import com.tencent.mobileqq.search.model.ISearchResultPositionModel;
import com.tencent.mobileqq.search.util.SearchConfigUtils;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqfav.globalsearch.GroupSearchModelFavorite;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.QuickSearchGroupHandler;
import unnamed.QuickSearchGroupInitTask;

public class QuickSearchGroupEngine
  implements ISearchEngine, ISearchListener
{
  public static final String TAG = QuickSearchGroupEngine.class.getSimpleName();
  protected QQAppInterface app;
  public boolean destroyed;
  /**
   * Handler bound to this engine; the code below uses message codes 1 and 2 on it.
   */
  public Handler handler = new QuickSearchGroupHandler(this);
  public int searchType;
  public ISearchListener searchListener;
  
  /**
   * A null argument falls back to the application runtime. If that is also null, the constructor
   * logs and returns before initEngine, leaving searchEngine null and engineState 1, so a later
   * searchAsync logs "search engine is null" and returns.
   */
  public QuickSearchGroupEngine(QQAppInterface paramQQAppInterface)
  {
    if (paramQQAppInterface == null) {
      this.app = ((QQAppInterface)BaseApplicationImpl.getApplication().getRuntime());
    } else {
      this.app = paramQQAppInterface;
    }
    if (this.app == null)
    {
      QLog.e(TAG, 1, "fatal error : JSGroupSearchEngine(), app is null");
      return;
    }
    initEngine();
  }
  
  protected QuickSearchGroupEngine$OnSearchResultListener resultListener;
  public GroupSearchEngine searchEngine;
  public boolean searchInProgress;
  public String searchKey;
  
  /**
   * Builds the inner GroupSearchEngine with type 10003 and posts QuickSearchGroupInitTask on a
   * background thread. engineState becomes 2 before the post, so a searchAsync arriving meanwhile
   * sees state 2 and does not post message 1.
   */
  protected void initEngine()
  {
    this.searchEngine = new GroupSearchEngine(this.app, 10003);
    this.searchEngine.init();
    QuickSearchGroupInitTask localQuickSearchGroupInitTask = new QuickSearchGroupInitTask(this);
    this.engineState = 2;
    ThreadManager.postImmediately(localQuickSearchGroupInitTask, null, true);
    // Clearing destroyed sends later searchAsync calls down the normal path instead of
    // reinitializing again.
    this.destroyed = false;
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "create is called, search engine is initing...");
    }
  }
  
  /**
   * Looks up a result model by a key of the form "groupIndex-itemIndex" as produced by convertResultToJson.
   */
  public ISearchResultModel findModelByKey(String paramString)
  {
    if (TextUtils.isEmpty(paramString)) {
      return null;
    }
    // For "1-3" this yields i = 1 and j = 3, and any parts after the second are ignored. A key
    // without a dash makes keyParts[1] throw, and a non-numeric part throws NumberFormatException;
    // the catch below turns both into null.
    String[] keyParts = paramString.split("-");
    int i;
    int j;
    try
    {
      i = Integer.valueOf(keyParts[0]).intValue();
      j = Integer.valueOf(keyParts[1]).intValue();
    }
    catch (Exception localException)
    {
      return null;
    }
    if (this.results == null) {
      return null;
    }
    // Negative or out-of-range indices, or a group whose result list is null, give null rather
    // than an exception. The index counts positions in results, including groups that produced no
    // JSON.
    if ((i >= 0) && (this.results.size() > i) && (j >= 0) && (((ISearchResultGroupModel)this.results.get(i)).getResultList() != null) && (((ISearchResultGroupModel)this.results.get(i)).getResultList().size() > j)) {
      return (ISearchResultModel)((ISearchResultGroupModel)this.results.get(i)).getResultList().get(j);
    }
    return null;
  }
  
  @Override
  public void onFinish(List paramList, int paramInt)
  {
    boolean bool;
    // Only status 4 or 5 counts as a final result; that flag is passed to the listener and gates
    // the delayed message.
    if ((paramInt != 4) && (paramInt != 5)) {
      bool = false;
    } else {
      bool = true;
    }
    // The list is replaced wholesale, so keys issued for this JSON resolve against exactly these
    // groups.
    this.results.clear();
    this.results.addAll(paramList);
    JSONArray jsonArray = convertResultToJson(this.results);
    if (this.resultListener != null) {
      this.resultListener.onSearchResult(this.searchKey, jsonArray, bool);
    }
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "onFinish, status = " + paramInt + ", jsonArray = " + jsonArray);
    }
    if (bool)
    {
      // Removing before sending keeps at most one pending message 2, restarting its 30000 ms delay
      // on each final result.
      this.handler.removeMessages(2);
      this.handler.sendEmptyMessageDelayed(2, 30000L);
    }
  }
  
  @Override
  public void onUpdate(List paramList)
  {
    // Same replace-and-forward as onFinish, but the result is always reported as not final and no
    // delayed message is scheduled.
    this.results.clear();
    this.results.addAll(paramList);
    JSONArray jsonArray = convertResultToJson(this.results);
    if (this.resultListener != null) {
      this.resultListener.onSearchResult(this.searchKey, jsonArray, false);
    }
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "onUpdate, jsonArray = " + jsonArray);
    }
  }
  
  /**
   * Returns null, not an empty array, for a null or empty list, so the listener can receive null.
   */
  public JSONArray convertResultToJson(List paramList)
  {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "convertResultGroupModelToJson, " + paramList);
    }
    if ((paramList == null) || (paramList.size() == 0)) {
      return null;
    }
    JSONArray resultArray = new JSONArray();
    // i is the group's position in paramList, so ftsKey values stay aligned with results even when
    // earlier groups are skipped below.
    for (int i = 0; i < paramList.size(); i++)
    {
      ISearchResultGroupModel groupModel = (ISearchResultGroupModel)paramList.get(i);
      if ((groupModel instanceof GroupSearchModelLocalContact))
      {
        List itemList = groupModel.getResultList();
        JSONObject groupJson = new JSONObject();
        JSONArray itemArray = new JSONArray();
        if ((itemList != null) && (itemList.size() > 0))
        {
          // Entries are capped at the configured contact maximum. For example, with 7 contacts and
          // a cap of 3, keys "i-0" to "i-2" are written and hasMore is true.
          int count = Math.min(itemList.size(), SearchConfigUtils.getMaxContactCount());
          for (int j = 0; j < count; j++)
          {
            IContactSearchModel contactModel = (IContactSearchModel)itemList.get(j);
            JSONObject itemJson = new JSONObject();
            // A JSONException drops only that item after logging it. Later items keep their own j,
            // so their keys still index the full result list.
            try
            {
              itemJson.put("ftsMajorText", contactModel.getTitle());
              itemJson.put("ftsSubText", contactModel.getSubTitle());
              itemJson.put("ftsSummary", contactModel.getDescription());
              itemJson.put("ftsRelationType", contactModel.getRelationType());
              // Discussions and global troops both write their matched member names under the same
              // "ftsMatchDiscussMember" field.
              if ((contactModel instanceof ContactSearchModelDiscussion))
              {
                ContactSearchModelDiscussion discussion = (ContactSearchModelDiscussion)contactModel;
                if ((discussion.getMatchedMembers() != null) && (discussion.getMatchedMembers().size() > 0))
                {
                  JSONArray memberArray = new JSONArray();
                  for (String member : (List<String>)discussion.getMatchedMembers()) {
                    memberArray.put(member);
                  }
                  itemJson.put("ftsMatchDiscussMember", memberArray);
                }
              }
              else if ((contactModel instanceof ContactSearchModelGlobalTroop))
              {
                ContactSearchModelGlobalTroop troop = (ContactSearchModelGlobalTroop)contactModel;
                if ((troop.getMatchedMembers() != null) && (troop.getMatchedMembers().size() > 0))
                {
                  JSONArray memberArray = new JSONArray();
                  for (String member : (List<String>)troop.getMatchedMembers()) {
                    memberArray.put(member);
                  }
                  itemJson.put("ftsMatchDiscussMember", memberArray);
                }
              }
              itemJson.put("ftsKey", i + "-" + j);
              itemArray.put(itemJson);
            }
            catch (JSONException e)
            {
              QLog.e(TAG, 1, "convertResultGroupModelToJson, model to json, error, msg: " + e + ", 联系人 :\n " + contactModel.getTitle() + " " + contactModel.getSubTitle() + " " + contactModel.getDescription() + " " + contactModel.getExtraText() + " " + contactModel.getInfoText());
            }
          }
          try
          {
            // Each group kind gets its own feedType value: 1 for contacts, 2 for functions, 4 for
            // messages, 8 for favorites and 16 for files.
            groupJson.put("feedType", 1);
            groupJson.put("hasMore", itemList.size() > SearchConfigUtils.getMaxContactCount());
            groupJson.put("resultList", itemArray);
          }
          catch (JSONException e) {}
          // A group is emitted only when its list is non-empty, so empty groups vanish from the
          // JSON while still occupying their index.
          resultArray.put(groupJson);
        }
      }
      else if ((groupModel instanceof GroupSearchModelFunction))
      {
        List itemList = groupModel.getResultList();
        JSONObject groupJson = new JSONObject();
        JSONArray itemArray = new JSONArray();
        if ((itemList != null) && (itemList.size() > 0))
        {
          int count = Math.min(itemList.size(), SearchConfigUtils.getMaxFunctionCount());
          for (int j = 0; j < count; j++)
          {
            ISearchResultModel itemModel = (ISearchResultModel)itemList.get(j);
            JSONObject itemJson = new JSONObject();
            try
            {
              itemJson.put("ftsMajorText", itemModel.getTitle());
              // Each function item must be a GroupBaseNetSearchModelItem; the cast is outside what
              // the JSONException handler catches.
              itemJson.put("ftsLeftImageURL", ((GroupBaseNetSearchModelItem)itemModel).getImageUrl());
              itemJson.put("ftsKey", i + "-" + j);
              itemArray.put(itemJson);
            }
            catch (JSONException e)
            {
              QLog.e(TAG, 1, "convertResultGroupModelToJson, model to json, error, msg: " + e + ", 功能 :\n " + itemModel.getTitle() + " " + itemModel.getSubTitle() + " " + itemModel.getDescription() + " " + itemModel.getExtraText() + " " + itemModel.getInfoText());
            }
          }
          try
          {
            groupJson.put("feedType", 2);
            groupJson.put("hasMore", itemList.size() > SearchConfigUtils.getMaxFunctionCount());
            groupJson.put("resultList", itemArray);
          }
          catch (JSONException e) {}
          resultArray.put(groupJson);
        }
      }
      else if ((!(groupModel instanceof GroupSearchModelMessage)) && (!(groupModel instanceof FTSGroupSearchModelMessage)))
      {
        if ((groupModel instanceof GroupSearchModelFavorite))
        {
          List itemList = groupModel.getResultList();
          JSONObject groupJson = new JSONObject();
          JSONArray itemArray = new JSONArray();
          if ((itemList != null) && (itemList.size() > 0))
          {
            // Favorites produce a single summary entry holding the count, not one entry per item,
            // and carry no ftsKey. hasMore uses a fixed threshold of 10 rather than a config
            // value.
            JSONObject itemJson = new JSONObject();
            try
            {
              itemJson.put("ftsSessionItemCount", itemList.size());
              itemJson.put("hasMore", itemList.size() > 10);
              itemArray.put(itemJson);
            }
            catch (JSONException e)
            {
              QLog.e(TAG, 1, "convertResultGroupModelToJson, model to json, error, msg: " + e + ", 收藏");
            }
            try
            {
              groupJson.put("feedType", 8);
              groupJson.put("resultList", itemArray);
            }
            catch (JSONException e) {}
            resultArray.put(groupJson);
          }
        }
        else if ((groupModel instanceof GroupSearchModelFileEntity))
        {
          List itemList = groupModel.getResultList();
          JSONObject groupJson = new JSONObject();
          JSONArray itemArray = new JSONArray();
          if ((itemList != null) && (itemList.size() > 0))
          {
            // Files likewise yield one count entry and no hasMore flag.
            JSONObject itemJson = new JSONObject();
            try
            {
              itemJson.put("ftsSessionItemCount", itemList.size());
              itemArray.put(itemJson);
            }
            catch (JSONException e)
            {
              QLog.e(TAG, 1, "convertResultGroupModelToJson, model to json, error, msg: " + e + ", 文件");
            }
            try
            {
              groupJson.put("feedType", 16);
              groupJson.put("resultList", itemArray);
            }
            catch (JSONException e) {}
            resultArray.put(groupJson);
          }
        }
        else if ((!(groupModel instanceof GroupSearchModeTitle)) && (QLog.isColorLevel()))
        {
          QLog.d(TAG, 2, "convertResultGroupModelToJson, unknown groupModel, " + groupModel);
        }
      }
      else
      {
        List itemList = groupModel.getResultList();
        JSONObject groupJson = new JSONObject();
        JSONArray itemArray = new JSONArray();
        if ((itemList != null) && (itemList.size() > 0))
        {
          // Messages are capped at the configured message maximum. ftsSessionItemCount is added
          // only for models that implement ISearchResultPositionModel.
          int count = Math.min(itemList.size(), SearchConfigUtils.getMaxMessageCount());
          for (int j = 0; j < count; j++)
          {
            ISearchResultModel itemModel = (ISearchResultModel)itemList.get(j);
            JSONObject itemJson = new JSONObject();
            try
            {
              itemJson.put("ftsMajorText", itemModel.getTitle());
              itemJson.put("ftsSubText", itemModel.getSubTitle());
              itemJson.put("ftsMsgContent", itemModel.getDescription());
              if ((itemModel instanceof ISearchResultPositionModel)) {
                itemJson.put("ftsSessionItemCount", ((ISearchResultPositionModel)itemModel).getItemCount());
              }
              itemJson.put("ftsKey", i + "-" + j);
              itemArray.put(itemJson);
            }
            catch (JSONException e)
            {
              QLog.e(TAG, 1, "convertResultGroupModelToJson, model to json, error, msg: " + e + ", 消息 :\n " + itemModel.getTitle() + " " + itemModel.getSubTitle() + " " + itemModel.getDescription() + " " + itemModel.getExtraText() + " " + itemModel.getInfoText());
            }
          }
          try
          {
            groupJson.put("feedType", 4);
            groupJson.put("hasMore", itemList.size() > SearchConfigUtils.getMaxMessageCount());
            groupJson.put("resultList", itemArray);
          }
          catch (JSONException e) {}
          resultArray.put(groupJson);
        }
      }
    }
    return resultArray;
  }
  
  @Override
  public void pauseSearch()
  {
    // This and the other forwarding methods below do nothing after destroy, because destroy nulls
    // searchEngine.
    if (this.searchEngine != null) {
      this.searchEngine.pauseSearch();
    }
  }
  
  @Override
  public void prepare() {}
  
  @Override
  public void resumeSearch()
  {
    if (this.searchEngine != null) {
      this.searchEngine.resumeSearch();
    }
  }
  
  @Override
  public List searchSync(SearchRequest paramSearchRequest)
  {
    // Results are delivered only through the asynchronous callbacks; this engine returns no
    // synchronous list.
    return null;
  }
  
  @Override
  public void searchWithListener(SearchRequest paramSearchRequest, ISearchListener paramISearchListener) {}
  
  /**
   * Holds 1 before initialization and after destroy, and 2 once initEngine has started.
   */
  public int engineState = 1;
  /**
   * Holds the latest groups passed to onUpdate or onFinish; findModelByKey and the JSON keys both
   * index into it.
   */
  protected List results = new ArrayList();
  
  @Override
  public void cancelSearch()
  {
    if (this.searchEngine != null) {
      this.searchEngine.cancelSearch();
    }
  }
  
  @Override
  public void destroy()
  {
    // Clearing all messages first also drops a pending delayed message 2 scheduled by onFinish.
    this.handler.removeCallbacksAndMessages(null);
    if (this.searchEngine != null)
    {
      this.searchEngine.destroy();
      this.searchEngine.release();
      this.searchEngine = null;
    }
    this.engineState = 1;
    // Makes the next searchAsync call rebuild the engine through initEngine.
    this.destroyed = true;
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "destroy is called...");
    }
  }
  
  /**
   * Routes the inner engine's callbacks through this object's onUpdate and onFinish, so results
   * reach the given listener as JSON.
   */
  public void search(int paramInt, String paramString, QuickSearchGroupEngine$OnSearchResultListener paramOnSearchResultListener)
  {
    this.resultListener = paramOnSearchResultListener;
    this.searchListener = this;
    searchAsync(paramInt, paramString, this);
  }
  
  public void searchAsync(int paramInt, String paramString, ISearchListener paramISearchListener)
  {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "searchAsync, searchType = " + paramInt + ", searchKey = " + paramString + ", listener = " + paramISearchListener + ", mEngineInitState = " + this.engineState);
    }
    // Cancels the delayed message left by a previous final result so it cannot fire during this
    // new search.
    this.handler.removeMessages(2);
    this.searchType = paramInt;
    this.searchKey = paramString;
    this.searchListener = paramISearchListener;
    if (this.destroyed)
    {
      // In this branch the type and key are only recorded; no message 1 is posted and results are
      // not cleared.
      initEngine();
    }
    else
    {
      if (this.searchEngine == null)
      {
        QLog.e(TAG, 1, "searchAsync, search engine is null");
        return;
      }
      // Pausing the running search and clearing results keeps stale groups from being matched by
      // findModelByKey for the new key.
      this.searchEngine.pauseSearch();
      this.results.clear();
      if (this.engineState != 2)
      {
        // Removing before sending collapses rapid repeated searches into one pending message 1,
        // which then reads the latest searchType and searchKey fields.
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessage(1);
      }
    }
  }
}
