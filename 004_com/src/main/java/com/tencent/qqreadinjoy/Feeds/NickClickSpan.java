/*
 * A clickable text span for a nickname. Clicking it opens the profile of the stored user id
 * through FeedDetailAdapter.openProfile, and drawing paints the text in the nickname blue with no
 * underline. Both the context and the id are held only through weak references.
 */
package com.tencent.qqreadinjoy.Feeds;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.mobileqq.R;

import java.lang.ref.WeakReference;

import unnamed.SpanConstructorMarker;

public class NickClickSpan extends ClickableSpan {
   private WeakReference contextRef;

   private WeakReference userId;

   public NickClickSpan(Context context, long uin, SpanConstructorMarker marker) {
      this(context, uin);
   }

   private NickClickSpan(Context context, long uin) {
      this.userId = new WeakReference(Long.valueOf(uin));
      this.contextRef = new WeakReference(context);
   }

   /**
    * If the id reference is missing or cleared, -1 is used, so the profile is opened with the
    * string "-1". Nothing happens when the context reference is gone.
    */
   public void onClick(View view) {
      long uin;
      if(this.userId == null || this.userId.get() == null) {
         uin = -1L;
      } else {
         uin = ((Long)this.userId.get()).longValue();
      }

      if(this.contextRef != null && this.contextRef.get() != null) {
         FeedDetailAdapter.openProfile((Context)this.contextRef.get(), String.valueOf(uin));
      }

   }

   public void updateDrawState(TextPaint paint) {
      if(this.contextRef != null && this.contextRef.get() != null) {
         paint.setColor(((Context)this.contextRef.get()).getResources().getColor(R.color.readinjoy_nickname_blue));
         paint.setUnderlineText(false);
      }

   }
}
