/*
 * Holds the options for choosing a chat partner, read from JSON content, with three built-in items
 * as a fallback. The JSON text can be stored in and read from the app's shared preferences, and
 * parseContent turns it into FilterItem objects. Observers are told after each parse that gets
 * past the JSON check. The observer list is copy-on-write, so adding an observer during a callback
 * does not change the list that notifyObservers is walking.
 */
package com.tencent.mobileqq.nearbyvideochat.ui;

import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterChatPartnerJsonData
{
  /**
   * Stays null until parseContent gets a non-null string; from then on it is never null again,
   * though it may be empty.
   */
  public List<FilterChatPartnerJsonData$FilterItem> filterItems;
  public List<FilterChatPartnerJsonData$DataObserver> observers = new ArrayList();
  /**
   * Starts at 1, the same default parseContent uses when the key is missing.
   */
  public int showPersonalCenter = 1;
  
  public void addObserver(FilterChatPartnerJsonData$DataObserver paramDataObserver)
  {
    // Copies the list and swaps in the new one instead of adding in place, so a notifyObservers
    // loop that already holds the old list keeps iterating over it unchanged.
    ArrayList localArrayList = new ArrayList(this.observers);
    localArrayList.add(paramDataObserver);
    this.observers = localArrayList;
  }
  
  /**
   * Each call builds a new list of three items that is not stored in filterItems; the first item
   * has price 0 and filter type 0, the other two have price 2 and filter types 2 and 1.
   */
  public List<FilterChatPartnerJsonData$FilterItem> createDefaultItems()
  {
    if (QLog.isColorLevel()) {
      QLog.d("FilterChatPartnerJsonData", 2, "setDefaultData, mResult is null ");
    }
    ArrayList localArrayList = new ArrayList();
    FilterChatPartnerJsonData$FilterItem localObject1 = new FilterChatPartnerJsonData$FilterItem(this);
    localObject1.picUrl = "http://static.example/files/filter_all.png";
    localObject1.title = "所有人";
    localObject1.extraText = "";
    localObject1.summary = "免费";
    localObject1.filterType = 0;
    localObject1.filterButtonIconUrl = "https://static.example/files/filter_button_all.png";
    localObject1.filterButtonString = "筛选聊天对象";
    localObject1.productName = "all";
    localObject1.productId = 100001;
    localObject1.productPrice = 0;
    localArrayList.add(localObject1);
    localObject1 = new FilterChatPartnerJsonData$FilterItem(this);
    localObject1.picUrl = "https://static.example/files/filter_woman.png";
    localObject1.title = "寻找女生";
    localObject1.extraText = "";
    localObject1.summary = "5金豆/次";
    localObject1.filterType = 2;
    localObject1.filterButtonIconUrl = "https://static.example/files/filter_button_woman.png";
    localObject1.filterButtonString = "寻找女生";
    localObject1.productName = "woman";
    localObject1.productId = 100002;
    localObject1.productPrice = 2;
    localArrayList.add(localObject1);
    FilterChatPartnerJsonData$FilterItem localFilterItem = new FilterChatPartnerJsonData$FilterItem(this);
    localFilterItem.picUrl = "https://static.example/files/filter_man.png";
    localFilterItem.title = "寻找男生";
    localFilterItem.extraText = "";
    localFilterItem.summary = "5金豆/次";
    localFilterItem.filterType = 1;
    localFilterItem.filterButtonIconUrl = "https://static.example/files/filter_button_man.png";
    localFilterItem.filterButtonString = "寻找男生";
    localFilterItem.productName = "man";
    localFilterItem.productId = 100003;
    localFilterItem.productPrice = 2;
    localArrayList.add(localFilterItem);
    return localArrayList;
  }
  
  public List<FilterChatPartnerJsonData$FilterItem> getFilterItems()
  {
    if (this.filterItems != null) {
      return this.filterItems;
    }
    // The defaults are used only while nothing has been parsed. After a failed parse the list is
    // empty but not null, so an empty list is returned, not the defaults.
    return createDefaultItems();
  }
  
  public String loadFilterJson(NearbyVideoAppInterface paramNearbyVideoAppInterface)
  {
    // Reads from a private preferences file and returns an empty string when nothing has been
    // saved. Passing that empty string to parseContent fails the JSON check and leaves an empty
    // item list.
    return paramNearbyVideoAppInterface.getApp().getSharedPreferences("nearby_video_chat_filter_json", 0).getString("filter_json", "");
  }
  
  public void notifyObservers()
  {
    // The list reference is taken once, so an observer added during a callback is not called in
    // this pass.
    List localList = this.observers;
    int i = 0;
    while (i < localList.size())
    {
      ((FilterChatPartnerJsonData$DataObserver)localList.get(i)).onDataChanged();
      i += 1;
    }
  }
  
  public void parseContent(NearbyVideoAppInterface paramNearbyVideoAppInterface, String paramString)
  {
    if (paramString == null)
    {
      if (QLog.isColorLevel()) {
        QLog.d("FilterChatPartnerJsonData", 2, "content is null");
      }
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("FilterChatPartnerJsonData", 2, "content: " + paramString.toString());
    }
    // The old items are dropped before parsing, so malformed JSON leaves an empty list and no
    // observer is notified.
    this.filterItems = new ArrayList();
    JSONObject localJSONObject;
    try
    {
      localJSONObject = new JSONObject(paramString);
    }
    catch (JSONException localJSONException)
    {
      if (QLog.isColorLevel()) {
        QLog.d("FilterChatPartnerJsonData", 2, "json is wrong. " + QLog.getStackTraceString(localJSONException));
      }
      return;
    }
    int i = localJSONObject.optInt("showPersonalCenter", 1);
    // The app-wide event goes out only when the value actually changes. For example, a stored 1
    // and a parsed 0 send one event, and a second parse that also gives 0 sends none.
    if (i != this.showPersonalCenter)
    {
      this.showPersonalCenter = i;
      paramNearbyVideoAppInterface.notifyEvent(new Object[] { Integer.valueOf(159), Integer.valueOf(this.showPersonalCenter) });
    }
    JSONArray localFilterList = localJSONObject.optJSONArray("filterList");
    // A missing or empty "filterList" leaves the item list empty, but observers are still notified
    // below.
    if ((localFilterList != null) && (localFilterList.length() > 0))
    {
      i = 0;
      while (i < localFilterList.length())
      {
        JSONObject localObject = localFilterList.optJSONObject(i);
        // Array entries that are not JSON objects are skipped without any log.
        if (localObject != null)
        {
          FilterChatPartnerJsonData$FilterItem localFilterItem = new FilterChatPartnerJsonData$FilterItem(this);
          localFilterItem.picUrl = localObject.optString("picUrl");
          localFilterItem.title = localObject.optString("title");
          localFilterItem.summary = localObject.optString("summary");
          // Missing string keys read as empty strings and missing int keys read as 0. The only
          // exceptions are the opening-minute bounds, which default to -1. extraText is not taken
          // from the JSON.
          localFilterItem.filterType = localObject.optInt("filterType");
          localFilterItem.filterButtonIconUrl = localObject.optString("filterButtonIconUrl");
          localFilterItem.filterButtonString = localObject.optString("filterButtonString");
          localFilterItem.productName = localObject.optString("productName");
          localFilterItem.productId = localObject.optInt("productId");
          localFilterItem.productPrice = localObject.optInt("productPrice");
          localFilterItem.openStartMin = localObject.optInt("openStartMin", -1);
          localFilterItem.openEndMin = localObject.optInt("openEndMin", -1);
          JSONArray localJSONArray = localObject.optJSONArray("matchTips");
          // When "matchTips" is missing or empty, matchTips is not assigned.
          if ((localJSONArray != null) && (localJSONArray.length() != 0))
          {
            localFilterItem.matchTips = new String[localJSONArray.length()];
            int j = 0;
            while (j < localJSONArray.length())
            {
              localFilterItem.matchTips[j] = localJSONArray.optString(j);
              j += 1;
            }
          }
          localFilterItem.vipTitle = localObject.optString("vipTitle");
          this.filterItems.add(localFilterItem);
        }
        i += 1;
      }
    }
    notifyObservers();
  }
  
  public void saveFilterJson(NearbyVideoAppInterface paramNearbyVideoAppInterface, String paramString)
  {
    // commit writes to storage before it returns; its boolean result is not checked.
    paramNearbyVideoAppInterface.getApp().getSharedPreferences("nearby_video_chat_filter_json", 0).edit().putString("filter_json", paramString).commit();
  }
}
