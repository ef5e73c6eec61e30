/*
 * Holds the views of one comment row and fills them in. Reply text is built as colored spans, and
 * adjustLayout caps the nickname width using the already-set time text.
 */
package com.tencent.mobileqq.nearby.now.view;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.av.utils.UITools;
import com.tencent.mobileqq.nearby.now.model.MedalInfo;
import com.tencent.mobileqq.nearby.now.utils.CommentsUtil;

public class CommentsViewHolder {
    public ImageView avatar;
    public TextView nickname;
    public TextView content;
    public ImageView badgeLeft;
    public ImageView badgeRight;
    public TextView time;
    public ImageView tagIcon;

    public void setTime(long commentTime) {
        // The stored time is multiplied by 1000 before CommentsUtil.formatTime formats it.
        time.setText(CommentsUtil.formatTime(commentTime * 1000));
    }

    public void setReply(String replyTo, String replyContent) {
        // A null or empty reply target falls back to plain content.
        if (replyTo == null || replyTo.equals("")) {
            setContent(replyContent);
        } else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("回复");

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xff777777);
            // Only the fixed prefix is grey at this point, since the span covers the builder's
            // length so far.
            spannableStringBuilder.setSpan(foregroundColorSpan, 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            int start = spannableStringBuilder.length();
            // Names longer than six characters are cut, e.g. "abcdefgh" becomes "abcdef...".
            if (replyTo.length() > 6) {
                replyTo = replyTo.substring(0, 6) + "...";
            }
            spannableStringBuilder.append(replyTo);
            spannableStringBuilder.append(": ");
            spannableStringBuilder.append(replyContent);

            ForegroundColorSpan blackSpan = new ForegroundColorSpan(0xff000000);
            // The black span uses the truncated length, so an added "..." is black too, and
            // everything from ": " on is grey.
            spannableStringBuilder.setSpan(blackSpan, start, start + replyTo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            blackSpan = new ForegroundColorSpan(0xff777777);
            spannableStringBuilder.setSpan(blackSpan, start + replyTo.length(), spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            content.setText(spannableStringBuilder);
        }
    }

    public void setContent(String contentText) {
        content.setText(contentText);
    }

    public void adjustLayout(MedalInfo medalInfo, int maxWidth, Paint paint, boolean showMedal) {
        String token = time.getText().toString();
        int timeWidth = (int) paint.measureText(token);
        // Example: maxWidth 600, time text 80 px and 30 dp at density 3 (90 px) give 600 - 80 - 90
        // = 430.
        int bgWidth = (int) (maxWidth - timeWidth -
                UITools.dp2px(time.getContext(), 30));

        // Both badges are hidden on every call, including recycled rows.
        badgeLeft.setVisibility(View.GONE);
        badgeRight.setVisibility(View.GONE);

        // Both branches set the same limit, so the nickname's max width is bgWidth whatever
        // medalInfo holds.
        if (medalInfo == null || medalInfo.medalList == null || medalInfo.medalList.size() < 0) {
            nickname.setMaxWidth(bgWidth);
        } else {
            nickname.setMaxWidth(bgWidth);
        }
    }
}
