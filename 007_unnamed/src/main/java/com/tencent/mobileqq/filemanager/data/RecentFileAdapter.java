/*
 * Binds recent file-transfer records (FileManagerEntity) to list rows. getView reuses or inflates
 * a row that keeps an ItemHolder in its tag, then fills the icon, name, a detail line from
 * buildDetailText and a time string from getCachedRecentTime. The entity's status and operation
 * type then set the visibility of the progress bar, action button and date, and select mode and
 * the inherited applySelectionByData can override that result. The time cache is shared across
 * rows and accounts and is dropped once the clock passes the midnight stored in midnightMillis.
 * The date format is read from system settings when the adapter is built and again on each
 * loadDateFormat call.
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

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * loadFileIcon and applySelectionByData are inherited, since this class does not declare them.
 */
public class RecentFileAdapter extends BaseFileAdapter {
    private Drawable placeholderIcon = null;

    private Context context;

    /**
     * Held by reference and never null-checked, so getCount and getItem need a non-null list.
     */
    private List entityList;

    private LayoutInflater inflater;

    /**
     * Supplies resource strings and the select-mode flag that getView checks on every bind.
     */
    private BaseFileAssistantActivity activity;

    /**
     * Also passed to the superclass constructor.
     */
    private View.OnClickListener selectListener;

    /**
     * Set on each row's main layout, whose tag is the row's ItemHolder, so the listener can find
     * the entity.
     */
    private View.OnClickListener rowClickListener;

    /**
     * Set on the action layout at every bind, with the holder as its tag.
     */
    private View.OnClickListener actionClickListener;

    /**
     * Used when the system has no date format set.
     */
    private String dateFormat = "yyyy-MM-dd";

    // 时间缓存
    private HashMap timeCache;

    // 当前计时的24点时间
    private long midnightMillis;

    // 最后校准时间
    private long lastCheckTime = -1;


    /**
     * updateMidnightMillis runs before any row is bound, so the first cache check compares against
     * the coming midnight and not zero.
     */
    public RecentFileAdapter(Context context, List list, BaseFileAssistantActivity activity, View.OnClickListener selectListener,
                             View.OnClickListener rowClickListener, View.OnClickListener actionListener) {
        super(context, selectListener);

        this.selectListener = selectListener;
        this.rowClickListener = rowClickListener;
        this.actionClickListener = actionListener;
        this.context = context;
        this.entityList = list;
        this.activity = activity;
        inflater = LayoutInflater.from(this.context);

        timeCache = new HashMap();

        // 初始化24点时间
        updateMidnightMillis();
        // Times are formatted with the format read here until loadDateFormat runs again.
        loadDateFormat();
    }

