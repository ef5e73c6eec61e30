/*
 * Supplies rows to a list of chat history, where each entry in items is either a structured share
 * message, drawn as a card with a cover, title and source, or a String, drawn as a header row.
 * isSupportedStructMsg decides which messages qualify for such a card, getContent pulls a cover or
 * title out of a share, and setCoverImage loads that cover into the card's image view. getView
 * reuses row views through their tag, binds the holder to the message and the session uin, and
 * shows a checkbox with the selection state only in select mode. The history view given to the
 * constructor must be a ChatHistoryStructMsgView, because getView casts it to one.
 */
package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.anonymous.AnonymousChatHelper;
import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.activity.ChatHistoryStructMsgView;
import com.tencent.mobileqq.activity.ChatHistoryViewBase;
import com.tencent.mobileqq.data.MessageForStructing;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.structmsg.AbsShareMsg;
import com.tencent.mobileqq.structmsg.AbsStructMsg;
import com.tencent.mobileqq.structmsg.AbsStructMsgElement;
import com.tencent.mobileqq.structmsg.AbsStructMsgItem;
import com.tencent.mobileqq.structmsg.StructMsgForAudioShare;
import com.tencent.mobileqq.structmsg.StructMsgForGeneralShare;

import java.io.File;
import java.util.ArrayList;

