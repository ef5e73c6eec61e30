/*
 * Represents one troop system message as a row in a new-friend list, wrapping a
 * MessageForSystemMsg. getView inflates the row, and bindViews fills it from the message's struct:
 * the description as title, optional extra text, and either an action button or a status label.
 * getView stores the parent's context, which bindViews and openTroopChat use later, so a row must
 * be built before those run. sendAction forwards one indexed action of a struct message to the
 * app's system message sender.
 */
package com.tencent.mobileqq.newfriend;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.app.MessageObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.systemmsg.MessageForSystemMsg;

import java.util.List;

import tencent.mobileim.structmsg.structmsg;

import unnamed.SystemMessageObserver;
import unnamed.ActionClickListener;

public class TroopSystemMessage extends NewFriendMessage
{
  public static final String TAG = "TroopSystemMessage";
  /**
   * Needed by openTroopChat and sendAction; only the constructors that take an app interface set
   * it.
   */
  private QQAppInterface app;
  public Context context;
  private Drawable placeholderDrawable;
  public MessageObserver messageObserver = new SystemMessageObserver(this);
  public boolean pendingFlag = false;
  private MessageForSystemMsg systemMessage = null;

  public TroopSystemMessage()
  {
    // Every constructor passes 4 to the superclass; when a state argument is given it goes along
    // too.
    super(4);
  }

  public TroopSystemMessage(int state)
  {
    super(4, state);
  }

  public TroopSystemMessage(int state, QQAppInterface appInterface)
  {
    super(4, state);
    this.app = appInterface;
  }

  public TroopSystemMessage(MessageForSystemMsg message, int state, QQAppInterface appInterface)
  {
    super(4);
    // With a null message nothing is stored and state keeps the superclass value.
    if (message != null)
    {
      this.state = state;
      // Called before structMsg is read below; its return value is not used.
      message.getSystemMsg();
      this.systemMessage = message;
      // A message with an empty description gets state 0, which is never 1, so bindViews keeps its
      // action button hidden.
      if (TextUtils.isEmpty(this.systemMessage.structMsg.msg.msg_describe.get()))
        this.state = 0;
    }
    this.app = appInterface;
  }

  private void loadPlaceholder(ImageView iconView)
  {
    // The drawable is fetched from resources only once per instance and reused for every later
    // row.
    if (this.placeholderDrawable == null)
      this.placeholderDrawable = iconView.getContext().getResources().getDrawable(2130841398);
    iconView.setImageDrawable(this.placeholderDrawable);
  }

  private void openTroopChat(String troopUin, String troopName)
  {
    Intent intent = new Intent(this.context, ChatActivity.class);
    intent.putExtra("uin", troopUin);
    // troop_uin is added only when FriendManager knows the troop and it has a troop code.
    TroopInfo troopInfo = ((FriendManager)this.app.getManager(8)).getTroopInfo(troopUin);
    if ((troopInfo != null) && (troopInfo.troopcode != null))
      intent.putExtra("troop_uin", troopInfo.troopcode);
    intent.putExtra("uintype", 1);
    intent.putExtra("uinname", troopName);
    this.context.startActivity(intent);
  }

  private boolean sendAction(int actionIndex, structmsg.StructMsg structMsg)
  {
    boolean sent = false;
    if (structMsg != null)
    {
      int msgType = structMsg.msg_type.get();
      long msgSeq = structMsg.msg_seq.get();
      long reqUin = structMsg.req_uin.get();
      int subType = structMsg.msg.sub_type.get();
      int srcId = structMsg.msg.src_id.get();
      int subSrcId = structMsg.msg.sub_src_id.get();
      int groupMsgType = structMsg.msg.group_msg_type.get();
      List actions = structMsg.msg.actions.get();
      // Returns false when there is no struct or no action list, or when the index is past the
      // list's end. Otherwise the chosen action's action_info is sent together with the struct's
      // identifying fields and the index.
      if ((actions != null) && (actionIndex < actions.size()))
      {
        this.app.getMsgHandler().getSystemMsgSender().sendAction(msgType, msgSeq, reqUin, subType, srcId, subSrcId, groupMsgType,
            ((structmsg.SystemMsgAction)actions.get(actionIndex)).action_info.get(), actionIndex);
        sent = true;
      }
    }
    return sent;
  }

