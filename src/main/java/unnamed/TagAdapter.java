/*
 * Gives the card's tags to an adapter view. The count, items and ids come straight from the list
 * passed in, which is held and not copied. Each cell is a centred TextView, reused when the view
 * passes one back.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.activity.ShowCardActivity;

import java.util.ArrayList;

import QQService.TagInfo;

/** The tags of ShowCardActivity's card: one cell with each tag's text. */
public class TagAdapter extends BaseAdapter
{
  final ShowCardActivity activity;
  final ArrayList tagInfos;

  public TagAdapter(ShowCardActivity activity, ArrayList tagInfos)
  {
    this.activity = activity;
    this.tagInfos = tagInfos;
  }

  @Override
  public int getCount()
  {
    return tagInfos.size();
  }

  @Override
  public Object getItem(int position)
  {
    return tagInfos.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // The id is the tag's own iTagId, not its position, so each element must be a TagInfo or this
    // cast throws.
    return ((TagInfo)tagInfos.get(position)).iTagId;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // A recycled view that is not a TextView is dropped and a new one is made. All the styling
    // below runs again on reused cells.
    TextView tag = convertView instanceof TextView ? (TextView)convertView : new TextView(activity);
    tag.setGravity(Gravity.CENTER);
    tag.setTextColor(0xFF333333);
    tag.setBackgroundColor(0xFFE8F0FF);
    // This is four density-independent pixels, so at density 2.0 each side gets 8 px.
    int pad = (int)(4 * activity.density);
    tag.setPadding(pad, pad, pad, pad);
    tag.setText(((TagInfo)tagInfos.get(position)).strContent);
    return tag;
  }
}
