/*
 * Lists the plugs whose state can be changed, split into an opened group and an others group.
 * loadPlugs runs a PlugMgrLoadTask on the app executor. queryPlugs reads matching
 * ResourcePluginInfo rows, keeps those whose jump entry passes hasValidEntry, and caches their
 * icons. buildViewData turns the plug list into title, none and plug rows in viewDataList for
 * PlugMgrListAdapter. When PlugDetailActivity returns a change, the list is reloaded. A
 * download-icons listener is registered with the config manager on create and removed on destroy.
 */
package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.R;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.config.DownloadIconsListener;
import com.tencent.mobileqq.data.Plug;
import com.tencent.mobileqq.data.ResourcePluginInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.mobileqq.utils.JumpAction;
import com.tencent.mobileqq.utils.JumpParser;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.PlugIconDownloadListener;
import unnamed.PlugMgrListAdapter;
import unnamed.PlugIconDownloadTask2;
import unnamed.PlugMgrItemClickListener;
import unnamed.PlugMgrLoadTask;
import unnamed.PlugMgrListItem;

public class PlugMgrActivity extends IphoneTitleBarActivity
{
  /**
   * Codes shared with PlugDetailActivity: it is started with request 100000 and answers 100001 or
   * 100002, and only 100001 triggers a reload.
   */
  public static final int NEED_NOTIFIY_DATESET = 100001;
  public static final int NOT_NEED_NOTIFIY_DATESET = 100002;
  private static final String NO_ENTRY = "noEntry";
  public static final String PLUG_ID = "plug_id";
  public static final int SHOW_DETAIL_ACTIVITY = 100000;
  private Resources resources;
  private ListView listView;
  public PlugMgrListAdapter adapter;
  /**
   * plugs holds the filtered list built by queryPlugs; viewDataList holds the flat rows that
   * buildViewData derives from it.
   */
  private List plugs = new ArrayList();
  public List viewDataList = new ArrayList();
  /**
   * Decoded icons keyed by package name, filled by queryPlugs and cleared in onDestroy.
   */
  public Map iconCache = new HashMap();
  AdapterView.OnItemClickListener itemClickListener = new PlugMgrItemClickListener(this);
  /**
   * Maps a goto URL to its component class name, or to the "noEntry" marker, so each URL's jump
   * action is parsed at most once.
   */
  Map entryCache = new HashMap();
  public DownloadIconsListener downloadIconsListener = new PlugIconDownloadListener(this);

  /**
   * Registering the icon listener is skipped without a config manager; onDestroy removes it under
   * the same check.
   */
  private void initAdapter()
  {
    this.adapter = new PlugMgrListAdapter(this, this);
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(this.itemClickListener);
    if (this.app.getConfig().getConfigManager() != null)
      this.app.getConfig().getConfigManager().addDownloadIconsListener(this.downloadIconsListener);
  }

  private void loadPlugs()
  {
    this.app.execute(new PlugMgrLoadTask(this));
  }

  // A plug without a component entry counts as valid; a named component must exist
  private boolean hasValidEntry(ResourcePluginInfo pluginInfo)
  {
    String entry = (String)this.entryCache.get(pluginInfo.strGotoUrl);
    boolean valid;
    if (entry == null)
    {
      if (QLog.isColorLevel())
        QLog.d("PlugMgr", 2, "parse action: " + pluginInfo);
      // Only a jump action whose server name is "app" can supply an entry, taken from its cmp
      // attribute.
      JumpAction action = JumpParser.parser(this.app, this, pluginInfo.strGotoUrl);
      if ((action != null) && ("app".equals(action.getServerName())))
      {
        entry = action.getAttribute("cmp");
        if (entry != null)
          this.entryCache.put(pluginInfo.strGotoUrl, entry);
      }
    }
    // Nothing was found, so the URL is cached as "noEntry" and the plug is kept.
    if (entry == null)
    {
      this.entryCache.put(pluginInfo.strGotoUrl, "noEntry");
      valid = true;
    }
    else if (entry.equals("noEntry"))
    {
      valid = true;
      if (QLog.isColorLevel())
        QLog.d("PlugMgr", 2, "hit no entry: " + pluginInfo);
    }
    else
    {
      valid = true;
      if (QLog.isColorLevel())
        QLog.d("PlugMgr", 2, "validate entry: " + pluginInfo);
      // The named class must load in this process; when it does not, forName throws and the plug
      // is left out. Only the name is cached, so the class lookup repeats on every call.
      try
      {
        Class.forName(entry);
        valid = true;
      }
      catch (ClassNotFoundException e)
      {
        valid = false;
      }
    }
    return valid;
  }

