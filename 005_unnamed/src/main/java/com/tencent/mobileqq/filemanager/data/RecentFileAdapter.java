/*
 * Binds a list of FileManagerEntity records to list rows for a file-assistant screen. Each row is
 * inflated once, and its child views are cached in an ItemHolder stored as the view's tag. getView
 * then fills in the name, the thumbnail or icon, a description line built from cloud type,
 * operation type and peer or troop name, and a time string. It also picks which of the progress
 * bar, file panel and time text show, from the entity's status and nOpType. Formatted times are
 * cached per selfUin and dropped at the next local midnight, which resetExpireTime computes. The
 * owning activity's select mode swaps the action panel for a checkbox bound to FMDataCache.
 */
package com.tencent.mobileqq.filemanager.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class RecentFileAdapter
  extends BaseFileAdapter
{
  /**
   * Epoch millis of the next local midnight; isCacheValid compares the clock against it.
   */
  private long expireTime;
  private Drawable defaultDrawable = null;
  /**
   * Pattern handed to TimeFormatterUtils.formatTime; loadDateFormat replaces it with the system
   * setting when one is set.
   */
  private String dateFormat = "yyyy-MM-dd";
  private long lastId = -1L;
  private android.view.View.OnClickListener onClickListener;
  private android.view.View.OnClickListener listener;
  private android.view.View.OnLongClickListener itemLongClickListener;
  private android.view.View.OnClickListener buttonClickListener;
  private Context context;
  private List entities;
  private BaseFileAssistantActivity activity;
  private LayoutInflater layoutInflater;
  /**
   * Maps a selfUin string to an inner HashMap, which maps a timestamp written as a decimal string
   * to its formatted text.
   */
  private HashMap timeCache;
  
  public RecentFileAdapter(Context paramContext, List paramList, BaseFileAssistantActivity paramBaseFileAssistantActivity, android.view.View.OnClickListener paramOnClickListener1, android.view.View.OnClickListener paramOnClickListener2, android.view.View.OnLongClickListener paramOnLongClickListener, android.view.View.OnClickListener paramOnClickListener3)
  {
    // The first click listener goes to the base adapter and is also kept here.
    super(paramContext, paramOnClickListener1);
    this.onClickListener = paramOnClickListener1;
    this.listener = paramOnClickListener2;
    this.itemLongClickListener = paramOnLongClickListener;
    this.buttonClickListener = paramOnClickListener3;
    this.context = paramContext;
    this.entities = paramList;
    this.activity = paramBaseFileAssistantActivity;
    this.layoutInflater = LayoutInflater.from(this.context);
    this.timeCache = new HashMap();
    // The expiry must be set before the first getFormatedTime call; otherwise expireTime is 0 and
    // the first lookup would always count as expired.
    resetExpireTime();
    loadDateFormat();
  }
  
  /**
   * Builds the row's second line from up to four optional parts: cloud label (str3),
   * remaining-time text (str2, only for cloudType 1), operation label (str4) and peer nick (str1).
   * Each part is joined with the separator string only when non-empty.
   */
  private String buildDescription(FileManagerEntity paramFileManagerEntity)
  {
    String str1 = null;
    String str2;
    String str3;
    switch (paramFileManagerEntity.cloudType)
    {
    case 0: 
      str2 = null;
      str3 = null;
      break;
    case 1: 
      str3 = this.activity.getString(2131362213);
      str2 = FileManagerUtil.formatRemainingTime(paramFileManagerEntity.srvTime, paramFileManagerEntity.peerType, false) + this.activity.getString(2131362249);
      break;
    case 2: 
      str3 = this.activity.getString(2131362214);
      str2 = null;
      break;
    case 3: 
      str2 = null;
      str3 = null;
      break;
    case 5: 
      str3 = this.activity.getString(2131364270);
      str2 = null;
      break;
    default: 
      str2 = null;
      str3 = null;
      break;
    }
    String str4;
    switch (paramFileManagerEntity.nOpType)
    {
    case 0: 
    case 3: 
    case 7: 
    case 21: 
    case 22: 
      str4 = this.activity.getString(2131362248);
      break;
    case 1: 
      str4 = this.activity.getString(2131362246);
      break;
    case 4: 
    case 6: 
    case 20: 
      str4 = this.activity.getString(2131362236);
      break;
    case 5: 
      str4 = this.activity.getString(2131362247);
      break;
    case 8: 
      if (paramFileManagerEntity.bSend)
      {
        str4 = this.activity.getString(2131362248);
        break;
      }
      str4 = this.activity.getString(2131362246);
      break;
    case 14: 
      str4 = this.activity.getString(2131362340);
      break;
    case 15: 
      str4 = this.activity.getString(2131362341);
      break;
    case 16: 
      str4 = this.activity.getString(2131362342);
      break;
    case 17: 
      str4 = this.activity.getString(2131362343);
      break;
    case 18: 
      str4 = this.activity.getString(2131362344);
      break;
    case 19: 
      str4 = this.activity.getString(2131362345);
      break;
    case 40: 
      str4 = this.activity.getString(2131362346);
      break;
    default: 
      str4 = null;
      break;
    }
    // For cloudType 0 this overrides whatever label the nOpType switch chose.
    if (paramFileManagerEntity.cloudType == 0) {
      str4 = this.activity.getString(2131362246);
    }
    // The peer nick is shown only with an operation label other than the two labels used for
    // nOpType 4/6/20 and 5.
    if ((str4 != null) && (!str4.equals(this.activity.getString(2131362236))) && (!str4.equals(this.activity.getString(2131362247)))) {
      str1 = paramFileManagerEntity.peerNick;
    }
    // For cloudType 5 the label depends only on bSend, and the nick is always added.
    if (paramFileManagerEntity.cloudType == 5)
    {
      str4 = paramFileManagerEntity.bSend ? this.activity.getString(2131362248) : this.activity.getString(2131362246);
      str1 = paramFileManagerEntity.peerNick;
    }
    String str6 = this.activity.getString(2131362253);
    // str7 carries the cloud label and str8 does not. Example: cloudType 1, nOpType 1, TroopUin 0
    // gives str8 = size + sep + remaining-time text + sep + label + nick, with the nick appended
    // with no separator.
    String str7 = FileUtil.formatFileSize(paramFileManagerEntity.fileSize) + prefixIfNotEmpty(str6, str3) + prefixIfNotEmpty(str6, str2) + prefixIfNotEmpty(str6, str4) + prefixIfNotEmpty("", str1);
    String str8 = FileUtil.formatFileSize(paramFileManagerEntity.fileSize) + prefixIfNotEmpty(str6, str2) + prefixIfNotEmpty(str6, str4) + prefixIfNotEmpty("", str1);
    // str7 is kept only for cloudType 5, or for cloudType 2 with nOpType 3. Every other case falls
    // back to str8, extended with troop text when TroopUin is set.
    if (((paramFileManagerEntity.cloudType != 2) || (3 != paramFileManagerEntity.nOpType)) && (paramFileManagerEntity.cloudType != 5))
    {
      if (paramFileManagerEntity.TroopUin != 0L)
      {
        TroopInfo localTroopInfo = ((FriendManager)this.activity.app.getManager(8)).findTroopInfo(String.valueOf(paramFileManagerEntity.TroopUin));
        // bSend picks which of two connecting strings goes between the description and the troop
        // name.
        str7 = paramFileManagerEntity.bSend ? str8 + this.activity.getString(2131362357) + localTroopInfo.troopname
                : str8 + this.activity.getString(2131362356) + localTroopInfo.troopname;
      }
      else
      {
        str7 = str8;
      }
    }
    return str7;
  }
  
  /**
   * Returns prefix + value when the value is non-null and non-empty, and "" otherwise, so a
   * missing part also drops its separator. Example: ("x", null) gives "", and ("x", "y") gives
   * "xy".
   */
  private String prefixIfNotEmpty(String paramString1, String paramString2)
  {
    if ((paramString2 != null) && (!paramString2.equalsIgnoreCase(""))) {
      return paramString1 + paramString2;
    }
    return "";
  }
  
  /**
   * Reads the system "date_format" setting and falls back to yyyy-MM-dd when it is null or empty.
   * Strings already cached under the old pattern stay until clearTimeCache or the midnight expiry.
   */
  public void loadDateFormat()
  {
    String str = Settings.System.getString(this.context.getContentResolver(), "date_format");
    if (!TextUtils.isEmpty(str))
    {
      this.dateFormat = str;
      return;
    }
    this.dateFormat = "yyyy-MM-dd";
  }
  
  public void clearTimeCache()
  {
    if (this.timeCache != null) {
      this.timeCache.clear();
    }
  }
  
  /**
   * Computes the next local midnight. At 15:30 on day D, adding one day gives D+1 15:30, and
   * zeroing hour, minute and second gives D+1 00:00:00. Milliseconds are not zeroed, so the
   * current millisecond fraction carries over.
   */
  private void resetExpireTime()
  {
    Calendar localCalendar = Calendar.getInstance();
    // Field 5 is the day of the month. Fields 11, 12 and 13 are the hour of day, minute and second.
    localCalendar.add(5, 1);
    localCalendar.set(11, 0);
    localCalendar.set(12, 0);
    localCalendar.set(13, 0);
    this.expireTime = localCalendar.getTimeInMillis();
  }
  
  // Returns false and drops the cache once the expiry time has passed.
  private boolean isCacheValid()
  {
    // Clears every selfUin's entries at once, so labels such as today or yesterday are recomputed
    // on a new day.
    if (System.currentTimeMillis() >= this.expireTime)
    {
      resetExpireTime();
      this.timeCache.clear();
      return false;
    }
    return true;
  }
  
  /**
   * Returns the formatted time for a timestamp, scoped by selfUin. Expiry is checked only when an
   * inner map already exists, because of the && short-circuit. When the cache has expired,
   * isCacheValid has already emptied timeCache, and a fresh inner map is registered.
   */
  private String getFormatedTime(String paramString, long paramLong)
  {
    HashMap localHashMap = (HashMap)this.timeCache.get(paramString);
    String str;
    if ((localHashMap != null) && (isCacheValid()))
    {
      // Keys are the timestamp as a decimal string, so 1700000000 is stored under "1700000000".
      str = (String)localHashMap.get("" + paramLong);
      if (str != null) {
        return str;
      }
      // On a miss the inner map is emptied before the new entry is added, so each selfUin keeps at
      // most one cached timestamp.
      localHashMap.clear();
    }
    else
    {
      localHashMap = new HashMap();
      this.timeCache.put(paramString, localHashMap);
    }
    str = TimeFormatterUtils.formatTime(paramLong, true, this.dateFormat);
    localHashMap.put("" + paramLong, str);
    return str;
  }
  
  private void loadImage(AsyncImageView paramAsyncImageView, String paramString)
  {
    // The placeholder is set before the async load, so a recycled row does not show the previous
    // row's picture while loading.
    paramAsyncImageView.setDefaultImage(2130839299);
    paramAsyncImageView.setAsyncImage(paramString);
  }
  
  @Override
  public int getItemViewType(int paramInt)
  {
    return super.getItemViewType(paramInt);
  }
  
  @Override
  public int getViewTypeCount()
  {
    return super.getViewTypeCount();
  }
  
  @Override
  public int getCount()
  {
    return this.entities.size();
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    return this.entities.get(paramInt);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    // The row position is used as the id, so ids follow positions and not entities when the list
    // changes.
    return paramInt;
  }
  
  @Override
  @SuppressLint({"InlinedApi"})
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    FileManagerEntity localFileManagerEntity = (FileManagerEntity)getItem(paramInt);
    if (localFileManagerEntity == null) {
      return null;
    }
    View localView = paramView;
    try
    {
      ItemHolder localItemHolder;
      // A recycled view carries the holder set at inflation below, so findViewById runs only once
      // per row view.
      if (paramView != null)
      {
        localItemHolder = (ItemHolder)paramView.getTag();
      }
      else
      {
        localItemHolder = new ItemHolder();
        localView = this.layoutInflater.inflate(2130903614, paramViewGroup, false);
        localItemHolder.fileNamePanel = ((RelativeLayout)localView.findViewById(2131298807));
        localItemHolder.fileNamePanel.setOnClickListener(this.listener);
        localItemHolder.fileNamePanel.setOnLongClickListener(this.itemLongClickListener);
        // The name panel is tagged with the holder so its click and long-click listeners can reach
        // the bound entity.
        localItemHolder.fileNamePanel.setTag(localItemHolder);
        localItemHolder.filePanel = ((RelativeLayout)localView.findViewById(2131298845));
        localItemHolder.selectBox = ((CheckBox)localView.findViewById(2131298808));
        localItemHolder.iconView = ((ImageView)localView.findViewById(2131298846));
        localItemHolder.thumbnail = ((AsyncImageView)localView.findViewById(2131298810));
        localItemHolder.statusIcon = ((ImageView)localView.findViewById(2131298811));
        localItemHolder.fileNameText = ((TextView)localView.findViewById(2131298814));
        localItemHolder.progressBar = ((ProgressBar)localView.findViewById(2131297219));
        localItemHolder.descriptionText = ((TextView)localView.findViewById(2131298815));
        localItemHolder.timeText = ((TextView)localView.findViewById(2131297582));
        localItemHolder.buttonLayout = ((ShaderAnimLayout)localView.findViewById(2131296491));
        localItemHolder.primaryButton = ((Button)localView.findViewById(2131297419));
        localView.setTag(localItemHolder);
      }
      // In select mode the name panel is removed (8 = GONE) for cloudType 0 entries, and for
      // received cloudType 5 entries whose status is not 1.
      if ((this.activity.isSelectMode()) && (localFileManagerEntity.cloudType == 0)) {
        localItemHolder.fileNamePanel.setVisibility(8);
      } else if ((this.activity.isSelectMode()) && (localFileManagerEntity.cloudType == 5) && (!localFileManagerEntity.bSend) && (localFileManagerEntity.status != 1)) {
        localItemHolder.fileNamePanel.setVisibility(8);
      } else {
        localItemHolder.fileNamePanel.setVisibility(0);
      }
      // These fields are rewritten on every bind because a recycled holder still points at the
      // previous row's entity.
      localItemHolder.uniseq = localFileManagerEntity.uniseq;
      localItemHolder.sessionId = localFileManagerEntity.nSessionId;
      localItemHolder.entity = localFileManagerEntity;
      localItemHolder.filePanel.setOnClickListener(this.buttonClickListener);
      localItemHolder.filePanel.setTag(localItemHolder);
      // File type 0 gets a real image: first an existing thumbnail file, then the full file path,
      // then just the file name, with the last two passed to the base class's loadFileImage. Other
      // types get an icon chosen from the entity.
      if (FileManagerUtil.getFileType(localFileManagerEntity.fileName) == 0)
      {
        if (FileUtils.fileExists(localFileManagerEntity.strThumbPath)) {
          loadImage(localItemHolder.thumbnail, localFileManagerEntity.strThumbPath);
        } else if ((localFileManagerEntity.strFilePath != null) && (localFileManagerEntity.strFilePath.length() > 0)) {
          loadFileImage(localItemHolder.thumbnail, localFileManagerEntity.strFilePath, localFileManagerEntity.nFileType);
        } else {
          loadFileImage(localItemHolder.thumbnail, localFileManagerEntity.fileName, localFileManagerEntity.nFileType);
        }
      }
      else
      {
        FileManagerUtil.setFileIcon(localItemHolder.thumbnail, localFileManagerEntity);
      }
      localItemHolder.fileNameText.setText(localFileManagerEntity.fileName);
      localItemHolder.descriptionText.setText(buildDescription(localFileManagerEntity));
      localItemHolder.timeText.setText(getFormatedTime(localFileManagerEntity.selfUin, localFileManagerEntity.srvTime));
      localItemHolder.statusIcon.setVisibility(8);
      // Visibility codes: 0 is VISIBLE, 4 is INVISIBLE (keeps its space) and 8 is GONE. Status 0,
      // status 5–8 with nOpType 13, and status 10/11 with nOpType other than 10 show the file
      // panel and hide the time. Progress shows for status 2/18, and for 14/15 with nOpType 9.
      switch (localFileManagerEntity.status)
      {
      case 0: 
        localItemHolder.progressBar.setVisibility(4);
        localItemHolder.filePanel.setVisibility(0);
        localItemHolder.timeText.setVisibility(4);
        break;
      case 1: 
        localItemHolder.progressBar.setVisibility(4);
        localItemHolder.filePanel.setVisibility(8);
        localItemHolder.timeText.setVisibility(0);
        break;
      case 2: 
      case 18: 
        localItemHolder.filePanel.setVisibility(8);
        localItemHolder.progressBar.setVisibility(0);
        localItemHolder.timeText.setVisibility(0);
        // fProgress is a 0–1 fraction scaled to a 0–100 bar value; 0.375 gives 37 after the int
        // cast truncates.
        localItemHolder.progressBar.setProgress((int)(localFileManagerEntity.fProgress * 100.0F));
        break;
      case 3: 
        localItemHolder.progressBar.setVisibility(4);
        localItemHolder.filePanel.setVisibility(8);
        localItemHolder.timeText.setVisibility(0);
        break;
      case 4: 
      case 9: 
      case 12: 
        localItemHolder.progressBar.setVisibility(4);
        localItemHolder.filePanel.setVisibility(8);
        localItemHolder.timeText.setVisibility(0);
        break;
      case 5: 
      case 6: 
      case 7: 
      case 8: 
        if (13 == localFileManagerEntity.nOpType)
        {
          localItemHolder.progressBar.setVisibility(4);
          localItemHolder.filePanel.setVisibility(0);
          localItemHolder.timeText.setVisibility(4);
          break;
        }
        localItemHolder.progressBar.setVisibility(4);
        localItemHolder.filePanel.setVisibility(8);
        localItemHolder.timeText.setVisibility(0);
        break;
      case 10: 
      case 11: 
        if (10 == localFileManagerEntity.nOpType)
        {
          localItemHolder.progressBar.setVisibility(4);
          localItemHolder.filePanel.setVisibility(8);
          localItemHolder.timeText.setVisibility(0);
          break;
        }
        localItemHolder.progressBar.setVisibility(4);
        localItemHolder.filePanel.setVisibility(0);
        localItemHolder.timeText.setVisibility(4);
        break;
      case 13: 
        localItemHolder.progressBar.setVisibility(4);
        localItemHolder.filePanel.setVisibility(8);
        localItemHolder.timeText.setVisibility(0);
        break;
      case 14: 
      case 15: 
        if (9 == localFileManagerEntity.nOpType)
        {
          localItemHolder.filePanel.setVisibility(8);
          localItemHolder.progressBar.setVisibility(0);
          localItemHolder.timeText.setVisibility(0);
          localItemHolder.progressBar.setProgress((int)(localFileManagerEntity.fProgress * 100.0F));
          break;
        }
        localItemHolder.progressBar.setVisibility(4);
        localItemHolder.filePanel.setVisibility(8);
        localItemHolder.timeText.setVisibility(0);
        break;
      default: 
        localItemHolder.filePanel.setVisibility(8);
        localItemHolder.progressBar.setVisibility(8);
        localItemHolder.timeText.setVisibility(0);
        break;
      }
      // Select mode overrides the status switch: the panel and progress bar are removed, and the
      // checkbox ends up visible, checked from FMDataCache.
      if (this.activity.isSelectMode())
      {
        localItemHolder.filePanel.setVisibility(8);
        localItemHolder.selectBox.setVisibility(8);
        localItemHolder.progressBar.setVisibility(8);
        localItemHolder.fileNamePanel.setBackgroundResource(2130838057);
        localItemHolder.selectBox.setVisibility(0);
        localItemHolder.selectBox.setChecked(FMDataCache.isSelected(localFileManagerEntity));
      }
      else
      {
        localItemHolder.selectBox.setVisibility(8);
      }
      // This runs last, so when setupActionButton returns true its button takes over the row
      // regardless of status or select mode.
      if (setupActionButton(paramInt, localView, localItemHolder.buttonLayout, localItemHolder.primaryButton, localFileManagerEntity))
      {
        localItemHolder.filePanel.setVisibility(8);
        localItemHolder.timeText.setVisibility(4);
        localItemHolder.progressBar.setVisibility(8);
      }
      return localView;
    }
    catch (Exception localException)
    {
      // Any binding exception is printed and the view is still returned, possibly only partly
      // bound.
      localException.printStackTrace();
    }
    return localView;
  }
  
  /**
   * Caches a row's child views along with the uniseq, session id and entity they show. The click
   * listeners read it back from the view tags.
   */
  class ItemHolder
  {
    public long uniseq;
    public long sessionId;
    public Button primaryButton;
    public CheckBox selectBox;
    public ImageView statusIcon;
    public ProgressBar progressBar;
    public RelativeLayout fileNamePanel;
    public TextView fileNameText;
    public FileManagerEntity entity;
    public AsyncImageView thumbnail;
    public ShaderAnimLayout buttonLayout;
    public ImageView iconView;
    public RelativeLayout filePanel;
    public TextView descriptionText;
    public TextView timeText;
  }
}
