/*
 * Screen for delivering a biu of an article with a comment. It reads an ArticleInfo from the
 * launching Intent and shows its title, source name, cover and video length. It prefills the input
 * with earlier forwarders' nicknames, held as BiuNicknameSpan ranges, followed by their comments.
 * Tapping the send button runs deliver, which cuts the edited text at those spans into one comment
 * per forwarder, matches them to the article's existing comment chain by feed id, and hands the
 * result to ReadInJoyLogicEngine.deliverBiu. Helper objects built with this activity, such as the
 * text watcher, observers, panel callbacks and runnables, reach its private state through the
 * static accessors. doOnCreate must run initTitleBar, initViews and initData in that order, and
 * doOnDestroy removes the listeners and observers they add.
 */
package com.tencent.biz.pubaccount.readinjoy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.pubaccount.PublicAccountReportUtils;
import com.tencent.biz.pubaccount.readinjoy.biu.BiuNicknameSpan;
import com.tencent.biz.pubaccount.readinjoy.common.ReadInJoyConstants;
import com.tencent.biz.pubaccount.readinjoy.common.ReadInJoyUtils;
import com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyObserver;
import com.tencent.biz.pubaccount.readinjoy.struct.ArticleInfo;
import com.tencent.biz.pubaccount.readinjoy.struct.SocializeFeedsInfo;
import com.tencent.biz.pubaccount.readinjoy.view.KandianUrlImageView;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.emoticonview.EmoticonCallback;
import com.tencent.mobileqq.emoticonview.SystemAndEmojiEmoticonPanel;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.service.message.MessageUtils;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.mobileqq.util.SystemUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.XPanelContainer;
import com.tencent.widget.immersive.ImmersiveUtils;
import com.tencent.widget.immersive.SystemBarCompact;

import cooperation.readinjoy.ReadInJoyHelper;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeliverFinishRunnable;
import unnamed.ProgressTimeoutRunnable;
import unnamed.ReadInJoyDeliverObserver;
import unnamed.BiuInputTextWatcher;
import unnamed.BiuEditableFactory;
import unnamed.BiuEmoticonCallback;
import unnamed.BiuFriendListObserver;
import unnamed.BiuPanelCallback;
import unnamed.SpanOrderComparator;

