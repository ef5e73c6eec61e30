package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.data.TroopInfo;

/** One row of the member picker's troop list: the troop's face and name, and the troop it shows. */
public class TroopViewHolder
{
	public ImageView face;
	public TextView name;
	public String troopUin;
	public TroopInfo troopInfo;
}