    /**
     * 构造描述文本
     */
    private String buildDetailText(FileManagerEntity entity) {
        // Composes the size, then optional parts, each joined by the separator string only when
        // present; the nick follows the operation text with no separator. For example, cloudType 1
        // with nOpType 1 gives size + sep + (srvTime text + create_file) + sep + receive text +
        // peerNick.
        String cloudText = null;
        String timeText = null;
        String opText = null;

        String userText = null;

        // 构建每一个数据项
        switch (entity.cloudType) {
            // Cloud types 0 and 3 add neither a cloud label nor a time.
            case 0: {
                break;
            }
            case 1: {
                cloudText = activity.getString(R.string.qfile_recent_cloud_offline);
                // Only cloud type 1 adds a time, the server time followed by the create_file text.
                timeText = FileManagerUtil.millsTimeToString(entity.srvTime, entity.peerType, false) + activity.getString(R.string.create_file);
                break;
            }
            case 2: {
                cloudText = activity.getString(R.string.qfile_recent_cloud_drive);
                break;
            }
            case 3: {
                break;
            }
        }

        // Maps the operation type to a verb; several codes share one verb, and code 8 is settled
        // by the send flag.
        switch (entity.nOpType) {
            case 0:
            case 3:
            case 7: {
                opText = activity.getString(R.string.outsend);
                break;
            }
            case 1: {
                opText = activity.getString(R.string.receive);
                break;
            }
            case 4:
            case 6: {
                opText = activity.getString(R.string.copy_to_computer);
                break;
            }
            case 5: {
                opText = activity.getString(R.string.move_file);
                break;
            }
            case 8: {
                if (entity.bSend) {
                    opText = activity.getString(R.string.outsend);
                } else {
                    opText = activity.getString(R.string.receive);
                }
                break;
            }
            case 14: {
                opText = activity.getString(R.string.qfile_recent_op_14);
                break;
            }
            case 15: {
                opText = activity.getString(R.string.qfile_recent_op_15);
                break;
            }
            case 16: {
                opText = activity.getString(R.string.qfile_recent_op_16);
                break;
            }
            case 17: {
                opText = activity.getString(R.string.qfile_recent_op_17);
                break;
            }
            case 18: {
                opText = activity.getString(R.string.qfile_recent_op_18);
                break;
            }
            case 40: {
                opText = activity.getString(R.string.qfile_recent_op_40);
                break;
            }
            // Unknown operation types give no verb, and then no nick either.
            default: {

                opText = null;
            }
        }

        // Cloud type 0 always reads as receive, whatever the operation type.
        if (entity.cloudType == 0) {
            opText = activity.getString(R.string.receive);
        }

        // The nick is added only for operations other than copy and move, found by comparing the
        // resolved strings, so this depends on those strings differing from the others.
        if (opText != null && !opText.equals(activity.getString(R.string.copy_to_computer)) && !opText.equals(activity.getString(R.string.move_file))) {
            userText = entity.peerNick;

        }

        // The full line with the cloud label is used only by the branch below.
        String detail = FileUtil.filesizeToString(entity.fileSize) + joinNonEmpty(activity.getString(R.string.separator), cloudText)

                + joinNonEmpty(activity.getString(R.string.separator), timeText) +

                joinNonEmpty(activity.getString(R.string.separator), opText) + joinNonEmpty("", userText);

        String detail1 = FileUtil.filesizeToString(entity.fileSize) +

                joinNonEmpty(activity.getString(R.string.separator), timeText) +

                joinNonEmpty(activity.getString(R.string.separator), opText) + joinNonEmpty("", userText);

        // Only cloud type 2 with operation 3, a send to the cloud drive, shows the cloud label;
        // every other entity gets the line without it.
        if (entity.cloudType == 2 && 3 == entity.nOpType) {
            return detail;
        } else {
            return detail1;
        }

    }

    /**
     * Returns an empty string for a null or empty target, else the prefix followed by the target,
     * so absent parts leave no stray separator.
     */
    private String joinNonEmpty(String reg, String target) {
        if (target == null || target.equalsIgnoreCase("")) {
            return "";
        }

        return reg + target;
    }

    public void loadDateFormat() {
        // The system setting can be null or empty, which falls back to yyyy-MM-dd; strings already
        // cached keep the old format until clearTimeCache.
        String strDateFormat = Settings.System.getString(context.getContentResolver(), Settings.System.DATE_FORMAT);
        if (!TextUtils.isEmpty(strDateFormat)) {
            dateFormat = strDateFormat;
        } else {
            dateFormat = "yyyy-MM-dd";
        }
    }

    /**
     * Lets callers drop all cached time strings, for example after the date format changes.
     */
    public void clearTimeCache() {
        if (timeCache != null) {
            timeCache.clear();
        }
    }

    private void updateMidnightMillis() {
        // Finds the coming local midnight: at 23:10 it adds a day and zeroes hour, minute and
        // second. Milliseconds are not reset, so the result carries the current millisecond part.
        Calendar calendar = Calendar.getInstance();
        // Calendar rolls the month and year when a day is added at a month's end.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        midnightMillis = calendar.getTimeInMillis();
    }

