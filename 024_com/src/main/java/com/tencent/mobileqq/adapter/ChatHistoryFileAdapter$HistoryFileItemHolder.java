/*
 * Holds the child views and per-row values of one chat-history file row, so the adapter can rebind
 * a recycled row without looking its views up again.
 */
package com.tencent.mobileqq.adapter;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.troop.widget.EllipsizingTextView;
import com.tencent.mobileqq.widget.CircleFileStateView;

public class ChatHistoryFileAdapter$HistoryFileItemHolder
  implements Cloneable
{
  /**
   * Set by the adapter from the entity's transfer status: 0 when the state ring is hidden for a
   * finished or idle row, and 1, 2 or 3 for the other status groups.
   */
  public int state;
  public CheckBox checkBox;
  public RelativeLayout itemLayout;
  public TextView descText;
  public AsyncImageView thumbImage;
  public EllipsizingTextView nameText;
  public CircleFileStateView stateView;
  /**
   * The bound row item, either a FileManagerEntity or a TencentDocData; click listeners read it
   * back through the holder tag.
   */
  public Object data;
  final ChatHistoryFileAdapter adapter;
  
  public ChatHistoryFileAdapter$HistoryFileItemHolder(ChatHistoryFileAdapter paramChatHistoryFileAdapter)
  {
    this.adapter = paramChatHistoryFileAdapter;
  }
}
