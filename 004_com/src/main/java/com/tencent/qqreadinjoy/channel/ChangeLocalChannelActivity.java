/*
 * Shows a list of local city channels and lets the user switch the app's local channel to one of
 * them. The list comes from a content-provider row keyed LocalChannelCity for the current account,
 * holding XML that is SAX-parsed into cities and converted to LocalChannel entries for the
 * adapter. If that row is empty, a reload is posted 100 ms later, and a content observer on the
 * same URI reloads and redraws whenever the provider changes. A click on a channel replaces the
 * first local-range id in the id list and hands old and new ids to the logic engine, while a
 * progress dialog is shown; finishWithResult returns both ids to the caller.
 */
package com.tencent.qqreadinjoy.channel;

import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyObserver;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.widget.IndexView;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.ReadInJoyTitleBarActivity;
import com.tencent.qqreadinjoy.common.ReadInJoyUtils;
import com.tencent.qqreadinjoy.common.ReadInJoyXListView;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.widget.AdapterView;

import cooperation.readinjoy.content.ReadInJoyDataProvider;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import unnamed.LocalChannelObserver;

public class ChangeLocalChannelActivity extends ReadInJoyTitleBarActivity implements IndexView.OnIndexChangedListener, AdapterView.OnItemClickListener
{
  /**
   * Section labels handed to the index view: one label ahead of A to Z, then "#"; onIndexChanged
   * maps a label to a list position through the adapter.
   */
  private static final String[] indexLetters = { "热", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
  public ChangeLocalChannelAdapter adapter;
  protected ContentObserver contentObserver;
  /**
   * Read from the "LocalChannelID" extra, -1 when absent; used to mark the current city, to reject
   * re-selecting it, and as the "before" id in the result.
   */
  protected int currentChannelId = -1;
  protected IndexView indexView;
  /**
   * Set true in onItemClick just before the switch request goes to the engine.
   */
  public boolean isChanging;
  protected ReadInJoyXListView listView;
  private ReadInJoyObserver localChannelChangedObserver = new LocalChannelObserver(this);
  /**
   * Created with the activity, so it runs on the activity's thread; it carries both the delayed
   * reload and the content observer's callbacks, and cancelPendingTasks clears both.
   */
  private Handler localChannelReqHandler = new Handler();
  /**
   * Filled from the engine; on a selection one slot is overwritten in place and the whole list is
   * written back to the engine.
   */
  private List mLocalChannelIds = new ArrayList();
  /**
   * Replaced by a new list on each successful parse, which is why refreshChannels passes it to the
   * adapter again.
   */
  private List mLocalChannels = new ArrayList();
  protected QQProgressDialog progressDialog;
  public int selectedChannelId = -1;
  /**
   * City count limit from the XML; the index view appears only once the channel count reaches it.
   */
  protected int totalCount;
  
  /**
   * Returns the live list, not a copy, so callers see and change the same ids this activity edits.
   */
  public static List getLocalChannelIds(ChangeLocalChannelActivity activity)
  {
    return activity.mLocalChannelIds;
  }
  
  public static void notifyChangeFailed(ChangeLocalChannelActivity activity)
  {
    activity.showChangeFailedToast();
  }
  
  /**
   * The same per-account URI is used both to query and to register the observer, so changes under
   * another account's URI do not trigger a reload here.
   */
  private Uri buildChannelUri()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cxzbCOSH22YQZynQsux4FYNW9gc7Sh8mDjNrqGSUR55+5Mv5tByTaASPtV0urpG/vguBNzmPUeto=");
    Uri.Builder uriBuilder = ReadInJoyDataProvider.CONTENT_URI.buildUpon();
    uriBuilder.appendQueryParameter("uin", getAppInterface().getAccount());
    return uriBuilder.build();
  }
  
