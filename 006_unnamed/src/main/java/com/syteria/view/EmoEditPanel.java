/*
 * A LinearLayout that hosts a text input with an emoticon grid, a send button, an over-limit
 * counter and @mentions of friends. The panel watches its own EditText. Before a one-character
 * delete, it records whether that character ends an emoticon symbol that starts with '/' or an
 * "@name" of a listed friend. On the change that follows, it deletes the rest of that token. The
 * friends list is shared state: it is filled from intent extras, setFriendOnly or a parsed draft,
 * saved into drafts as @{uin:..,nick:..} tags, and used to find mentions. initUI must run after
 * the child views exist and before the view-using methods; the guarded getters throw without it.
 */
package com.syteria.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.business.CommonTaskThread;
import com.syteria.business.datamodel.BusinessContentCacheDataHelper;
import com.syteria.business.datamodel.Friend;
import com.syteria.component.util.QZLog;
import com.syteria.util.Pair;
import com.syteria.util.StringUtil;
import com.tencent.utils.ToastUtil;
import com.syteria.util.ToolUtils;
import com.syteria.widget.EmoView;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmoEditPanelCloseClickListener;
import unnamed.EmoEditPanelToggleClickListener;
import unnamed.EmoEditPanelShowTask;
import unnamed.EmoEditPanelShowKeyboardTask;
import unnamed.EmoWindowItemClickListener;
import unnamed.EmoEditPanelSendClickListener;
import unnamed.EmoWindowPreInitTask;
import unnamed.EmoEditPanelTouchListener;

