/*
 * Binds chat message rows to their ViewHolder views: text with emoticons, links and optional
 * translation, map locations, icon rows whose icon and colour come from a kind code, built-in
 * emoticon images and share-app tail text, and it also sets send-status icons. Text binding first
 * tries the map path and falls back to the emoji and hyperlink pipeline only when no map link is
 * found. A translated incoming message can be swapped in through a bubble resize animation. Sizes
 * come from the density and padding fields. Helpers read file transfer state from the transfer
 * controller, then the file manager, then the entity store; they also report local and disk-cache
 * image presence as bit flags and register detail callbacks as observers on app.
 */
package com.tencent.mobileqq.activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;
import com.renbevan.translate.model.Trans_entity;
import com.renbevan.translate.model.TranslateCache;
import com.renbevan.translate.util.LocaleUtil;
import com.renbevan.translate.widget.BubbleResizeAnimation;
import com.tencent.av.utils.NewVideoMsgTools;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.QQMessageFacade;
import com.tencent.mobileqq.chat.ChatUtils;
import com.tencent.mobileqq.data.AppShareID;
import com.tencent.mobileqq.data.FunnyFaceMessage;
import com.tencent.mobileqq.data.TransFileInfo;
import com.tencent.mobileqq.emoticonview.EmojiEmoticonInfo;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.mtt.CustomerLinkMovementMethod;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.service.config.ConfigUtil;
import com.tencent.mobileqq.service.message.EmoWindow;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.mobileqq.transfile.URLDrawableHelper;
import com.tencent.mobileqq.util.SkinUtils;
import com.tencent.mobileqq.utils.AppShareIDUtil;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.HttpDownloadUtil;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.XCursorAdapter;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashSet;
import unnamed.AudioDetailCallback;
import unnamed.DelayedRefreshTask;
import unnamed.FileDetailCallback;
import unnamed.HyperLinkSpan;
import unnamed.ImageDetailCallback;
import unnamed.MsgDetailCallback;
import unnamed.PttDetailCallback;
import unnamed.ResizeAnimationListener;
import unnamed.StoryDetailCallback;
import unnamed.VideoDetailCallback;

/**
 * List adapter for the chat rows. Its bind methods work on recycled ViewHolders, so they reset
 * listeners, paddings, drawables and visibilities that an earlier row may have left behind.
 */
