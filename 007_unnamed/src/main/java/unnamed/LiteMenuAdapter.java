/*
 * List adapter that renders a fixed four-row menu from paired title and icon resource IDs. It
 * inflates one layout per row and caches the row's icon and title views in a holder stored as the
 * row's tag.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveno.activities.LiteActivity;

public class LiteMenuAdapter extends BaseAdapter {
	final LiteActivity activity;
	// each item: { title string resource, icon drawable resource }
	private final int[] firstItem = { 2131492930,
			2130837903 };
	private final int[] secondItem = { 2131495047,
			2130837753 };
	private final int[] thirdItem = { 2131492931,
			2130837906 };
	private final int[] fourthItem = { 2131492932,
			2130837905 };
	private final int[][] allItems = { firstItem, secondItem, thirdItem,
			fourthItem };
	private int[][] items;
	private LiteMenuItemHolder holder;

	public LiteMenuAdapter(LiteActivity paramLiteActivity,
			LiteMenuDataSource paramLiteMenuDataSource) {
		this(paramLiteActivity);
	}

	private LiteMenuAdapter(LiteActivity paramLiteActivity) {
		// items refers to the same array as allItems, so getItems exposes this table itself.
		this.items = this.allItems;
		this.activity = paramLiteActivity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View localView = convertView;
		if (localView == null) {
			localView = this.activity.getLayoutInflater().inflate(
					2130903177, null);
		}
		// A reused row carries its holder in its tag, which skips the findViewById lookups; a
		// fresh row gets a new holder.
		this.holder = (LiteMenuItemHolder) localView.getTag();
		if (this.holder == null) {
			this.holder = new LiteMenuItemHolder(this);
			this.holder.icon = ((ImageView) localView
					.findViewById(R.id.dataline_Icon));
			this.holder.title = ((TextView) localView
					.findViewById(R.id.data_ItemName));
		}
		// Position indexes the table directly, so position 1 uses the second pair's title and
		// icon. A position of 4 or more throws an array index exception.
		this.holder.title.setText(this.items[position][0]);
		Drawable localDrawable = this.activity.getResources().getDrawable(
				this.items[position][1]);
		this.holder.icon.setBackgroundDrawable(localDrawable);
		localView.setTag(this.holder);
		return localView;
	}

	@Override
	public long getItemId(int paramInt) {
		// Every row reports id 0 and getItem returns null, so callers identify rows by position,
		// for example through getItems.
		return 0L;
	}

	@Override
	public Object getItem(int paramInt) {
		return null;
	}

	@Override
	public int getCount() {
		return this.items.length;
	}

	public int[][] getItems() {
		return this.items;
	}
}