  /**
   * Reads the bounds first, then decodes. Subsampling by 3 is asked only when both width and
   * height exceed 300, so 400x400 is reduced but 400x100 is not.
   */
  public Bitmap decodeIcon(File iconFile)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapManager.decodeFile(iconFile.getAbsolutePath(), options);
    int width = options.outWidth;
    int height = options.outHeight;
    if ((width > 300) && (height > 300))
      options.inSampleSize = 3;
    options.inJustDecodeBounds = false;
    return BitmapManager.decodeFile(iconFile.getAbsolutePath(), options);
  }

  /**
   * Looks for the icon file named by the plug id. A missing file or an id that is not a valid file
   * name gives null.
   */
  public Bitmap loadIcon(Plug plug)
  {
    Bitmap icon = null;
    File iconFile = null;
    try
    {
      iconFile = getFileStreamPath(plug.id);
    }
    catch (IllegalArgumentException e)
    {
      // invalid file name: no icon
    }
    return (iconFile != null) && (iconFile.exists()) ? decodeIcon(iconFile) : icon;
  }

  /**
   * Rebuilds plugs from rows with cCanChangeState = 1, ordered by cLocalState descending, the
   * order buildViewData depends on.
   */
  public void queryPlugs()
  {
    this.plugs.clear();
    EntityManager entityManager = this.app.getEntityManagerFactory().createEntityManager();
    List rows = entityManager.query(ResourcePluginInfo.class, true, "cCanChangeState=?", new String[] { "1" }, null, null, "cLocalState desc", null);
    // The manager is closed right after the query, before the returned rows are walked.
    entityManager.close();
    if (rows != null)
    {
      Iterator iterator = rows.iterator();
      while (iterator.hasNext())
      {
        ResourcePluginInfo pluginInfo = (ResourcePluginInfo)iterator.next();
        if ((pluginInfo != null) && (hasValidEntry(pluginInfo)))
        {
          this.plugs.add(pluginInfo.toPlug());
          File iconFile = null;
          try
          {
            // Icons here are found and cached by package name. A missing or undecodable file adds
            // nothing, and no earlier iconCache entry is removed.
            iconFile = getFileStreamPath(pluginInfo.strPkgName);
          }
          catch (IllegalArgumentException e)
          {
            // invalid file name: no icon
          }
          Bitmap icon;
          if ((iconFile != null) && (iconFile.exists()))
            icon = decodeIcon(iconFile);
          else
            icon = null;
          if (icon != null)
            this.iconCache.put(pluginInfo.strPkgName, icon);
        }
      }
      rows.clear();
    }
  }

  // Plugs are sorted by state: opened ones (state 1) first, then the rest
  public void buildViewData()
  {
    // Example: plugs with states 1, 1, 0 give the rows opened title, P1, P2, others title, P3,
    // empty title. With no state-1 plug, a none row follows the opened title; with no other plug,
    // a none row follows the others title.
    this.viewDataList.clear();
    this.viewDataList.add(new PlugMgrListItem(this, this.resources.getString(R.string.plug_mgr_opened), PlugMgrActivity$ViewDataType.TITLE));
    int size = this.plugs.size();
    int i;
    for (i = 0; i < size; i++)
    {
      Plug plug = (Plug)this.plugs.get(i);
      // Stops at the first plug whose state is not 1. Every later plug goes under the others
      // title, even one with state 1.
      if (plug.state != 1)
        break;
      this.viewDataList.add(new PlugMgrListItem(this, plug, plug.type == Plug.TYPE_LOCAL ? PlugMgrActivity$ViewDataType.LOCAL_PLUG : PlugMgrActivity$ViewDataType.SERVER_PLUG));
    }
    // i still 0 means no plug was opened.
    if (i == 0)
      this.viewDataList.add(new PlugMgrListItem(this, this.resources.getString(R.string.plug_mgr_none), PlugMgrActivity$ViewDataType.NONE));
    this.viewDataList.add(new PlugMgrListItem(this, this.resources.getString(R.string.plug_mgr_others), PlugMgrActivity$ViewDataType.TITLE));
    // i reaching size means every plug was opened, so the others group is empty.
    if (i >= size)
    {
      this.viewDataList.add(new PlugMgrListItem(this, this.resources.getString(R.string.plug_mgr_none), PlugMgrActivity$ViewDataType.NONE));
    }
    else
    {
      for (; i < size; i++)
      {
        Plug plug = (Plug)this.plugs.get(i);
        this.viewDataList.add(new PlugMgrListItem(this, plug, plug.type == Plug.TYPE_LOCAL ? PlugMgrActivity$ViewDataType.LOCAL_PLUG : PlugMgrActivity$ViewDataType.SERVER_PLUG));
      }
    }
    // An empty title row always ends the list.
    this.viewDataList.add(new PlugMgrListItem(this, "", PlugMgrActivity$ViewDataType.TITLE));
  }

  public void downloadPlug(Plug plug)
  {
    this.app.execute(new PlugIconDownloadTask2(this, plug));
  }

  /**
   * True for rows that carry a Plug rather than a text label.
   */
  public boolean isPlugType(PlugMgrActivity$ViewDataType type)
  {
    return (type == PlugMgrActivity$ViewDataType.SERVER_PLUG) || (type == PlugMgrActivity$ViewDataType.LOCAL_PLUG);
  }

  /**
   * Inverse of toViewTypeIndex for 0 to 3: 0 is TITLE, 1 NONE, 2 SERVER_PLUG, 3 LOCAL_PLUG. Any
   * other index also gives TITLE.
   */
  public PlugMgrActivity$ViewDataType toViewDataType(int index)
  {
    PlugMgrActivity$ViewDataType type;
    switch (index)
    {
    case 0:
      type = PlugMgrActivity$ViewDataType.TITLE;
      break;
    case 1:
      type = PlugMgrActivity$ViewDataType.NONE;
      break;
    case 2:
      type = PlugMgrActivity$ViewDataType.SERVER_PLUG;
      break;
    case 3:
      type = PlugMgrActivity$ViewDataType.LOCAL_PLUG;
      break;
    default:
      type = PlugMgrActivity$ViewDataType.TITLE;
      break;
    }
    return type;
  }

  /**
   * TITLE maps to 0 through the default branch, so round trips with toViewDataType hold for all
   * four types.
   */
  public int toViewTypeIndex(PlugMgrActivity$ViewDataType type)
  {
    int index = 0;
    switch (type)
    {
    case NONE:
      index = 1;
      break;
    case SERVER_PLUG:
      index = 2;
      break;
    case LOCAL_PLUG:
      index = 3;
      break;
    default:
      break;
    }
    return index;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Other request codes and results are ignored, so returning with 100002 keeps the current
    // list.
    if ((requestCode == 100000) && (resultCode == 100001))
      loadPlugs();
  }

  @Override
  protected boolean onBackEvent()
  {
    // The same result, -1, is set on every back press.
    setResult(-1);
    return super.onBackEvent();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(com.tencent.mobileqq.R.layout.plug_mgr_activity);
    setTitle(R.string.plug_mgr_title);
    this.listView = ((ListView)findViewById(com.tencent.mobileqq.R.id.plug_mgr_list));
    this.resources = getResources();
    initAdapter();
    loadPlugs();
  }

  @Override
  protected void onDestroy()
  {
    // Clears the caches and lists, then removes the icon listener when a config manager exists.
    super.onDestroy();
    if (this.iconCache != null)
      this.iconCache.clear();
    if (this.plugs != null)
      this.plugs.clear();
    if (this.viewDataList != null)
      this.viewDataList.clear();
    if (this.app.getConfig().getConfigManager() != null)
      this.app.getConfig().getConfigManager().removeDownloadIconsListener(this.downloadIconsListener);
  }

  @Override
  protected String setLastActivityName()
  {
    return getString(R.string.plug_mgr_title);
  }
}
