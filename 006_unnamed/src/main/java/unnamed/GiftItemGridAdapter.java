/*
 * Lays out a flat list of GiftItem objects as a grid of rows, four gifts per row, for
 * QzoneGiftListActivity. getCount turns the item count into a row count, and getRowItems slices
 * out the items for one row. getView fills four image-and-label slots from that slice and hides
 * any slots past the end. Each filled image carries its GiftItem as its tag and gets a
 * GiftItemClickListener, which reads the tag and calls back into the activity through the activity
 * field. setItems swaps in a new list and redraws the grid.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.model.gift.GiftItem;
import com.syteria.ui.gift.QzoneGiftListActivity;
import com.syteria.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class GiftItemGridAdapter extends BaseAdapter
{

	/**
	 * GiftItemClickListener reaches the activity through this package-visible field.
	 */
	final QzoneGiftListActivity activity;
	
	public void setItems(List<GiftItem> items)
	{
		// A null list is ignored, so the grid keeps showing the previous items.
		if (items != null)
		{
			this.items = items;
			notifyDataSetChanged();
		}
	}

	private List<GiftItem> items;

	private LayoutInflater inflater;

	/**
	 * The list is stored as given and may be null, which getCount treats as zero rows.
	 */
	public GiftItemGridAdapter(QzoneGiftListActivity activity,List items, Context context)
	{
		this.activity=activity;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	// four gifts per row
	public int getCount()
	{
		int i;
		if (this.items != null && this.items.size() != 0)
		{
			int size = this.items.size();
			// Rounds up to whole rows: 9 items give 2 + 1 = 3 rows, while 8 items give exactly 2.
			i = size % 4 == 0 ? size / 4 : size / 4 + 1;
		}
		else
		{
			i = 0;
		}
		return i;
	}

	/**
	 * Rows are not backed by single objects, so every row returns null here and id 0 below.
	 */
	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return 0L;
	}

	private ArrayList<GiftItem> getRowItems(int position)
	{
		if ((this.items == null) || (this.items.size() == 0))
		{
			return null;
		}
		int i = this.items.size();
		ArrayList rowItems = new ArrayList(4);
		// Row n covers indexes 4n to 4n+3, cut off at the list end: with 10 items, row 2 gets only
		// indexes 8 and 9.
		int j = position * 4;
		for (position = j; ; position++)
		{
			if ((position >= j + 4) || (position >= i))
				return rowItems;
			rowItems.add(this.items.get(position));
		}
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		List holders = null;
		// A new row view gets four holders, looked up once and stored as the view's tag; a
		// recycled view reuses that list, so slot order follows gift_img_1 to gift_img_4.
		if (view == null)
		{
			holders = new ArrayList();
			view = this.inflater.inflate(R.layout.qzone_gift_grid_item, parent, false);
			
			View vg= view;
			GiftItemViewHolder viewHolder = new GiftItemViewHolder();
			viewHolder.image = (AsyncImageView) vg.findViewById(R.id.gift_img_1);
			viewHolder.label = ((TextView) vg.findViewById(R.id.gift_txt_1));
			holders.add(viewHolder);
			
			viewHolder = new GiftItemViewHolder();
			viewHolder.image = ((AsyncImageView) vg.findViewById(R.id.gift_img_2));
			viewHolder.label = ((TextView) vg.findViewById(R.id.gift_txt_2));
			holders.add(viewHolder);
			
			viewHolder = new GiftItemViewHolder();
			viewHolder.image = ((AsyncImageView) vg.findViewById(R.id.gift_img_3));
			viewHolder.label = ((TextView) vg.findViewById(R.id.gift_txt_3));
			holders.add(viewHolder);
			
			
			viewHolder = new GiftItemViewHolder();
			viewHolder.image = ((AsyncImageView) vg.findViewById(R.id.gift_img_4));
			viewHolder.label = ((TextView) vg.findViewById(R.id.gift_txt_4));
			holders.add(viewHolder);
			
			vg.setTag(holders);
		}
		else
		{
			view = convertView;
			holders=(List) view.getTag();
		}
		
		ArrayList<GiftItem> rowItems = getRowItems(position);
		if ((rowItems != null) && (holders != null))
		{
			for (int i = 0; i < holders.size(); i++)
			{
				// Slots beyond the row's items are hidden rather than removed, and lose their tag
				// and listener, so a recycled slot keeps no earlier gift.
				if (i >= rowItems.size())
				{
					GiftItemViewHolder emptyHolder = (GiftItemViewHolder) holders.get(i);
					emptyHolder.image.setVisibility(View.INVISIBLE);
					emptyHolder.image.setTag(null);
					emptyHolder.image.setOnClickListener(null);
					emptyHolder.label.setVisibility(View.INVISIBLE);
					continue;
				}
                GiftItem item = (GiftItem) rowItems.get(i);
                if ((item != null) && (holders.get(i) != null))
                {
                	AsyncImageView imageView = ((GiftItemViewHolder)holders.get(i)).image;
                	imageView.setVisibility(View.VISIBLE);
                	((GiftItemViewHolder)holders.get(i)).label.setVisibility(View.VISIBLE);
                	imageView.setAsyncImage(item.picUrl);
                	imageView.setTag(item);
                	// A new listener is made for each bound slot; it reads the gift from the tag
                	// set just above.
                	imageView.setOnClickListener(new GiftItemClickListener(this));
                	((GiftItemViewHolder)holders.get(i)).label.setText(item.name);
             	}
             }
		}
		return view;
	}
}
