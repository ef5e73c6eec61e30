/*
 * Shows the frame's troop list, one row per TroopInfo, each with a name and an avatar. getView
 * reuses a tagged holder or inflates a new row, then shows the troop name, or the troop code when
 * the name is null. Avatar loading goes to the app's imageWorker, with a TroopListImageCreator
 * that builds the face and a TroopListImageLoader that paints it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.selectmember.TroopListInnerFrame;
import com.tencent.mobileqq.data.TroopInfo;

public class TroopListAdapter extends BaseAdapter
{
	final TroopListInnerFrame innerFrame;

	private TroopListAdapter(TroopListInnerFrame paramTroopListInnerFrame)
	{
		this.innerFrame = paramTroopListInnerFrame;
	}

	/**
	 * The TroopListAccess argument is ignored; it only selects this public constructor over the
	 * private one.
	 */
	public TroopListAdapter(TroopListInnerFrame paramTroopListInnerFrame, TroopListAccess paramTroopListAccess)
	{
		this(paramTroopListInnerFrame);
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty.
		if (this.innerFrame.troopList == null)
			return 0;
		return this.innerFrame.troopList.size();
	}

	@Override
	public Object getItem(int paramInt)
	{
		// Positions outside the list return null.
		if ((paramInt >= 0) && (paramInt < this.innerFrame.troopList.size()))
			return this.innerFrame.troopList.get(paramInt);
		return null;
	}

	@Override
	public long getItemId(int paramInt)
	{
		return 0L;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		TroopListViewHolder2 localTroopListViewHolder2;
		// Any view with a non-null tag is treated as holding a TroopListViewHolder2.
		if ((paramView != null) && (paramView.getTag() != null))
		{
			localTroopListViewHolder2 = (TroopListViewHolder2)paramView.getTag();
		}
		else
		{
			paramView = this.innerFrame.inflater.inflate(2130903627, this.innerFrame.listParent, false);
			localTroopListViewHolder2 = new TroopListViewHolder2(this);
			localTroopListViewHolder2.avatar = ((ImageView)paramView.findViewById(2131296358));
			localTroopListViewHolder2.nameText = ((TextView)paramView.findViewById(2131298292));
			paramView.setTag(localTroopListViewHolder2);
		}
		TroopInfo localTroopInfo = (TroopInfo)getItem(paramInt);
		String str2 = localTroopInfo.troopname != null ? localTroopInfo.troopname : localTroopInfo.troopcode;
		localTroopListViewHolder2.nameText.setText(str2);
		// A new loader and creator are made on each bind, and the creator captures this row's
		// TroopInfo, so the face built belongs to this troop.
		TroopListImageLoader localTroopListImageLoader = new TroopListImageLoader(this);
		TroopListImageCreator localTroopListImageCreator = new TroopListImageCreator(this, localTroopInfo);
		// The image key is "discuss" followed by the troop uin; for example, uin 12345 gives
		// "discuss12345".
		this.innerFrame.app.imageWorker.loadImage(this.innerFrame.app.appInterface, "discuss" + localTroopInfo.troopuin, localTroopListViewHolder2.avatar, localTroopListImageLoader, localTroopListImageCreator, true);
		return paramView;
	}
}
