/*
 * Binds a list of file records to list rows, one row per record, reusing inflated rows through an
 * ItemHolder stored as the view tag. For each row, getView loads a thumbnail or icon, sets the
 * name, builds a description line with getFileDescription and sets a time label through a
 * per-account cache. It then picks the visibility of the progress bar, button area and time label
 * from the record's status and operation type. Edit mode and updateActionButton override those
 * choices afterwards, so their order in getView matters. Formatted times are kept in timeCache,
 * keyed by selfUin, until the next local midnight.
 */
package com.tencent.mobileqq.filemanager.data;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity;
import com.tencent.mobileqq.filemanager.activity.adapter.QfileFileAdapterFacade;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class RecentFileAdapter extends BaseFileAdapter
{
  /**
   * Epoch milliseconds of the next local midnight; once the clock passes it, isCacheValid empties
   * timeCache.
   */
  private long cacheExpireTime;
  private LayoutInflater inflater;
  private View.OnClickListener itemClickListener;
  private View.OnLongClickListener itemLongClickListener;
  private BaseFileAssistantActivity activity;
  private String timeFormat;
  /**
   * Maps a selfUin string to that account's own HashMap, which maps the time (as a decimal string)
   * to its formatted text.
   */
  private HashMap timeCache;
  /**
   * Backing list for getCount, getItem and getView; positions index straight into it.
   */
  private List items;
  private View.OnClickListener buttonClickListener;
  
  /**
   * Builds the text as size, then optional cloud label, time, operation label and nick;
   * appendIfNotEmpty drops any null or empty part with its separator. The full form, with the
   * cloud label, is returned only for cloud type 2 with nOpType 3, or for cloud type 5. Otherwise
   * the short form is used, with no cloud label, plus a troop suffix when TroopUin is non-zero.
   * Example: cloud type 1, op type 1, TroopUin 0 gives size + separator + time + separator + op
   * label + nick, and no cloud label.
   */
  private String getFileDescription(FileManagerEntity entity)
  {
    String nickText = null;
    String timeText;
    String cloudText;
    // Only cloud type 1 sets a time part, built from srvTime and peerType plus a fixed suffix;
    // types 0, 3 and any unlisted type leave both parts null.
    switch (entity.getCloudType())
    {
    case 1:
      cloudText = this.activity.getString(2131493638);
      timeText = FileManagerUtil.formatServerTime(entity.srvTime, entity.peerType, false) + this.activity.getString(2131493676);
      break;
    case 2:
      cloudText = this.activity.getString(2131493639);
      timeText = null;
      break;
    case 5:
      cloudText = this.activity.getString(2131497352);
      timeText = null;
      break;
    case 0:
    case 3:
    default:
      timeText = null;
      cloudText = null;
      break;
    }
    String opText;
    switch (entity.nOpType)
    {
    case 0:
    case 3:
    case 7:
    case 21:
    case 22:
      opText = this.activity.getString(2131493675);
      break;
    case 1:
      opText = this.activity.getString(2131493673);
      break;
    case 4:
    case 6:
    case 20:
      opText = this.activity.getString(2131493663);
      break;
    case 5:
      opText = this.activity.getString(2131493674);
      break;
    case 8:
      // Operation type 8 picks the send or receive label from bSend.
      if (entity.bSend) {
        opText = this.activity.getString(2131493675);
      } else {
        opText = this.activity.getString(2131493673);
      }
      break;
    case 14:
      opText = this.activity.getString(2131493808);
      break;
    case 15:
      opText = this.activity.getString(2131493809);
      break;
    case 16:
      opText = this.activity.getString(2131493810);
      break;
    case 17:
      opText = this.activity.getString(2131493811);
      break;
    case 18:
      opText = this.activity.getString(2131493812);
      break;
    case 19:
      opText = this.activity.getString(2131493813);
      break;
    case 40:
      opText = this.activity.getString(2131493815);
      break;
    case 190:
      opText = this.activity.getString(2131493814);
      break;
    default:
      opText = null;
      break;
    }
    // Cloud type 0 replaces whatever label the switch chose, including null, so such records
    // always get an operation label.
    if (entity.getCloudType() == 0) {
      opText = this.activity.getString(2131493673);
    }
    // The nick follows the operation label unless that label is one of the two excluded strings; a
    // null label also leaves the nick out.
    if ((opText != null) && (!opText.equals(this.activity.getString(2131493663))) && (!opText.equals(this.activity.getString(2131493674)))) {
      nickText = entity.peerNick;
    }
    // Cloud type 5 ignores the earlier choice: the label comes only from bSend and the nick is
    // always attached.
    if (entity.getCloudType() == 5)
    {
      opText = entity.bSend ? this.activity.getString(2131493675) : this.activity.getString(2131493673);
      nickText = entity.peerNick;
    }
    String separator = this.activity.getString(2131493681);
    // The nick is joined with an empty prefix, so it follows the operation label directly with no
    // separator.
    String fullDesc = FileUtil.formatFileSize(entity.fileSize) + appendIfNotEmpty(separator, cloudText) + appendIfNotEmpty(separator, timeText) + appendIfNotEmpty(separator, opText) + appendIfNotEmpty("", nickText);
    String shortDesc = FileUtil.formatFileSize(entity.fileSize) + appendIfNotEmpty(separator, timeText) + appendIfNotEmpty(separator, opText) + appendIfNotEmpty("", nickText);
    if (((entity.getCloudType() != 2) || (3 != entity.nOpType)) && (entity.getCloudType() != 5))
    {
      if (entity.TroopUin != 0L)
      {
        // Troop files show the troop name after the description
        TroopInfo troopInfo = ((TroopManager)this.activity.app.getManager(51)).findTroopInfo(String.valueOf(entity.TroopUin));
        String troopName;
        if (troopInfo == null) {
          troopName = "-";
        } else {
          troopName = troopInfo.getTroopName();
        }
        // The connector text before the troop name depends on bSend.
        fullDesc = entity.bSend ? shortDesc + this.activity.getString(2131493826) + troopName : shortDesc + this.activity.getString(2131493825) + troopName;
      }
      else
      {
        fullDesc = shortDesc;
      }
    }
    return fullDesc;
  }
  
  /**
   * Returns "" for null or empty values so callers can concatenate parts without checking each
   * one.
   */
  private String appendIfNotEmpty(String prefix, String value)
  {
    if ((value == null) || (value.equalsIgnoreCase(""))) {
      return "";
    }
    return prefix + value;
  }
  
  // The formatted times are cached until the start of the next day
  private void updateCacheExpireTime()
  {
    // Calendar fields 5, 11, 12 and 13 are DATE, HOUR_OF_DAY, MINUTE and SECOND. Adding a day and
    // zeroing the hour, minute and second gives the coming local midnight; milliseconds keep their
    // current value.
    Calendar calendar = Calendar.getInstance();
    calendar.add(5, 1);
    calendar.set(11, 0);
    calendar.set(12, 0);
    calendar.set(13, 0);
    this.cacheExpireTime = calendar.getTimeInMillis();
  }
  
  /**
   * Has a side effect: once the expiry has passed, it moves the expiry to the next midnight and
   * empties the whole cache before returning false.
   */
  private boolean isCacheValid()
  {
    boolean valid = true;
    if (System.currentTimeMillis() >= this.cacheExpireTime)
    {
      updateCacheExpireTime();
      this.timeCache.clear();
      valid = false;
    }
    return valid;
  }
  
  /**
   * On a hit the cached string is returned. On a miss the account's map is emptied before the new
   * entry is stored, so each map holds at most one formatted time. A missing map, or an expired
   * cache, leads to a new map for selfUin. isCacheValid is checked only when a map already exists.
   */
  private String getFormattedTime(String selfUin, long time)
  {
    HashMap userCache = (HashMap)this.timeCache.get(selfUin);
    String formatted;
    if ((userCache != null) && (isCacheValid()))
    {
      // Keys are the time turned into a string, so 1700 and "1700" refer to the same entry.
      formatted = (String)userCache.get("" + time);
      if (formatted != null) {
        return formatted;
      }
      userCache.clear();
    }
    else
    {
      userCache = new HashMap();
      this.timeCache.put(selfUin, userCache);
    }
    formatted = TimeFormatterUtils.formatTime(time, true, this.timeFormat);
    userCache.put("" + time, formatted);
    return formatted;
  }
  
  /**
   * The default image is set before the async load so a reused row does not show the previous
   * file's picture while loading.
   */
  private void loadThumb(AsyncImageView imageView, String path)
  {
    imageView.setDefaultImage(2130841987);
    imageView.setAsyncImage(path);
  }
  
  @Override
  public int getItemViewType(int position)
  {
    return super.getItemViewType(position);
  }
  
  @Override
  public int getViewTypeCount()
  {
    return super.getViewTypeCount();
  }
  
  @Override
  public int getCount()
  {
    return this.items.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return this.items.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    // Uses the list position as the id, so ids are not stable if the list changes order.
    return position;
  }
  
  @Override
  @SuppressLint({"InlinedApi"})
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // Returns null for a null entry instead of a row.
    FileManagerEntity entity = (FileManagerEntity)getItem(position);
    if (entity == null) {
      return null;
    }
    View itemView = convertView;
    try
    {
      ItemHolder holder;
      if (convertView != null)
      {
        // A recycled row is expected to carry the ItemHolder set below; getTag is cast without a
        // check.
        holder = (ItemHolder)convertView.getTag();
      }
      else
      {
        holder = new ItemHolder();
        itemView = this.inflater.inflate(2130904681, parent, false);
        holder.itemLayout = ((RelativeLayout)itemView.findViewById(2131434991));
        // The holder is set as the tag on both the item layout and the button layout so click
        // listeners can reach the bound record.
        holder.itemLayout.setOnClickListener(this.itemClickListener);
        holder.itemLayout.setOnLongClickListener(this.itemLongClickListener);
        holder.itemLayout.setTag(holder);
        holder.buttonLayout = ((RelativeLayout)itemView.findViewById(2131435035));
        holder.checkBox = ((CheckBox)itemView.findViewById(2131434992));
        holder.iconView = ((ImageView)itemView.findViewById(2131435036));
        holder.thumbView = ((AsyncImageView)itemView.findViewById(2131434994));
        holder.badgeIcon = ((ImageView)itemView.findViewById(2131434995));
        holder.nameText = ((TextView)itemView.findViewById(2131434955));
        holder.progressBar = ((ProgressBar)itemView.findViewById(2131429895));
        holder.descText = ((TextView)itemView.findViewById(2131434998));
        holder.timeText = ((TextView)itemView.findViewById(2131428844));
        holder.animLayout = ((ShaderAnimLayout)itemView.findViewById(2131428312));
        holder.actionButton = ((Button)itemView.findViewById(2131430466));
        itemView.setTag(holder);
      }
      // In edit mode, cloud type 0 rows and received cloud type 5 rows whose status is not 1 are
      // hidden with GONE (8); all other rows are made VISIBLE (0).
      if ((this.activity.isEditMode()) && (entity.getCloudType() == 0)) {
        holder.itemLayout.setVisibility(8);
      } else if ((this.activity.isEditMode()) && (entity.getCloudType() == 5) && (!entity.bSend) && (entity.status != 1)) {
        holder.itemLayout.setVisibility(8);
      } else {
        holder.itemLayout.setVisibility(0);
      }
      // These holder fields are rewritten on every bind, because the same holder is reused for
      // different positions.
      holder.uniSeq = entity.uniseq;
      holder.sessionId = entity.nSessionId;
      holder.entity = entity;
      holder.buttonLayout.setOnClickListener(this.buttonClickListener);
      holder.buttonLayout.setTag(holder);
      // File type 0 prefers an existing thumbnail file, then the file path if it is non-empty, and
      // otherwise the bare file name; every other type gets an icon from setFileIcon.
      if (FileManagerUtil.getFileType(entity.fileName) == 0)
      {
        if (FileUtils.fileExists(entity.strThumbPath)) {
          loadThumb(holder.thumbView, entity.strThumbPath);
        } else if ((entity.getFilePath() != null) && (entity.getFilePath().length() > 0)) {
          QfileFileAdapterFacade.loadFileImage(holder.thumbView, entity.getFilePath(), entity.nFileType);
        } else {
          QfileFileAdapterFacade.loadFileImage(holder.thumbView, entity.fileName, entity.nFileType);
        }
      }
      else
      {
        FileManagerUtil.setFileIcon(holder.thumbView, entity);
      }
      holder.nameText.setText(entity.fileName);
      holder.descText.setText(getFileDescription(entity));
      // The time label is looked up on every bind, so each account's single-entry map is
      // overwritten whenever rows with different times are shown.
      holder.timeText.setText(getFormattedTime(entity.selfUin, entity.srvTime));
      holder.badgeIcon.setVisibility(8);
      // Each status sets the progress bar, button area and time label; 4 is INVISIBLE, which keeps
      // the space, while 8 is GONE. Statuses 5 to 8 with nOpType 13, and statuses 10 and 11 with
      // nOpType other than 10, show the button area instead of the time.
      switch (entity.status)
      {
      case 0:
        holder.progressBar.setVisibility(4);
        holder.buttonLayout.setVisibility(0);
        holder.timeText.setVisibility(4);
        break;
      case 1:
        holder.progressBar.setVisibility(4);
        holder.buttonLayout.setVisibility(8);
        holder.timeText.setVisibility(0);
        break;
      case 2:
      case 18:
        holder.buttonLayout.setVisibility(8);
        holder.progressBar.setVisibility(0);
        holder.timeText.setVisibility(0);
        // fProgress is taken as a fraction, so 0.42 becomes 42 after the int cast.
        holder.progressBar.setProgress((int)(entity.fProgress * 100.0F));
        break;
      case 3:
        holder.progressBar.setVisibility(4);
        holder.buttonLayout.setVisibility(8);
        holder.timeText.setVisibility(0);
        break;
      case 4:
      case 9:
      case 12:
        holder.progressBar.setVisibility(4);
        holder.buttonLayout.setVisibility(8);
        holder.timeText.setVisibility(0);
        break;
      case 5:
      case 6:
      case 7:
      case 8:
        if (13 == entity.nOpType)
        {
          holder.progressBar.setVisibility(4);
          holder.buttonLayout.setVisibility(0);
          holder.timeText.setVisibility(4);
        }
        else
        {
          holder.progressBar.setVisibility(4);
          holder.buttonLayout.setVisibility(8);
          holder.timeText.setVisibility(0);
        }
        break;
      case 10:
      case 11:
        if (10 == entity.nOpType)
        {
          holder.progressBar.setVisibility(4);
          holder.buttonLayout.setVisibility(8);
          holder.timeText.setVisibility(0);
        }
        else
        {
          holder.progressBar.setVisibility(4);
          holder.buttonLayout.setVisibility(0);
          holder.timeText.setVisibility(4);
        }
        break;
      case 13:
        holder.progressBar.setVisibility(4);
        holder.buttonLayout.setVisibility(8);
        holder.timeText.setVisibility(0);
        break;
      case 14:
      case 15:
        // For statuses 14 and 15, progress is shown only when nOpType is 9.
        if (9 == entity.nOpType)
        {
          holder.buttonLayout.setVisibility(8);
          holder.progressBar.setVisibility(0);
          holder.timeText.setVisibility(0);
          holder.progressBar.setProgress((int)(entity.fProgress * 100.0F));
        }
        else
        {
          holder.progressBar.setVisibility(4);
          holder.buttonLayout.setVisibility(8);
          holder.timeText.setVisibility(0);
        }
        break;
      default:
        holder.buttonLayout.setVisibility(8);
        holder.progressBar.setVisibility(8);
        holder.timeText.setVisibility(0);
        break;
      }
      // Edit mode runs after the status switch and overrides it, hiding the button area and
      // progress bar and showing a checkbox that reflects the selection in FMDataCache.
      if (this.activity.isEditMode())
      {
        holder.buttonLayout.setVisibility(8);
        holder.checkBox.setVisibility(8);
        holder.progressBar.setVisibility(8);
        holder.itemLayout.setBackgroundResource(2130838626);
        holder.checkBox.setVisibility(0);
        holder.checkBox.setChecked(FMDataCache.isSelected(entity));
      }
      else
      {
        holder.checkBox.setVisibility(8);
      }
      // When updateActionButton returns true, the button area, time and progress bar are hidden
      // after all earlier choices, so this result has the last word on them.
      if (updateActionButton(position, itemView, holder.animLayout, holder.actionButton, entity))
      {
        holder.buttonLayout.setVisibility(8);
        holder.timeText.setVisibility(4);
        holder.progressBar.setVisibility(8);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return itemView;
  }
  
  protected RecentFileAdapter()
  {
    super(null, null);
  }
  
  /**
   * Caches the row's child views together with the bound record, its uniseq and session id, so
   * listeners reading the tag can tell which record was clicked.
   */
  public class ItemHolder
    implements Cloneable
  {
    public long uniSeq;
    public Button actionButton;
    public CheckBox checkBox;
    public ImageView badgeIcon;
    public ProgressBar progressBar;
    public RelativeLayout itemLayout;
    public TextView nameText;
    public FileManagerEntity entity;
    public AsyncImageView thumbView;
    public ShaderAnimLayout animLayout;
    public long sessionId;
    public ImageView iconView;
    public RelativeLayout buttonLayout;
    public TextView descText;
    public TextView timeText;
    
    public ItemHolder() {}
  }
}