  @Override
  public View getView(ViewGroup parent, View convertView)
  {
    // Stored on every call because bindViews and openTroopChat depend on it.
    this.context = parent.getContext();
    ViewHolder holder = new ViewHolder();
    // Child views are looked up only when a new row is inflated.
    if (convertView == null)
    {
      Context parentContext = parent.getContext();
      convertView = LayoutInflater.from(parentContext).inflate(2130903449, parent, false);
      holder.icon = ((ImageView)convertView.findViewById(2131296725));
      holder.title = ((TextView)convertView.findViewById(2131298313));
      holder.subtitle = ((TextView)convertView.findViewById(2131298314));
      holder.actionButton = ((TextView)convertView.findViewById(2131298315));
      holder.statusView = ((TextView)convertView.findViewById(2131298316));
    }
    loadPlaceholder(holder.icon);
    // A message with no description yields a null row.
    if (!bindViews(holder))
      convertView = null;
    return convertView;
  }

  boolean bindViews(ViewHolder holder)
  {
    String describe = "";
    // has() is checked first, so an unset field counts as the empty string.
    if (this.systemMessage.structMsg.msg.msg_describe.has())
      describe = this.systemMessage.structMsg.msg.msg_describe.get();
    boolean bound;
    if (TextUtils.isEmpty(describe))
    {
      bound = false;
    }
    else
    {
      holder.title.setVisibility(0);
      holder.title.setText(describe);
      holder.title.setContentDescription(describe);
      String additional = "";
      if (this.systemMessage.structMsg.msg.msg_additional.has())
        additional = this.systemMessage.structMsg.msg.msg_additional.get();
      // Visibility 0 is VISIBLE and 8 is GONE.
      if (!TextUtils.isEmpty(additional))
      {
        holder.subtitle.setVisibility(0);
        holder.subtitle.setText(additional);
        holder.subtitle.setContentDescription(additional);
      }
      else
      {
        holder.subtitle.setVisibility(8);
      }
      // The action button appears only for sub_type 1, state 1 and a non-empty action list;
      // otherwise the status label is shown instead.
      if ((this.systemMessage.structMsg.msg.sub_type.get() == 1) && (this.state == 1) && (this.systemMessage.structMsg.msg.actions.get() != null) && (this.systemMessage.structMsg.msg.actions.get().size() > 0))
      {
        holder.actionButton.setVisibility(0);
        holder.statusView.setVisibility(8);
        String actionName = ((structmsg.SystemMsgAction)this.systemMessage.structMsg.msg.actions.get().get(0)).name.get();
        // An empty action name falls back to a string resource.
        if (TextUtils.isEmpty(actionName))
          actionName = this.context.getString(2131363414);
        // An action of type 12 also gets its own text appearance and background; other types keep
        // the row's existing styling.
        if (((structmsg.SystemMsgAction)this.systemMessage.structMsg.msg.actions.get(0)).action_info.type.get() == 12)
        {
          holder.actionButton.setTextAppearance(this.context, 2131558813);
          holder.actionButton.setBackgroundResource(2130838005);
        }
        holder.actionButton.setText(actionName);
        holder.actionButton.setContentDescription(actionName);
        // A new ActionClickListener bound to this message is attached on each bind.
        holder.actionButton.setOnClickListener(new ActionClickListener(this));
      }
      else
      {
        holder.actionButton.setVisibility(8);
        holder.statusView.setVisibility(0);
      }
      bound = true;
    }
    return bound;
  }

  public void setSystemMessage(MessageForSystemMsg message)
  {
    // Replaces the message without recomputing state, unlike the constructor that takes a message.
    this.systemMessage = message;
  }
}
