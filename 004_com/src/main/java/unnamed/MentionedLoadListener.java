/*
 * Click handler on MentionedActivity that logs the click and switches the activity to its empty
 * view. It starts no load of its own.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qqreadinjoy.Feeds.MentionedActivity;

public class MentionedLoadListener implements View.OnClickListener {
   final MentionedActivity activity;

   public MentionedLoadListener(MentionedActivity mentionedActivity) {
      this.activity = mentionedActivity;
   }

   public void onClick(View view) {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0Se7YE3UkQzECXjADgN6yrk7jeq4wjoiJuJl/osbQuYR+fd5e28eCZ8M3W6pYMTXm8vCxTXcVjVrhg36kII4w2OAW8Q2TyQ0MBBb3JwlzBVg==");
      MentionedActivity.showEmptyView(this.activity);
   }
}
