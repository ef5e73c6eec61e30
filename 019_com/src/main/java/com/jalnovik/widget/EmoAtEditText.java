/*
 * An EditText subclass that, after each edit, rebuilds the text with emoticon spans and turns each
 * @-mention token into an inline bitmap chip showing the decoded nickname. A single TextWatcher
 * drives this: onTextChanged records where the edit landed, fires callbacks for a typed "@", the
 * inserted-character count and a lone URL, and afterTextChanged inspects only that inserted slice
 * to decide whether spans must be rebuilt. The watcher detaches itself while it rewrites the text,
 * so its own edits do not re-enter it.
 */
package com.jalnovik.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;

import com.syteria.component.util.QZLog;
import com.jalnovik.utils.StringUtil;
import com.jalnovik.utils.richtext.Patterns;
import com.jalnovik.widget.emon.ui.EmoWindow;
import com.jalnovik.widget.texttruncate.UrlMatcher;
import com.tencent.component.widget.ExtendEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class EmoAtEditText extends ExtendEditText
{
  InputAtListener mInputAtListener;
  protected InputUrlListener mInputUrlListener;
  private boolean mEmoEnabled = true;
  private boolean mAtEnabled = true;
  protected boolean mUrlEnabled = true;

  /**
   * When true, a lone URL is reported on any text change; otherwise only once a single space or
   * newline is typed.
   */
  protected boolean mPerformLongClick = false;
  OnTextCountChangeListener mTextCountChangeListener;
  EmoAtUrlTextWatch mEmoAtTextWatch = new EmoAtUrlTextWatch();
  /**
   * Font size used by createAtBitmap for mention chips.
   */
  private float mAtTextSize;

  public void setEmoEnabled(boolean enabled)
  {
    this.mEmoEnabled = enabled;
  }

  @Override
  public void setTextSize(float size)
  {
    super.setTextSize(size);
    // The @ chip text is drawn 3 px smaller than the field text; the
    // constructor uses 2 px instead.
    this.mAtTextSize = (getTextSize() - 3.0F);
  }

  public void setAtEnabled(boolean enabled) {
    this.mAtEnabled = enabled;
  }

  public boolean getEmoEnabled() {
    return this.mEmoEnabled;
  }

  public boolean getAtEnabled() {
    return this.mAtEnabled;
  }

  public EmoAtEditText(Context context) {
    this(context, null);
  }

  public EmoAtEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    addTextChangedListener(this.mEmoAtTextWatch);

    this.mAtTextSize = (getTextSize() - 2.0F);
  }

  public void setInputAtListener(InputAtListener inputAtListener)
  {
    this.mInputAtListener = inputAtListener;
  }

  /**
   * Each match of the mention pattern is replaced in place by an ImageSpan over its full range, so
   * the raw token stays in the text but is drawn as a chip; an empty builder is left untouched.
   */
  public void setAtSpan(Context context, SpannableStringBuilder builder)
  {
    String str;
    if (!TextUtils.isEmpty(builder)) {
      Matcher matcher = StringUtil.AT_PATTERN.matcher(builder);
      while (matcher.find()) {
        int start = matcher.start();
        int end = matcher.end();
        str = matcher.group();
        String nicknameStr = getNickName(str);
        Bitmap bmp = null;
        try {
          bmp = createAtBitmap(nicknameStr);
        } catch (OutOfMemoryError e) {
          QZLog.i("setAtSpan", e.toString());
          System.gc();
        }
        if (bmp != null) {
          Drawable drawable = new BitmapDrawable(bmp);
          drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
          builder.setSpan(new ImageSpan(drawable, 1), start, end, 33);
        }
      }
    }
  }

  public void setOnTextCountChangeListener(OnTextCountChangeListener textCountChangeListener)
  {
    this.mTextCountChangeListener = textCountChangeListener;
  }

  /**
   * Nicknames longer than 15 characters are cut to 15 plus "...", so the drawn text is at most 18
   * characters.
   */
  private Bitmap createAtBitmap(String content)
  {
    if (content.length() > 15) {
      content = content.substring(0, 15);
      content = content + "...";
    }

    Paint textPaint = new Paint();
    textPaint.setAntiAlias(true);
    textPaint.setTextSize(this.mAtTextSize);
    textPaint.setColor(-14392957);
    Rect bounds = new Rect();
    textPaint.getTextBounds(content, 0, content.length(), bounds);
    // Padding adds 24 px to the width and 10 px to the height; text bounds of 100x20 give a 124x30
    // bitmap.
    int allWidth = 6 + bounds.width() + 6 + 6 + 6;
    int allHeight = 5 + bounds.height() + 5;
    Bitmap bitmap = Bitmap.createBitmap(allWidth, allHeight, Bitmap.Config.ARGB_8888);
    if (bitmap != null) {
      int x = 6 - 1;
      // ascent() is negative, so subtracting it and descent() centres the baseline vertically
      // before the small offset is added.
      int y = (int)(allHeight - textPaint.ascent() - textPaint.descent()) / 2 + 5 - 1;
      Canvas canvas = new Canvas(bitmap);
      canvas.drawText(content, x, y, textPaint);
    }
    return bitmap;
  }

  /**
   * For "@{uin:1,nick:abc}" there is no ",who", so the end is one before the last character and
   * the result is "@" plus the decoded "abc"; without ",nick:" only "@" is returned.
   */
  public String getNickName(String str)
  {
    String nickName = "@";
    int startNick = str.indexOf(",nick:");
    int endNick = str.indexOf(",who");
    if (endNick == -1)
      endNick = str.length() - 1;
    if (startNick != -1) {
      String encodeNick = str.substring(startNick + 6, endNick);
      String decodeNick = StringUtil.decode(encodeNick);
      nickName = nickName + decodeNick;
    }
    return nickName;
  }

  /**
   * Returns a URL only when exactly one match survives Linkify's global filter; zero or several
   * matches give "".
   */
  public String parseUrl(CharSequence text)
  {
    String url = "";
    String[] prefixes = { "http://", "https://", "rtsp://" };
    List<String> list = new ArrayList<>();
    Matcher m = UrlMatcher.WEB_URL.matcher(text);
    while (m.find())
    {
      int start = m.start();
      int end = m.end();

      if ((Linkify.sUrlMatchFilter != null) && (!Linkify.sUrlMatchFilter.acceptMatch(text, start, end)))
      {
        continue;
      }
      // url keeps the last accepted match, which with a single match is the one normalised below.
      url = m.group();
      list.add(url);
    }

    if (list.size() == 1) {
      boolean hasPrefix = false;
      for (int i = 0; i < prefixes.length; ++i) {
        if (!url.regionMatches(true, 0, prefixes[i], 0, prefixes[i].length())) {
          continue;
        }
        hasPrefix = true;

        // normalize the scheme's case to the lower-case prefix
        if (!url.regionMatches(false, 0, prefixes[i], 0, prefixes[i].length()))
        {
          url = prefixes[i] + url.substring(prefixes[i].length());
        }
        break;
      }

      if (!hasPrefix) {
        url = prefixes[0] + url;
      }

      return url;
    }
    return "";
  }

  class EmoAtUrlTextWatch
  implements TextWatcher
  {
    /**
     * Start and length of the last inserted text, set in onTextChanged and read and reset in
     * afterTextChanged.
     */
    private int lastStart = 0;
    private int lastCount = 0;

    EmoAtUrlTextWatch()
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
      if (s != null) {
        if (EmoAtEditText.this.mEmoEnabled || EmoAtEditText.this.mAtEnabled) {
          // Detached so the replace and setText calls below do not trigger this watcher
          // recursively; it is re-added before returning.
          EmoAtEditText.this.removeTextChangedListener(this);
          String str = s.toString();

          boolean handled = false;
          SpannableStringBuilder ssb = null;
          // Only the newly inserted slice is inspected, so spans are rebuilt just when an edit
          // adds an emoticon or mention marker.
          str = str.substring(this.lastStart, this.lastStart + this.lastCount);

          String strUnicode = Patterns.getEmojiUnicode(str);
          if (strUnicode != null) {
            s.replace(this.lastStart, this.lastStart + this.lastCount, strUnicode);
          }

          if (EmoAtEditText.this.mEmoEnabled) {
            int index = str.indexOf(47);
            // The marker must not be the slice's last character, so a lone trailing marker does
            // not start a rebuild.
            if ((index >= 0) && (index < str.length() - 1)) {
              if (ssb == null) {
                ssb = new SpannableStringBuilder(s.toString());
              }
              EmoWindow.setEmoSpan(EmoAtEditText.this.getContext(), ssb);
              if ((EmoAtEditText.this.mAtEnabled) && (ssb != null)) {
                // Marks that mention spans were already applied, so the next block does not apply
                // them a second time.
                handled = true;
                EmoAtEditText.this.setAtSpan(EmoAtEditText.this.getContext(), ssb);
              }
            }
          }

          if ((EmoAtEditText.this.mAtEnabled) && (!handled)) {
            int index = str.indexOf("@{uin:");
            if (index >= 0 && index < str.length() - 1) {
              if (ssb == null) {
                ssb = new SpannableStringBuilder(s.toString());
              }
              EmoAtEditText.this.setAtSpan(EmoAtEditText.this.getContext(), ssb);
              if ((EmoAtEditText.this.mEmoEnabled) && (ssb != null)) {
                EmoWindow.setEmoSpan(EmoAtEditText.this.getContext(), ssb);
              }
            }
          }

          if (ssb != null) {
            // setText moves the cursor, so its old position is captured and restored afterwards.
            int p = EmoAtEditText.this.getSelectionEnd();
            try {
              EmoAtEditText.this.setText(ssb);
              EmoAtEditText.this.setSelection(p);
            }
            catch (IndexOutOfBoundsException e) {
              // If the old cursor position no longer fits, the plain trimmed text is set instead
              // and the cursor goes to its end, dropping all spans.
              EmoAtEditText.this.setText(s.toString().trim());

              int p1 = s.toString().trim().length();
              EmoAtEditText.this.setSelection(p1);
            }

          }

          EmoAtEditText.this.addTextChangedListener(this);
        }
        // Reset on every non-null edit, even when both features are disabled.
        this.lastCount = 0;
        this.lastStart = 0;
      }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      if (s != null) {
        if (EmoAtEditText.this.mTextCountChangeListener != null) {
          // Receives the number of characters inserted by this change, not the length of the whole
          // text.
          EmoAtEditText.this.mTextCountChangeListener.OnTextCountChanged(count);
        }

        if (EmoAtEditText.this.mInputAtListener != null) {
          // Only a single inserted character with nothing replaced counts as typing; pasted text
          // containing "@" does not fire the callback.
          if ((count == 1) && (before == 0)) {
            String addWord = s.toString().substring(start, start + 1);
            if (addWord.equals("@")) {
              EmoAtEditText.this.mInputAtListener.OnAtInput();
            }
          }

        }

        if ((EmoAtEditText.this.mInputUrlListener != null) && (EmoAtEditText.this.mUrlEnabled)) {
          String url = EmoAtEditText.this.parseUrl(s);
          if (!TextUtils.isEmpty(url)) {
            if (EmoAtEditText.this.mPerformLongClick) {
              EmoAtEditText.this.mInputUrlListener.OnUrlInput(url);
              // Cleared after reporting, so each URL callback fires at most once until mUrlEnabled
              // is set back to true.
              EmoAtEditText.this.mUrlEnabled = false;
            }
            else if ((count == 1) && (before == 0)) {
              String addWord = s.toString().substring(start, start + 1);
              if ((addWord.equals(" ")) || (addWord.equals("\n"))) {
                EmoAtEditText.this.mInputUrlListener.OnUrlInput(url);
                EmoAtEditText.this.mUrlEnabled = false;
              }
            }

          }

        }

        this.lastStart = start;
        this.lastCount = count;
      }
    }
  }

  /**
   * Receives the normalised URL produced by parseUrl.
   */
  public static abstract interface InputUrlListener
  {
    public abstract void OnUrlInput(String paramString);
  }

  public static abstract interface InputAtListener
  {
    public abstract void OnAtInput();
  }

  public static abstract interface OnTextCountChangeListener
  {
    public abstract void OnTextCountChanged(int paramInt);
  }
}