    /**
     * 判断当前缓存的时间是否有效(跨天的限制)
     */
    private boolean isTimeCacheValid() {
        // Once the stored midnight has passed, the next midnight is stored and every account's
        // cache is cleared, because relative strings such as today become stale.
        long currentMillis = System.currentTimeMillis();
        if (currentMillis >= midnightMillis) {
            updateMidnightMillis();
            timeCache.clear();
            return false;
        }
        return true;
    }

    /**
     * 获取会话时间,可做cache
     */
    private String getCachedRecentTime(String selfUin, long time) {
        // Each account has its own map keyed by the time. A miss clears that map before storing
        // the new string, so a map holds at most one entry. Validity is checked only when an
        // account map already exists.
        HashMap cache = (HashMap) timeCache.get(selfUin);
        if (cache != null && isTimeCacheValid()) {
            // The time becomes a string key, so 1500 is stored as "1500".
            String fullTimeString = (String) cache.get("" + time);
            if (fullTimeString != null) {
                return fullTimeString;
            } else {
                cache.clear();
            }
        } else {
            cache = new HashMap();
            timeCache.put(selfUin, cache);
        }

        // Formatted with the current dateFormat and stored for the next lookup of the same time.
        String fullTimeString = TimeFormatterUtils.getRecentMessageDateTime(time, true, dateFormat);
        cache.put("" + time, fullTimeString);
        return fullTimeString;
    }

