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
  
  VisitorsItemHolder() {}
}
