/*
 * Supplies the activity's bubble list to a list or grid view, one cell per BubbleInfo. Each cell
 * shows the bubble's icon, a badge frame chosen by badge type, and a check mark on the bubble
 * whose id equals the activity's current bubble. The constructor finds the position of the current
 * bubble once, and getSelectedItem returns the bubble at that position. Cells are recycled through
 * a BubbleViewHolder kept in the view tag.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.ChatBubbleSettingActivity;
import com.tencent.mobileqq.chat.BubbleInfo;

import java.util.ArrayList;

public class BubbleListAdapter extends BaseAdapter {

	final ChatBubbleSettingActivity activity;
	/**
	 * The constructor replaces the initial empty list with its argument and keeps the reference,
	 * so later changes to that list show here after notifyDataSetChanged.
	 */
	private ArrayList<BubbleInfo> bubbles = new ArrayList();
	/**
	 * Index of the current bubble; for example, ids [5, 7, 9] with current id 7 give 1, and
	 * current id 4 leaves it at 0.
	 */
	int selectedPosition = 0;

	public BubbleListAdapter(ChatBubbleSettingActivity paramChatBubbleSettingActivity, ArrayList paramArrayList) {
		this.activity = paramChatBubbleSettingActivity;
		this.bubbles = paramArrayList;

		// currentBubble must be non-null here, or the constructor throws.
		int i = this.activity.currentBubble.getId();

		for (int j = 0; j < paramArrayList.size(); j++) {
            if (((BubbleInfo) paramArrayList.get(j)).getId() == i) {
                this.selectedPosition = j;
                break;
            }
	}
    }

	public int getCount() {
		return this.bubbles.size();
	}

	public Object getItem(int paramInt) {
		// Positions at or past the end give null, so callers can test for a missing bubble.
		return paramInt < getCount() ? this.bubbles.get(paramInt) : null;
	}

	public long getItemId(int paramInt) {
        BubbleInfo localBubbleInfo = (BubbleInfo) getItem(paramInt);
        long l;
        if (localBubbleInfo != null) {
            // Positions without a bubble report id 0.
            l = localBubbleInfo.getId();
        } else {
            l = 0L;
        }
        return l;
    }

	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		View localView;
		BubbleInfo localBubbleInfo = (BubbleInfo) getItem(paramInt);
		// A position with no bubble gets no view.
		if (localBubbleInfo == null) {
			localView = null;
		} else {
			 BubbleViewHolder localBubbleViewHolder;
			
			// A cell is inflated and its holder stored in the tag only when no recycled view is
			// passed; a recycled view brings its holder with it.
			if (paramView == null) {
				paramView = this.activity.getLayoutInflater().inflate(2130903078, null);
				localBubbleViewHolder = new BubbleViewHolder(this.activity);
				localBubbleViewHolder.iconView = ((ImageView) paramView.findViewById(2131296556));
				localBubbleViewHolder.frameView = ((ImageView) paramView.findViewById(2131296557));
				localBubbleViewHolder.selectedMark = ((ImageView) paramView.findViewById(2131296559));
				paramView.setTag(localBubbleViewHolder);
			} else {
				localBubbleViewHolder = (BubbleViewHolder) paramView.getTag();
			}

			localBubbleViewHolder.iconView.setImageResource(localBubbleInfo.getIconResId());
			// The check mark compares against the activity's currentBubble at draw time, not
			// against selectedPosition.
			localBubbleViewHolder.selectedMark.setVisibility(this.activity.currentBubble.getId() == localBubbleInfo.getId() ? View.VISIBLE : View.GONE);
			
			
			// Badge types 1, 2 and 3 show the frame, each with its own background; any other type
			// hides it, which also clears a frame left visible on a recycled cell.
			switch (localBubbleInfo.getBadgeType()) {
			
			default:
				localBubbleViewHolder.frameView.setVisibility(View.GONE);
				break;
			case 1:
			case 2:
			case 3:
				localBubbleViewHolder.frameView.setVisibility(View.VISIBLE);
				if (localBubbleInfo.getBadgeType() == 1) {
					localBubbleViewHolder.frameView.setBackgroundResource(2130837842);
				} else if (localBubbleInfo.getBadgeType() == 3) {
					localBubbleViewHolder.frameView.setBackgroundResource(2130837843);
				} else if (localBubbleInfo.getBadgeType() == 2) {
					localBubbleViewHolder.frameView.setBackgroundResource(2130837844);
				}
				break;
			}
			 localView = paramView;
		}
        return localView;
		
		
	}

	public final BubbleInfo getSelectedItem() {
		return (BubbleInfo) getItem(this.selectedPosition);
	}

}
