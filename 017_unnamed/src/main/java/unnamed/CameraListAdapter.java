/*
 * Feeds a list view with one header row followed by one row per string in the supplied list, so
 * each position after 0 maps to list index position minus one. getView recycles rows through a
 * holder stored in the view tag, and inflates one layout for the header and another for items.
 * getItemViewType and getViewTypeCount together let the list reuse each recycled view only for a
 * row of the same kind. Item rows also get a background picked by their place among the items.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.camera.CameraActivity;

import java.util.List;

public class CameraListAdapter extends BaseAdapter {

	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;
	
	final CameraActivity activity;
	
	private Context context;
	private List<String> items;
	private LayoutInflater inflater;
	
	public CameraListAdapter(CameraActivity activity, Context context, List items){
		this.activity = activity;
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// The extra row is the header, so an empty list still gives a count of 1 and shows the
		// header alone.
		return items.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Valid only for positions 1 to items.size(), and getView calls it only for item rows.
		return items.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? TYPE_HEADER : TYPE_ITEM;
	}
	
	@Override
	public int getViewTypeCount() {
		// Must match the two values getItemViewType returns, so the list keeps separate recycle
		// pools for header and item views.
		return 2;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view ;

        CameraListItemHolder holder;

        int type = getItemViewType(position);
        
        // A recycled view always carries the holder set below and comes from a row of the same
        // type, so the fields it needs are already filled.
        if(convertView == null){

            holder = new CameraListItemHolder(this);

            if(type == TYPE_HEADER){

                view = inflater.inflate(2130903762, null);
                holder.label = (TextView)view.findViewById(R.id.label);
            }
            else {

                view = inflater.inflate(2130903763, null);
                holder.label = (TextView)view.findViewById(R.id.button_text);
                holder.container = (ViewGroup)view.findViewById(R.id.button);
            }
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (CameraListItemHolder) view.getTag();
        }

        if(type == TYPE_HEADER){

            holder.label.setText(R.string.unnamed_CameraIntent);
        }else{

            holder.label.setText((String)this.getItem(position));
            
            // The background follows the item's place in the group. With 3 items (count 4),
            // position 1 is first, 2 is middle and 3 is last. With a single item (count 2),
            // position 1 takes the single-item background.
            int count = this.getCount();
            
            if( count == 2 ){
            	holder.container.setBackgroundResource(R.drawable.background_1);
            }else if( position == 1 ){
            	holder.container.setBackgroundResource(R.drawable.background_first);
            }else if( position == count - 1 ){
            	holder.container.setBackgroundResource(R.drawable.background_last);
            }else{
            	holder.container.setBackgroundResource(R.drawable.background_middle);
            }
        }

        return view;
    }

}
