/*
 * Turns one RedPackGrapInfo record into a wallet red-packet message, renders it inside a
 * caller-supplied LinearLayout and forwards later clicks on it. fillMessage must run first: it
 * sets msg and holderType. addRedPacketView then builds or reuses a FrameLayout around content
 * from QQWalletHbItemUtils, stores that state in msgHolder and binds a view holder. showRedPacket
 * finds the tagged view again and hands it to handleItemClick. onSucc re-runs the holder binding
 * once a customization resource arrives.
 */
package com.tencent.mobileqq.activity.aio.item;

import Wallet.RedPackGrapInfo;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.activity.BaseChatPie;
import com.tencent.mobileqq.activity.aio.CustomizeStrategyFactory;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.activity.aio.qwallet.IFBaseViewHolder;
import com.tencent.mobileqq.activity.aio.qwallet.QQWalletHbItemUtils;
import com.tencent.mobileqq.activity.aio.qwallet.QWalletMsgHolder;
import com.tencent.mobileqq.activity.aio.qwallet.SpecifyRedPkgViewHolder;
import com.tencent.mobileqq.activity.aio.qwallet.ViewHolderFactory;
import com.tencent.mobileqq.activity.qwallet.TroopUnAccalimedRedPacketList;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageForQQWalletMsg;
import com.tencent.mobileqq.data.QQWalletAioBodyReserve;
import com.tencent.mobileqq.data.QQWalletRedPacketMsg;
import com.tencent.mobileqq.data.QQWalletTransferMsgElem;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.qphone.base.util.QLog;

/**
 * bindHolder passes this instance to ViewHolderFactory.createHolder, next to the message element
 * and msgHolder.
 */
