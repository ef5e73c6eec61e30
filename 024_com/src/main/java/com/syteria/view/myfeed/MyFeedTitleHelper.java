/*
 * Fills a feed item's title row from a User and two strings: the nickname, the time, and a summary
 * shown in one of two text views. It also passes nickname taps to the feed's click listener. The
 * constructor looks up and tracks the four text views, bolds the nickname and caches the screen
 * width in pixels. bind sets each view's visibility and, for a non-empty summary, calls
 * adjustWidths. adjustWidths measures text with each view's Paint, sets layout widths and picks
 * the inline summary view or the alternate one. bind also stores the uid as the nickname's tag,
 * which onClick reports.
 */
package com.syteria.view.myfeed;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.business.datamodel.User;
import com.syteria.view.feed.BaseFeedHelper;
import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.FeedView;
import com.syteria.view.feed.OnFeedElementClickListener;

import unnamed.VisibilityState;

public class MyFeedTitleHelper extends BaseFeedHelper
  implements View.OnClickListener
{
  private int screenWidth;
  private VisibilityState visibilityState = VisibilityState.NONE;
  private TextView nicknameView;
  private TextView timeView;
  private TextView summaryView;
  private TextView altSummaryView;

  public MyFeedTitleHelper(FeedView feedView, View view)
  {
    super(feedView, view);
    this.nicknameView = ((TextView)findAndTrackView(2131625181));
    this.nicknameView.setBackgroundResource(2130839152);
    this.nicknameView.getPaint().setFakeBoldText(true);
    this.timeView = ((TextView)findAndTrackView(2131625182));
    this.summaryView = ((TextView)findAndTrackView(2131625237));
    this.altSummaryView = ((TextView)findAndTrackView(2131625238));
    this.nicknameView.setOnClickListener(this);
    // Read once here; adjustWidths treats this pixel width as the whole row.
    this.screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
  }

  private static void setTouchDelegate(LinearLayout layout, View view)
  {
    Rect rect = new Rect();
    view.getDrawingRect(rect);
    layout.setTouchDelegate(new TouchDelegate(rect, view));
  }

  public final void bind(User user, String summary, String time)
  {
    this.active = true;
    long uid = 0L;
    String nickname = null;
    if (user != null)
    {
      uid = user.getUid();
      nickname = user.getNickname();
    }
    // The time must be set before the summary is sized, because adjustWidths measures the time
    // view's current text.
    if ((time != null) && (time.length() > 0))
    {
      try
      {
        setVisibility(0, this.timeView);
        this.timeView.setText(time);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        this.timeView.setText("------");
      }
    }
    else
    {
      setVisibility(8, this.timeView);
    }
    // An empty summary hides both summary views. Otherwise a true result from adjustWidths shows
    // the alternate view and a false result shows the inline one. A non-empty, whitespace-only
    // nickname is measured as the uid string, which is what the nickname view then displays.
    if (TextUtils.isEmpty(summary))
    {
      setViewGone(this.summaryView);
      setViewGone(this.altSummaryView);
    }
    else if (adjustWidths(((nickname != null) && (nickname.length() > 0) && nickname.trim().equals("")) ? String.valueOf(uid) : nickname, summary))
    {
      setViewGone(this.summaryView);
      setViewVisbile(this.altSummaryView);
      this.altSummaryView.setText(summary);
    }
    else
    {
      setViewGone(this.altSummaryView);
      setViewVisbile(this.summaryView);
      this.summaryView.setText(summary);
    }
    // A null or empty nickname hides the view. A whitespace-only nickname shows the uid instead.
    // The Long tag is what onClick passes on for USER_NICKNAME.
    if (!TextUtils.isEmpty(nickname))
    {
      setVisibility(0, this.nicknameView);
      if (nickname.trim().equals(""))
        this.nicknameView.setText(String.valueOf(uid));
      else
        this.nicknameView.setText(nickname);
      this.nicknameView.setTag(Long.valueOf(uid));
    }
    else
    {
      setVisibility(8, this.nicknameView);
    }
  }

  private void bindText(User user, String time)
  {
    bind(user, null, time);
  }

  @Override
  public final void refresh()
  {
  }

  @Override
  public void onClick(View view)
  {
    // Taps do nothing while no listener is set. The nickname case sends its plain tag, and the
    // avatar case reads the tag stored under its own ID.
    OnFeedElementClickListener listener = getClickListener();
    if (listener != null)
    {
      switch (view.getId())
      {
      case 2131625169:
        listener.onFeedElementClick(FeedElement.USER_AVATAR, view.getTag(2131625169), view);
        break;
      case 2131625181:
        listener.onFeedElementClick(FeedElement.USER_NICKNAME, view.getTag(), view);
        break;
      default:
        break;
      }
    }
  }

  // Sizes the nickname and summary; returns true when the summary does not fit beside the nickname.
  private boolean adjustWidths(String nickname, String summary)
  {
    boolean wrapSummary;
    if ((nickname != null) && (summary != null))
    {
      float timeWidth = this.timeView.getPaint().measureText((String)this.timeView.getText());
      // Space left for nickname plus summary: 70 scaled by density, the measured time text and 10
      // px are taken off the screen width. At 1080 px width, density 3 and a 120 px time: 1080 −
      // 210 − 120 − 10 = 740.
      int available = (int)(this.screenWidth - 70.0F * this.density - timeWidth - 10.0F);
      Paint nicknamePaint = this.nicknameView.getPaint();
      float summaryWidth = this.summaryView.getPaint().measureText(summary);
      // A summary narrower than 100 density-scaled units (300 px at density 3) always stays
      // inline. The nickname keeps its natural width, capped at what the summary leaves over. With
      // a 200 px summary and a 600 px nickname, 740 − 200 = 540 < 600, so the nickname gets 540.
      if (summaryWidth < 100.0F * this.density)
      {
        float nicknameWidth = nicknamePaint.measureText(nickname);
        this.nicknameView.getLayoutParams().width = (int)((available - summaryWidth > nicknameWidth) ? nicknameWidth : available - summaryWidth);
        this.summaryView.getLayoutParams().width = ((int)summaryWidth);
        wrapSummary = false;
      }
      else
      {
        float nicknameWidth = nicknamePaint.measureText(nickname);
        // A wider summary stays inline only if nickname, summary and a 12-unit gap fit. For
        // example, 300 + 400 + 36 = 736 < 740 fits.
        if (nicknameWidth + summaryWidth + 12.0F * this.density < available)
        {
          this.nicknameView.getLayoutParams().width = (int)((available - summaryWidth > nicknameWidth) ? nicknameWidth : available - summaryWidth);
          this.summaryView.getLayoutParams().width = ((int)summaryWidth);
          wrapSummary = false;
        }
        else
        {
          // The summary moves to the alternate view. Its inline width is left as it was, and the
          // nickname may use all of the available width.
          this.nicknameView.getLayoutParams().width = (int)((available > nicknameWidth) ? nicknameWidth : available);
          wrapSummary = true;
        }
      }
    }
    else
    {
      wrapSummary = false;
    }
    return wrapSummary;
  }
}
