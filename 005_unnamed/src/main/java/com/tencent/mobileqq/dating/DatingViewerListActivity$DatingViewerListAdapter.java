/*
 * Backs the viewer list with an in-memory list of strangers plus one trailing footer row, so
 * positions 0 to size-1 are stranger rows and position size is the load-more row. getView inflates
 * one of two layouts by view type and caches the child views in a holder stored as the row's tag;
 * the enclosing activity later reads those tags to patch face images. The footer reflects the
 * activity's allLoaded field and this adapter's public loading flag. addItems appends a page,
 * setItems replaces the list, and both refresh the view.
 */
package com.tencent.mobileqq.dating;

import android.content.Context;

import com.tencent.mobileqq.R;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

public class DatingViewerListActivity$DatingViewerListAdapter
  extends BaseAdapter
{
  protected static final int TYPE_LOAD_MORE = 1;
  protected static final int TYPE_STRANGER = 0;
  final DatingViewerListActivity activity;
  private int borderColor;
  private Context context;
  /**
   * Reassigned on every getView call to the holder of the row being bound; it carries nothing
   * between calls.
   */
  private DatingViewerListActivity$Holder holder;
  private List<DatingStranger> items = new ArrayList<>();
  public boolean loading;
  
  public DatingViewerListActivity$DatingViewerListAdapter(DatingViewerListActivity activity, Context context)
  {
    super();
    this.activity = activity;
    this.context = context;
    this.loading = false;
    this.borderColor = this.context.getResources().getColor(R.color.dating_viewer_divider);
  }
  
  public void addItems(List<DatingStranger> list)
  {
    if ((list != null) && (!list.isEmpty())) {
      try
      {
        // Entries equal (by equals) to incoming ones are removed first, so a viewer already listed
        // moves to the end instead of showing twice.
        this.items.removeAll(list);
        this.items.addAll(list);
      }
      catch (Exception e)
      {
        if (QLog.isColorLevel()) {
          QLog.i("Q.dating", 2, e.toString());
        }
      }
    }
    // Runs even for a null or empty list, so the footer is rebound either way.
    notifyDataSetChanged();
  }
  
  @Override
  public int getCount()
  {
    // one extra row for the load-more footer
    return this.items.size() + 1;
  }
  
  @Override
  public Object getItem(int position)
  {
    if ((position >= 0) && (position < this.items.size())) {
      return this.items.get(position);
    }
    // The footer position, like any out-of-range one, yields null, which onItemClick checks for.
    return null;
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public int getItemViewType(int position)
  {
    // Only the index one past the last stranger is the footer; with 3 items, position 3 gives
    // TYPE_LOAD_MORE.
    if (position == this.items.size()) {
      return 1;
    }
    return 0;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    switch (getItemViewType(position))
    {
    case 0:
    {
      // A recycled row reuses the holder from its tag, which relies on the list recycling only
      // rows of the same view type.
      if (convertView == null)
      {
        convertView = LayoutInflater.from(this.context).inflate(R.layout.dating_viewer_list_item, null);
        this.holder = new DatingViewerListActivity$Holder(this.activity);
        this.holder.faceView = ((ImageView)convertView.findViewById(R.id.dating_viewer_face));
        this.holder.nickView = ((TextView)convertView.findViewById(R.id.dating_viewer_nick));
        this.holder.ageView = ((TextView)convertView.findViewById(R.id.dating_viewer_age));
        this.holder.divider = convertView.findViewById(R.id.dating_viewer_divider);
        this.holder.divider.setBackgroundColor(this.borderColor);
        this.holder.divider.setVisibility(View.VISIBLE);
        convertView.setTag(this.holder);
      }
      else
      {
        this.holder = ((DatingViewerListActivity$Holder)convertView.getTag());
      }
      this.holder.viewType = 0;
      this.holder.stranger = this.items.get(position);
      if (this.holder.stranger != null)
      {
        Resources resources = this.context.getResources();
        Drawable face = DatingUtil.getFaceDrawable(String.valueOf(this.holder.stranger.uin), this.activity.app, this.activity.faceDecoder, 3001);
        this.holder.faceView.setImageDrawable(face);
        String nickname = this.holder.stranger.nickname;
        this.holder.nickView.setText(nickname == null ? "" : nickname);
        int age = this.holder.stranger.age;
        // An age of 0 or less leaves the text empty; an age of 25 is formatted through the
        // dating_viewer_age string.
        String ageText = (age <= 0) ? "" : String.format(resources.getString(R.string.dating_viewer_age), Integer.valueOf(age));
        this.holder.ageView.setText(ageText);
        int genderIcon = DatingUtil.getGenderIcon(this.holder.stranger.gender);
        this.holder.ageView.setCompoundDrawablesWithIntrinsicBounds(genderIcon, 0, 0, 0);
      }
      String description;
      if (this.holder.stranger != null)
      {
        if (this.holder.stranger.nickname == null) {}
        if ((this.holder.stranger.gender == 0) || (this.holder.stranger.gender != 1)) {}
        // The content description is a leading space followed by the age text just set.
        description = " " + this.holder.ageView.getText().toString();
      }
      else
      {
        description = "";
      }
      convertView.setContentDescription(description);
      break;
    }
    case 1:
      if (convertView == null)
      {
        convertView = LayoutInflater.from(this.context).inflate(R.layout.dating_viewer_list_more, null);
        this.holder = new DatingViewerListActivity$Holder(this.activity);
        this.holder.tipsView = ((TextView)convertView.findViewById(R.id.dating_viewer_more_tips));
        this.holder.progressBar = ((ProgressBar)convertView.findViewById(R.id.dating_viewer_more_progress));
        this.holder.arrowView = ((ImageView)convertView.findViewById(R.id.dating_viewer_more_arrow));
        convertView.setTag(this.holder);
      }
      else
      {
        this.holder = ((DatingViewerListActivity$Holder)convertView.getTag());
      }
      this.holder.viewType = 1;
      // Once everything is loaded, the footer shows only the finished text, with progress and
      // arrow hidden.
      if (this.activity.allLoaded == 1)
      {
        this.holder.tipsView.setText(R.string.dating_viewer_all_loaded);
        this.holder.progressBar.setVisibility(View.GONE);
        this.holder.arrowView.setVisibility(View.GONE);
        break;
      }
      this.holder.tipsView.setText(this.loading ? R.string.dating_viewer_loading : R.string.dating_viewer_load_more);
      // 0 and 8 are View.VISIBLE and View.GONE, so the spinner shows while loading and the arrow
      // otherwise.
      this.holder.progressBar.setVisibility(this.loading ? 0 : 8);
      this.holder.arrowView.setVisibility(!this.loading ? 0 : 8);
      break;
    default:
      break;
    }
    return convertView;
  }
  
  @Override
  public int getViewTypeCount()
  {
    return 2;
  }
  
  public void setItems(List<DatingStranger> list)
  {
    // Clearing first means a null or empty list leaves only the footer row.
    this.items.clear();
    if ((list != null) && (!list.isEmpty())) {
      this.items.addAll(list);
    }
    notifyDataSetChanged();
  }
}