public class ReadInJoyDeliverBiuActivity extends IphoneTitleBarActivity
  implements View.OnClickListener
{
  private static final String TAG = ReadInJoyDeliverBiuActivity.class.getSimpleName();
  /**
   * Copied from ArticleInfo.mArticleID in initData and sent in the open and deliver reports; it
   * stays 0 when no article was passed.
   */
  private long articleId;
  private ArticleInfo articleInfo;
  private String articleTitle;
  /**
   * 1 or 2: taken from the "arg_type" extra, or worked out in initData when that extra is missing;
   * 2 shows the video duration badge.
   */
  private int articleType;
  /**
   * Taken from the "biu_src" extra (default 1) and passed unchanged to deliverBiu.
   */
  private int biuSource;
  private TextView durationView;
  /**
   * Only read in this class: deliver refuses to send while it is true, and it is changed through
   * setDelivering.
   */
  private boolean delivering;
  /**
   * Server time in milliseconds, taken right after deliverBiu is called.
   */
  private long deliverTime;
  /**
   * Only changes the deliver report: when true the report value is 3, whatever the comment holds.
   */
  private boolean deliverFlag;
  private RelativeLayout durationLayout;
  private String durationText;
  private EditText editText;
  private SystemAndEmojiEmoticonPanel emoticonPanel;
  private ImageView emotionBtn;
  private int fromType;
  private String firstPagePicUrl;
  private RelativeLayout hintLayout;
  private TextView hintView;
  private KandianUrlImageView coverImage;
  private QQProgressDialog progressDialog;
  private XPanelContainer panelContainer;
  /**
   * Earlier forwarders in display order, built by initData; buildUserSpans then records each
   * entry's nickname and comment offsets inside the input text.
   */
  private ArrayList<ReadInJoyDeliverBiuActivity$UserBiuInfo> userBiuInfoList;
  private String subscribeName;
  private TextView subscribeNameView;
  /**
   * Set once buildUserSpans has written the prefilled text into the input.
   */
  private boolean userSpansAdded;
  private TextView titleView;
  private TextView timeView;
  /**
   * Starts at the constant default and is replaced in initData by the configured value only when
   * that value is positive.
   */
  private int maxLength = ReadInJoyConstants.DEFAULT_BIU_MAX_LENGTH;
  /**
   * Mirrors the last value given to setPanelState, 0 for keyboard or 1 for emoticons;
   * toggleEmotionPanel flips between the two.
   */
  private int panelState = 0;
  /**
   * Width in pixels for nickname spans, computed lazily by createSpannableText; 0 means not yet
   * computed.
   */
  private int maxWidth;
  public boolean shouldCancel = false;
  /**
   * Passed to setResult in finish, together with the launching Intent.
   */
  public int resultCode = 0;
  
  /**
   * Registered with the event dispatcher at the end of initData and unregistered in doOnDestroy.
   */
  ReadInJoyObserver logicObserver = new ReadInJoyDeliverObserver(this);
  private TextWatcher textWatcher = new BiuInputTextWatcher(this);
  private Editable.Factory editableFactory = new BiuEditableFactory(this);
  private EmoticonCallback emoticonCallback = new BiuEmoticonCallback(this);
  private FriendListObserver friendListObserver = new BiuFriendListObserver(this);
  private XPanelContainer.PanelCallback panelCallback = new BiuPanelCallback(this);
  
  /**
   * Static accessors below take the activity as an argument, so code outside this class can read
   * and write its private fields and call its private methods.
   */
  public static int getFromType(ReadInJoyDeliverBiuActivity activity)
  {
    return activity.fromType;
  }
  
  public static long getDeliverTime(ReadInJoyDeliverBiuActivity activity)
  {
    return activity.deliverTime;
  }
  
  public static EditText getEditText(ReadInJoyDeliverBiuActivity activity)
  {
    return activity.editText;
  }
  
  public static TextView getTimeView(ReadInJoyDeliverBiuActivity activity)
  {
    return activity.timeView;
  }
  
  public static EmoticonCallback getEmoticonCallback(ReadInJoyDeliverBiuActivity activity)
  {
    return activity.emoticonCallback;
  }
  
  public static SystemAndEmojiEmoticonPanel getEmoticonPanel(ReadInJoyDeliverBiuActivity activity)
  {
    return activity.emoticonPanel;
  }
  
  public static SystemAndEmojiEmoticonPanel setEmoticonPanel(ReadInJoyDeliverBiuActivity activity, SystemAndEmojiEmoticonPanel panel)
  {
    activity.emoticonPanel = panel;
    return panel;
  }
  
  public static String getTag()
  {
    return TAG;
  }
  
  public static void buildUserSpansOf(ReadInJoyDeliverBiuActivity activity)
  {
    activity.buildUserSpans();
  }
  
  public static void setPanelStateOf(ReadInJoyDeliverBiuActivity activity, int state)
  {
    activity.setPanelState(state);
  }
  
  public static boolean isDelivering(ReadInJoyDeliverBiuActivity activity)
  {
    return activity.delivering;
  }
  
  public static boolean setDelivering(ReadInJoyDeliverBiuActivity activity, boolean delivering)
  {
    activity.delivering = delivering;
    return delivering;
  }
  
  public static int getMaxLength(ReadInJoyDeliverBiuActivity activity)
  {
    return activity.maxLength;
  }
  
  public static void superFinishOf(ReadInJoyDeliverBiuActivity activity)
  {
    activity.superFinish();
  }
  
  public static boolean isUserSpansAdded(ReadInJoyDeliverBiuActivity activity)
  {
    return activity.userSpansAdded;
  }
  
  public static boolean setUserSpansAdded(ReadInJoyDeliverBiuActivity activity, boolean added)
  {
    activity.userSpansAdded = added;
    return added;
  }
  
  public static boolean setDeliverFlag(ReadInJoyDeliverBiuActivity activity, boolean flag)
  {
    activity.deliverFlag = flag;
    return flag;
  }
  
  // Fills the input with " //" followed by each forwarder's nickname and comment
  private void buildUserSpans()
  {
    // Nothing is written when there are no earlier forwarders, so the input starts empty and
    // userSpansAdded stays false.
    if ((this.userBiuInfoList != null) && (this.userBiuInfoList.size() > 0))
    {
      StringBuilder builder = new StringBuilder(" //");
      Iterator<ReadInJoyDeliverBiuActivity$UserBiuInfo> iterator = this.userBiuInfoList.iterator();
      while (iterator.hasNext())
      {
        ReadInJoyDeliverBiuActivity$UserBiuInfo info = iterator.next();
        // The nickname is resolved before the offsets are measured, because spanStart and spanEnd
        // must bracket the final nickname text. Example: with nickname "Ann" and comment ":ok",
        // the text is " //Ann:ok" with spanStart 3, spanEnd 6 and commentEnd 9.
        info.resolveNickName(super.app);
        info.spanStart = builder.length();
        builder.append(info.nickName);
        info.spanEnd = builder.length();
        builder.append(info.comment);
        info.commentEnd = builder.length();
      }
      this.userSpansAdded = true;
      // The text watcher was added in initData before this call, so this prefilled text also
      // passes through it.
      this.editText.setText(createSpannableText(builder.toString()));
    }
  }
  
  // Replaces supplementary emoji and system emoticons (\u0014 + index) with text placeholders
  private String convertEmojiToXml(String text, String separator)
  {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "beforeXml:" + text);
    }
    if (!TextUtils.isEmpty(text))
    {
      if (Character.codePointCount(text, 0, text.length()) == text.length())
      {
        char[] sysEmoMark = { '\u0014' };
        if (!text.contains(new String(sysEmoMark))) {
          return text;
        }
      }
      // The separator sits inside each placeholder before the closing bracket; deliver passes a
      // random UUID so that typed text is unlikely to match the pattern convertXmlToEmoji looks
      // for.
      StringBuilder emojiFormat = new StringBuilder("[emoji:0x%05x");
      StringBuilder sysEmoFormat = new StringBuilder("[sysEmo:%03d");
      if (!TextUtils.isEmpty(separator))
      {
        emojiFormat.append(separator);
        sysEmoFormat.append(separator);
      }
      emojiFormat.append(']');
      sysEmoFormat.append(']');
      StringBuilder logBuilder = null;
      if (QLog.isColorLevel()) {
        logBuilder = new StringBuilder(1024).append("beforeXml start");
      }
      int length = text.length();
      String result = text;
      for (int i = 0; i < length; i++)
      {
        // Example: U+1F600 becomes "[emoji:0x1f600<sep>]". The string grows with each replacement,
        // so the index jumps past the placeholder and length is read again. String.replace swaps
        // every copy of that pair in one step.
        int codePoint = result.codePointAt(i);
        if (codePoint > 65535)
        {
          String emoji = result.substring(i, i + 2);
          String placeholder = String.format(emojiFormat.toString(), Integer.valueOf(codePoint));
          result = result.replace(emoji, placeholder);
          i += placeholder.length() - 1;
          length = result.length();
          if (QLog.isColorLevel()) {
            logBuilder.append("\n").append("unicode").append(":").append(codePoint);
          }
        }
        else if ((codePoint == 20) && (i + 1 < length))
        {
          char index = result.charAt(i + 1);
          String sysEmo = result.substring(i, i + 2);
          String placeholder = String.format(sysEmoFormat.toString(), Integer.valueOf(index));
          result = result.replace(sysEmo, placeholder);
          i += placeholder.length() - 1;
          length = result.length();
        }
      }
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, logBuilder.toString());
      }
      text = result;
    }
    return text;
  }
  
  // Turns the placeholders written by convertEmojiToXml back into emoji and system emoticons
  private String convertXmlToEmoji(String text, String separator)
  {
    // An empty input is returned as it is. The separator must be the same one given to
    // convertEmojiToXml, or no placeholder will match.
    if (!TextUtils.isEmpty(text))
    {
      StringBuilder emojiPattern = new StringBuilder("\\[emoji:0x[a-fA-F0-9]{5}");
      StringBuilder sysEmoPattern = new StringBuilder("\\[sysEmo:[0-9]{3}");
      int separatorLength;
      if (!TextUtils.isEmpty(separator))
      {
        emojiPattern.append(separator);
        sysEmoPattern.append(separator);
        separatorLength = separator.length();
      }
      else
      {
        separatorLength = 0;
      }
      emojiPattern.append("\\]");
      sysEmoPattern.append("\\]");
      Matcher emojiMatcher = Pattern.compile(emojiPattern.toString()).matcher(text);
      StringBuffer emojiBuffer = new StringBuffer();
      StringBuilder logBuilder = null;
      if (QLog.isColorLevel()) {
        logBuilder = new StringBuilder(1024).append("afterXml start");
      }
      boolean replaced = false;
      while (emojiMatcher.find())
      {
        // Offset 9 skips "[emoji:0x", and the end drops the separator and "]", which leaves the
        // five hex digits. Only values above 65535 are put back as a surrogate pair through
        // appendReplacement.
        int codePoint = Integer.valueOf(text.substring(emojiMatcher.start() + 9, emojiMatcher.end() - 1 - separatorLength), 16);
        if (codePoint > 65535)
        {
          int[] codePoints = { codePoint };
          emojiMatcher.appendReplacement(emojiBuffer, new String(codePoints, 0, 1));
        }
        if (QLog.isColorLevel()) {
          logBuilder.append("\n").append("unicode").append(":").append(codePoint);
        }
        replaced = true;
      }
      emojiMatcher.appendTail(emojiBuffer);
      String emojiText = emojiBuffer.toString();
      Matcher sysEmoMatcher = Pattern.compile(sysEmoPattern.toString()).matcher(emojiText);
      StringBuffer sysEmoBuffer = new StringBuffer();
      while (sysEmoMatcher.find())
      {
        int index = Integer.valueOf(emojiText.substring(sysEmoMatcher.start() + 8, sysEmoMatcher.end() - 1 - separatorLength), 10);
        char[] sysEmoMark = { '\u0014' };
        sysEmoMatcher.appendReplacement(sysEmoBuffer, new String(sysEmoMark));
        sysEmoBuffer.append((char)index);
        replaced = true;
      }
      sysEmoMatcher.appendTail(sysEmoBuffer);
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, logBuilder.toString());
      }
      // When nothing matched, the caller gets back the very text it passed in.
      if (replaced) {
        text = sysEmoBuffer.toString();
      }
    }
    return text;
  }
  
  /**
   * Puts a BiuNicknameSpan over each forwarder's nickname range; it relies on the offsets set by
   * buildUserSpans, so it must run after them on the same text. It returns null for empty text.
   */
  private SpannableString createSpannableText(String text)
  {
    if (TextUtils.isEmpty(text)) {
      return null;
    }
    if (this.maxWidth <= 0)
    {
      // Screen width minus the input's horizontal padding, computed the first time and reused
      // after that.
      this.maxWidth = getResources().getDisplayMetrics().widthPixels;
      this.maxWidth = (this.maxWidth - this.editText.getPaddingLeft() - this.editText.getPaddingRight());
    }
    SpannableString spannable = new SpannableString(text);
    Iterator<ReadInJoyDeliverBiuActivity$UserBiuInfo> iterator = this.userBiuInfoList.iterator();
    while (iterator.hasNext())
    {
      ReadInJoyDeliverBiuActivity$UserBiuInfo info = iterator.next();
      spannable.setSpan(new BiuNicknameSpan(info.uin, info.feedId, info.nickName, getApplicationContext(), this.editText.getPaint(), this.maxWidth), info.spanStart, info.spanEnd, 33);
    }
    return spannable;
  }
  
  private void deliver()
  {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "onDeliver!");
    }
    // Warns with a toast and sends nothing while a delivery is already running or the network is
    // down.
    if (this.delivering)
    {
      QQToast.makeText(this, 1, getString(R.string.readinjoy_biu_delivering), 0).show(getTitleBarHeight());
    }
    else if (!NetworkUtil.isNetworkAvailable(getApplicationContext()))
    {
      QQToast.makeText(this, 1, getString(R.string.readinjoy_biu_no_network), 0).show(getTitleBarHeight());
    }
    else
    {
      // deliverList always gets the current account's entry first; its comment becomes the main
      // comment passed to deliverBiu.
      ArrayList<ReadInJoyDeliverBiuActivity$UserBiuInfo> deliverList = new ArrayList<>();
      Editable text = this.editText.getText();
      int segmentStart = 0;
      String uin = super.app.getCurrentAccountUin();
      boolean emptyComment;
      if ((text != null) && (!TextUtils.isEmpty(text.toString())))
      {
        // A fresh UUID for each send separates the placeholders used while cutting the text into
        // segments.
        String separator = UUID.randomUUID().toString();
        String xmlText = convertEmojiToXml(text.toString(), separator).trim();
        // Text made only of whitespace or line breaks counts as an empty comment, the same as an
        // empty input.
        if (TextUtils.isEmpty(xmlText))
        {
          deliverList.add(new ReadInJoyDeliverBiuActivity$UserBiuInfo(this, uin, 0L, ""));
          emptyComment = true;
        }
        else
        {
          BiuNicknameSpan[] spans = text.getSpans(0, text.length(), BiuNicknameSpan.class);
          if ((spans != null) && (spans.length > 0))
          {
            ArrayList<BiuNicknameSpan> sortedSpans = new ArrayList<>();
            sortedSpans.addAll(Arrays.asList(spans));
            // Spans are ordered with SpanOrderComparator so that each segment runs from the end of
            // the previous span to the start of the next.
            Collections.sort(sortedSpans, new SpanOrderComparator(this, text));
            long feedId = 0L;
            // Each segment belongs to the uin and feedId of the span before it; the first segment
            // belongs to the current account with feed id 0. Example: in "hi //A:ok" with A
            // spanning [5,6), segment [0,5) "hi //" goes to the current user and the tail ":ok"
            // goes to A.
            for (BiuNicknameSpan span : sortedSpans)
            {
              int spanStart = text.getSpanStart(span);
              int spanEnd = text.getSpanEnd(span);
              String segment;
              try
              {
                segment = text.subSequence(segmentStart, spanStart).toString();
              }
              catch (Exception e)
              {
                e.printStackTrace();
                segment = null;
              }
              if (segment != null)
              {
                String comment = convertEmojiToXml(segment, separator).replaceAll("\n|\r\n", "");
                // Only the segment that starts at offset 0 (the user's own text) gets the
                // full-width colon prefix.
                if (segmentStart == 0)
                {
                  String prefixed = "\uff1a" + comment;
                  comment = prefixed.substring(prefixed.indexOf(prefixed.trim()));
                }
                String processed = MessageUtils.processMessageText(convertXmlToEmoji(comment, separator));
                deliverList.add(new ReadInJoyDeliverBiuActivity$UserBiuInfo(this, uin, feedId, processed));
              }
              uin = span.uin;
              feedId = span.feedId;
              segmentStart = spanEnd;
            }
            String tail;
            try
            {
              tail = text.subSequence(segmentStart, text.length()).toString();
            }
            catch (Exception e)
            {
              e.printStackTrace();
              tail = null;
            }
            if (tail != null)
            {
              String comment = convertEmojiToXml(tail, separator).replaceAll("\n|\r\n", "");
              // Only trailing whitespace is cut from the tail: "  ok  " becomes "  ok", because
              // the substring ends where the trimmed text ends.
              String processed = MessageUtils.processMessageText(convertXmlToEmoji(comment.substring(0, comment.indexOf(comment.trim()) + comment.trim().length()), separator));
              deliverList.add(new ReadInJoyDeliverBiuActivity$UserBiuInfo(this, uin, feedId, processed));
            }
            emptyComment = false;
          }
          else
          {
            // Without nickname spans, the whole comment goes to the current account with feed id
            // 0, with line breaks removed and the full-width colon prefixed.
            String processed = MessageUtils.processMessageText(convertXmlToEmoji("\uff1a" + xmlText.replaceAll("\n|\r\n", ""), separator));
            deliverList.add(new ReadInJoyDeliverBiuActivity$UserBiuInfo(this, uin, 0L, processed));
            emptyComment = false;
          }
        }
      }
      else
      {
        deliverList.add(new ReadInJoyDeliverBiuActivity$UserBiuInfo(this, uin, 0L, ""));
        emptyComment = true;
      }
      if (QLog.isColorLevel())
      {
        StringBuilder builder = new StringBuilder("onDeliver deliverList:\n");
        Iterator<ReadInJoyDeliverBiuActivity$UserBiuInfo> iterator = deliverList.iterator();
        while (iterator.hasNext())
        {
          ReadInJoyDeliverBiuActivity$UserBiuInfo info = iterator.next();
          builder.append(info.toString()).append("\n");
        }
        QLog.d("biu_data_trace", 2, builder.toString());
      }
      // No request is sent without an ArticleInfo, but the deliver report below is still sent.
      if ((this.articleInfo != null) && (deliverList.size() > 0))
      {
        SocializeFeedsInfo feedsInfo = new SocializeFeedsInfo();
        feedsInfo.biuInfo = new SocializeFeedsInfo.BiuInfo(feedsInfo);
        long authorUin = 0L;
        if (this.articleInfo.mSocialFeedInfo != null)
        {
          authorUin = this.articleInfo.mSocialFeedInfo.author.uin;
          if (this.articleInfo.mSocialFeedInfo.biuInfo != null)
          {
            feedsInfo.biuInfo.originFeedId = this.articleInfo.mSocialFeedInfo.biuInfo.originFeedId;
            // Walks the article's existing comment chain and keeps only entries whose feedId
            // matches a delivered segment. Their comment is overwritten with the edited text, so
            // the article's own BiuCommentInfo objects are changed in place. Entries with no
            // matching segment are left out of the new list.
            for (SocializeFeedsInfo.BiuCommentInfo commentInfo : this.articleInfo.mSocialFeedInfo.biuInfo.commentList)
            {
              long commentFeedId = commentInfo.feedId;
              for (ReadInJoyDeliverBiuActivity$UserBiuInfo userBiuInfo : deliverList)
              {
                if (commentFeedId == userBiuInfo.feedId)
                {
                  if (userBiuInfo.comment != null) {
                    commentInfo.comment = userBiuInfo.comment.toString();
                  }
                  feedsInfo.biuInfo.commentList.add(commentInfo);
                  break;
                }
              }
            }
          }
        }
        // The author uin stays 0 when the article has no social feed info.
        ReadInJoyLogicEngine.getInstance().deliverBiu(ReadInJoyUtils.getAccountUin(), this.articleInfo.mFeedId, feedsInfo.biuInfo, authorUin, deliverList.get(0).comment.toString(), this.articleInfo.mArticleID, this.articleInfo.mRecommendSeq, this.biuSource, this.articleInfo.innerUniqueID);
        this.deliverTime = NetConnInfoCenter.getServerTimeMillis();
        // DeliverFinishRunnable is posted to the send button's message queue, so it runs after
        // this click has been handled.
        this.rightViewText.post(new DeliverFinishRunnable(this));
      }
      String reportExtra = "";
      try
      {
        JSONObject json = new JSONObject();
        json.put("folder_status", ReadInJoyUtils.folderStatus);
        reportExtra = json.toString();
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      // Report value: 3 when deliverFlag is set, otherwise 1 for an empty comment and 2 for a
      // non-empty one.
      PublicAccountReportUtils.report(null, "", "0X8007EE9", "0X8007EE9", 0, 0, String.valueOf(this.deliverFlag ? 3 : emptyComment ? 1 : 2), String.valueOf(this.articleId), "", reportExtra, false);
    }
  }
  
  private void initData()
  {
    this.coverImage.setPlaceholder(getResources().getDrawable(R.drawable.readinjoy_biu_cover_default));
    Intent intent = getIntent();
    this.fromType = intent.getIntExtra("arg_from_type", 0);
    this.userBiuInfoList = new ArrayList<>();
    // Every article field below is read only when this extra is present; without it, the list of
    // forwarders stays empty and no request can be sent.
    this.articleInfo = ((ArticleInfo)intent.getParcelableExtra("arg_article_info"));
    this.biuSource = intent.getIntExtra("biu_src", 1);
    if (this.articleInfo != null)
    {
      this.articleId = this.articleInfo.mArticleID;
      this.articleTitle = this.articleInfo.mTitle;
      if (!TextUtils.isEmpty(this.articleTitle)) {
        this.titleView.setText(this.articleTitle);
      }
      this.subscribeName = this.articleInfo.mSubscribeName;
      if (!TextUtils.isEmpty(this.subscribeName)) {
        this.subscribeNameView.setText(this.subscribeName);
      }
      this.firstPagePicUrl = this.articleInfo.mFirstPagePicUrl;
      // A missing or malformed cover URL is caught here, and the placeholder drawable set above
      // stays in place.
      try
      {
        URL url = new URL(this.firstPagePicUrl);
        this.coverImage.setImageUrl(url);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      this.articleType = intent.getIntExtra("arg_type", -1);
      // Without an explicit type the article is 1, and it becomes 2 when it is a social feed
      // (mFeedType 1) with feedsType 5 or when ReadInJoyUtils treats it as a video.
      if (this.articleType == -1)
      {
        this.articleType = 1;
        if (((this.articleInfo.mFeedType == 1) && (this.articleInfo.mSocialFeedInfo != null) && (this.articleInfo.mSocialFeedInfo.feedsType == 5)) || (ReadInJoyUtils.isVideoArticle(this.articleInfo))) {
          this.articleType = 2;
        }
      }
      if (this.articleType == 2)
      {
        long duration = this.articleInfo.mVideoDuration;
        // Seconds become minutes and seconds, so 125 becomes "02:05".
        this.durationText = String.format("%02d:%02d", new Object[] { Long.valueOf(duration / 60L), Long.valueOf(duration % 60L) });
        if (!TextUtils.isEmpty(this.durationText))
        {
          this.durationLayout.setVisibility(View.VISIBLE);
          this.durationView.setText(this.durationText);
        }
      }
      SocializeFeedsInfo socialFeedInfo = this.articleInfo.mSocialFeedInfo;
      if (socialFeedInfo != null)
      {
        if (socialFeedInfo.biuInfo != null)
        {
          // The comment chain is copied in reverse, so the last comment in the chain appears first
          // in the prefilled text.
          for (int i = socialFeedInfo.biuInfo.commentList.size() - 1; i >= 0; i--)
          {
            SocializeFeedsInfo.BiuCommentInfo commentInfo = socialFeedInfo.biuInfo.commentList.get(i);
            ReadInJoyDeliverBiuActivity$UserBiuInfo userBiuInfo = new ReadInJoyDeliverBiuActivity$UserBiuInfo(this, String.valueOf(commentInfo.uin), commentInfo.feedId, commentInfo.comment);
            this.userBiuInfoList.add(userBiuInfo);
          }
        }
        else
        {
          // Without biu info, the single entry is the feed author's own comment with feed id 0.
          this.userBiuInfoList.add(new ReadInJoyDeliverBiuActivity$UserBiuInfo(this, String.valueOf(socialFeedInfo.author.uin), 0L, socialFeedInfo.comment));
        }
      }
    }
    if (QLog.isColorLevel())
    {
      StringBuilder builder = new StringBuilder("initData mUserBiuInfoList:\n");
      Iterator<ReadInJoyDeliverBiuActivity$UserBiuInfo> iterator = this.userBiuInfoList.iterator();
      while (iterator.hasNext())
      {
        ReadInJoyDeliverBiuActivity$UserBiuInfo info = iterator.next();
        builder.append(info.toString()).append("\n");
      }
      QLog.d("biu_data_trace", 2, builder.toString());
    }
    int configMaxLength = ReadInJoyHelper.getBiuMaxLength(super.app);
    if (configMaxLength > 0) {
      this.maxLength = configMaxLength;
    }
    this.editText.addTextChangedListener(this.textWatcher);
    buildUserSpans();
    // Registered last; doOnDestroy unregisters the same observer.
    ReadInJoyLogicEngineEventDispatcher.getInstance().registerObserver(this.logicObserver);
  }
  
  private void initTitleBar()
  {
    // Status bar styling applies only when immersive mode is supported; the branches depend on the
    // API level and on which dark status bar features SystemUtil reports.
    if (ImmersiveUtils.isSupporImmersive() == 1)
    {
      super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      if (this.mSystemBarComp == null) {
        this.mSystemBarComp = new SystemBarCompact(this, true, -1);
      }
      if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (!SystemUtil.supportsDarkStatusBarMode()) && (!SystemUtil.supportsDarkStatusBarTint()))
      {
        getWindow().getDecorView().setSystemUiVisibility(9216);
        this.mSystemBarComp.init();
        this.mSystemBarComp.setStatusBarColor(-1);
      }
      else
      {
        this.mSystemBarComp.init();
        if ((!SystemUtil.supportsDarkStatusBarMode()) && (!SystemUtil.supportsDarkStatusBarTint()))
        {
          this.mSystemBarComp.setStatusBarColor(-4210753);
        }
        else
        {
          this.mSystemBarComp.setStatusBarColor(-1);
          this.mSystemBarComp.setStatusBarDarkMode(true);
        }
      }
    }
    getTitleBarView().setBackgroundColor(Color.WHITE);
    String title = getString(R.string.readinjoy_biu_title);
    setTitle(title, title);
    this.centerView.setTextColor(Color.BLACK);
    setLeftButton(R.string.readinjoy_biu_cancel, this);
    this.leftView.setTextColor(Color.BLACK);
    setRightButton(R.string.readinjoy_biu_send, this);
    // This id is what onClick switches on to start deliver.
    this.rightViewText.setId(R.id.ivTitleBtnRightText);
    this.rightViewText.setTextColor(Color.parseColor("#12B7F5"));
  }
  
  private void initViews()
  {
    this.editText = ((EditText)findViewById(R.id.biu_input));
    this.editText.requestFocus();
    try
    {
      // A failure to install the editable factory is logged, and setup carries on with the input's
      // default factory.
      this.editText.setEditableFactory(this.editableFactory);
    }
    catch (Exception e)
    {
      QLog.e(TAG, 1, "input set error", e);
    }
    this.editText.getInputExtras(true).putInt("SOGOU_EXPRESSION", 1);
    this.titleView = ((TextView)findViewById(R.id.biu_article_title));
    this.subscribeNameView = ((TextView)findViewById(R.id.biu_subscribe_name));
    this.coverImage = ((KandianUrlImageView)findViewById(R.id.biu_article_cover));
    this.hintLayout = ((RelativeLayout)findViewById(R.id.biu_hint_layout));
    this.hintView = ((TextView)findViewById(R.id.biu_hint));
    this.durationLayout = ((RelativeLayout)findViewById(R.id.biu_duration_layout));
    this.durationView = ((TextView)findViewById(R.id.biu_duration));
    this.emotionBtn = ((ImageView)findViewById(R.id.biu_emotion_btn));
    this.emotionBtn.setOnClickListener(this);
    this.timeView = ((TextView)findViewById(R.id.biu_counter));
    this.progressDialog = new QQProgressDialog(this, super.getTitleBarHeight());
    this.progressDialog.setCanceledOnTouchOutside(true);
    this.panelContainer = ((XPanelContainer)findViewById(R.id.biu_panel_container));
    // The panel container is tied to the input, and setPanelState(0) starts with the keyboard
    // panel.
    this.panelContainer.init(this.editText, false);
    this.panelContainer.setOnPanelChangeListener(this.panelCallback);
    setPanelState(0);
    if (ThemeUtil.isInNightMode(super.app))
    {
      // In night mode a full-screen colored view is laid over the content.
      View nightMask = new View(this);
      nightMask.setBackgroundColor(1996488704);
      addContentView(nightMask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
  }
  
  // 0 shows the keyboard panel, 1 shows the emoticon panel
  private void setPanelState(int state)
  {
    // Other values are only stored. showPanel is called only when the requested panel is not
    // already the current one.
    this.panelState = state;
    if (state == 0)
    {
      if (this.emotionBtn != null) {
        this.emotionBtn.setImageResource(R.drawable.readinjoy_biu_emotion);
      }
      if ((this.panelContainer != null) && (this.panelContainer.getCurrentPanel() != 1)) {
        this.panelContainer.showPanel(1);
      }
    }
    else if (state == 1)
    {
      if (this.emotionBtn != null) {
        this.emotionBtn.setImageResource(R.drawable.readinjoy_biu_keyboard);
      }
      if ((this.panelContainer != null) && (this.panelContainer.getCurrentPanel() != 3)) {
        this.panelContainer.showPanel(3);
      }
    }
  }
  
  /**
   * Lets other code reach Activity.finish directly, skipping the delayed finish override below.
   */
  private void superFinish()
  {
    super.finish();
  }
  
  private void toggleEmotionPanel()
  {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "onEmotionBtn!");
    }
    String reportExtra = "";
    try
    {
      JSONObject json = new JSONObject();
      json.put("folder_status", ReadInJoyUtils.folderStatus);
      reportExtra = json.toString();
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    PublicAccountReportUtils.report(null, "", "0X8007EE8", "0X8007EE8", 0, 0, "", "", "", reportExtra, false);
    // Reports the tap, then switches between the emoticon panel (1) and the keyboard (0).
    if (this.panelState == 1) {
      setPanelState(0);
    } else {
      setPanelState(1);
    }
  }
  
  @Override
  protected void doOnDestroy()
  {
    super.doOnDestroy();
    // Undoes the friend list observer added in doOnCreate; the panel listener is cleared after
    // destroy, and the dialog reference is dropped.
    removeObserver(this.friendListObserver);
    if (this.editText != null) {
      this.editText.removeTextChangedListener(this.textWatcher);
    }
    if (this.emoticonPanel != null) {
      this.emoticonPanel.destroy();
    }
    if (this.panelContainer != null)
    {
      this.panelContainer.destroy();
      this.panelContainer.setOnPanelChangeListener(null);
    }
    if (this.progressDialog != null)
    {
      this.progressDialog.dismiss();
      this.progressDialog = null;
    }
    ReadInJoyLogicEngineEventDispatcher.getInstance().unregisterObserver(this.logicObserver);
  }
  
  @Override
  protected boolean doOnCreate(Bundle savedInstanceState)
  {
    // initViews must run before initData, because initData writes into the views it looks up.
    super.doOnCreate(savedInstanceState);
    super.setContentView(R.layout.readinjoy_deliver_biu);
    addObserver(this.friendListObserver);
    initTitleBar();
    initViews();
    initData();
    String reportExtra = "";
    try
    {
      JSONObject json = new JSONObject();
      json.put("folder_status", ReadInJoyUtils.folderStatus);
      reportExtra = json.toString();
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    PublicAccountReportUtils.report(null, "", "0X8007EE7", "0X8007EE7", 0, 0, String.valueOf(this.fromType), String.valueOf(this.articleId), "", reportExtra, false);
    return true;
  }
  
  @Override
  public void finish()
  {
    // Panels are hidden and the result is set first; the activity is then not closed at once but
    // FinishDelayRunnable is posted 200 ms later.
    if (this.panelContainer != null) {
      this.panelContainer.hidePanels();
    }
    setResult(this.resultCode, getIntent());
    ThreadManager.getUIHandler().postDelayed(new FinishDelayRunnable(this), 200L);
  }
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.ivTitleBtnRightText: 
      deliver();
      break;
    case R.id.leftView: 
      onBackEvent();
      break;
    case R.id.biu_emotion_btn: 
      toggleEmotionPanel();
      break;
    default: 
      break;
    }
  }
  
  public void showProgress(int message)
  {
    // The 5000 ms ProgressTimeoutRunnable is posted only when the dialog goes from hidden to
    // shown, so a second call only changes the message.
    if (this.progressDialog != null)
    {
      this.progressDialog.setMessage(message);
      if (!this.progressDialog.isShowing())
      {
        this.progressDialog.show();
        this.rightViewText.postDelayed(new ProgressTimeoutRunnable(this), 5000L);
      }
    }
  }
  
  public void hideProgress()
  {
    // Does nothing when the dialog was already dismissed or released in doOnDestroy.
    if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
      this.progressDialog.dismiss();
    }
  }
}