public class ChatHistoryStructAdapter
  extends BaseAdapter
{
  Context context;
  /**
   * Read directly by getCount and getView, so a caller that swaps or edits it must refresh the
   * list. A null list counts as empty.
   */
  public ArrayList<Object> items;
  /**
   * Set on every card's layout, whose tag is the holder, so the listener can get from the clicked
   * view to the message and uin.
   */
  View.OnClickListener itemClickListener;
  View.OnClickListener secondClickListener;
  ChatHistoryViewBase historyView;
  
  public ChatHistoryStructAdapter(Context paramContext, ArrayList<Object> paramArrayList, View.OnClickListener paramOnClickListener1, View.OnClickListener paramOnClickListener2, ChatHistoryViewBase paramChatHistoryViewBase)
  {
    this.context = paramContext;
    this.items = paramArrayList;
    this.itemClickListener = paramOnClickListener1;
    this.secondClickListener = paramOnClickListener2;
    this.historyView = paramChatHistoryViewBase;
  }
  
  /**
   * Returns true only for a non-anonymous structing message whose struct is neither
   * forward-flagged nor has flag 1, and is either an audio share or a general share with both a
   * cover and a title. Anything else, including a message that does not parse, returns false.
   */
  public static boolean isSupportedStructMsg(MessageRecord paramMessageRecord)
  {
    if ((paramMessageRecord instanceof MessageForStructing))
    {
      AbsStructMsg localAbsStructMsg = ((MessageForStructing)paramMessageRecord).structingMsg;
      // The struct is built lazily. If parse still leaves it null, the null check below makes the
      // result false.
      if (localAbsStructMsg == null)
      {
        ((MessageForStructing)paramMessageRecord).parse();
        localAbsStructMsg = ((MessageForStructing)paramMessageRecord).structingMsg;
      }
      if (AnonymousChatHelper.isAnonymousMsg(paramMessageRecord)) {
        return false;
      }
      if (localAbsStructMsg != null)
      {
        if ((localAbsStructMsg.fwFlag == 1) || (localAbsStructMsg.hasFlag(1))) {
          return false;
        }
        if ((localAbsStructMsg instanceof StructMsgForAudioShare)) {
          return true;
        }
        if ((localAbsStructMsg instanceof StructMsgForGeneralShare))
        {
          // Both values are needed. For example, a general share titled "Song" with no cover in
          // its own fields or its elements is rejected.
          String str = getContent((StructMsgForGeneralShare)localAbsStructMsg, "cover");
          String str1 = getContent((StructMsgForGeneralShare)localAbsStructMsg, "title");
          if ((!TextUtils.isEmpty(str)) && (!TextUtils.isEmpty(str1))) {
            return true;
          }
        }
      }
    }
    return false;
  }
  
  // falls back to the first non-empty cover or title among the share's elements
  public static String getContent(AbsShareMsg paramAbsShareMsg, String paramString)
  {
    // Any key other than "cover" reads the title. The share's own field wins, and only a general
    // share with an empty field falls back to its elements.
    String str;
    if (paramString.equals("cover")) {
      str = paramAbsShareMsg.mContentCover;
    } else {
      str = paramAbsShareMsg.mContentTitle;
    }
    if ((TextUtils.isEmpty(str)) && ((paramAbsShareMsg instanceof StructMsgForGeneralShare)))
    {
      StructMsgForGeneralShare localStructMsgForGeneralShare = (StructMsgForGeneralShare)paramAbsShareMsg;
      if ((localStructMsgForGeneralShare.mStructMsgItemLists != null) && (!localStructMsgForGeneralShare.mStructMsgItemLists.isEmpty()))
      {
        // Elements are visited in order. An item is searched through its children, and any other
        // element is asked directly. If nothing matches, str keeps the result of the last lookup,
        // which may be empty.
        for (AbsStructMsgElement localAbsStructMsgElement : localStructMsgForGeneralShare.mStructMsgItemLists)
        {
          if ((localAbsStructMsgElement instanceof AbsStructMsgItem))
          {
            AbsStructMsgItem localAbsStructMsgItem = (AbsStructMsgItem)localAbsStructMsgElement;
            if ((localAbsStructMsgItem.childElements != null) && (!localAbsStructMsgItem.childElements.isEmpty()))
            {
              for (AbsStructMsgElement localChildElement : localAbsStructMsgItem.childElements)
              {
                if (paramString.equals("cover")) {
                  str = StructMsgForGeneralShare.getCoverForChatHistory(localChildElement);
                } else {
                  str = StructMsgForGeneralShare.getTitleForChatHistory(localChildElement);
                }
                if (!TextUtils.isEmpty(str)) {
                  break;
                }
              }
              // When no child of this item gave a value, the outer loop moves on to the next
              // element rather than returning.
              if (!TextUtils.isEmpty(str)) {
                return str;
              }
            }
          }
          else
          {
            if (paramString.equals("cover")) {
              str = StructMsgForGeneralShare.getCoverForChatHistory(localAbsStructMsgElement);
            } else {
              str = StructMsgForGeneralShare.getTitleForChatHistory(localAbsStructMsgElement);
            }
            if (!TextUtils.isEmpty(str)) {
              return str;
            }
          }
        }
      }
    }
    return str;
  }
  
  public void setCoverImage(URLImageView paramURLImageView, AbsShareMsg paramAbsShareMsg)
  {
    Resources localResources = this.context.getResources();
    String str = getContent(paramAbsShareMsg, "cover");
    // The default drawable depends on whether the share is audio. It is shown when there is no
    // cover and is passed to URLDrawable otherwise.
    int i;
    if ((paramAbsShareMsg instanceof StructMsgForAudioShare)) {
      i = 2130847591;
    } else {
      i = 2130847582;
    }
    Drawable localDrawable = localResources.getDrawable(i);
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
  
  @Override
  public int getCount()
  {
    ArrayList<Object> localArrayList = this.items;
    if (localArrayList != null) {
      return localArrayList.size();
    }
    return 0;
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    // No null guard is needed, because getCount reports 0 for a null list and the list then asks
    // for no items.
    return this.items.get(paramInt);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    // The position serves as the id, so ids change whenever items are inserted or removed.
    return paramInt;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    Object localObject1 = getItem(paramInt);
    if ((localObject1 instanceof MessageForStructing))
    {
      MessageForStructing localMessageForStructing = (MessageForStructing)localObject1;
      ChatHistoryStructAdapter$HistoryStructItemHolder localHolder;
      // A recycled view is reused only if its tag is a holder. Header rows tag a TextView, so a
      // header view handed to a card row fails this test and a new card is inflated.
      if ((paramView != null) && ((paramView.getTag() instanceof ChatHistoryStructAdapter$HistoryStructItemHolder)))
      {
        localHolder = (ChatHistoryStructAdapter$HistoryStructItemHolder)paramView.getTag();
      }
      else
      {
        localHolder = new ChatHistoryStructAdapter$HistoryStructItemHolder(this);
        paramView = View.inflate(this.context, 2130906560, null);
        localHolder.itemLayout = ((RelativeLayout)paramView.findViewById(2131442332));
        localHolder.checkBox = ((CheckBox)paramView.findViewById(2131442333));
        localHolder.coverImage = ((URLImageView)paramView.findViewById(2131442335));
        localHolder.titleText = ((TextView)paramView.findViewById(2131429323));
        localHolder.sourceText = ((TextView)paramView.findViewById(2131442336));
        paramView.setTag(localHolder);
        // Tagging the layout as well lets itemClickListener reach the holder from the clicked
        // layout view.
        localHolder.itemLayout.setTag(localHolder);
        localHolder.itemLayout.setOnClickListener(this.itemClickListener);
      }
      // Data and uin are rewritten on every bind, because a reused holder still carries the
      // previous row's message.
      localHolder.data = localMessageForStructing;
      localHolder.uin = ((ChatHistoryStructMsgView)this.historyView).sessionUin;
      if ((localMessageForStructing instanceof MessageForStructing))
      {
        // Parsing here makes sure structingMsg is built even for messages that never went through
        // isSupportedStructMsg.
        if (localMessageForStructing.structingMsg == null) {
          localMessageForStructing.parse();
        }
        AbsStructMsg localAbsStructMsg = localMessageForStructing.structingMsg;
        if ((localAbsStructMsg != null) && ((localAbsStructMsg instanceof AbsShareMsg)))
        {
          AbsShareMsg localAbsShareMsg = (AbsShareMsg)localAbsStructMsg;
          setCoverImage(localHolder.coverImage, localAbsShareMsg);
          localHolder.titleText.setText(getContent(localAbsShareMsg, "title"));
          localHolder.sourceText.setText(localAbsShareMsg.mSourceName);
        }
      }
      else
      {
        localHolder.titleText.setText("");
        localHolder.sourceText.setText("");
      }
      // Checkbox state is taken from the chat history on every bind, so recycled rows never keep a
      // stale check. 0 is VISIBLE and 8 is GONE.
      if (this.historyView.isSelectMode())
      {
        localHolder.checkBox.setVisibility(0);
        localHolder.checkBox.setChecked(this.historyView.chatHistory.isMsgSelected(localMessageForStructing));
      }
      else
      {
        localHolder.checkBox.setVisibility(8);
      }
    }
    else if ((localObject1 instanceof String))
    {
      // section header row
      TextView localTextView;
      // Header views keep their TextView as the tag, which lets them be told apart from card views
      // when they are recycled.
      if ((paramView != null) && ((paramView.getTag() instanceof TextView)))
      {
        localTextView = (TextView)paramView.getTag();
      }
      else
      {
        paramView = View.inflate(this.context, 2130906561, null);
        localTextView = (TextView)paramView.findViewById(2131429846);
        paramView.setTag(localTextView);
      }
      String str = (String)localObject1;
      localTextView.setText(str);
    }
    // For an item that is neither a message nor a String, the passed view is returned unchanged.
    return paramView;
  }
}
