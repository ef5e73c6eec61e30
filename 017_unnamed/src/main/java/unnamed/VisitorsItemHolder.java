package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class VisitorsItemHolder
{
  View itemView;
  ImageView imageView;
  TextView titleText;
  TextView subtitleText;
  TextView infoText;
  TextView timeText;
  TextView extraText;
  /** The views VisitorsAdapter binds: avatar, name, time, badge, age, greeting, faces mark. */
  ImageView iconView;
  TextView titleView;
  TextView subtitleView;
  TextView countView;
  TextView distanceView;
  TextView statusView;
  View rootView;
  
  VisitorsItemHolder() {}
}
