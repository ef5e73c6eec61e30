/*
 * Grid adapter that shows a list of CardProfile items three per row, followed by one extra footer
 * cell whenever the list is non-empty. errorMode picks the footer: a tips cell that the loading
 * flag switches between a spinner and an error icon, or an empty-view cell showing footerText.
 * getView reuses convertView through view holders stored as tags. Each profile cell registers its
 * avatar with the activity before asking the activity to load the face. maxPosition records the
 * highest profile position bound so far.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.VisitorsActivity;
import com.tencent.mobileqq.adapter.PeopleAroundAdapter;
import com.tencent.mobileqq.data.CardProfile;
import com.tencent.mobileqq.richstatus.RichStatus;
import com.tencent.mobileqq.util.ProfileCardUtil;
import com.tencent.mobileqq.utils.StringUtil;
import com.tencent.mobileqq.widget.GridListView;

import java.util.ArrayList;

public class VisitorsAdapter extends GridListView.GridListAdapter {
    final VisitorsActivity activity;
    /**
     * Created lazily from the parent's context the first time an empty-view footer is built, then
     * reused.
     */
    LayoutInflater inflater;
    /**
     * While true, the footer shows the loading text and spinner and cannot be clicked.
     */
    public boolean loading;
    /**
     * Positions below its size are profile cells; the position equal to its size is the footer.
     */
    private ArrayList profiles;
    /**
     * true gives footer type 1 (tips with error icon or spinner); false gives type 2 (empty view).
     */
    private boolean errorMode = false;
    /**
     * Shown in the empty-view footer; null leaves that TextView blank.
     */
    public String footerText = null;
    /**
     * Highest profile position bound so far; getView only ever raises it.
     */
    public int maxPosition = 0;

    /**
     * Keeps the given list itself, so later changes to that list show up here.
     */
    public VisitorsAdapter(VisitorsActivity activity, ArrayList list) {
        this.activity = activity;
        this.profiles = list;
    }

    /**
     * Stores a shallow clone, so later edits to the caller's list do not reach the adapter until
     * this is called again.
     */
    public void setProfiles(ArrayList list) {
        this.profiles = (ArrayList) list.clone();
    }

    @Override // android.widget.Adapter
    public int getCount() {
        int size = this.profiles.size();
        // Adds one position for the footer only when there are profiles: 5 profiles give 6 cells,
        // 0 profiles give 0, so an empty list shows no footer.
        return size != 0 ? size + 1 : size;
    }

    @Override // android.widget.BaseAdapter, android.widget.ListAdapter
    public boolean isEnabled(int position) {
        // The footer cell is clickable only while nothing is loading.
        if (position > this.profiles.size() - 1) {
            return !this.loading;
        }
        return super.isEnabled(position);
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        // The footer has no data item.
        if (position > this.profiles.size() - 1) {
            return null;
        }
        return this.profiles.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        if (position > this.profiles.size() - 1) {
            // -1 marks the footer; profile cells use their lEctID.
            return -1L;
        }
        return ((CardProfile) this.profiles.get(position)).lEctID;
    }

    @Override // com.tencent.mobileqq.widget.GridListView.GridListAdapter
    public int getColumnCount() {
        // Three cells per grid row.
        return 3;
    }

    @Override // com.tencent.mobileqq.widget.GridListView.GridListAdapter
    public int getItemType(int position) {
        // Delegates so the grid and the list agree on cell types.
        return getItemViewType(position);
    }

    @Override // com.tencent.mobileqq.widget.GridListView.GridListAdapter
    public int getViewType(int position) {
        return getItemViewType(position);
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getItemViewType(int position) {
        // Type 0 is a profile. With 4 profiles, position 4 is the footer: type 1 in errorMode,
        // otherwise type 2.
        if (position <= this.profiles.size() - 1) {
            return 0;
        }
        if (this.errorMode) {
            return 1;
        }
        return 2;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getViewTypeCount() {
        // Must be greater than every value getItemViewType returns (0 to 2), because the list
        // recycles views per type.
        return 4;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                // Raised only by profile cells, so it never counts the footer.
                if (position > this.maxPosition) {
                    this.maxPosition = position;
                }
                // The list hands back convertView only for the same view type, so its tag is the
                // holder this type created.
                if (rowView == null) {
                    rowView = createProfileView(parent, position);
                }
                bindProfileView(position, (VisitorItemHolder) rowView.getTag());
                break;
            case 1:
                if (rowView == null) {
                    rowView = createFooterView(parent, position);
                }
                bindFooterView((VisitorFooterHolder) rowView.getTag());
                break;
            case 2:
                if (rowView == null) {
                    if (this.inflater == null) {
                        // Fetched once and cached in the field.
                        this.inflater = (LayoutInflater) parent.getContext().getSystemService("layout_inflater");
                    }
                    // Inflated without a parent, so the layout params in its XML root are not
                    // applied.
                    rowView = this.inflater.inflate(R.layout.account_visitor_empty_view, (ViewGroup) null);
                }
                ((TextView) rowView.findViewById(R.id.empty)).setText(this.footerText);
                break;
        }
        return rowView;
    }

    private View createProfileView(ViewGroup parent, int position) {
        // Inflated against the parent without attaching, so its XML layout params apply. The
        // holder keeps the child views so binding needs no further lookups.
        View rowView = this.activity.getLayoutInflater().inflate(R.layout.account_visitors_item, parent, false);
        VisitorItemHolder holder = new VisitorItemHolder();
        holder.infoLayout = (LinearLayout) rowView.findViewById(R.id.visitors_item_status);
        holder.avatar = (ImageView) rowView.findViewById(R.id.avatar);
        holder.vipFlag = (ImageView) rowView.findViewById(R.id.visitors_item_vip_flag);
        holder.nickName = (TextView) rowView.findViewById(R.id.name);
        holder.constellation = (TextView) rowView.findViewById(R.id.visitors_item_constellation);
        holder.age = (TextView) rowView.findViewById(R.id.visitors_item_age);
        holder.richStatus = (TextView) rowView.findViewById(R.id.visitors_item_rich_status);
        rowView.setTag(holder);
        return rowView;
    }

    private View createFooterView(ViewGroup parent, int position) {
        // Footer children are looked up once here and kept in the holder for bindFooterView.
        View rowView = this.activity.getLayoutInflater().inflate(R.layout.account_visitors_error_layout, (ViewGroup) null);
        VisitorFooterHolder holder = new VisitorFooterHolder();
        holder.tipsText = (TextView) rowView.findViewById(R.id.tips);
        holder.progressBar = (ProgressBar) rowView.findViewById(R.id.loading);
        holder.errorIcon = (ImageView) rowView.findViewById(R.id.error);
        rowView.setTag(holder);
        return rowView;
    }

    private void bindFooterView(VisitorFooterHolder holder) {
        // While loading, the loading text shows with the spinner visible and the error icon gone.
        // Otherwise the tips text shows with the error icon visible. 0 is VISIBLE and 8 is GONE.
        holder.tipsText.setText(this.loading ? R.string.listview_loading : R.string.visitors_tips);
        holder.progressBar.setVisibility(this.loading ? 0 : 8);
        holder.errorIcon.setVisibility(this.loading ? 8 : 0);
    }

    private void bindRichStatus(VisitorItemHolder holder, CardProfile profile) {
        int align;
        TextView tvRichStatus = holder.richStatus;
        // Anchors the status below the first visible line among age, then constellation, then
        // nickname. Rule 3 is RelativeLayout.BELOW.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvRichStatus.getLayoutParams();
        if (holder.age.getVisibility() == 0) {
            align = holder.age.getId();
        } else if (holder.constellation.getVisibility() == 0) {
            align = holder.constellation.getId();
        } else {
            align = holder.nickName.getId();
        }
        lp.addRule(3, align);
        tvRichStatus.setLayoutParams(lp);
        RichStatus richStatus = profile.getRichStatus();
        // With no status or an empty status, the action id is reset to 0 and the view is hidden,
        // though the anchor rule set above stays.
        if (richStatus == null || richStatus.isEmpty()) {
            holder.statusActionId = 0;
            tvRichStatus.setVisibility(8);
            return;
        }
        // An icon is set only when there is action text; otherwise drawables left by a recycled
        // view are cleared.
        if (!TextUtils.isEmpty(richStatus.actionText)) {
            VisitorsActivity.setRichStatusIcon(this.activity, tvRichStatus, richStatus.actionId);
        } else {
            tvRichStatus.setCompoundDrawables(null, null, null, null);
        }
        holder.statusActionId = richStatus.actionId;
        tvRichStatus.setText(richStatus.toSpannableString((String) null));
        tvRichStatus.setVisibility(0);
    }

    private void bindProfileView(int position, VisitorItemHolder holder) {
        int resId;
        CardProfile item = (CardProfile) this.profiles.get(position);
        // The id as a string is the key for both faceViews and loadFace.
        String uinStr = String.valueOf(item.getLEctID());
        String name = StringUtil.formatNick(String.valueOf(item.getStrNick()));
        holder.nickName.setText(name);
        // An age of 0 or less leaves the text empty, but the sex icon and background are still set
        // below.
        if (item.getBAge() > 0) {
            holder.age.setText(String.valueOf(item.getBAge()));
        } else {
            holder.age.setText("");
        }
        // Sex 0 picks the male icon and background; any other value picks female.
        if (item.getBSex() == 0) {
            resId = R.drawable.au_nearby_visitor_item_sex_male;
        } else {
            resId = R.drawable.au_nearby_visitor_item_sex_female;
        }
        holder.age.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        if (item.getBSex() == 0) {
            holder.age.setBackgroundResource(R.drawable.bg_visitor_profile_male);
        } else {
            holder.age.setBackgroundResource(R.drawable.bg_visitor_profile_female);
        }
        // Constellation 0 hides the view; any other value is turned into a name with its own
        // background.
        if (item.getBConstellation() == 0) {
            holder.constellation.setVisibility(8);
        } else {
            String strConstellation = ProfileCardUtil.getConstellationName(item.getBConstellation());
            holder.constellation.setText(strConstellation);
            holder.constellation.setBackgroundResource(R.drawable.bg_visitor_profile_constellation);
            holder.constellation.setVisibility(0);
        }
        bindRichStatus(holder, item);
        PeopleAroundAdapter.bindVipInfo(item.stVipInfo, holder.vipFlag, holder.nickName, 1);
        // Sets the BELOW anchor again after bindRichStatus and bindVipInfo. On the same params
        // addRule replaces the earlier anchor, and the last fallback here is infoLayout rather
        // than nickname.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.richStatus.getLayoutParams();
        if (holder.age.getVisibility() == 0) {
            lp.addRule(3, holder.age.getId());
        } else if (holder.constellation.getVisibility() == 0) {
            lp.addRule(3, holder.constellation.getId());
        } else {
            lp.addRule(3, holder.infoLayout.getId());
        }
        holder.richStatus.setLayoutParams(lp);
        // Each bind records the avatar under this id and re-tags it with its current position
        // before the face load is requested, so a recycled avatar carries its new row.
        this.activity.faceViews.put(uinStr, holder.avatar);
        holder.avatar.setTag(Integer.valueOf(position));
        this.activity.loadFace(uinStr, item.getWFace(), holder.avatar);
    }

    public void setErrorMode(boolean enabled) {
        // Only the flag changes; the footer type switches when getView next runs for that
        // position.
        this.errorMode = enabled;
    }

    public boolean isErrorMode() {
        return this.errorMode;
    }
}
