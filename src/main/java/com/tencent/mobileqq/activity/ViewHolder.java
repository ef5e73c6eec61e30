package com.tencent.mobileqq.activity;

import java.io.File;
import java.util.ArrayList;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.chat.BubbleInfo;
import com.tencent.mobileqq.customviews.MessageProgressTextView;
import com.tencent.mobileqq.data.Emoticon;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.SecretFileInfo;
import com.tencent.mobileqq.emoticonview.PicEmoticonInfo;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.mobileqq.structmsg.AbsStructMsg;
import com.tencent.mobileqq.transfile.TranDbRecord$PicDbRecord;
import com.tencent.mobileqq.widget.AnyScaleTypeImageView;

/**
 * The row holder of the chat list (ChatAdapter): the views of one message row, looked up once when
 * the row is made, and the fields of the message the row shows, read from the message cursor.
 */
public class ViewHolder implements Cloneable
{
	/** issend value of a message that failed to go out. */
	public static final int SEND_FAILED = 32768;
	/** Seconds after which a message still being sent counts as failed. */
	public static final long SENDING_TIMEOUT = 60L;

	// ---- views of the row ----
	public TextView timeText;
	public TextView nameText;
	public TextView nameView;
	public TextView nickNameView;
	public ImageView avatarView;
	public TextView titleText;
	public ImageView replyIcon;
	public MessageProgressTextView progressText;
	public ProgressBar loadingBar;
	public ImageView bubbleIcon;
	public ImageView retryButton;
	public View resendButton;
	public ProgressBar sendingBar;
	public ViewGroup bubbleContainer;
	public View bubbleShadow;
	public View bubbleView;
	public TextView bubbleTextView;
	public ViewGroup structExtraContainer;
	public TextView contentText;
	public TextView contentView;
	public TextView messageText;
	public TextView infoText;
	public TextView infoText2;
	public TextView infoText3;
	public AsyncImageView thumbImage;
	public ProgressBar thumbProgress;
	public ImageView iconView;
	public ProgressBar iconProgress;
	public View extraView;
	public ImageView translateIcon;
	public View translateHint;
	public ArrayList<View> rowViews;
	public ArrayList<View> wheelViews;
	public ViewGroup transferContainer;
	public ImageView transferIcon1;
	public ImageView transferIcon2;
	public TextView transferText;
	public ImageView transferIcon3;
	public ViewGroup msgLayout;
	public ViewGroup attachLayout;
	public View pttInfoView;
	public ImageView pttIconView;
	public View shakeIcon;
	public View recommendIconView;
	public View recommendTipView;
	public TextView promptView;
	public TextView tipView;
	public ImageView tipIcon;
	public ImageView statusIcon;
	public TextView statusText;
	public ProgressBar progressBar;
	public MessageProgressTextView progressView;
	public View waitingView;
	public View downloadView;
	public View secretFileView;
	public View sendProgress;
	public View sendingIndicator;
	public View loadingView;
	public View placeholderView;
	public View clickTarget;
	public ImageView badgeView;
	public View badgeExtraView;
	public TextView fileNameView;
	public TextView sizeView;
	public ImageView thumbContainer;
	public AnyScaleTypeImageView imageView;
	public TextView signTitle;
	public TextView signTime;
	public TextView signAction;
	public ImageView signIcon;
	public AnyScaleTypeImageView signImage;
	public TextView signText;
	public ViewGroup signContainer;
	public Animation animation;
	// rows of the system message list (SystemMsgActivity)
	public TextView timeView;
	public TextView replyView;
	public TextView messageView;
	public View unreadView;
	public View contentLayout;
	// rows of the recommended friends list (RecommendedGatherListActivity): the selection mark
	// and the row's index in the list
	public ImageView icon;
	public int position;