    // 设置图像
    private void setThumbImage(AsyncImageView imgIcon, String thumbPath) {
        // The default image is set before the async load is requested.
        imgIcon.setDefaultImage(R.drawable.file_icon_image);
        imgIcon.setAsyncImage(thumbPath);
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the base adapter without change.
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public int getCount() {
        // Throws if the list is null.
        return entityList.size();
    }

    @Override
    public Object getItem(int position) {
        // Not range-checked; an index outside the list throws.
        return entityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("InlinedApi")
    public View getView(int position, View convertView, ViewGroup parent) {

        RecentFileAdapter.ItemHolder holder = null;
        View row = convertView;
        FileManagerEntity entity = (FileManagerEntity) getItem(position);
        // A null entity returns a null row and skips all binding.
        if (entity != null) {

            // An exception anywhere in binding is printed and the row is returned as far as it was
            // bound.
            try {
                if (row != null) {
                    // A recycled row must carry an ItemHolder tag set by this adapter.
                    holder = (RecentFileAdapter.ItemHolder) row.getTag();
                } else {
                    holder = new RecentFileAdapter.ItemHolder();
                    // Inflated against the parent without attaching, so layout params come from
                    // the list.
                    row = inflater.inflate(R.layout.file_info_item, parent, false);
                    holder.mainLayout = (RelativeLayout) row.findViewById(R.id.mainbody);
                    holder.mainLayout.setOnClickListener(rowClickListener);
                    // The row click listener reads this tag to find the holder and its entity.
                    holder.mainLayout.setTag(holder);

                    holder.actionLayout = (RelativeLayout) row.findViewById(R.id.action);
                    holder.checkBox = (CheckBox) row.findViewById(R.id.batchoperation_checkbox);
                    holder.actionImage = (ImageView) row.findViewById(R.id.action_img);

                    holder.fileIcon = (AsyncImageView) row.findViewById(R.id.filetypeimg);
                    holder.fileTag = (ImageView) row.findViewById(R.id.filetag);
                    holder.fileName = (TextView) row.findViewById(R.id.filename);
                    holder.progressBar = (ProgressBar) row.findViewById(R.id.fileprogress);
                    holder.fileDesc = (TextView) row.findViewById(R.id.filedesc);
                    holder.dateTime = (TextView) row.findViewById(R.id.datetime);

                    holder.shaderLayout = (ShaderAnimLayout) row.findViewById(R.id.qfile_recent_shader_layout);
                    holder.deleteButton = (Button) row.findViewById(R.id.shader_del);

                    row.setTag(holder);

                }

                // 控制显示
                if ((activity.isSelectMode())
                        && ((entity.cloudType == 0) || (entity.peerType == 3000 && entity.cloudType != 3))) {
                    // In select mode the main layout is hidden for cloud type 0 and for peer type
                    // 3000 not on cloud type 3; for example cloud type 1 with peer type 3000 is
                    // hidden, while cloud type 3 with peer type 3000 stays visible.
                    holder.mainLayout.setVisibility(View.GONE);
                } else {
                    // Visibility is always reset because a recycled row can still be hidden from
                    // an earlier bind.
                    holder.mainLayout.setVisibility(View.VISIBLE);
                }

                // 初始化界面
                holder.uniseq = entity.uniseq;
                // Holder fields are refreshed on every bind so click handlers act on the row's
                // current entity.
                holder.sessionId = entity.nSessionId;
                holder.entity = entity;
                holder.actionLayout.setOnClickListener(actionClickListener);
                holder.actionLayout.setTag(holder);
                // Type 0 is the one type that tries a thumbnail.
                int nFileType = FileManagerUtil.GetFileType(entity.fileName);

                // 文件类型图片设置
                if (nFileType == 0) {
                    // The thumbnail is used only if it exists and is non-empty; otherwise the icon
                    // is loaded from the local path, or from the file name when there is no path.
                    if (FileUtils.fileExistsAndNotEmpty(entity.strThumbPath)) {
                        setThumbImage(holder.fileIcon, entity.strThumbPath);
                    } else if (entity.strFilePath != null && entity.strFilePath.length() > 0) {
                        loadFileIcon(holder.fileIcon, entity.strFilePath);
                    } else {
                        loadFileIcon(holder.fileIcon, entity.fileName);
                    }
                } else {
                    // Other file types always get their icon from the name.
                    loadFileIcon(holder.fileIcon, entity.fileName);
                }

                // 文件名称
                holder.fileName.setText(entity.fileName);
                // 文件描述信息（文件大小，传输状态等）
                holder.fileDesc.setText(buildDetailText(entity));

                // 时间显示
                holder.dateTime.setText(getCachedRecentTime(entity.selfUin, entity.srvTime));
                // The tag icon is always hidden.
                holder.fileTag.setVisibility(View.GONE);

                // Every case sets the progress bar, action layout and date, so no visibility
                // carries over from a recycled row.
                switch (entity.status) {
                    case 0: {
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        // Status 0 shows the action button and keeps the date's space with
                        // INVISIBLE.
                        holder.actionLayout.setVisibility(View.VISIBLE);
                        holder.dateTime.setVisibility(View.INVISIBLE);
                    }
                    break;

                    case 1: {
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        holder.actionLayout.setVisibility(View.GONE);
                        holder.dateTime.setVisibility(View.VISIBLE);
                    }
                    break;
                    case 2: {
                        holder.actionLayout.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.dateTime.setVisibility(View.VISIBLE);
                        // The fraction is scaled and truncated; for example 0.375 gives 37.
                        holder.progressBar.setProgress((int) (entity.fProgress * 100));
                    }
                    break;

                    case 3: {
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        holder.actionLayout.setVisibility(View.GONE);
                        holder.dateTime.setVisibility(View.VISIBLE);
                    }
                    break;
                    case 4:
                    case 9:
                    case 12: {
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        holder.actionLayout.setVisibility(View.GONE);
                        holder.dateTime.setVisibility(View.VISIBLE);
                    }
                    break;

                    case 5:
                    case 6:
                    case 7:
                    case 8: {
                        // Statuses 5 to 8 show the action button only for operation 13.
                        if (13 == entity.nOpType) {
                            holder.progressBar.setVisibility(View.INVISIBLE);
                            holder.actionLayout.setVisibility(View.VISIBLE);
                            holder.dateTime.setVisibility(View.INVISIBLE);
                        } else {
                            holder.progressBar.setVisibility(View.INVISIBLE);
                            holder.actionLayout.setVisibility(View.GONE);
                            holder.dateTime.setVisibility(View.VISIBLE);
                        }
                    }
                    break;

                    case 10:
                    case 11: {
                        // Statuses 10 and 11 show the action button unless the operation is 10.
                        if (10 == entity.nOpType) {
                            holder.progressBar.setVisibility(View.INVISIBLE);
                            holder.actionLayout.setVisibility(View.GONE);
                            holder.dateTime.setVisibility(View.VISIBLE);
                        } else {
                            holder.progressBar.setVisibility(View.INVISIBLE);
                            holder.actionLayout.setVisibility(View.VISIBLE);
                            holder.dateTime.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
                    case 13: {
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        holder.actionLayout.setVisibility(View.GONE);
                        holder.dateTime.setVisibility(View.VISIBLE);
                    }
                    break;
                    case 14:
                    case 15: {
                        // Statuses 14 and 15 show progress only for operation 9.
                        if (9 == entity.nOpType) {
                            holder.actionLayout.setVisibility(View.GONE);
                            holder.progressBar.setVisibility(View.VISIBLE);
                            holder.dateTime.setVisibility(View.VISIBLE);
                            holder.progressBar.setProgress((int) (entity.fProgress * 100));
                        } else {
                            holder.progressBar.setVisibility(View.INVISIBLE);
                            holder.actionLayout.setVisibility(View.GONE);
                            holder.dateTime.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                    default: {
                        holder.actionLayout.setVisibility(View.GONE);
                        // Unknown statuses use GONE for the progress bar, so it takes no space.
                        holder.progressBar.setVisibility(View.GONE);
                        holder.dateTime.setVisibility(View.VISIBLE);
                    }
                    break;
                }

                // 批量操作时的ui设置
                if (activity.isSelectMode()) {
                    // 隐藏btn
                    holder.actionLayout.setVisibility(View.GONE);

                    // 不可见
                    holder.checkBox.setVisibility(View.GONE);
                    // Select mode hides the progress shown by the status switch.
                    holder.progressBar.setVisibility(View.GONE);
                    holder.mainLayout.setBackgroundResource(R.drawable.contact_selector);
                    // The checkbox ends visible, with its state taken from the shared selection
                    // cache.
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.checkBox.setChecked(FMDataCache.isSelected(entity));
                } else {
                    // Outside select mode the checkbox is hidden, since a recycled row may still
                    // show it.
                    holder.checkBox.setVisibility(View.GONE);
                }

                // 设置select界面
                if (applySelectionByData(position, row, holder.shaderLayout, holder.deleteButton, entity)) {

                    // 不可见
                    holder.actionLayout.setVisibility(View.GONE);

                    // When the inherited applySelectionByData returns true, the action, date and
                    // progress views are hidden, overriding the status and select-mode settings.
                    holder.dateTime.setVisibility(View.INVISIBLE);

                    holder.progressBar.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                // The stack trace is printed and the row is still returned.
                e.printStackTrace();
            }
        } else {
            // The null from here is what getView returns for a missing entity.
            row = null;
        }

        return row;
    }

    /**
     * Views and data of one row; it is the tag of the row, of its main layout and of its action
     * layout, so the click listeners can find the entity.
     */
    public static class ItemHolder {
        public RelativeLayout mainLayout;
        public RelativeLayout actionLayout;
        public CheckBox checkBox;
        public ImageView actionImage;
        public AsyncImageView fileIcon;
        public ImageView fileTag;
        public TextView fileName;
        public ProgressBar progressBar;
        public TextView fileDesc;
        public TextView dateTime;
        public ShaderAnimLayout shaderLayout;
        public Button deleteButton;
        /**
         * Copied from the entity at each bind, with sessionId and entity below.
         */
        public long uniseq;
        public long sessionId;
        public FileManagerEntity entity;
    }
}