  /**
   * Removes every pending callback and message on the shared handler, queued reloads included.
   */
  final void cancelPendingTasks()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cxzbCOSH22YQZynQsux4FYNW9gc7Sh8mDjNrqGSUR55+5Mv5tByTaAUQnXQ/U6y7foecYDOcpf4o0zmfvzEHiVA==");
    this.localChannelReqHandler.removeCallbacksAndMessages(null);
  }
  
  private List convertCities(List cities)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cxzbCOSH22YQZynQsux4FYNW9gc7Sh8mDjNrqGSUR55+5Mv5tByTaAd5uHRAeeb3JEMHZxgGwXrl6GgNdoDbX3g==");
    ArrayList channels = new ArrayList();
    // Each city takes the most specific name that is present: region first, then city, then state
    // (a city's entry also carries the names of its state).
    // If all three are empty, a LocalChannel with default fields is still added. Every converted
    // id and name is also registered with the logic engine.
    for (ChannelCity city : (List<ChannelCity>)cities)
    {
      LocalChannel channel = new LocalChannel();
      if (!TextUtils.isEmpty(city.regionName))
      {
        channel.name = city.regionName;
        channel.spell = city.regionSpell;
        channel.id = city.regionChannelId;
        channel.code = city.regionCode;
        channel.inUse = city.regionInUse;
      }
      else if (!TextUtils.isEmpty(city.cityName))
      {
        channel.name = city.cityName;
        channel.spell = city.citySpell;
        channel.id = city.cityChannelId;
        channel.code = city.cityCode;
        channel.inUse = city.cityInUse;
      }
      else if (!TextUtils.isEmpty(city.stateName))
      {
        channel.name = city.stateName;
        channel.spell = city.stateSpell;
        channel.id = city.stateChannelId;
        channel.code = city.stateCode;
        channel.inUse = city.stateInUse;
      }
      channels.add(channel);
      ReadInJoyLogicEngine.getInstance().putChannelName(Integer.valueOf(channel.id), channel.name);
    }
    return channels;
  }
  
  /**
   * Returns the filled handler after a full parse, or null if creating the parser or parsing
   * throws; callers then keep their previous data.
   */
  private XMLContentHandler parseChannelXml(InputStream input)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cxzbCOSH22YQZynQsux4FYNW9gc7Sh8mDjNrqGSUR55+5Mv5tByTaAfexYB8Vxvz4KIItSwSWIt2V8ZVgkMASMuaGlxFqF1mWpC+WunjiSSg=");
    XMLContentHandler contentHandler;
    try
    {
      SAXParserFactory parserFactory = SAXParserFactory.newInstance();
      // the handler matches elements by their local name, which a parser gives only with namespaces on
      parserFactory.setNamespaceAware(true);
      // keep external entities out where the parser supports switching them off
      try
      {
        parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      }
      catch (Exception ex) {}
      // Feature settings that the parser does not support are skipped silently rather than
      // aborting the parse.
      SAXParser parser = parserFactory.newSAXParser();
      contentHandler = new XMLContentHandler();
      // Parsing runs synchronously; the handler's cities and limit are read through its getters
      // after this returns.
      parser.parse(input, contentHandler);
      input.close();
      return contentHandler;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return null;
  }
  
  /**
   * Returns the common_content column of the first matching row, or null when there is no cursor,
   * no row, or any exception; the cursor is closed in every case.
   */
  private String queryChannelContent()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cxzbCOSH22YQZynQsux4FYNW9gc7Sh8mDjNrqGSUR55+5Mv5tByTaAarOjN0/sVyNuuLzkBIzIBaeK8D8/jFUvQ==");
    Uri uri = buildChannelUri();
    Cursor cursor = null;
    try
    {
      // The selection is fixed text built from constants, so no selection arguments are passed.
      String str = String.format("%s = '%s' ", new Object[] { "common_key", "LocalChannelCity" });
      cursor = BaseApplication.getContext().getContentResolver().query(uri, null, str, null, null);
      if ((cursor != null) && (cursor.moveToFirst())) {
        return cursor.getString(cursor.getColumnIndex("common_content"));
      }
      return null;
    }
    catch (Exception ex)
    {
      return null;
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
  
  /**
   * Action-only broadcast with no extras, sent once at the end of onCreate.
   */
  private void sendConfigBroadcast()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cxzbCOSH22YQZynQsux4FYNW9gc7Sh8mDjNrqGSUR55+5Mv5tByTaAQvAvnNPbHI7hD4bXuNsv/iM2uoZJRHnn+L4ChP3UOFi");
    Intent intent = new Intent("config_local_channel_flag");
    BaseApplication.getContext().sendBroadcast(intent);
  }
  
  private void showChangeFailedToast()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cxzbCOSH22YQZynQsux4FYNW9gc7Sh8mDjNrqGSUR55+5Mv5tByTaAdBnUoXBr4nKCMCNA3j51jPjRp91aZ5fVO4rIOYmCki/");
    QQToast.makeText(this, getResources().getString(R.string.readinjoy_change_city_failed), 0).show(BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.title_bar_height));
  }
  
  /**
   * Inflates the index only when the count is positive and at least the limit: 30 channels with
   * limit 20 shows it, 10 with limit 20 does not, and 0 with limit 0 does not because the count
   * must exceed zero. Nothing here hides it again.
   */
  private void updateIndexView(int count, int limit)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cxzbCOSH22YQZynQsux4FYNW9gc7Sh8mDjNrqGSUR55+5Mv5tByTaAaVmwP+o7cqoDacmKiHMcpWsAwQlidEd2E4cAUgXzVEL");
    if ((count > 0) && (count >= limit)) {
      initIndexView();
    }
  }
  
  /**
   * Position of the first id the utility treats as local-range, or -1 if none; this is the slot a
   * new choice overwrites.
   */
  private Integer findCurrentIndex()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cxzbCOSH22YQZynQsux4FYNW9gc7Sh8mDjNrqGSUR55+5Mv5tByTaAV0DU62rUQ9EjNrqGSUR559puu2mE/NeDQ==");
    for (int i = 0; i < this.mLocalChannelIds.size(); i++) {
      if (ReadInJoyUtils.isLocalChannelRange(((Integer)this.mLocalChannelIds.get(i)).intValue())) {
        return Integer.valueOf(i);
      }
    }
    return Integer.valueOf(-1);
  }
  
  private void loadLocalChannelIds()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cxzbCOSH22YQZynQsux4FYNW9gc7Sh8mDjNrqGSUR55+5Mv5tByTaAV08tDQwwf7KrEqe9SPL1awDteIMo9U9Iw==");
    // Cleared and refilled rather than reassigned, so lists handed out by getLocalChannelIds stay
    // current.
    this.mLocalChannelIds.clear();
    this.mLocalChannelIds.addAll(ReadInJoyLogicEngine.getInstance().getLocalChannelIds());
  }
  
  public void dismissProgress()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cxzbCOSH22YQZynQsux4FYNW9gc7Sh8mDjNrqGSUR55+5Mv5tByTaAbVVYU/aRRnWk5sjHpxxjSb5GOW5wH36EA==");
    if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
      try
      {
        // Exceptions from dismiss are swallowed so closing the dialog cannot crash the caller.
        this.progressDialog.dismiss();
      }
      catch (Exception ex) {}
    }
  }
  
  public void finishWithResult()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cxzbCOSH22YQZynQsux4FYNW9gc7Sh8mDjNrqGSUR55+5Mv5tByTaARuWQ05GEmXZr3meUpC03gieK8D8/jFUvQ==");
    Intent intent = new Intent();
    intent.putExtra("ChangeBeforeChannelID", this.currentChannelId);
    intent.putExtra("ChangeAfterChannelID", this.selectedChannelId);
    // -1 is Activity.RESULT_OK; selectedChannelId is still -1 if nothing was chosen.
    setResult(-1, intent);
    finish();
  }
  
  private void loadChannels()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cxzbCOSH22YQZynQsux4FYNW9gc7Sh8mDjNrqGSUR55+5Mv5tByTaAV08tDQwwf7KARGHcByajmWiVWBFKh2E9Q==");
    // An empty provider row schedules one delayed reload instead of failing.
    if (!loadLocalChannels()) {
      retryLoadChannels();
    }
  }
  
  /**
   * Returns true whenever the provider text is non-empty, even if parsing then fails, in which
   * case mLocalChannels and totalCount keep their old values; false only for null or empty text.
   */
  final boolean loadLocalChannels()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cxzbCOSH22YQZynQsux4FYNW9gc7Sh8mDjNrqGSUR55+5Mv5tByTaAWIUMQzT7VWokrpgJBMkNfuDHjyLG/NP+w==");
    String str = queryChannelContent();
    boolean bool;
    if (!TextUtils.isEmpty(str))
    {
      // getBytes uses the platform default charset to turn the stored text back into bytes for the
      // parser.
      ByteArrayInputStream xmlStream = new ByteArrayInputStream(str.getBytes());
      XMLContentHandler contentHandler = parseChannelXml(xmlStream);
      if (contentHandler != null)
      {
        this.totalCount = contentHandler.getCityCountLimit();
        this.mLocalChannels = convertCities(contentHandler.getCities());
      }
      bool = true;
    }
    else
    {
      bool = false;
    }
    return bool;
  }
  
  final void refreshChannels()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cxzbCOSH22YQZynQsux4FYNW9gc7Sh8mDjNrqGSUR55+5Mv5tByTaARobjFptV1y1m43pUVg/CTQ=");
    // The index is checked first, then the adapter gets the possibly new list object and is told
    // to redraw.
    updateIndexView(this.mLocalChannels.size(), this.totalCount);
    this.adapter.setChannels(this.mLocalChannels);
    this.adapter.notifyDataSetChanged();
  }
  
  private void initAdapter()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cxzbCOSH22YQZynQsux4FYNW9gc7Sh8mDjNrqGSUR55+5Mv5tByTaAc57FYNPPkPiLCvOenRTxZo=");
    // The adapter receives the current id at construction; a later reload replaces the field, so
    // refreshChannels must hand it the new list.
    this.adapter = new ChangeLocalChannelAdapter(this, this.currentChannelId);
    this.adapter.setChannels(this.mLocalChannels);
    this.listView.setAdapter(this.adapter);
  }
  
  private void initIndexView()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cxzbCOSH22YQZynQsux4FYNW9gc7Sh8mDjNrqGSUR55+5Mv5tByTaAUNY0xdiDBWFv84Y0IlUDjQuwhqtYI6VRw==");
    // A ViewStub inflates once and then leaves the layout, so a second lookup would find nothing;
    // the null check makes repeat calls harmless.
    if (this.indexView == null)
    {
      this.indexView = ((IndexView)((ViewStub)findViewById(R.id.change_local_channel_index_view_stub)).inflate());
      this.indexView.setIndex(indexLetters);
      this.indexView.setOnIndexChangedListener(this);
      this.indexView.setVisibility(View.VISIBLE);
    }
  }
  
  private void initListView()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cxzbCOSH22YQZynQsux4FYNW9gc7Sh8mDjNrqGSUR55+5Mv5tByTaAQSAxBEOiSY0NM5n78xB4lQ=");
    this.listView = ((ReadInJoyXListView)findViewById(R.id.change_local_channel_list));
    this.listView.setOnItemClickListener(this);
    // Runs before the adapter exists; the index view only needs the counts loaded earlier in
    // onCreate.
    updateIndexView(this.mLocalChannels.size(), this.totalCount);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cxzbCOSH22YQZynQsux4FYNW9gc7Sh8mDjNrqGSUR55+5Mv5tByTaAdzOaG/7oLu8QxmumP6/1oOeK8D8/jFUvQ==");
    super.onCreate(savedInstanceState);
    // Read before initAdapter, which passes it to the adapter.
    this.currentChannelId = getIntent().getIntExtra("LocalChannelID", -1);
    setContentView(R.layout.readinjoy_change_local_channel);
    setTitle(getResources().getString(R.string.readinjoy_change_local_city));
    ReadInJoyLogicEngineEventDispatcher.getInstance().addObserver(this.localChannelChangedObserver);
    ChnToSpell.init(this);
    this.progressDialog = new QQProgressDialog(this, getTitleBarHeight());
    // Ids and channels are loaded before the list and adapter are built, so the first adapter
    // already holds any parsed channels.
    loadLocalChannelIds();
    loadChannels();
    initListView();
    initAdapter();
    // Registered after the adapter exists, because the observer's callback calls refreshChannels,
    // which uses the adapter.
    registerObserver();
    sendConfigBroadcast();
  }
  
  @Override
  protected void onDestroy()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cxzbCOSH22YQZynQsux4FYNW9gc7Sh8mDjNrqGSUR55+5Mv5tByTaAfyhDWLVQnXCXkrPH4Hit0U=");
    // Pending reloads are dropped and the observer removed before teardown, so neither reaches a
    // destroyed activity.
    cancelPendingTasks();
    unregisterObserver();
    ReadInJoyLogicEngineEventDispatcher.getInstance().removeObserver(this.localChannelChangedObserver);
    super.onDestroy();
    // A dialog still showing is dismissed so its window is not left attached to the finished
    // activity.
    if (this.progressDialog != null)
    {
      boolean bool = this.progressDialog.isShowing();
      if (bool) {
        this.progressDialog.dismiss();
      }
    }
  }
  
  public void onIndexChanged(String section)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cxzbCOSH22YQZynQsux4FYNW9gc7Sh8mDjNrqGSUR55+5Mv5tByTaAaWx5G+hRJE0sj+q8u//sYIvel+gMDJejQ==");
    int i = this.adapter.getSectionPosition(section);
    // -1 means the adapter has no position for that label, so the list stays where it is.
    if (i != -1) {
      this.listView.setSelection(i);
    }
  }
  
  /**
   * Example: ids [A, L, B] where only L is local-range; choosing channel N turns the list into [A,
   * N, B] and passes L and N to the engine.
   */
  public void onItemClick(AdapterView parent, View view, int position, long rowId)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cxzbCOSH22YQZynQsux4FYNW9gc7Sh8mDjNrqGSUR55+5Mv5tByTaARPsOFUc/AYENh/gZpMtMEjORv8O4UB7Xpzj0ukO3leBPFbSVH/gi6M=");
    LocalChannel channel = (LocalChannel)this.adapter.getItem(position);
    // Null items and channels outside the local range are ignored without feedback.
    if ((channel == null) || (!ReadInJoyUtils.isLocalChannelRange(channel.id))) {
      return;
    }
    if (channel.id == this.currentChannelId)
    {
      QQToast.makeText(this, getResources().getString(R.string.readinjoy_change_city_is_current), 0).show(BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.title_bar_height));
      return;
    }
    this.selectedChannelId = channel.id;
    this.adapter.setSelectedChannelId(this.selectedChannelId);
    this.adapter.notifyDataSetChanged();
    // If no local-range slot exists, the new choice stays highlighted but nothing is sent and no
    // progress is shown.
    int i = findCurrentIndex().intValue();
    if ((i < 0) || (i >= this.mLocalChannelIds.size())) {
      return;
    }
    this.isChanging = true;
    showProgress(R.string.readinjoy_change_city_ing);
    Integer oldId = (Integer)this.mLocalChannelIds.get(i);
    Integer newId = Integer.valueOf(channel.id);
    this.mLocalChannelIds.set(i, newId);
    // The engine is given the new id, then the old-to-new change, then the updated list, in that
    // order.
    ReadInJoyLogicEngine.getInstance().setLocalChannelId(newId.intValue());
    ReadInJoyLogicEngine.getInstance().changeLocalChannel(oldId, newId);
    ReadInJoyLogicEngine.getInstance().setLocalChannelIds(this.mLocalChannelIds);
    // Records the selection with the chosen id as its only variable field.
    ReportController.report(null, "CliOper", "", "", "0X8005E19", "0X8005E19", 0, 0, String.valueOf(this.selectedChannelId), "", "", "");
  }
  
  private void registerObserver()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cxzbCOSH22YQZynQsux4FYNW9gc7Sh8mDjNrqGSUR55+5Mv5tByTaASsS4bV4B/HjXAvHw0wt6w7AsOmaslZjfcxRscquykUN");
    this.contentObserver = new ChangeLocalChannelActivity$LocalChannelContentObserver(this, this.localChannelReqHandler);
    // Descendant notifications are on, so changes to URIs below this one also trigger a reload;
    // callbacks are delivered through the shared handler.
    BaseApplication.getContext().getContentResolver().registerContentObserver(buildChannelUri(), true, this.contentObserver);
  }
  
  private void retryLoadChannels()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cxzbCOSH22YQZynQsux4FYNW9gc7Sh8mDjNrqGSUR55+5Mv5tByTaAQM32l7EUcErZwRf++NmrjvMUbHKrspFDQ==");
    // A single reload 100 ms later, cancelled by cancelPendingTasks if the activity closes or the
    // provider reports a change first.
    this.localChannelReqHandler.postDelayed(new LoadChannelsRunnable(this), 100L);
  }
  
  public void showProgress(int resId)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cxzbCOSH22YQZynQsux4FYNW9gc7Sh8mDjNrqGSUR55+5Mv5tByTaAdBnUoXBr4nKk5sjHpxxjSbE6Uk6y5PJww==");
    // The message is updated on every call, even when the dialog is not then shown.
    this.progressDialog.setMessage(getResources().getString(resId));
    // Shown only while the activity is not finishing, the dialog is not already up and the window
    // is active, so a call made in the background changes only the text.
    if ((!super.isFinishing()) && (!this.progressDialog.isShowing()) && (getWindow().isActive())) {
      this.progressDialog.show();
    }
  }
  
  private void unregisterObserver()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cxzbCOSH22YQZynQsux4FYNW9gc7Sh8mDjNrqGSUR55+5Mv5tByTaAQycuuh0+jjh29TDY+GRA8q2L/IBTMQS+Cy9JaYxqoxA");
    // Stops the provider notifications registered in registerObserver.
    BaseApplication.getContext().getContentResolver().unregisterContentObserver(this.contentObserver);
  }
}