public class QQWalletTroopHbItem
  implements CustomizeStrategyFactory.OnCustomizeListener
{
  public QQAppInterface app;
  public Context context;
  BaseChatPie chatPie;
  FaceDecoder faceDecoder;
  QQWalletHbItemUtils hbItemUtils;
  /**
   * Set in fillMessage and read only by showRedPacket, where it goes to handleItemClick.
   */
  int holderType;
  /**
   * Replaced on each addRedPacketView call; bindHolder passes it to createHolder, so before that
   * first call it passes null.
   */
  QWalletMsgHolder msgHolder;
  /**
   * Stays null until fillMessage runs, and addRedPacketView returns null while it is null.
   */
  MessageForQQWalletMsg msg = null;
  RedPackGrapInfo redPackInfo;
  SessionInfo sessionInfo;
  
  /**
   * The string and int become the session's friendUin and uinType; fillMessage copies both onto
   * each message and compares friendUin with the sender uin.
   */
  public QQWalletTroopHbItem(QQAppInterface paramQQAppInterface, Context paramContext, String paramString, int paramInt, BaseChatPie paramBaseChatPie)
  {
    this.app = paramQQAppInterface;
    this.context = paramContext;
    this.chatPie = paramBaseChatPie;
    this.faceDecoder = new FaceDecoder(paramQQAppInterface);
    this.hbItemUtils = new QQWalletHbItemUtils(paramContext);
    this.sessionInfo = new SessionInfo();
    this.sessionInfo.friendUin = paramString;
    this.sessionInfo.uinType = paramInt;
  }
  
  public void bindHolder(MessageForQQWalletMsg paramMessageForQQWalletMsg)
  {
    // The type comes from the message's own messageType, so the skin override to 0 in fillMessage
    // does not change which holder is built here.
    int i = ViewHolderFactory.getHolderType(paramMessageForQQWalletMsg.messageType);
    Object localObject = ViewHolderFactory.createHolder(this.app, this.msgHolder, paramMessageForQQWalletMsg.mQQWalletRedPacketMsg.elem, i, this);
    if ((localObject instanceof SpecifyRedPkgViewHolder)) {
      ((SpecifyRedPkgViewHolder)localObject).setFaceDecoder(new FaceDecoder(this.app));
    }
    // The holder steps run in this fixed order. Any Throwable is caught and logged, so a failure part
    // way leaves the holder with only the earlier steps applied.
    try
    {
      ((IFBaseViewHolder)localObject).init();
      ((IFBaseViewHolder)localObject).bindData();
      ((IFBaseViewHolder)localObject).refreshView();
      ((IFBaseViewHolder)localObject).prepare();
      ((IFBaseViewHolder)localObject).show();
      ((IFBaseViewHolder)localObject).release();
      return;
    }
    catch (Throwable e)
    {
      // The failure is only logged and not rethrown, so callers such as addRedPacketView and
      // onSucc carry on as if binding succeeded.
      QLog.e("TroopUnAccalimedRedPacketList", 1, "bindHolder failed", e);
    }
  }
  
  /**
   * Width and height come first, then left and top margins; gravity 48 is Gravity.TOP.
   */
  public FrameLayout.LayoutParams createLayoutParams(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(paramInt1, paramInt2);
    localLayoutParams.gravity = 48;
    localLayoutParams.leftMargin = paramInt3;
    localLayoutParams.topMargin = paramInt4;
    return localLayoutParams;
  }
  
  /**
   * Each call replaces msg with a new message; nativeAndroid becomes "red?id=" plus the bill
   * number, so bill "B1" yields "red?id=B1".
   */
  public void fillMessage(RedPackGrapInfo paramRedPackGrapInfo)
  {
    this.redPackInfo = paramRedPackGrapInfo;
    this.msg = new MessageForQQWalletMsg();
    this.msg.frienduin = this.sessionInfo.friendUin;
    this.msg.senderuin = (paramRedPackGrapInfo.lUin + "");
    this.msg.messageType = paramRedPackGrapInfo.iMsgType;
    this.msg.mQQWalletRedPacketMsg = new QQWalletRedPacketMsg();
    this.msg.mQQWalletRedPacketMsg.redPacketId = paramRedPackGrapInfo.sBiilNo;
    this.msg.mQQWalletRedPacketMsg.authkey = paramRedPackGrapInfo.sAuthKey;
    this.msg.mQQWalletRedPacketMsg.redtype = paramRedPackGrapInfo.iRedType;
    this.msg.mQQWalletRedPacketMsg.redChannel = paramRedPackGrapInfo.iRedChannel;
    this.msg.mQQWalletRedPacketMsg.envelopeid = paramRedPackGrapInfo.iEnvelopeId;
    this.msg.mQQWalletRedPacketMsg.envelopeName = paramRedPackGrapInfo.sName;
    this.msg.mQQWalletRedPacketMsg.specifyUinList = paramRedPackGrapInfo.vecGrapUin;
    this.msg.mQQWalletRedPacketMsg.elem = new QQWalletTransferMsgElem();
    this.msg.mQQWalletRedPacketMsg.elem.title = paramRedPackGrapInfo.sTitle;
    this.msg.mQQWalletRedPacketMsg.elem.themeId = paramRedPackGrapInfo.iSubjectId;
    this.msg.mQQWalletRedPacketMsg.elem.resourceType = paramRedPackGrapInfo.iResourceType;
    this.msg.mQQWalletRedPacketMsg.elem.skinId = paramRedPackGrapInfo.iSkinId;
    this.msg.mQQWalletRedPacketMsg.elem.effectsId = paramRedPackGrapInfo.iEffectsId;
    this.msg.mQQWalletRedPacketMsg.elem.special_pop_id = paramRedPackGrapInfo.iSpecialPopId;
    this.msg.mQQWalletRedPacketMsg.elem.soundRecordDuration = paramRedPackGrapInfo.iSoundRecordDuration;
    this.msg.mQQWalletRedPacketMsg.elem.content = paramRedPackGrapInfo.sContent;
    this.msg.mQQWalletRedPacketMsg.elem.actionsPriority = "3|2|1";
    this.msg.mQQWalletRedPacketMsg.elem.nativeAndroid = ("red?id=" + paramRedPackGrapInfo.sBiilNo);
    this.msg.mQQWalletRedPacketMsg.elem.songId = paramRedPackGrapInfo.iSongId;
    this.msg.mQQWalletRedPacketMsg.elem.songFlag = paramRedPackGrapInfo.iSongFlag;
    this.msg.mQQWalletRedPacketMsg.body = new QQWalletAioBodyReserve(paramRedPackGrapInfo.sReserve);
    // Marks the message as sent only when the session uin equals the sender's uin as a decimal
    // string, for example lUin 12345 against friendUin "12345".
    if (this.sessionInfo.friendUin.equals("" + paramRedPackGrapInfo.lUin)) {
      this.msg.issend = 1;
    }
    this.msg.istroop = this.sessionInfo.uinType;
    // Message type 6 leaves fromHBList at its default; every other type is flagged as coming from
    // the list.
    if (this.msg.messageType != 6) {
      this.msg.fromHBList = 1;
    }
    this.holderType = ViewHolderFactory.getHolderType(paramRedPackGrapInfo.iMsgType);
    // Holder type 4 with a positive skin id is switched to 0; skin id 0 or below keeps 4.
    if ((this.holderType == 4) && (paramRedPackGrapInfo.iSkinId > 0)) {
      this.holderType = 0;
    }
  }
  
  public FrameLayout addRedPacketView(LinearLayout paramLinearLayout)
  {
    FrameLayout localFrameLayout;
    // Without a layout or a prior fillMessage call, nothing is built and null is returned.
    if ((paramLinearLayout != null) && (this.msg != null))
    {
      this.msgHolder = new QWalletMsgHolder();
      this.msgHolder.message = this.msg;
      // This view is replaced in both branches below, which call createView again before adding
      // the view to a frame.
      this.msgHolder.contentView = this.hbItemUtils.createView(this.msgHolder, this.context);
      this.msgHolder.contentView.setTag(this.msg);
      // The presence of this id decides between building a new frame and reusing the frame that
      // already holds the content.
      View localView = paramLinearLayout.findViewById(2131438919);
      if (QLog.isColorLevel()) {
        QLog.d("TroopUnAccalimedRedPacketList", 2, Boolean.valueOf(localView instanceof RelativeLayout));
      }
      // view size and margins in pixels, converted from dp
      float f = this.context.getResources().getDisplayMetrics().density;
      // With density 2.0 the four sizes come out as 346 by 510 pixels, with margins 13 and 15,
      // since each adds 0.5 before truncating.
      int i = (int)(173.0F * f + 0.5F);
      int j = (int)(255.0F * f + 0.5F);
      int k = (int)(6.5F * f + 0.5F);
      int m = (int)(7.5F * f + 0.5F);
      if (localView == null)
      {
        // The new frame is attached to the LinearLayout only when the holder produced an
        // overlayView; otherwise it is returned unattached.
        localFrameLayout = new FrameLayout(this.context);
        this.msgHolder.contentView = this.hbItemUtils.createView(this.msgHolder, this.context);
        this.msgHolder.contentView.setTag(this.msg);
        localFrameLayout.addView(this.msgHolder.contentView, createLayoutParams(i, j, k, m));
        localView = paramLinearLayout.findViewById(2131439077);
        if (this.msgHolder.overlayView != null)
        {
          RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(i, j);
          // If a view with the second id already exists, it is resized to the content size instead
          // of the overlay being added.
          if (localView != null) {
            localView.setLayoutParams(localLayoutParams);
          } else {
            localFrameLayout.addView(this.msgHolder.overlayView, localLayoutParams);
          }
          paramLinearLayout.addView(localFrameLayout, -1, -1);
        }
      }
      else
      {
        // Reuse path: the old frame is emptied and refilled, so repeated calls do not stack
        // content views.
        ViewParent localViewParent = localView.getParent();
        if ((localViewParent instanceof FrameLayout))
        {
          localFrameLayout = (FrameLayout)localViewParent;
          localFrameLayout.removeAllViews();
          this.msgHolder.contentView = this.hbItemUtils.createView(this.msgHolder, this.context);
          this.msgHolder.contentView.setTag(this.msg);
          localFrameLayout.addView(this.msgHolder.contentView, createLayoutParams(i, j, k, m));
          RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(i, j);
          localView = paramLinearLayout.findViewById(2131439077);
          if (localView != null) {
            localView.setLayoutParams(localLayoutParams);
          } else if (this.msgHolder.overlayView != null) {
            localFrameLayout.addView(this.msgHolder.overlayView, localLayoutParams);
          }
        }
        else
        {
          // A parent that is not a FrameLayout yields null, yet bindHolder below still runs.
          localFrameLayout = null;
        }
      }
      // Binding runs whenever msg was set, including the branch that returns null.
      bindHolder(this.msg);
    }
    else
    {
      localFrameLayout = null;
    }
    return localFrameLayout;
  }
  
  /**
   * Rebinds the message carried by the callback, not this.msg, only when the reported kind has
   * usable data: 1 needs a background, 2 a resource, 4 animation info, and 5 skin type 1, or skin
   * type 3 with a special background animation. Other kinds are ignored.
   */
  @Override
  public void onSucc(int paramInt, CustomizeStrategyFactory.RedPacketInfo paramRedPacketInfo)
  {
    if ((paramRedPacketInfo != null) && ((paramRedPacketInfo.message instanceof MessageForQQWalletMsg)))
    {
      MessageForQQWalletMsg localMessageForQQWalletMsg = (MessageForQQWalletMsg)paramRedPacketInfo.message;
      switch (paramInt)
      {
      default: 
        break;
      case 4: 
        if (paramRedPacketInfo.animInfo != null) {
          bindHolder(localMessageForQQWalletMsg);
        }
        break;
      case 5: 
        if (paramRedPacketInfo.skinType == 1) {
          bindHolder(localMessageForQQWalletMsg);
        }
        if ((paramRedPacketInfo.skinType == 3) && (paramRedPacketInfo.specailBackgroundAnimInfo != null)) {
          bindHolder(localMessageForQQWalletMsg);
        }
        break;
      case 1: 
        if (paramRedPacketInfo.background != null) {
          bindHolder(localMessageForQQWalletMsg);
        }
        break;
      case 2: 
        if ((paramRedPacketInfo.hasResource()) || (paramRedPacketInfo.resourceInfo != null)) {
          bindHolder(localMessageForQQWalletMsg);
        }
        break;
      }
    }
  }
  
  /**
   * Returns false when the frame is null, the content view is absent or its tag is null; otherwise
   * the result of handleItemClick. The click listener is set before these checks, so it stays set
   * even when false is returned.
   */
  public boolean showRedPacket(FrameLayout paramFrameLayout, RedPackGrapInfo paramRedPackGrapInfo, TroopUnAccalimedRedPacketList.HbItemClickListener paramHbItemClickListener)
  {
    boolean bool;
    if (paramFrameLayout == null)
    {
      bool = false;
    }
    else
    {
      this.hbItemUtils.setItemClickListener(paramHbItemClickListener);
      RelativeLayout localRelativeLayout = (RelativeLayout)paramFrameLayout.findViewById(2131438919);
      if (localRelativeLayout == null)
      {
        bool = false;
      }
      else if ((MessageForQQWalletMsg)localRelativeLayout.getTag() == null)
      {
        bool = false;
      }
      else
      {
        if (this.context != null) {
          this.context.getString(2131497509);
        }
        // Passes the holderType computed in fillMessage with the skin id from this argument, which
        // need not be the record given to fillMessage.
        bool = this.hbItemUtils.handleItemClick(this.app, this.chatPie, localRelativeLayout, this.sessionInfo, this.holderType, paramRedPackGrapInfo.iSkinId, "");
      }
    }
    return bool;
  }
}