public class EmoEditPanel
  extends LinearLayout
  implements TextWatcher
{
  private static final int EMO_MAX_LENGTH = 6;
  /**
   * Friends mentioned in the text; matched against "@"+name on deletion, serialized into drafts,
   * and cleared when dismiss cancels.
   */
  private List<Friend> friends = new ArrayList();
  public boolean uiInitialized = false;
  private int whiteColor;
  public View panelView;
  public CaptureEditText inputEditText;
  private TextView wordCountView;
  private View.OnClickListener sendClickListener = new EmoEditPanelSendClickListener(this);
  private Button sendButton;
  public EmoView emoView;
  private ImageView emoToggleIcon;
  private View.OnClickListener emoToggleClickListener = new EmoEditPanelToggleClickListener(this);
  public EmoEditPanel$OnDoneCallback doneCallback;
  private EmoEditPanel$OnCacelCallback cancelCallback;
  private EmoEditPanel$OnStateChangeCallback stateChangeCallback;
  public EmoEditPanel$OnAtClickCallback atClickCallback;
  private View.OnClickListener atClickListener = new EmoEditPanelCloseClickListener(this);
  private EmoEditPanel$OnTextChangeCallback textChangeCallback;
  /**
   * Span and text of an emoticon symbol ending at the deleted character, set in beforeTextChanged;
   * every path through onTextChanged resets it to -1 and "".
   */
  private int emoSymbolStart = -1;
  private int emoSymbolEnd = -1;
  private String emoSymbol = "";
  private int atStart = -1;
  private int atEnd = -1;
  private String atText = "";
  private int maxAtLength = 0;
  public boolean allowEmpty = false;
  protected BusinessContentCacheDataHelper cacheHelper = new BusinessContentCacheDataHelper();
  /**
   * When false, afterTextChanged skips saving a draft.
   */
  private boolean updateCache = true;
  public String sourceTag;
  /**
   * Top edge from the last onLayout (0 counts as none seen yet) and the height at the last top
   * change.
   */
  private int lastKeyboardBottom;
  private int lastHeight;
  private View atEntryView;
  private int accentColor;
  
  @TargetApi(11)
  public EmoEditPanel(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  public EmoEditPanel(Context context)
  {
    super(context);
  }
  
  public EmoEditPanel(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public void setUpdateCacheInternal(boolean updateCache)
  {
    this.updateCache = updateCache;
  }
  
  /**
   * Recreates the helper if the field was set to null, so this never returns null.
   */
  public BusinessContentCacheDataHelper getCacheHelper()
  {
    if (this.cacheHelper == null) {
      this.cacheHelper = new BusinessContentCacheDataHelper();
    }
    return this.cacheHelper;
  }
  
  /**
   * Builds one @{uin:N,nick:X} tag per friend and falls back to the uin when the name is null. '%'
   * is escaped first so the %2C and %7D it adds are not escaped again. Example: uin 5 with nick
   * "a,b" gives @{uin:5,nick:a%2Cb}. A null or empty list gives "".
   */
  public String serializeFriends()
  {
    StringBuffer buffer = new StringBuffer();
    if ((this.friends != null) && (this.friends.size() != 0))
    {
      for (Friend friend : this.friends)
      {
        String nick = friend.name;
        if (nick == null) {
          nick = "" + friend.uin;
        }
        String escapedNick = nick.replace("%", "%25").replace(",", "%2C").replace("}", "%7D");
        buffer.append("@{uin:" + friend.uin + ",nick:" + escapedNick + "}");
      }
    }
    return buffer.toString();
  }
  
  /**
   * Acts only when the input row shows and the grid is hidden; the keyboard task runs 50 ms after
   * focus is requested.
   */
  public void requestInputFocus()
  {
    if ((this.inputEditText != null) && (isPanelVisible()) && (!isEmoVisible()))
    {
      this.inputEditText.requestFocus();
      getHandler().postDelayed(new EmoEditPanelShowKeyboardTask(this), 50L);
    }
  }
  
  /**
   * Rebuilds friends and maxAtLength from tags made by serializeFriends; empty text leaves both
   * untouched. Each pass reads the uin between "@{uin:" and the next comma, then the nick up to
   * the next '}'. Parsing stops at the first tag that does not fit. Trace: "@{uin:12345,nick:Ann}"
   * gives uinEnd 11, nickStart 12, nickEnd 20, nick "Ann" and label length 4. A non-numeric uin
   * makes Long.parseLong throw NumberFormatException, which is not caught here.
   */
  public void parseFriends(String text)
  {
    int from = 0;
    if (!TextUtils.isEmpty(text))
    {
      this.maxAtLength = 0;
      if (this.friends == null) {
        this.friends = new ArrayList();
      } else {
        this.friends.clear();
      }
      for (;;)
      {
        int uinStart = text.indexOf("@{uin:", from);
        int uinEnd = text.indexOf(",", from);
        // A comma found before the end of the prefix means the text no longer follows the tag
        // format.
        if ((uinStart == -1) || (uinEnd == -1) || (uinEnd < "@{uin:".length() + uinStart)) {
          return;
        }
        from = uinEnd + 1;
        long uin = Long.parseLong(text.substring(uinStart + "@{uin:".length(), uinEnd));
        // uins below 10001 are skipped
        if (uin >= 10001L)
        {
          // from now points past the comma, so "nick:" and '}' are searched for only after this
          // uin.
          int nickStart = text.indexOf("nick:", from);
          int nickEnd = text.indexOf("}", from);
          if ((nickStart == -1) || (nickEnd == -1) || (nickEnd < "nick:".length() + nickStart)) {
            return;
          }
          from = nickEnd + 1;
          // %25 is decoded last so a nick like "%2C", stored as %252C, holds no %2C and comes back
          // intact.
          String nick = text.substring(nickStart + "nick:".length(), nickEnd).replace("%2C", ",").replace("%7D", "}").replace("%25", "%");
          Friend friend = new Friend();
          friend.uin = uin;
          friend.name = nick;
          String atLabel = "@" + nick;
          // Keeps the longest label so findAtIndex can scan far enough back for any friend.
          this.maxAtLength = this.maxAtLength < atLabel.length() ? atLabel.length() : this.maxAtLength;
          this.friends.add(friend);
        }
      }
    }
  }
  
  /**
   * Saves nothing unless the cache helper has a key. Otherwise it stores the current input and the
   * serialized friends ("" when none) with the type: dismiss passes 1 and afterTextChanged passes
   * 2. getInputText throws unless initUI has run.
   */
  public void saveDraft(int type)
  {
    if (!TextUtils.isEmpty(getCacheHelper().getCacheKey()))
    {
      String str2 = "";
      String str1 = str2;
      if (this.friends != null)
      {
        str1 = str2;
        if (this.friends.size() > 0) {
          str1 = serializeFriends();
        }
      }
      str2 = str1;
      if (str1 == null) {
        str2 = "";
      }
      getCacheHelper().saveContent(getInputText(), str2, type);
    }
  }
  
  /**
   * Text before the last marker goes into the editor and text after it is parsed as friend tags;
   * without a marker the whole content becomes the text. Returns false for empty content. On
   * success the cursor is put at the end.
   */
  public boolean restoreContent(String content)
  {
    if (TextUtils.isEmpty(content)) {
      return false;
    }
    // the text and the serialized @ list are separated by this marker
    int i = content.lastIndexOf("<{@QzOnEaT@}>");
    String str;
    if (i != -1)
    {
      str = content.substring("<{@QzOnEaT@}>".length() + i);
      // A marker at index 0 leaves no text, so nothing is restored and the friends list keeps its
      // old entries.
      if (i == 0) {
        return false;
      }
      content = content.substring(0, i);
      parseFriends(str);
    }
    getEditText().setText(content);
    getEditText().setSelection(content.length());
    return true;
  }
  
  public boolean restoreCachedContent()
  {
    return restoreContent(getCacheHelper().getContent());
  }
  
  public void refreshEmoGrid()
  {
    buildEmoGrid();
  }
  
  /**
   * Turning it on forces the button on at once. Turning it off changes nothing until
   * updateSendState runs on the next edit.
   */
  public void setAllowEmpty(boolean allowEmpty)
  {
    this.allowEmpty = allowEmpty;
    if ((allowEmpty) && (this.sendButton != null)) {
      this.sendButton.setEnabled(true);
    }
  }
  
  /**
   * Follows the panel's top edge as the layout changes. The first call only records top. Later, if
   * the top moved down and the height is unchanged, onHide is reported; any other move reports
   * onTopChanged. Example: a top of 800 then 1200 at the same height gives onHide. A stored top of
   * 0 counts as none, so a top of 0 is only recorded.
   */
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    int previousTop = this.lastKeyboardBottom;
    if (previousTop == 0)
    {
      this.lastKeyboardBottom = top;
    }
    else if (top != previousTop)
    {
      this.lastKeyboardBottom = top;
      if ((top > previousTop) && (getHeight() == this.lastHeight))
      {
        if (this.stateChangeCallback != null) {
          this.stateChangeCallback.onHide();
        }
      }
      else if (this.stateChangeCallback != null) {
        this.stateChangeCallback.onTopChanged(top);
      }
      this.lastHeight = getHeight();
    }
  }
  
  /**
   * Binds the child views by id, hooks this watcher and the listeners, disables send and builds
   * the emoticon pages. Only then does it set uiInitialized, which checkInitialized requires.
   */
  public void initUI()
  {
    this.whiteColor = getContext().getResources().getColor(android.R.color.white);
    this.accentColor = getContext().getResources().getColor(R.color.qzone_emo_accent);
    this.panelView = findViewById(R.id.qzone_emo_panel);
    this.inputEditText = ((CaptureEditText)findViewById(R.id.qzone_emo_input));
    this.wordCountView = ((TextView)findViewById(R.id.qzone_emo_word_count));
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      // setLayerType exists from API 11, hence the version check.
      this.inputEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    // From here on, every edit to the input runs the three TextWatcher methods of this class.
    this.inputEditText.addTextChangedListener(this);
    this.inputEditText.setContainer(this);
    this.inputEditText.requestFocus();
    this.inputEditText.setOnTouchListener(new EmoEditPanelTouchListener(this));
    this.sendButton = ((Button)findViewById(R.id.qzone_emo_send));
    this.sendButton.setOnClickListener(this.sendClickListener);
    // Starts disabled; updateSendState enables it once there is text, or when allowEmpty is set.
    this.sendButton.setEnabled(false);
    this.emoView = ((EmoView)findViewById(R.id.qzone_emo_view));
    this.emoToggleIcon = ((ImageView)findViewById(R.id.qzone_emo_toggle));
    this.emoToggleIcon.setOnClickListener(this.emoToggleClickListener);
    buildEmoGrid();
    this.atEntryView = findViewById(R.id.qzone_emo_at);
    this.atEntryView.setOnClickListener(this.atClickListener);
    this.uiInitialized = true;
  }
  
  public boolean isEmoVisible()
  {
    return (this.emoView != null) && (this.emoView.getVisibility() == View.VISIBLE) && (this.emoView != null) && (this.emoView.getVisibility() == View.VISIBLE);
  }
  
  public void setOnDoneCallback(EmoEditPanel$OnDoneCallback doneCallback)
  {
    this.doneCallback = doneCallback;
  }
  
  public void setOnContentChangeCallback(EmoEditPanel$OnTextChangeCallback textChangeCallback)
  {
    this.textChangeCallback = textChangeCallback;
  }
  
  public void setOnCacelCallback(EmoEditPanel$OnCacelCallback cancelCallback)
  {
    this.cancelCallback = cancelCallback;
  }
  
  public void setAtClickProcessor(EmoEditPanel$OnAtClickCallback atClickCallback)
  {
    this.atClickCallback = atClickCallback;
  }
  
  public void setStateChangeCallback(EmoEditPanel$OnStateChangeCallback stateChangeCallback)
  {
    this.stateChangeCallback = stateChangeCallback;
  }
  
  /**
   * Stores sourceTag, posts a pre-init task to CommonTaskThread and shows the input row. Focus,
   * the hint and the keyboard are set only while the grid is hidden. An empty hint falls back to
   * the default string resource. panelView and emoView must already be bound by initUI.
   */
  public void showInput(String hint, String sourceTag)
  {
    this.sourceTag = sourceTag;
    CommonTaskThread.post(new EmoWindowPreInitTask(this));
    this.panelView.setVisibility(View.VISIBLE);
    if (this.emoView.getVisibility() != View.VISIBLE)
    {
      this.inputEditText.requestFocus();
      this.inputEditText.setHint("");
      if (!TextUtils.isEmpty(hint)) {
        this.inputEditText.setHint(hint);
      } else {
        this.inputEditText.setHint(R.string.qzone_emo_input_hint);
      }
      ToolUtils.showSoftKeyBroad(getContext(), this.inputEditText);
    }
  }
  
  /** Readies a panel inflated earlier for the next input: its views must be set up, and it is shown. */
  public void prepare()
  {
    checkInitialized();
    showPanel();
  }

  /** Opens a panel inflated earlier again, as prepare does. */
  public void reopen()
  {
    prepare();
  }

  /** Shows the panel view itself; showInput then opens its input row. */
  public void showPanel()
  {
    setVisibility(View.VISIBLE);
  }

  public View getSendButton()
  {
    checkInitialized();
    return this.sendButton;
  }
  
  /**
   * Guards the getters that read views bound by initUI.
   */
  private void checkInitialized()
  {
    if (!this.uiInitialized) {
      throw new IllegalStateException("please call initUI() first");
    }
  }
  
  /**
   * Hides the keyboard and shows the keyboard icon on the toggle, then runs the posted show task
   * 200 ms later.
   */
  public void hideEmoPanel()
  {
    ToolUtils.hideSoftKeyBroad(getContext(), this.inputEditText);
    this.emoToggleIcon.setImageResource(R.drawable.qzone_emo_toggle_keyboard);
    getHandler().postDelayed(new EmoEditPanelShowTask(this), 200L);
  }
  
  /**
   * Hides the grid and restores the face icon; the keyboard comes back only if the input row is
   * visible.
   */
  public void hideEmoView()
  {
    this.emoView.setVisibility(View.GONE);
    this.emoToggleIcon.setImageResource(R.drawable.qzone_emo_toggle_face);
    if (this.panelView.getVisibility() == View.VISIBLE) {
      ToolUtils.showSoftKeyBroad(getContext(), this.inputEditText);
    }
  }
  
  public boolean isPanelVisible()
  {
    return this.panelView.getVisibility() == View.VISIBLE;
  }
  
  /**
   * isDone false means a cancel: the cancel callback gets the current text and friends are
   * cleared. The grid is hidden whenever it is visible. The rest runs only while the input row is
   * visible, so a second call stops after the grid step.
   */
  public void dismiss(boolean isDone)
  {
    if ((this.cancelCallback != null) && (!isDone)) {
      this.cancelCallback.onCancel(this.inputEditText.getEditableText().toString());
    }
    if (this.emoView.getVisibility() == View.VISIBLE)
    {
      this.emoToggleIcon.setImageResource(R.drawable.qzone_emo_toggle_face);
      this.emoView.setVisibility(View.GONE);
    }
    if (this.panelView.getVisibility() == View.VISIBLE)
    {
      this.emoToggleIcon.setImageResource(R.drawable.qzone_emo_toggle_face);
      this.panelView.setVisibility(View.INVISIBLE);
      if (this.stateChangeCallback != null) {
        this.stateChangeCallback.onHide();
      }
      ToolUtils.hideSoftKeyBroad(getContext(), this.inputEditText);
      // Saved before the text is cleared below, so the draft keeps the dismissed text. setText("")
      // then runs this watcher again, including afterTextChanged.
      saveDraft(1);
      this.inputEditText.setText("");
      if (!isDone) {
        clearFriends();
      }
      this.maxAtLength = 0;
    }
  }
  
  public final void clearFriends()
  {
    if (this.friends != null) {
      this.friends.clear();
    }
  }
  
  public void showToast(String message)
  {
    ToastUtil.showToast(message);
  }
  
  /**
   * Splits EMO_NUM emoticons into pages of 3×7 cells in portrait and 2×11 otherwise, and the page
   * count is rounded up. Example: 101 emoticons in landscape give 21 per page, ceil(101/21) = 5
   * pages, and 17 on the last. The adapter gets pageSize and steps by pageSize - 1 between pages,
   * so a shorter last page keeps the right start.
   */
  private void buildEmoGrid()
  {
    this.emoView.clearPages();
    int rows = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 2;
    int columns;
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      columns = 7;
    } else {
      columns = 11;
    }
    int pageSize = rows * columns;
    // the last cell of every page is reserved
    int emoPerPage = pageSize - 1;
    int pageCount = (int)Math.ceil(com.tencent.mobileqq.service.message.EmoWindow.EMO_NUM / (emoPerPage * 1.0D));
    for (int page = 1; page <= pageCount; page++)
    {
      GridView gridView = (GridView)LayoutInflater.from(getContext()).inflate(R.layout.qzone_emo_grid, null);
      gridView.setNumColumns(columns);
      gridView.setSelector(R.drawable.qzone_emo_grid_selector);
      if (page == pageCount && com.tencent.mobileqq.service.message.EmoWindow.EMO_NUM % emoPerPage != 0) {
        // On the last page this gives the remainder, e.g. 101 % 20 = 1. An exact multiple keeps
        // a full last page.
        emoPerPage = com.tencent.mobileqq.service.message.EmoWindow.EMO_NUM % emoPerPage;
      }
      EmoWindowAdapter adapter = new EmoWindowAdapter(getContext(), page, emoPerPage, pageSize);
      gridView.setAdapter(adapter);
      gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      this.emoView.addPage(gridView);
      // Each page's listener is bound to that page's adapter.
      gridView.setOnItemClickListener(new EmoWindowItemClickListener(this, adapter));
    }
  }
  
  private boolean hasEmoSymbol()
  {
    // A symbol counts only when both bounds are set and its text is not empty.
    return (this.emoSymbolStart != -1) && (this.emoSymbolEnd != -1) && (this.emoSymbol != null) && (this.emoSymbol.length() > 0);
  }
  
  private boolean hasAtText()
  {
    return (this.atStart != -1) && (this.atEnd != -1) && (this.atText != null) && (this.atText.length() > 0);
  }
  
  private void resetEmoSymbol()
  {
    this.emoSymbolStart = -1;
    this.emoSymbolEnd = -1;
    this.emoSymbol = "";
  }
  
  private void resetAtText()
  {
    this.atText = "";
    this.atStart = -1;
    this.atEnd = -1;
  }
  
  /**
   * Scans back from position, clamped to the text length, over at most six characters for '/'.
   * Returns its index or -1, and texts shorter than two characters give -1. Example: "ab/cd" at
   * position 4 checks 4, 3 and 2 and returns 2.
   */
  private int findSlashIndex(CharSequence text, int position)
  {
    if ((text != null) && (text.length() > 1))
    {
      int index = text.length() <= position ? text.length() : position;
      for (int step = 1; (index >= 0) && (step <= 6); step++, index--) {
        if (text.charAt(index) == '/') {
          return index;
        }
      }
      return -1;
    }
    return -1;
  }
  
  private int findAtIndex(CharSequence text, int position)
  {
    if ((text != null) && (text.length() > 1))
    {
      int index = text.length() > position ? position : text.length();
      for (int step = 1; (index >= 0) && (step <= this.maxAtLength); step++, index--) {
        if ((text.charAt(index) == '@') && (matchFriend(text.toString().substring(index, position + 1), false))) {
          return index;
        }
      }
      return -1;
    }
    return -1;
  }
  
  /**
   * True when the recorded symbol equals an EMO_FAST_SYMBOL entry or "/嘘", ignoring case. The "/嘘"
   * test sits inside the loop, so an empty array gives false.
   */
  private boolean isFastSymbol()
  {
    if (hasEmoSymbol())
    {
      int count = com.tencent.mobileqq.service.message.EmoWindow.EMO_FAST_SYMBOL.length;
      for (int i = 0; i < count; i++)
      {
        String symbol = com.tencent.mobileqq.service.message.EmoWindow.EMO_FAST_SYMBOL[i];
        if (((symbol != null) && (symbol.equalsIgnoreCase(this.emoSymbol))) || ((this.emoSymbol != null) && (this.emoSymbol.equalsIgnoreCase("/嘘")))) {
          return true;
        }
      }
      return false;
    }
    return false;
  }
  
  /**
   * Finds a friend whose "@"+name equals text, ignoring case, and removes the first match when
   * remove is set. With remove set, an @ span must also be recorded. Null friends, names or text
   * never match.
   */
  private boolean matchFriend(String text, boolean remove)
  {
    if ((!hasAtText()) && (remove)) {
      return false;
    }
    if (this.friends == null) {
      return false;
    }
    int i = this.friends.size();
    int j = 0;
    for (;;)
    {
      if (j < i)
      {
        Friend friend = (Friend)this.friends.get(j);
        if ((friend != null) && (friend.name != null) && (text != null) && (text.equalsIgnoreCase("@" + friend.name)))
        {
          if (remove) {
            this.friends.remove(j);
          }
          return true;
        }
      }
      else
      {
        return false;
      }
      j += 1;
    }
  }
  
  /**
   * Only a delete of one character (count 1, after 0) is inspected, so start is the index of the
   * deleted character. Example: deleting 'x' from "hi /wx" at 5 finds '/' at 3 and records "/wx".
   * A matching mention overrides the emoticon span, so a mention wins. Any exception resets both
   * spans. The callback and the line-count snapshot run for every change.
   */
  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
    // a single deleted character may remove a whole emoticon symbol or @ mention
    if ((count == 1) && (after == 0))
    {
      try
      {
        this.emoSymbolStart = findSlashIndex(text, start);
        if (this.emoSymbolStart == -1)
        {
          resetEmoSymbol();
        }
        else
        {
          this.emoSymbolEnd = start;
          this.emoSymbol = text.toString().substring(this.emoSymbolStart, this.emoSymbolEnd + 1);
          QZLog.d("Edit", "st=" + this.emoSymbolStart + ",ed=" + this.emoSymbolEnd + ",tmp=" + this.emoSymbol);
        }
        this.atStart = findAtIndex(text, start);
        if (this.atStart == -1)
        {
          resetAtText();
        }
        else
        {
          this.atEnd = start;
          // The span includes the deleted character, so it can equal a full "@name".
          this.atText = text.toString().substring(this.atStart, this.atEnd + 1);
          resetEmoSymbol();
          QZLog.d("Edit", "atStatr=" + this.atStart + ",atEnd=" + this.atEnd + ",tmp=" + this.atText);
        }
      }
      catch (Exception e)
      {
        resetEmoSymbol();
        resetAtText();
      }
    }
    if ((this.textChangeCallback != null) && (text != null)) {
      this.textChangeCallback.beforeTextChanged(text.toString(), start, count, after);
    }
    if (this.inputEditText != null) {
      this.inputEditText.setBeforeChangeLineCount(this.inputEditText.getLineCount());
    }
  }
  
  /**
   * Detaches itself while deleting tokens so its own deletes do not re-enter these methods, and
   * re-attaches on every path. Spans are reset and the send state refreshed afterwards.
   */
  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    this.inputEditText.removeTextChangedListener(this);
    if (this.textChangeCallback != null) {
      this.textChangeCallback.onTextChanged(text.toString(), start, before, count);
    }
    if (text == null)
    {
      this.inputEditText.addTextChangedListener(this);
      resetEmoSymbol();
      resetAtText();
      return;
    }
    if (isFastSymbol()) {
      // End is exclusive: the user already removed the last character, so this removes the rest,
      // e.g. "/w" of "/wx".
      this.inputEditText.getEditableText().delete(this.emoSymbolStart, this.emoSymbolEnd);
    }
    // Example: deleting the last 'n' of "hi @Ann" gives span 3 to 6, and delete(3, 6) removes
    // "@An", leaving "hi ".
    if (matchFriend(this.atText, false)) {
      this.inputEditText.getEditableText().delete(this.atStart, this.atEnd);
    }
    resetEmoSymbol();
    resetAtText();
    updateSendState();
    this.inputEditText.addTextChangedListener(this);
  }
  
  /**
   * Forwards the new text and, unless updateCache is false, saves a type-2 draft on every edit.
   */
  @Override
  public void afterTextChanged(Editable editable)
  {
    if (this.textChangeCallback != null) {
      this.textChangeCallback.afterTextChanged(editable.toString());
    }
    if (this.updateCache) {
      saveDraft(2);
    }
  }
  
  /**
   * Appends to the current list; a null argument throws NullPointerException.
   */
  public void setFriendOnly(List<Friend> list)
  {
    if (list == null) {
      throw new NullPointerException("Friend List is null");
    }
    this.friends.addAll(list);
  }
  
  public void setFriendOnly(Friend friend)
  {
    if (friend == null) {
      throw new NullPointerException("Friend List is null");
    }
    this.friends.add(friend);
  }
  
  public final String encodeAtTags(String text)
  {
    if (text == null) {
      text = null;
    }
    else if ((this.friends != null) && (this.friends.size() != 0))
    {
      for (Friend friend : this.friends)
      {
        String nick = friend.name;
        if (nick == null) {
          nick = "" + friend.uin;
        }
        String escapedNick = nick.replace("%", "%25").replace(",", "%2C").replace("}", "%7D");
        String tag = "@{uin:" + friend.uin + ",nick:" + escapedNick + "}";
        String mention = "@" + friend.name;
        if ((!TextUtils.isEmpty(friend.name)) && (text.contains(mention))) {
          text = StringUtil.replaceFirst(mention, text, tag);
        }
      }
    }
    return text;
  }
  
  public void addAtFromIntent(Intent intent)
  {
    if (intent != null)
    {
      Bundle extras = intent.getExtras();
      if (extras != null)
      {
        ArrayList list = (ArrayList)extras.get("key_at_list");
        if (list != null)
        {
          String mentions = "";
          for (Pair pair : (ArrayList<Pair>)list)
          {
            Friend friend = new Friend();
            friend.name = ((String)pair.second);
            friend.uin = ((Long)pair.first).longValue();
            if ((friend.name != null) && (friend.uin != 0L))
            {
              if (this.friends == null) {
                this.friends = new ArrayList();
              }
              this.friends.add(friend);
              String mention = "@" + friend.name;
              mentions = mentions + mention;
              this.maxAtLength = this.maxAtLength < mention.length() ? mention.length() : this.maxAtLength;
            }
          }
          if (!TextUtils.isEmpty(mentions)) {
            StringUtil.insertStrToEdit(mentions, this.inputEditText.getSelectionStart(), this.inputEditText);
          }
        }
      }
    }
  }
  
  public EditText getEditText()
  {
    checkInitialized();
    return this.inputEditText;
  }
  
  public String getInputText()
  {
    checkInitialized();
    return this.inputEditText.getEditableText().toString();
  }
  
  /**
   * Send is enabled for any text, and for empty text only when allowEmpty is set.
   */
  private void updateSendState()
  {
    int length = getInputLength();
    if (length > 0) {
      this.sendButton.setEnabled(true);
    } else if (!this.allowEmpty) {
      this.sendButton.setEnabled(false);
    } else {
      this.sendButton.setEnabled(true);
    }
    // Above 500 characters the counter shows the excess in the over-limit color, e.g. 512 shows
    // "-12"; otherwise it is hidden.
    int remaining = 500 - length;
    if (remaining < 0)
    {
      String overflow = "-" + Math.abs(remaining);
      int color = getResources().getColor(R.color.qzone_emo_over_limit);
      this.wordCountView.setTextColor(color);
      this.wordCountView.setText(overflow);
      if (this.wordCountView.getVisibility() != View.VISIBLE) {
        this.wordCountView.setVisibility(View.VISIBLE);
      }
    }
    else if (this.wordCountView.getVisibility() != View.GONE)
    {
      this.wordCountView.setVisibility(View.GONE);
    }
  }
  
  /**
   * Gives 0 while the input is unbound.
   */
  private int getInputLength()
  {
    if (this.inputEditText != null) {
      return getInputText().length();
    }
    return 0;
  }
  
  /**
   * Only sets the input's capture state to 0; the text is left as it is.
   */
  public void clearInputText()
  {
    if (this.inputEditText != null) {
      this.inputEditText.setCaptureState(0);
    }
  }
}