public class ChatAdapter
  extends XCursorAdapter
{
  /**
   * Stopped by stopAnimations; only when it is non-null does that method also stop the activity's
   * bubbleAnimationView.
   */
  private AnimationDrawable loadingAnimation;
  private Animation itemAnimation;
  /**
   * Shared across rows, not held per holder. Each bindTextMessage call resets it to null and fills
   * it only for bubbleType 100000, so it reflects the row bound most recently.
   */
  Trans_entity translateEntity;
  private FunnyFaceMessage funnyFaceMessage;
  private AnimationDrawable animationDrawable;
  /**
   * Holds the untranslated message text of the last row bound in bindTextMessage. That text is
   * handed to the resize animation listener as the original text.
   */
  private String buildLocalPath;
  /**
   * Extra width in dp that computeBubbleWidth adds before scaling by display density.
   */
  private int extraWidth = 20;
  private AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
  private AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
  private boolean firstLoad = true;
  /**
   * Package names whose share-app ID info bindShareAppText has already requested, so each package
   * triggers at most one request from this adapter.
   */
  HashSet<String> expandedMsgKeys = new HashSet<>();
  /**
   * Split fields read by bindIconItem: index 0 is the content, 1 the kind code and 2 the view
   * type; missing entries fall back to defaults.
   */
  private String[] msgParts = null;
  public final ChatActivity chatActivity;
  /**
   * Density multiplier applied to the dp constants used for paddings, map sizes and thumbnail
   * bounds.
   */
  float density;
  public QQAppInterface app;
  /**
   * Used as a raw pixel text size in bindShareAppText.
   */
  private float rightPadding;
  /**
   * Used as a raw pixel text size for plain text messages.
   */
  private float fontScale;
  private int thumbWidth;
  private int thumbHeight;
  private int minBubbleHeight;
  private int nickPadding;
  private int bubbleMinWidth;
  private int bottomPadding;
  private int iconPadding;
  private int imageMaxWidth;
  private int bubblePaddingStart;
  private int bubblePaddingEnd;
  private int avatarSize;
  /**
   * Maximum width applied by setMaxWidthByType to thumbContainer and, for most types, to
   * messageText.
   */
  private int maxBubbleWidth;
  private int minBubbleWidth;
  private int screenWidth;
  
  /**
   * Clears the animations, auto-linking, movement method and text that a previous binding of the
   * recycled holder may have left, then fills the row from msgParts.
   */
  void bindIconItem(ViewHolder paramViewHolder)
  {
    paramViewHolder.bubbleView.setAnimation(null);
    paramViewHolder.messageText.setAutoLinkMask(0);
    paramViewHolder.messageText.setMovementMethod(null);
    paramViewHolder.messageText.setAnimation(null);
    paramViewHolder.messageText.setText(null);
    // Null or empty msgParts gives empty content. When their fields are absent, the kind defaults
    // to 5 and the view type to 0.
    if ((this.msgParts != null) && (this.msgParts.length > 0)) {
      paramViewHolder.content = this.msgParts[0].trim();
    } else {
      paramViewHolder.content = "";
    }
    int msgKind = 5;
    if ((this.msgParts != null) && (this.msgParts.length > 1)) {
      // Integer.valueOf throws NumberFormatException on a non-numeric field, and nothing in this
      // method catches it.
      msgKind = Integer.valueOf(this.msgParts[1]);
    }
    paramViewHolder.viewType = (this.msgParts != null) && (this.msgParts.length > 2) ? Integer.parseInt(this.msgParts[2]) : 0;
    paramViewHolder.bubbleView.setOnClickListener(this.chatActivity.sixthClickListener);
    // Outgoing rows put imageMaxWidth on the left and bubblePaddingEnd on the right; incoming rows
    // mirror this.
    if (paramViewHolder.isOutgoing()) {
      paramViewHolder.messageText.setPadding(this.imageMaxWidth, this.bubbleMinWidth, this.bubblePaddingEnd, this.bottomPadding);
    } else {
      paramViewHolder.messageText.setPadding(this.bubblePaddingEnd, this.bubbleMinWidth, this.imageMaxWidth, this.bottomPadding);
    }
    // Both the icon and the colour depend on the kind code and the content, so one kind can look
    // different for different content.
    int msgIcon = NewVideoMsgTools.getMsgIcon(msgKind, paramViewHolder.content, this.chatActivity.getApplicationContext());
    paramViewHolder.iconView.setImageResource(msgIcon);
    paramViewHolder.iconView.setPadding(this.iconPadding, 0, 0, 0);
    int msgColor = NewVideoMsgTools.getMsgColor(msgKind, paramViewHolder.content, this.chatActivity.getApplicationContext());
    // getMsgColor returns a colour resource id, which is resolved here into an actual colour.
    paramViewHolder.messageText.setTextColor(this.chatActivity.getResources().getColor(msgColor));
    paramViewHolder.messageText.setText(paramViewHolder.content);
  }
  
  /**
   * Puts four spaces before content and a string resource after it, then makes the last four
   * characters of the combined string a HyperLinkSpan. Example: with 20 characters the span covers
   * indices 16 to 20. The space added after that end, together with flag 33
   * (SPAN_EXCLUSIVE_EXCLUSIVE), keeps the span from growing over text at its edges.
   */
  void bindLinkItem(ViewHolder paramViewHolder)
  {
    String str2 = "    " + paramViewHolder.content + this.chatActivity.getString(2131495245);
    int i = str2.length() - 4;
    int j = str2.length();
    String withSpace = str2 + " ";
    SpannableString localSpannableString = new SpannableString(withSpace);
    localSpannableString.setSpan(new HyperLinkSpan(this), i, j, 33);
    paramViewHolder.messageText.setText(localSpannableString);
    // Clicks reach the span only through LinkMovementMethod; without it the link text does
    // nothing.
    paramViewHolder.messageText.setMovementMethod(LinkMovementMethod.getInstance());
  }
  
  /**
   * Map links win. When bindMapMessage finds one, the row becomes a map row (viewType -2) and
   * skips the emoji, translation and hyperlink steps. Otherwise it becomes a text row (viewType
   * -1) with touch, long-press and click listeners on the text view.
   */
  void bindTextMessage(ViewHolder paramViewHolder)
  {
    // Cleared first so that a translation looked up for an earlier row is never applied to this
    // one.
    this.translateEntity = null;
    if (bindMapMessage(paramViewHolder))
    {
      paramViewHolder.messageText.setAutoLinkMask(0);
      paramViewHolder.messageText.setMovementMethod(null);
      paramViewHolder.viewType = -2;
      paramViewHolder.bubbleView.setOnClickListener(this.chatActivity.sixthClickListener);
      // Map rows get 4dp padding on three sides and 8dp at the bottom, with text capped at 195dp;
      // at density 2.0 that is 8px, 16px and 390px.
      int i = (int)(4.0F * this.density);
      int j = (int)(8.0F * this.density);
      paramViewHolder.messageText.setMaxWidth((int)(195.0F * this.density));
      paramViewHolder.messageText.setPadding(i, i, i, j);
    }
    else
    {
      paramViewHolder.messageText.setTextSize(0, this.fontScale);
      paramViewHolder.messageText.setLinksClickable(false);
      paramViewHolder.messageText.setMovementMethod(new CustomerLinkMovementMethod(this.chatActivity));
      paramViewHolder.viewType = -1;
      // The holder is stored as the tag so the shared long-click listener can tell which row was
      // pressed.
      paramViewHolder.messageText.setTag(paramViewHolder);
      paramViewHolder.messageText.setOnTouchListener(this.chatActivity.bubbleLongClickListener);
      paramViewHolder.messageText.setOnLongClickListener(this.chatActivity.bubbleLongClickListener);
      paramViewHolder.messageText.setLongClickable(true);
      paramViewHolder.messageText.setOnClickListener(this.chatActivity.sixthClickListener);
      paramViewHolder.messageText.setClickable(true);
      // Lets the bubble show the pressed and focused states of the text view.
      paramViewHolder.bubbleView.setAddStatesFromChildren(true);
      long l = System.currentTimeMillis();
      int linkType;
      // linkType is 0 unless this message's time equals the activity's lastMsgTime. In that case
      // it is 1, or 2 when autoReplyText contains NAR followed by msgId and a comma.
      if (paramViewHolder.msgTime == this.chatActivity.lastMsgTime)
      {
        if (!this.chatActivity.autoReplyText.contains("NAR" + paramViewHolder.msgId + ",")) {
          linkType = 1;
        } else {
          linkType = 2;
        }
      }
      else
      {
        linkType = 0;
      }
      // For bubbleType 100000, the untranslated text is kept in originalText and buildLocalPath. A
      // cached translation for the current target language is then looked up by that text and
      // msgTime.
      if (paramViewHolder.bubbleType == 100000)
      {
        this.buildLocalPath = paramViewHolder.displayText;
        paramViewHolder.originalText = this.buildLocalPath;
        String str = LocaleUtil.getTranslateLanguage(this.context.getApplicationContext());
        this.translateEntity = TranslateCache.get_disk_instance(this.context.getApplicationContext()).getTranslation(this.buildLocalPath, paramViewHolder.msgTime, str);
        // Only incoming messages show the translation; outgoing messages and untranslated entries
        // keep the original text.
        if ((this.translateEntity != null) && (this.translateEntity.isTranslated()) && (!paramViewHolder.isOutgoing())) {
          paramViewHolder.displayText = this.translateEntity.getTranslatedText();
        } else {
          paramViewHolder.displayText = this.buildLocalPath;
        }
        paramViewHolder.bubbleView.setOnClickListener(this.chatActivity.fourthClickListener);
      }
      String displayText = paramViewHolder.displayText;
      // Emoticon codes become spans first. If getRealEmojiText returns null, link detection runs
      // on the raw display text instead of the emoticon result.
      SpannableStringBuilder emoText = EmoWindow.getEmoText(paramViewHolder.displayText, this.density, this.chatActivity, paramViewHolder.messageText);
      SpannableStringBuilder realEmojiText = EmojiEmoticonInfo.getRealEmojiText(paramViewHolder.displayText, emoText, this.density, 30, this.context);
      CharSequence sequence;
      if (realEmojiText != null)
      {
        // The start time was taken before the translation lookup, so the logged cost includes that
        // lookup as well as emoticon parsing.
        if (QLog.isColorLevel()) {
          QLog.d("ChatAdapter", 2, "emotion cost " + (System.currentTimeMillis() - l));
        }
        sequence = ChatUtils.getherHyperLink(realEmojiText, linkType, this.chatActivity.chatType, this.app.getAccount(), this.chatActivity.friendUin);
      }
      else
      {
        sequence = ChatUtils.getherHyperLink(paramViewHolder.displayText, linkType, this.chatActivity.chatType, this.app.getAccount(), this.chatActivity.friendUin);
      }
      // With loadState 0 the text is set at once. With loadState 1 on an incoming row that has a
      // translation, the bubble is animated instead. Any other loadState leaves the view's current
      // text in place.
      if (paramViewHolder.bubbleType == 100000)
      {
        String originalText = this.buildLocalPath;
        if (paramViewHolder.loadState == 0)
        {
          paramViewHolder.messageText.setText(sequence);
        }
        else if ((!paramViewHolder.isOutgoing()) && (this.translateEntity != null) && (paramViewHolder.loadState == 1))
        {
          // Measure the new text to animate the bubble from the old size to the new one
          CharSequence oldText = paramViewHolder.messageText.getText();
          // The old size is read first, then the new text is set and measured with measure(0, 0),
          // which is unspecified on both axes. The old text is put back afterwards, so the view
          // keeps showing it while the bubble resizes, and the listener receives both texts.
          int measuredWidth = paramViewHolder.messageText.getMeasuredWidth();
          int measuredHeight = paramViewHolder.messageText.getMeasuredHeight();
          paramViewHolder.messageText.setText(sequence);
          paramViewHolder.messageText.measure(0, 0);
          // Width animates only when the new natural width is below avatarSize; otherwise
          // widthDelta is 0 and only the height changes. Example: old 120px, new 150px and
          // avatarSize 300 give a widthDelta of 30.
          int widthDelta = paramViewHolder.messageText.getMeasuredWidth() < this.avatarSize ? paramViewHolder.messageText.getMeasuredWidth() - measuredWidth : 0;
          int heightDelta = paramViewHolder.messageText.getMeasuredHeight() - measuredHeight;
          paramViewHolder.messageText.setText(oldText);
          BubbleResizeAnimation animation = new BubbleResizeAnimation(paramViewHolder.bubbleView, 300, widthDelta, heightDelta);
          animation.setAnimationListener(new ResizeAnimationListener(this, paramViewHolder, originalText, sequence));
          paramViewHolder.bubbleView.startAnimation(animation);
        }
      }
      else
      {
        paramViewHolder.messageText.setText(sequence);
      }
      // Incoming rows get iconPadding on the left and imageMaxWidth on the right; outgoing rows
      // swap the two.
      int left = this.iconPadding;
      int right = this.imageMaxWidth;
      if (paramViewHolder.isOutgoing())
      {
        left = this.imageMaxWidth;
        right = this.iconPadding;
      }
      // Compound drawables are cleared after clearDrawableListeners, so no image from an earlier
      // binding of this recycled view stays beside the text.
      clearDrawableListeners(paramViewHolder.messageText);
      paramViewHolder.messageText.setPadding(left, this.bubbleMinWidth, right, this.bottomPadding);
      paramViewHolder.messageText.setCompoundDrawablePadding(0);
      paramViewHolder.messageText.setCompoundDrawables(null, null, null, null);
    }
    // Map rows and text rows both hide translateHint and sendProgress (8 is GONE) before the send
    // status is refreshed.
    paramViewHolder.translateHint.setVisibility(8);
    paramViewHolder.sendProgress.setVisibility(8);
    updateSendStatus(paramViewHolder);
  }
  
  /**
   * Shows the failure icon when flags equal 32768 and the message has expired. Otherwise it shows
   * sendingIndicator while MessageCache lists the message as sending, and hides both in the
   * remaining case. Visibility 0 is VISIBLE and 4 is INVISIBLE, so hidden icons still take up
   * space.
   */
  private void updateSendStatus(ViewHolder paramViewHolder)
  {
    int failed = (paramViewHolder.flags == 32768) && (paramViewHolder.isExpired()) ? 1 : 0;
    // The key joins msgTime, msgId and msgType with +, and the lookup matches only if it equals
    // the key stored in the sending set.
    boolean sending = MessageCache.getMsgSending().contains(paramViewHolder.msgTime + paramViewHolder.msgId + paramViewHolder.msgType);
    if (failed != 0)
    {
      paramViewHolder.statusIcon.setVisibility(0);
      paramViewHolder.statusIcon.setImageResource(2130837661);
    }
    else if (sending)
    {
      paramViewHolder.statusIcon.setVisibility(4);
      paramViewHolder.sendingIndicator.setVisibility(0);
    }
    else
    {
      paramViewHolder.statusIcon.setVisibility(4);
      paramViewHolder.sendingIndicator.setVisibility(4);
    }
  }
  
  /**
   * Looks up content as a built-in emoticon in four steps, in order: MD5 and then file key in the
   * first set, then MD5 and then file key in the second set. emoticonSet becomes 2 only when the
   * second set matched.
   */
  void bindEmoticonItem(ViewHolder paramViewHolder)
  {
    int emoticonSet = 1;
    paramViewHolder.bubbleView.setAnimation(null);
    if ((paramViewHolder.content != null) && (paramViewHolder.content.length() > 0))
    {
      int position = -1;
      int found;
      try
      {
        position = EmoWindow.MD5ToPosition(paramViewHolder.content);
        if (position == -1) {
          position = EmoWindow.fileKeyToPosition(paramViewHolder.content);
        }
        if (position == -1)
        {
          position = EmoWindow.billd2MD5ToPosition(paramViewHolder.content);
          if (position == -1) {
            position = EmoWindow.billd2FileKeyToPosition(paramViewHolder.content);
          }
          if (position == -1)
          {
            QLog.w("ChatActivity", 2, "handleBilld1_Item fail");
            found = 0;
          }
          else
          {
            found = 1;
            emoticonSet = 2;
          }
        }
        else
        {
          found = 1;
        }
      }
      catch (NumberFormatException localNumberFormatException)
      {
        emoticonSet = 1;
        found = 0;
      }
      if (found != 0)
      {
        // The position is an index into the set that matched, so the resource is read from that
        // set's table.
        int billdPositionToResource = EmoWindow.billdPositionToResource(position);
        int resId = emoticonSet == 2 ? EmoWindow.billd2PositionToResource(position) : billdPositionToResource;
        Drawable localDrawable = this.chatActivity.getApplicationContext().getResources().getDrawable(resId);
        setPlainDrawable(paramViewHolder.messageText, localDrawable);
        // A found emoticon is drawn without the bubble background, and the bubble keeps only its
        // left padding.
        paramViewHolder.bubbleView.setBackgroundDrawable(null);
        paramViewHolder.bubbleView.setPadding(paramViewHolder.bubbleView.getPaddingLeft(), 0, 0, 0);
      }
      else
      {
        setPlainDrawable(paramViewHolder.messageText, this.chatActivity.getResources().getDrawable(2130837631));
      }
      // Status icons are hidden only when content is non-empty. Empty content just gets the
      // fallback drawable and leaves the icons as they were.
      paramViewHolder.statusIcon.setVisibility(4);
      paramViewHolder.sendingIndicator.setVisibility(8);
    }
    else
    {
      setPlainDrawable(paramViewHolder.messageText, this.chatActivity.getResources().getDrawable(2130837631));
    }
    paramViewHolder.translateHint.setVisibility(8);
    paramViewHolder.sendProgress.setVisibility(8);
  }
  
  /**
   * Sets paramDrawable as the text view's left compound drawable, with bounds from
   * ImageUtil.calculateThumbBounds; style 2 passes 120 where the others pass 100. Style 0 and the
   * default case also add 6dp padding on every side, while styles 1, 2 and 3 use zero padding.
   * Example: at density 2.0, style 0 gets 12px padding.
   */
  private void setDrawableWithStyle(TextView paramTextView, Drawable paramDrawable, int paramInt, boolean paramBoolean)
  {
    if (paramDrawable != null)
    {
      int padding = 0;
      switch (paramInt)
      {
      case 0: 
        padding = (int)(this.density * 6.0F);
        paramDrawable.setBounds(ImageUtil.calculateThumbBounds(paramDrawable, 36, 100, this.density));
        break;
      case 1: 
        paramDrawable.setBounds(ImageUtil.calculateThumbBounds(paramDrawable, 36, 100, this.density));
        break;
      case 2: 
        paramDrawable.setBounds(ImageUtil.calculateThumbBounds(paramDrawable, 36, 120, this.density));
        break;
      case 3: 
        paramDrawable.setBounds(ImageUtil.calculateThumbBounds(paramDrawable, 36, 100, this.density));
        break;
      default: 
        padding = (int)(this.density * 6.0F);
        paramDrawable.setBounds(ImageUtil.calculateThumbBounds(paramDrawable, 36, 100, this.density));
        break;
      }
      paramTextView.setPadding(padding, padding, padding, padding);
    }
    else
    {
      // For a null drawable, listeners are cleared and 10dp padding keeps the empty bubble sized;
      // the left drawable is then set to null.
      clearDrawableListeners(paramTextView);
      paramTextView.setPadding((int)(this.density * 10.0F), (int)(this.density * 10.0F), (int)(this.density * 10.0F), (int)(this.density * 10.0F));
    }
    paramTextView.setCompoundDrawablePadding(0);
    paramTextView.setCompoundDrawables(paramDrawable, null, null, null);
    // An animated drawable gets the text view as its callback, so each frame redraws the view, and
    // is then started.
    if ((paramDrawable instanceof Animatable))
    {
      paramDrawable.setCallback(paramTextView);
      ((Animatable)paramDrawable).start();
    }
  }
  
  /**
   * Rounds the corners before showing the drawable. If rounding returns null, nothing is set and
   * the previous drawable stays.
   */
  private void setThumbDrawable(TextView paramTextView, Drawable paramDrawable)
  {
    Drawable roundedDrawable = roundDrawable(paramDrawable);
    if (roundedDrawable != null) {
      setPlainDrawable(paramTextView, roundedDrawable);
    }
  }
  
  private Drawable roundDrawable(Drawable paramDrawable)
  {
    Bitmap drawableBitmap = SkinUtils.getDrawableBitmap(paramDrawable);
    // The corner radius is based on the larger of the bitmap's width and height, floored at 0.
    // getDrawableBitmap must return a non-null bitmap, or these calls throw.
    Bitmap localBitmap = ImageUtil.round(drawableBitmap, getCornerRadius(Math.max(0, Math.max(drawableBitmap.getHeight(), drawableBitmap.getWidth()))));
    return localBitmap != null ? new BitmapDrawable(localBitmap) : null;
  }
  
  /**
   * Shorthand for style 0: thumb bounds at 36 and 100, with 6dp padding.
   */
  private void setPlainDrawable(TextView paramTextView, Drawable paramDrawable)
  {
    setDrawableWithStyle(paramTextView, paramDrawable, 0, false);
  }
  
  private void setDrawableWithPadding(TextView paramTextView, Drawable paramDrawable, boolean paramBoolean)
  {
    setDrawableWithStyle(paramTextView, paramDrawable, 0, paramBoolean);
  }
  
  /**
   * Returns true whenever displayText contains the map query URL, even if the static map URL
   * cannot be built. In that case content holds the text from the URL to the end, and the parsed
   * latitude, longitude and place name are stored on the holder.
   */
  private boolean bindMapMessage(ViewHolder paramViewHolder)
  {
    boolean isMap = true;
    int index = paramViewHolder.displayText.indexOf("http://maps.google.com/maps?q=");
    if (index != -1)
    {
      paramViewHolder.content = paramViewHolder.displayText.substring(index);
      // parseFromGoogleMapUrl must return at least three entries; entry 2, the place name, becomes
      // the row's text.
      String[] arrayOfString = QQMessageFacade.parseFromGoogleMapUrl(paramViewHolder.content);
      paramViewHolder.latitude = arrayOfString[0];
      paramViewHolder.longitude = arrayOfString[1];
      paramViewHolder.locationName = arrayOfString[2];
      paramViewHolder.messageText.setText(arrayOfString[2]);
      try
      {
        // The requested image is 200x100dp in pixels, for example 300x150 at density 1.5, while
        // the drawable is bounded to 187x98dp.
        int width = (int)(200.0F * this.density);
        int height = (int)(100.0F * this.density);
        StringBuilder builder = new StringBuilder("http://ditu.google.cn/maps/api/staticmap");
        builder.append("?center=").append(paramViewHolder.latitude).append(",").append(paramViewHolder.longitude);
        builder.append("&zoom=14");
        builder.append("&size=").append(width).append("x").append(height);
        builder.append("&sensor=false");
        builder.append("&&markers=").append(URLEncoder.encode("color:red|")).append(paramViewHolder.latitude).append(",")
                .append(paramViewHolder.longitude);
        URL url = new URL(builder.toString());
        Drawable placeholder = this.chatActivity.getResources().getDrawable(2130838154);
        // One placeholder drawable serves both while loading and on failure.
        URLDrawable mapDrawable = URLDrawable.getDrawable(url, placeholder, placeholder);
        CharSequence localCharSequence = paramViewHolder.messageText.getText();
        mapDrawable.setBounds(0, 0, (int)(187.0F * this.density), (int)(98.0F * this.density));
        // With a place name, the map sits above the text with 8dp spacing; with empty text, it
        // sits on the left with no spacing.
        if ((localCharSequence != null) && (localCharSequence.length() > 0))
        {
          paramViewHolder.messageText.setCompoundDrawables(null, mapDrawable, null, null);
          paramViewHolder.messageText.setCompoundDrawablePadding((int)(8.0F * this.density));
        }
        else
        {
          paramViewHolder.messageText.setCompoundDrawables(mapDrawable, null, null, null);
          paramViewHolder.messageText.setCompoundDrawablePadding(0);
        }
      }
      catch (MalformedURLException localMalformedURLException)
      {
        localMalformedURLException.printStackTrace();
      }
    }
    else
    {
      isMap = false;
    }
    return isMap;
  }
  
  /**
   * Each request method registers a new callback, bound to this adapter and holder, as an observer
   * on app; the methods differ only in the callback type.
   */
  void requestMsgDetail(ViewHolder paramViewHolder)
  {
    this.app.addObserver(new MsgDetailCallback(this, paramViewHolder));
  }
  
  public void requestImageDetail(ViewHolder paramViewHolder)
  {
    this.app.addObserver(new ImageDetailCallback(this, paramViewHolder));
  }
  
  public void requestVideoDetail(ViewHolder paramViewHolder)
  {
    this.app.addObserver(new VideoDetailCallback(this, paramViewHolder));
  }
  
  /**
   * Schedules DelayedRefreshTask about one second later on the text view's message queue.
   */
  void postDelayedRefresh(ViewHolder paramViewHolder)
  {
    paramViewHolder.messageText.postDelayed(new DelayedRefreshTask(this, paramViewHolder), 1000L);
  }
  
  void requestAudioDetail(ViewHolder paramViewHolder)
  {
    this.app.addObserver(new AudioDetailCallback(this, paramViewHolder));
  }
  
  void requestPttDetail(ViewHolder paramViewHolder)
  {
    this.app.addObserver(new PttDetailCallback(this, paramViewHolder));
  }
  
  void requestFileDetail(ViewHolder paramViewHolder)
  {
    this.app.addObserver(new FileDetailCallback(this, paramViewHolder));
  }
  
  void requestStoryDetail(ViewHolder paramViewHolder)
  {
    this.app.addObserver(new StoryDetailCallback(this, paramViewHolder));
  }
  
  // Clamps the value to 1..60 and maps it to a width in pixels
  private int computeBubbleWidth(int paramInt)
  {
    // Uses the activity's display density, not the density field. Example: 50 is inside the range
    // and above 40, so it becomes 90; adding extraWidth 20 gives 110dp, which is 220px at density
    // 2.0. An input of 10 gives 20 plus 20, or 40dp, and 0 or less counts as 1, giving 22dp.
    float f = this.chatActivity.getResources().getDisplayMetrics().density;
    int i = Math.min(60, Math.max(1, paramInt));
    if (i > 40) {
      i += 40;
    } else {
      i *= 2;
    }
    return (int)((i + this.extraWidth) * f);
  }
  
  String getLocationImagePath(ViewHolder paramViewHolder)
  {
    // The file name is latitude_longitude.png, so rows with the same coordinates share one file.
    return AppConstants.PATH_LOCATION_IMG + paramViewHolder.latitude + "_" + paramViewHolder.longitude + ".png";
  }
  
  /**
   * Downloads a static map centred on and marked at paramString1,paramString2 into paramFile,
   * sized 200x100dp in pixels. Any exception, including a bad URL or a network failure, is logged
   * and reported as false.
   */
  private boolean downloadStaticMap(String paramString1, String paramString2, File paramFile)
  {
    boolean bool = false;
    try
    {
      int width = (int)(200.0F * this.density);
      int height = (int)(100.0F * this.density);
      bool = HttpDownloadUtil.download(this.app,
              new URL(String.format("http://ditu.google.cn/maps/api/staticmap?center=%s,%s&zoom=14&size=%sx%s&sensor=false&&markers=color:red|%s,%s",
              paramString1, paramString2, Integer.valueOf(width), Integer.valueOf(height), paramString1, paramString2)), paramFile);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return bool;
  }
  
  // Bit 0: thumbnail exists, bit 4: original file exists
  private int getThumbStatus(ViewHolder paramViewHolder)
  {
    // A path that is not local returns 0. Example: with both the file and the thumbnail present
    // the result is 16|1 = 17, and with only the thumbnail it is 1; the 0x11 mask keeps just those
    // two bits.
    int status = 0;
    if (FileUtils.isLocalPath(paramViewHolder.content))
    {
      Uri uri = Uri.parse(paramViewHolder.content);
      int thumbExists = FileUtils.fileExists(ImageUtil.getThumbPath(this.chatActivity, uri)) ? 1 : 0;
      if (FileUtils.fileExists(paramViewHolder.content)) {
        status = 16;
      }
      status = (thumbExists | status) & 0x11;
    }
    return status;
  }
  
  // Bit 0: thumbnail in disk cache, bit 4: big image in disk cache
  private int checkDiskCacheStatus(ViewHolder paramViewHolder)
  {
    // The two URLs share content, file key, message type and size and differ only in the 1 or 2
    // argument, so both checks refer to the same image.
    URL thumbUrl = URLDrawableHelper.generateURL(this.context, paramViewHolder.content, paramViewHolder.fileKey, paramViewHolder.msgType, 1, paramViewHolder.extra, paramViewHolder.width, paramViewHolder.height);
    URL bigUrl = URLDrawableHelper.generateURL(this.context, paramViewHolder.content, paramViewHolder.fileKey, paramViewHolder.msgType, 2, paramViewHolder.extra, paramViewHolder.width, paramViewHolder.height);
    URLDrawable thumbDrawable = URLDrawable.getDrawable(thumbUrl);
    URLDrawable bigDrawable = URLDrawable.getDrawable(bigUrl);
    // The flags are stored on the holder as well as returned, so diskCacheFlags can be read later.
    paramViewHolder.diskCacheFlags = ((!thumbDrawable.hasDiskCache() ? 0 : 1) | (bigDrawable.hasDiskCache() ? 16 : 0)) & 0x11;
    return paramViewHolder.diskCacheFlags;
  }
  
  /**
   * Returns false for a null holder, an expired message, or msgType 1 or 3000.
   */
  boolean canResend(ViewHolder paramViewHolder)
  {
    return (paramViewHolder != null) && (!paramViewHolder.isExpired()) && (paramViewHolder.msgType != 1) && (paramViewHolder.msgType != 3000);
  }
  
  /**
   * bubbleAnimationView is stopped only when loadingAnimation is non-null; animationDrawable is
   * stopped on its own.
   */
  void stopAnimations()
  {
    if (this.loadingAnimation != null)
    {
      this.loadingAnimation.stop();
      if (this.chatActivity.bubbleAnimationView != null) {
        this.chatActivity.bubbleAnimationView.stopAnimation();
      }
    }
    if (this.animationDrawable != null) {
      this.animationDrawable.stop();
    }
  }
  
  /**
   * Picks the tail text. It uses the default string, or a prefix plus the registered messagetail
   * when shareAppId is non-zero and the ID is known, or another string for tipType -3001 when
   * shareAppId is 0. An unknown package calls ConfigUtil.getShareAppIDInfo once per package name
   * and shows the default text on this bind.
   */
  private void bindShareAppText(ViewHolder paramViewHolder, boolean paramBoolean)
  {
    String text = this.chatActivity.getString(2131495268);
    if (paramViewHolder.shareAppId != 0L)
    {
      String str = AppShareIDUtil.toPkgName(paramViewHolder.shareAppId);
      AppShareID shareId = this.app.getAppShareIdManager().findAppShareId(str);
      if (shareId != null)
      {
        // A known ID whose messagetail is null keeps the default text.
        if (shareId.messagetail != null) {
          text = this.chatActivity.getString(2131495267) + shareId.messagetail;
        }
      }
      else if (!this.expandedMsgKeys.contains(str))
      {
        ConfigUtil.getShareAppIDInfo(this.app, this.app.getCurrentAccountUin(), str);
        this.expandedMsgKeys.add(str);
      }
    }
    else if (paramViewHolder.tipType == -3001)
    {
      text = this.chatActivity.getString(2131495510);
    }
    // Unit 0 is COMPLEX_UNIT_PX, so rightPadding is taken as pixels.
    paramViewHolder.messageText.setTextSize(0, this.rightPadding);
    paramViewHolder.messageText.setText(text);
  }
  
  /**
   * Finds a transfer status in three steps and stops at the first hit: the transfer controller,
   * where -1 means unknown, then the file manager's entity, then the stored TransFileInfo record.
   * If there is no record at all, the result is 0.
   */
  private int getFileTransStatus(String paramString1, String paramString2, boolean paramBoolean, long paramLong1, long paramLong2, long paramLong3, long paramLong4)
  {
    int status = this.app.getTransFileController().getFileStatus(paramLong4, paramString1, 0, -1L);
    if (status != -1)
    {
      if (QLog.isColorLevel()) {
        QLog.d("filetrans", 2, "getFileTransStatus processor.getFileStatus() " + status);
      }
    }
    else
    {
      FileManagerEntity localFileManagerEntity = this.app.getFileManagerDataCenter().queryFileEntity(paramLong4, paramString1, 0);
      if (localFileManagerEntity != null)
      {
        status = localFileManagerEntity.status;
      }
      else
      {
        EntityManager localEntityManager = this.app.getEntityManagerFactory().createEntityManager();
        // The record key is paramLong3, paramLong2, the current account and paramString1, in that
        // order.
        TransFileInfo localTransFileInfo = (TransFileInfo)localEntityManager.find(TransFileInfo.class, String.valueOf(paramLong3),
                String.valueOf(paramLong2), this.app.getCurrentAccountUin(), paramString1);
        localEntityManager.close();
        if (localTransFileInfo == null)
        {
          status = 0;
        }
        else
        {
          // The stored status is mapped through FileManagerUtil.getStatus, and a mapped value of 2
          // is reported as 0; the change is made only on the loaded object.
          localTransFileInfo.status = FileManagerUtil.getStatus(localTransFileInfo.status);
          if (localTransFileInfo.status == 2) {
            localTransFileInfo.status = 0;
          }
          status = localTransFileInfo.status;
        }
      }
    }
    return status;
  }
  
  /**
   * thumbContainer is always capped at maxBubbleWidth. Type 2 fixes the bubble's layout width to
   * avatarSize, type 7 leaves the text width alone, and every other type caps messageText at
   * maxBubbleWidth.
   */
  private void setMaxWidthByType(ViewHolder paramViewHolder, int paramInt)
  {
    paramViewHolder.thumbContainer.setMaxWidth(this.maxBubbleWidth);
    if (paramInt == 2) {
      paramViewHolder.bubbleView.getLayoutParams().width = this.avatarSize;
    } else if (paramInt == 6) {
      paramViewHolder.messageText.setMaxWidth(this.maxBubbleWidth);
    } else if (paramInt != 7) {
      paramViewHolder.messageText.setMaxWidth(this.maxBubbleWidth);
    }
  }
  
  /**
   * Looks up TransFileInfo by paramLong2, then paramLong1, then the current account and
   * paramString2; note that the second long comes first. No record gives an empty name.
   */
  private String getTransFileName(long paramLong1, long paramLong2, String paramString1, String paramString2)
  {
    EntityManager localEntityManager = this.app.getEntityManagerFactory().createEntityManager();
    TransFileInfo info = (TransFileInfo)localEntityManager.find(TransFileInfo.class, String.valueOf(paramLong2), String.valueOf(paramLong1),
            this.app.getCurrentAccountUin(), paramString2);
    localEntityManager.close();
    return info != null ? info.fileName : "";
  }
  
  /**
   * Uses the same lookup as getTransFileName and returns transferedSize, or 0 when no record
   * exists.
   */
  private long getTransferredSize(long paramLong1, long paramLong2, String paramString1, String paramString2)
  {
    EntityManager localEntityManager = this.app.getEntityManagerFactory().createEntityManager();
    TransFileInfo info = (TransFileInfo)localEntityManager.find(TransFileInfo.class, String.valueOf(paramLong2), String.valueOf(paramLong1),
            this.app.getCurrentAccountUin(), paramString2);
    localEntityManager.close();
    return info != null ? info.transferedSize : 0L;
  }
}