	// ---- the message ----
	public long msgId;
	public long msgUniseq;
	public long uniseq;
	public long msgSeq;
	public long msgTime;
	public long time;
	public int msgType;
	public int msgTypeId;
	public int msgSubType;
	public int subType;
	public String uin;
	public String uinString;
	public int uinType;
	public String selfUin;
	public String friendUin;
	public String senderUin;
	public String peerUin;
	public String troopUin;
	public int troopType;
	public int sendFlag;
	public int flags;
	public int extraFlag;
	public int extraFlags;
	public int tipFlag;
	public int tipType;
	public int bubbleId;
	public int bubbleType;
	/** The bubble's look (a BubbleInfo). */
	public BubbleInfo bubbleInfo;
	public int versionCode;
	public int sendFailCode;
	public int sentStatus;
	public int sendStatus;
	public int status;
	public int desc;
	public int friendStatus;
	public int requestType;
	public int viewType;
	public int layoutType;
	public int loadState;
	public int drawableState;
	public int diskCacheFlags;
	public int diskCacheState;
	/** The disk-cache flags of a picture row as the transfer handler reads them (0: nothing cached yet). */
	public int state;
	/** The last transfer status shown on a file row. */
	public int itemStatus;
	public int translateStatus;
	public int badgeType;
	public boolean isUnread;
	public boolean skipClick;
	public String content;
	public String displayText;
	public String originalText;
	public String sourceText;
	public String msgHead;
	public String msgText;
	public String action;
	public String actionMsgContent;
	public int actionMsgType;
	public String shareAction;
	public long shareAppId;
	public String paramValue1;
	public String paramValue2;
	public String paramValue3;
	public long paramLong;
	public int paramInt;
	public int thumbPath;
	public long forwardType;
	public String url;
	public String actionUrl;
	public String nativeJumpString;
	public int type;
	public String taskKey;
	public String sessionKey;
	public Object tag;
	public String latitude;
	public String longitude;
	public String locationName;
	public int width;
	public int height;
	public int reqWidth;
	public int reqHeight;
	public int extra;
	/** The card link of the row, which the long-press menu keeps (ChatItemLongClickListener). */
	public String cardUrl;
	/** The picture's download mode and addresses, as the long-press menu reads them (0 / null: none known). */
	public int thumbMode;
	public String originalUrl;
	public String thumbUrl;
	public int actionMsgId;

	// ---- files and pictures ----
	public long fileKey;
	public String filePath;
	public String localPath;
	public String serverPath;
	public String fileUrl;
	public String fileName;
	public String fileType;
	public String fileExt;
	public long fileSize;
	public String fileSizeText;
	public long fileDuration;
	public int fileNum;
	public boolean fileFlag;
	public String cacheKey;
	public String picUrl;
	public String picMd5;
	public String md5;
	public String urlAtServer;
	public TranDbRecord$PicDbRecord picDbRecord;
	public TranDbRecord$PicDbRecord dbRecord;
	public long id;
	public MessageRecord msgRecord;
	public MessageRecord relatedMessage;
	public AbsStructMsg structMsg;
	/** The secret file of the row. */
	public SecretFileInfo secretFileInfo;
	/** The emoticon of the row. */
	public Emoticon emoticon;
	/** The big emoticon shown: the row's emoticon (ChatAdapter.bindMarkFace sets it) as the panel's cell shows it. */
	public PicEmoticonInfo emoticonInfo = new PicEmoticonInfo(null) {
		@Override
		protected Emoticon shownEmoticon()
		{
			return emoticon;
		}
	};

	/** Sent by this account: issend 1 (from this device) or 2 (from another terminal). */
	public boolean isSend()
	{
		return (sendFlag == 1) || (sendFlag == 2);
	}

	public boolean isSentMessage()
	{
		return isSend();
	}

	public boolean isSendMessage()
	{
		return isSend();
	}

	public boolean isOutgoing()
	{
		return isSend();
	}

	public boolean isSelfMessage()
	{
		return isSend() || ((selfUin != null) && selfUin.equals(senderUin));
	}

	/** Sent from this device (issend 1). */
	public boolean isSendFromLocal()
	{
		return sendFlag == 1;
	}

	/** Sent from another terminal of the same account. */
	public boolean isOtherTerminal()
	{
		return sendFlag == 2;
	}

	/** Still in the set of messages being sent (keyed uniseq + uin + uin type, as ChatAdapter checks). */
	public boolean isSendingMsg()
	{
		return isSend() && MessageCache.getMsgSending().contains(msgUniseq + uin + uinType);
	}

	/**
	 * A message sent from here whose send is over: it is no longer being sent (its answer came), or
	 * it has waited longer than the send timeout.
	 */
	public boolean isExpired()
	{
		if (!isSend()) {
			return false;
		}
		long sent = (msgTime > 0L) ? msgTime : time;
		return !isSendingMsg() || ((sent > 0L) && (MessageCache.getMessageTime() - sent > SENDING_TIMEOUT));
	}

	/** The row's file is on this device (an absolute path to a file that is there). */
	public boolean isLocalFile()
	{
		return (filePath != null) && filePath.startsWith("/") && new File(filePath).exists();
	}

	/** The row is hidden from the list (no sender to show: a system tip row). */
	public boolean isHidden()
	{
		return (senderUin == null) || (senderUin.length() == 0);
	}

	/** A plain text message (message type -1000). */
	public boolean isNormalMsg()
	{
		return msgType == -1000;
	}

	/** Rows that take the bubble's text colour: text and picture-text messages. */
	public boolean needsTextColor()
	{
		return contentView != null && viewType != 2;
	}

	/** The add-friend prompt of a temporary chat stands on a message the peer sent. */
	public boolean isAddFriendMsg()
	{
		return !isSend();
	}

	/** A copy of the row's fields (the views are shared), for a menu that acts on the row after it is rebound. */
	@Override
	public Object clone()
	{
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
