/*
 * Shows or hides the tip layout. When shown, it picks a background by screen width and scales the
 * image's top margin on short screens. It also fills and styles the two text views, then slides
 * the layout in and makes it clickable. When hidden, the layout is simply made invisible.
 */
package unnamed;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.av.activity.VideoChatActivity;

public class ShowLayoutRunnable
implements Runnable {
    final VideoChatActivity activity;
    boolean show;

    public ShowLayoutRunnable(VideoChatActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void run() {
        RelativeLayout relativeLayout = (RelativeLayout)this.activity.findViewById(2131297856);
        // Any previous click listener is cleared on both paths; setClickable(true) later
        // re-enables clicks without a listener.
        relativeLayout.setOnClickListener(null);
        if (this.show) {
            // Screens 720 px and wider use a fixed resource; all narrower widths use the
            // activity's backgroundDrawable.
            if (this.activity.screenWidth >= 720) {
                relativeLayout.setBackgroundResource(2130839402);
            } else if (this.activity.screenWidth >= 480) {
                relativeLayout.setBackgroundDrawable(this.activity.backgroundDrawable);
            } else {
                relativeLayout.setBackgroundDrawable(this.activity.backgroundDrawable);
            }
            ImageView imageView = (ImageView)this.activity.findViewById(2131297857);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)imageView.getLayoutParams();
            // Only screens under 1000 px tall get a scaled margin of 200 px per 960 px. For
            // example, a height of 800 gives 200*800/960 = 166 with integer division. Taller
            // screens keep the margin set in the layout.
            if (VideoChatActivity.getSceenHeight(this.activity.getApplicationContext()) < 1000) {
                layoutParams.topMargin = 200 * VideoChatActivity.getSceenHeight(this.activity.getApplicationContext()) / 960;
                imageView.setLayoutParams(layoutParams);
            }
            TextView textView = (TextView)this.activity.findViewById(2131297858);
            textView.setVisibility(0);
            // Called after the first text is made visible, so the activity can place it relative
            // to the image.
            this.activity.layoutTip(textView, imageView);
            TextView textView2 = (TextView)this.activity.findViewById(2131297859);
            textView2.setBackgroundDrawable(null);
            textView2.setVisibility(0);
            textView2.setTextSize(16.0f);
            // The text is drawn white over the chosen background.
            textView2.setTextColor(Color.rgb(255, 255, 255));
            textView2.setText(this.activity.getApplicationContext().getString(2131493129));
            relativeLayout.setVisibility(0);
            // The animation starts after the layout is made visible (0), so it plays on screen.
            relativeLayout.startAnimation(this.activity.slideAnimation);
            relativeLayout.setClickable(true);
            ((ImageView)this.activity.findViewById(2131297860)).setVisibility(4);
        } else {
            // Hiding uses INVISIBLE (4) and no animation.
            relativeLayout.setVisibility(4);
        }
        if (this.activity.tipsEnabled && this.activity.isSwapped) {
        }
    }
}
