/*
 * Supplies a grid of avatar cells, one per uin in a list of Long values held from construction.
 * Each cell is inflated once and then reused. getView looks up the uin for the position and hands
 * the cell's AvatarImageView and the uin to QZoneSelectFriendActivity._access$2200. It also tags
 * the cell with the uin so the uin can be read back from the view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syteria.activities.QZoneSelectFriendActivity;
import com.syteria.view.AvatarImageView;

import java.util.ArrayList;

public class AvatarGridAdapter extends BaseAdapter {

    private ArrayList<Long> uins;
    final QZoneSelectFriendActivity activity;
    private LayoutInflater inflater;

    /**
     * A null list is replaced by an empty one, so getCount then returns 0 instead of throwing.
     */
    public AvatarGridAdapter(QZoneSelectFriendActivity activity, ArrayList paramArrayList) {
        this.activity = activity;
        if (paramArrayList != null) {
            this.uins = paramArrayList;
        } else {
            this.uins = new ArrayList();
        }
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return this.uins.size();
    }

    @Override
    public Object getItem(int paramInt) {
        return this.uins.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = this.inflater.inflate(2130903558, parent, false);
        Long selectedUin = (Long) getItem(position);
        AvatarImageView avatarImage = (AvatarImageView) convertView.findViewById(2131298120);
        QZoneSelectFriendActivity._access$2200(this.activity, avatarImage, selectedUin);
        convertView.setTag(selectedUin);
        return convertView;
    }
}
