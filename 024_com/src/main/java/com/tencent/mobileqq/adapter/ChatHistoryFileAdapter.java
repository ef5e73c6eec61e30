/*
 * Supplies a list view with chat-history file rows, built from a mixed item list of
 * FileManagerEntity transfers, TencentDocData documents and String section headers. getView picks
 * the row type from the item's class. File and document rows share one layout and a
 * HistoryFileItemHolder kept in the row's tag, and the same holder is also tagged on the item
 * layout and the state ring so the two click listeners can find the row. Select mode, read from
 * the history view each time a row is bound, swaps the state ring for a checkbox whose checked
 * state comes from the history view's selection.
 */
package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.activity.ChatHistoryViewBase;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.data.TencentDocData;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.troop.widget.EllipsizingTextView;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.widget.CircleFileStateView;

import java.io.File;
import java.util.List;

public class ChatHistoryFileAdapter
  extends BaseAdapter
{
  private final String logTag;
  Context context;
  /**
   * Shared with the caller and read on every call; a null list gives a count of zero.
   */
  List<Object> items;
  View.OnClickListener itemClickListener;
  /**
   * Attached to each file or document row's state ring, whose tag is the row holder.
   */
  View.OnClickListener stateClickListener;
  /**
   * Queried on every bind for select mode and for the selection state of each file or document.
   */
  ChatHistoryViewBase historyView;
  LayoutInflater inflater;
  
  public ChatHistoryFileAdapter(Context paramContext, List<Object> paramList, View.OnClickListener paramOnClickListener1, View.OnClickListener paramOnClickListener2, ChatHistoryViewBase paramChatHistoryViewBase)
  {
    this.logTag = "ChatHistoryFileAdapter";
    this.context = paramContext;
    this.items = paramList;
    this.itemClickListener = paramOnClickListener1;
    this.stateClickListener = paramOnClickListener2;
    this.historyView = paramChatHistoryViewBase;
    this.inflater = LayoutInflater.from(this.context);
  }
  
  @Override
  public int getCount()
  {
    // getCount returns 0 for a null list, so the list view never calls getItem on it.
    List<Object> localList = this.items;
    if (localList == null) {
      return 0;
    }
    return localList.size();
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    // Row ids are positions, so ids change when the list is edited.
    return paramInt;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // The item's class picks the branch; an item of any other class returns the recycled view
    // unchanged.
    Object localObject = getItem(paramInt);
    if ((localObject instanceof FileManagerEntity)) {
      try
      {
        FileManagerEntity localFileManagerEntity = (FileManagerEntity)localObject;
        // A recycled view is reused only if its tag is a file holder; header rows carry a TextView
        // tag and are rebuilt here instead.
        if ((paramView != null) && ((paramView.getTag() instanceof ChatHistoryFileAdapter$HistoryFileItemHolder)))
        {
          localObject = (ChatHistoryFileAdapter$HistoryFileItemHolder)paramView.getTag();
        }
        else
        {
          localObject = new ChatHistoryFileAdapter$HistoryFileItemHolder(this);
          // The layout is inflated against the parent but not attached, so the list view can add
          // it and still apply the parent's layout params.
          paramView = this.inflater.inflate(2130904748, paramViewGroup, false);
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).itemLayout = ((RelativeLayout)paramView.findViewById(2131435226));
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).itemLayout.setOnClickListener(this.itemClickListener);
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).itemLayout.setTag(localObject);
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).stateView = ((CircleFileStateView)paramView.findViewById(2131435230));
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).checkBox = ((CheckBox)paramView.findViewById(2131435227));
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).thumbImage = ((AsyncImageView)paramView.findViewById(2131435228));
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).nameText = ((EllipsizingTextView)paramView.findViewById(2131435179));
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).nameText.setMaxLines(2);
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).descText = ((TextView)paramView.findViewById(2131435231));
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).thumbImage.setAsyncClipSize(AIOUtils.dp2px(70.0F, this.context.getResources()), AIOUtils.dp2px(70.0F, this.context.getResources()));
          // The holder is stored on the root view so the reuse check above finds it the next time
          // the view is recycled.
          paramView.setTag(localObject);
        }
        // Sets a type icon first; the file-type check below may replace it with a local file or
        // thumbnail image.
        FileManagerUtil.setFileIcon(((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).thumbImage, localFileManagerEntity);
        ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).itemLayout.setVisibility(0);
        ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).data = localFileManagerEntity;
        ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).stateView.setOnClickListener(this.stateClickListener);
        ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).stateView.setTag(localObject);
        ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).stateView.setProgress((int)(localFileManagerEntity.fProgress * 100.0F));
        ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).stateView.setProgressRingWidth(3.0F);
        // For file type 0, the image comes from the first source that exists: the local file, then
        // the thumbnail path, then an icon chosen by the file name.
        if (FileManagerUtil.getFileType(localFileManagerEntity.fileName) == 0)
        {
          if (FileUtils.isFileExists(localFileManagerEntity.getFilePath()))
          {
            FileManagerUtil.setFileIconByPath(((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).thumbImage, localFileManagerEntity.getFilePath(), localFileManagerEntity.nFileType);
          }
          else if (FileUtils.isFileExists(localFileManagerEntity.strThumbPath))
          {
            ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).thumbImage.setDefaultImage(2130842474);
            ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).thumbImage.setAsyncImage(localFileManagerEntity.strThumbPath);
          }
          else
          {
            FileManagerUtil.setFileIconByPath(((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).thumbImage, localFileManagerEntity.fileName, localFileManagerEntity.nFileType);
          }
        }
        else {
          FileManagerUtil.setFileIcon(((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).thumbImage, localFileManagerEntity);
        }
        ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).nameText.setText(localFileManagerEntity.fileName);
        // Entities with cloudType 5 skip the status refresh, so the switch below uses the status
        // they already hold.
        if (5 != localFileManagerEntity.cloudType) {
          FileManagerUtil.updateFileStatus(localFileManagerEntity);
        }
        // map the transfer status to the state ring and the holder's state
        switch (localFileManagerEntity.status)
        {
        // Every case that sets a state ring state also sets holder.state; the default case changes
        // neither, so a recycled holder keeps the state from its last row.
        case -1: 
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).stateView.setState(2);
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).stateView.setVisibility(0);
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).state = 1;
          break;
        case 0: 
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).stateView.setState(2);
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).stateView.setVisibility(0);
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).state = 3;
          break;
        // Status 1 shows the ring only when the file is missing locally and the cloud type is
        // neither 3 nor 5; otherwise the row counts as finished with state 0.
        case 1: 
          boolean bool = FileUtil.fileExists(localFileManagerEntity.getFilePath());
          if ((localFileManagerEntity.getCloudType() != 3) && (localFileManagerEntity.getCloudType() != 5) && (!bool))
          {
            ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).stateView.setState(2);
            ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).stateView.setVisibility(0);
            ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).state = 1;
            break;
          }
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).stateView.setVisibility(8);
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).state = 0;
          break;
        case 2: 
        // Statuses 2 and 18 use ring state 1, the only case here that does, and holder state 2.
        case 18: 
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).stateView.setState(1);
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).stateView.setVisibility(0);
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).state = 2;
          break;
        case 3: 
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).stateView.setState(2);
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).stateView.setVisibility(0);
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).state = 3;
          break;
        case 4: 
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).stateView.setState(2);
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).state = 1;
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).stateView.setVisibility(0);
          break;
        // Statuses 5 to 12 all hide the ring and clear holder.state to 0.
        case 5: 
        case 6: 
        case 7: 
        case 8: 
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).stateView.setVisibility(8);
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).state = 0;
          break;
        case 9: 
        case 12: 
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).stateView.setVisibility(8);
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).state = 0;
          break;
        case 10: 
        case 11: 
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).stateView.setVisibility(8);
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).state = 0;
          break;
        case 13: 
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).stateView.setState(2);
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).stateView.setVisibility(0);
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).state = 1;
          break;
        // Statuses 14 and 15 set holder.state to 2 but keep the ring hidden.
        case 14: 
        case 15: 
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).stateView.setState(2);
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).stateView.setVisibility(8);
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).state = 2;
          break;
        // Unknown statuses only hide the ring; state and ring state stay as a recycled holder left
        // them.
        default: 
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).stateView.setVisibility(8);
          break;
        }
        // Select mode overrides the switch above. The ring is hidden whatever the status, and the
        // checkbox shows the history view's selection for this entity.
        if (this.historyView.isSelectMode())
        {
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).stateView.setVisibility(8);
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).checkBox.setVisibility(8);
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).itemLayout.setBackgroundResource(2130838672);
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).checkBox.setVisibility(0);
          boolean isChecked = this.historyView.chatHistory.isFileSelected(localFileManagerEntity);
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).checkBox.setChecked(isChecked);
        }
        else
        {
          ((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).checkBox.setVisibility(8);
        }
        // The description is set last, after the visibility changes, for both modes.
        FileManagerUtil.setFileDescription(((ChatHistoryFileAdapter$HistoryFileItemHolder)localObject).descText, localFileManagerEntity);
      }
      catch (Exception localException)
      {
        // Any exception during binding is only printed, and the view is returned with whatever was
        // bound before the failure.
        localException.printStackTrace();
      }
    } else if ((localObject instanceof TencentDocData)) {
      TencentDocData localTencentDocData = (TencentDocData)localObject;
      ChatHistoryFileAdapter$HistoryFileItemHolder localHolder;
      // Document rows reuse the same layout and holder type as file rows, so either kind can be
      // recycled into the other.
      if ((paramView != null) && ((paramView.getTag() instanceof ChatHistoryFileAdapter$HistoryFileItemHolder)))
      {
        localHolder = (ChatHistoryFileAdapter$HistoryFileItemHolder)paramView.getTag();
      }
      else
      {
        localHolder = new ChatHistoryFileAdapter$HistoryFileItemHolder(this);
        paramView = this.inflater.inflate(2130904748, paramViewGroup, false);
        localHolder.itemLayout = ((RelativeLayout)paramView.findViewById(2131435226));
        localHolder.itemLayout.setOnClickListener(this.itemClickListener);
        localHolder.itemLayout.setTag(localHolder);
        localHolder.stateView = ((CircleFileStateView)paramView.findViewById(2131435230));
        localHolder.checkBox = ((CheckBox)paramView.findViewById(2131435227));
        localHolder.thumbImage = ((AsyncImageView)paramView.findViewById(2131435228));
        localHolder.nameText = ((EllipsizingTextView)paramView.findViewById(2131435179));
        localHolder.nameText.setMaxLines(2);
        localHolder.descText = ((TextView)paramView.findViewById(2131435231));
        localHolder.thumbImage.setAsyncClipSize(AIOUtils.dp2px(70.0F, this.context.getResources()), AIOUtils.dp2px(70.0F, this.context.getResources()));
        paramView.setTag(localHolder);
      }
      // Document rows get their icon from the document's docIcon, not from the file manager
      // helpers.
      setDocIcon(localHolder.thumbImage, localTencentDocData);
      localHolder.itemLayout.setVisibility(0);
      localHolder.data = localTencentDocData;
      localHolder.stateView.setOnClickListener(this.stateClickListener);
      localHolder.stateView.setTag(localHolder);
      localHolder.nameText.setText(localTencentDocData.getTitle());
      localHolder.descText.setText(localTencentDocData.getDocCreatorDes(this.context));
      // Document rows never show the state ring; the title and creator text replace the file name
      // and description.
      localHolder.stateView.setVisibility(8);
      if (this.historyView.isSelectMode())
      {
        localHolder.stateView.setVisibility(8);
        localHolder.checkBox.setVisibility(8);
        localHolder.itemLayout.setBackgroundResource(2130838672);
        localHolder.checkBox.setVisibility(0);
        // Selection of documents is tracked apart from files, through isDocSelected.
        boolean isChecked = this.historyView.chatHistory.isDocSelected(localTencentDocData);
        localHolder.checkBox.setChecked(isChecked);
      }
      else
      {
        localHolder.checkBox.setVisibility(8);
      }
    } else if ((localObject instanceof String)) {
      // section header row
      TextView localTextView;
      // Header rows are recognised on reuse by a TextView tag, so they are never rebound as file
      // or document rows.
      if ((paramView != null) && ((paramView.getTag() instanceof TextView)))
      {
        localTextView = (TextView)paramView.getTag();
      }
      else
      {
        // Unlike the file rows, the header is inflated with no parent.
        paramView = View.inflate(this.context, 2130904767, null);
        localTextView = (TextView)paramView.findViewById(2131429846);
        paramView.setTag(localTextView);
      }
      String str = (String)localObject;
      localTextView.setText(str);
    }
    return paramView;
  }
  
  public void setDocIcon(URLImageView paramURLImageView, TencentDocData paramTencentDocData)
  {
    Resources localResources = this.context.getResources();
    String str = paramTencentDocData.docIcon;
    Drawable localDrawable = localResources.getDrawable(2130847582);
    if (TextUtils.isEmpty(str)) {
      paramURLImageView.setImageDrawable(localDrawable);
    } else {
      // local paths are turned into file URIs
      String str1;
      if ((!str.startsWith("http://")) && (!str.startsWith("https://"))) {
        str1 = Uri.fromFile(new File(str)).toString();
      } else {
        str1 = str;
      }
      paramURLImageView.setImageDrawable(URLDrawable.getDrawable(str1, localDrawable, localDrawable));
    }
  }
}
