/*
 * Holds up to five detached page views for the pager adapter to reuse. obtainView takes the
 * oldest, while takeByPosition takes the view whose position tag matches.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.preview.view.AsyncMultiTransformImageView;

import java.util.ArrayList;

class ViewRecycler2 {
    private static final int MAX_POOL_SIZE = 5;
    final PhotoPagerAdapter owner;
    private ArrayList<View> pool;

    ViewRecycler2(PhotoPagerAdapter adapter){
    	owner = adapter;
        this.pool = new ArrayList<View>();
    }

    public void recycleView(View view){
    	// While an exit is pending, views keep their images and progress text, so takeByPosition
    	// can bring a page back as it was.
    	if(!owner.viewer.pendingExit){
    		AsyncMultiTransformImageView ami = (AsyncMultiTransformImageView) view.findViewById(R.id.qz_image);
			ami.setImageDrawable(null);
			ami = (AsyncMultiTransformImageView) view.findViewById(R.id.qz_image_cover);
			ami.setImageDrawable(null);
			TextView textView = (TextView) view.findViewById(R.id.qz_progress_text);
			textView.setText("");
    	}
        // Once five views are pooled, further views are dropped; layout(0,0,0,0) zeroes a pooled
        // view's bounds.
        if(pool.size() < MAX_POOL_SIZE){
            view.layout(0, 0, 0, 0);
            pool.add(view);
        }
    }

    public View obtainView(){
        return pool.size() > 0 ? pool.remove(0) : null;
    }

    public View takeByPosition(int position){
        for(int i=0;i<pool.size();i++){
            View v = pool.get(i);
            // Every pooled view must carry an Integer tag, which instantiateItem sets.
            int childPosition = ((Integer)v.getTag()).intValue();
            if(position == childPosition){
                return pool.remove(i);
            }
        }
        return null;
    }
    
    public int size(){
    	return pool.size();
    }

	public void clearPool() {
		pool.clear();
	}
}
