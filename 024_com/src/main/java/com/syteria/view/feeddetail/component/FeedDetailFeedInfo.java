/*
 * Shows the info strip of a feed detail: a line naming the album the photos were uploaded to, a
 * line of comment, share and forward counts, and the feed's source. The constructor inflates the
 * layout, finds the text views and attaches the upload click listener to the album name. Each
 * setter hides its part when there is nothing to show.
 */
package com.syteria.view.feeddetail.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.UploadPhotoClickListener;

public class FeedDetailFeedInfo extends FrameLayout
{
  private LinearLayout uploadPhotoLayout;
  private TextView uploadPhotoText;
  private TextView uploadPhotoNameView;
  private TextView feedSourceView;
  private TextView feedCountView;
  private Context context;
  private View.OnClickListener uploadClickListener = new UploadPhotoClickListener(this);

  public FeedDetailFeedInfo(Context context)
  {
    super(context);
    this.context = context;

    View layout = LayoutInflater.from(this.context).inflate(2130903204, null);
    addView(layout);
    this.uploadPhotoLayout = ((LinearLayout)findViewById(2131559143));
    this.uploadPhotoText = ((TextView)findViewById(2131559144));
    this.uploadPhotoNameView = ((TextView)findViewById(2131559145));
    this.feedSourceView = ((TextView)findViewById(2131559147));
    this.feedCountView = ((TextView)findViewById(2131559146));
    this.uploadPhotoNameView.setOnClickListener(this.uploadClickListener);
  }

  /**
   * A count of zero or less hides the upload line; e.g. (3, "Trip", 40) shows "共上传3张相片到" followed
   * by "Trip(40)".
   */
  public void setUploadPhotoInfo(int photoCount, String albumName, int albumPhotoCount)
  {
    if (photoCount <= 0) {
      this.uploadPhotoLayout.setVisibility(8);
    } else {
      this.uploadPhotoLayout.setVisibility(0);
      this.uploadPhotoText.setText("共上传" + photoCount + "张相片到");
      this.uploadPhotoNameView.setText(albumName + "(" + albumPhotoCount + ")");
    }
  }

  /**
   * Each positive count adds a label, the number and two spaces; (3, 0, 5) gives "评论 3  转发 5  ",
   * and all zeros hide the view.
   */
  public void setFeedCount(int commentCount, int shareCount, int forwardCount)
  {
    String text = "";
    if (commentCount > 0) {
      text = text + "评论 " + commentCount + "  ";
    }
    if (shareCount > 0) {
      text = text + "分享 " + shareCount + "  ";
    }
    if (forwardCount > 0) {
      text = text + "转发 " + forwardCount + "  ";
    }
    this.feedCountView.setVisibility(TextUtils.isEmpty(text) ? 8 : 0);
    this.feedCountView.setText(text);
  }

  /**
   * An empty source clears the view only when it shows nothing yet, so an earlier source survives
   * later empty calls; a non-empty source always replaces it.
   */
  public void setFeedSource(String source)
  {
    boolean empty = TextUtils.isEmpty(source);
    boolean hasText = !TextUtils.isEmpty(this.feedSourceView.getText());
    if ((!empty) || (!hasText)) {
      this.feedSourceView.setVisibility(empty ? 8 : 0);
      this.feedSourceView.setText(empty ? "" : source);
    }
  }

  /**
   * Repeats the constructor's inflation and lookups, adding another copy of the layout on each
   * call.
   */
  private void initViews()
  {
    View layout = LayoutInflater.from(this.context).inflate(2130903204, null);
    addView(layout);
    this.uploadPhotoLayout = ((LinearLayout)findViewById(2131559143));
    this.uploadPhotoText = ((TextView)findViewById(2131559144));
    this.uploadPhotoNameView = ((TextView)findViewById(2131559145));
    this.feedSourceView = ((TextView)findViewById(2131559147));
    this.feedCountView = ((TextView)findViewById(2131559146));
  }

  /**
   * Repeats the constructor's click wiring for the album name.
   */
  private void bindListeners()
  {
    this.uploadPhotoNameView.setOnClickListener(this.uploadClickListener);
  }
}
