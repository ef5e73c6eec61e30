package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressItemHolder
{
  ImageView iconView;
  TextView textView;
  ProgressBar progressBar;
  /** The footer's text and its icon shown when not loading. */
  TextView nameView;
  ImageView avatarView;
  
  ProgressItemHolder() {}
}
