/*
 * Supplies rows for a visitor list or grid. Positions below the profile count each show one
 * profile, and when the footer flag is set one extra last position shows a loading or "more" row.
 * View types are 0 for a profile and 1 for the footer in list mode, shifted to 2 and 3 when the
 * activity is in grid mode. getView builds a view with its holder tag once per recycled slot and
 * rebinds it on reuse. The public loading flag switches the footer between spinner and prompt, and
 * binding a profile registers its icon view with the activity and asks the activity to load the
 * face.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.VisitorsActivity;
import com.tencent.mobileqq.data.CardProfile;
import com.tencent.mobileqq.utils.StringUtil;
import com.tencent.mobileqq.widget.GridListView;
import com.tencent.sc.utils.DateUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;

public class VisitorsAdapter extends GridListView.GridListAdapter {
	/**
	 * Profiles in display order; any position at or past its size is the footer.
	 */
	private ArrayList<CardProfile> profiles;
	final VisitorsActivity activity;
	boolean hasFooter;
	/**
	 * Set from outside; it is read only when a footer is bound or its enabled state is queried, so
	 * a change shows after the views are bound again.
	 */
	public boolean loading;

	public VisitorsAdapter(VisitorsActivity activity, ArrayList<CardProfile> profileList) {
		this.hasFooter = false;

		this.activity = activity;
		this.profiles = profileList;
	}

	/**
	 * In error mode the list ends with the footer, which (when not loading) tells that the
	 * visitors could not be had; otherwise there is no footer.
	 */
	public void setErrorMode(boolean enabled) {
		this.hasFooter = enabled;
	}

	/** While the server has more visitors, the list ends with the footer that loads them. */
	public void setHasMore(boolean hasMore) {
		setHasFooter(hasMore);
	}

	public void setProfiles(ArrayList<CardProfile> _profiles) {
		// Keeps a shallow copy, so later edits to the caller's list do not change the rows until
		// this is called again.
		this.profiles = (ArrayList<CardProfile>) _profiles.clone();
	}

	public int getCount() {
		int profileCount = this.profiles.size();

		// Example: 20 profiles with the footer on give 21 positions, and position 20 is the
		// footer.
		return profileCount + (this.hasFooter ? 1 : 0);
	}

	public boolean isEnabled(int position) {
		if (position > this.profiles.size() - 1) {
			// The footer accepts clicks only while no load is running.
			return (!this.loading);
		}

		return super.isEnabled(position);
	}

	public Object getItem(int position) {
		if (position > this.profiles.size() - 1) {
			return null;
		}

		return this.profiles.get(position);
	}

	public long getItemId(int position) {
		if (position > this.profiles.size() - 1) {
			// The footer has no profile, so it reports -1 as its ID.
			return -1L;
		}

		return ((CardProfile) this.profiles.get(position)).lEctID;
	}

	public int getExtraViewTypeCount() {
		return 2;
	}

	/**
	 * Both type queries delegate to getItemViewType, so every caller sees the same four codes.
	 */
	public int getViewType(int position) {
		return getItemViewType(position);
	}

	public int getItemType(int position) {
		return getItemViewType(position);
	}

	public int getItemViewType(int position) {
		int viewType = 0;
		if (position > this.profiles.size() - 1) {
			viewType = 1;
		}

		// grid mode shifts the view types to 2 and 3
		return (viewType + (this.activity.gridMode ? 2 : 0));
	}

	public int getViewTypeCount() {
		// Profile and footer in each of list and grid mode make four types, so a recycled view is
		// reused only for the same kind and mode.
		return 4;
	}

	public View getView(int position, View view, ViewGroup parent) {
		// A reused view already carries its holder from creation, so only the binding step runs
		// again; any other type returns the view unchanged.
		switch (getItemViewType(position)) {
			default:
				break;
			case 0:
				if (view == null) {
					view = createVisitorView(parent, position);
				}
				bindVisitorView(position, (VisitorsItemHolder) view.getTag());
				break;
			case 2:
				if (view == null) {
					view = createCompactView(parent, position);
				}
				bindVisitorView(position, (VisitorsItemHolder) view.getTag());
				break;
			case 1:
				if (view == null) {
					view = createLoadingView(parent, position);
				}
				updateLoadingView((ProgressItemHolder) view.getTag());

				break;
			case 3:
				if (view == null) {
					view = createLoadingViewAlt(parent, position);
				}
				updateLoadingView((ProgressItemHolder) view.getTag());
		}

		return view;
	}

	private View createVisitorView(ViewGroup parent, int position) {
		View view = this.activity.getLayoutInflater().inflate(R.layout.lbs_visitor_list_item, parent, false);
		VisitorsItemHolder holder = new VisitorsItemHolder();
		holder.iconView = ((ImageView) view.findViewById(android.R.id.icon));
		holder.subtitleView = ((TextView) view.findViewById(android.R.id.text2));
		holder.titleView = ((TextView) view.findViewById(android.R.id.text1));
		holder.countView = ((TextView) view.findViewById(R.id.visitor_vote_mark));
		holder.distanceView = ((TextView) view.findViewById(R.id.visitor_age));
		holder.statusView = ((TextView) view.findViewById(R.id.visitor_status));
		holder.rootView = view.findViewById(R.id.visitor_faces);
		view.setTag(holder);

		return view;
	}

	private View createCompactView(ViewGroup parent, int position) {
		View view = this.activity.getLayoutInflater().inflate(R.layout.lbs_visitor_grid_item, parent, false);
		VisitorsItemHolder holder = new VisitorsItemHolder();
		holder.iconView = ((ImageView) view.findViewById(android.R.id.icon));
		holder.subtitleView = ((TextView) view.findViewById(android.R.id.text2));
		view.setTag(holder);

		return view;
	}

	private View createLoadingView(ViewGroup parent, int position) {
		// Inflated with no parent, so the XML root's layout parameters are not kept; the grid
		// footer below inflates against the parent instead.
		View view = this.activity.getLayoutInflater().inflate(R.layout.lbs_grid_more_footer, null);
		ProgressItemHolder holder = new ProgressItemHolder();
		holder.nameView = ((TextView) view.findViewById(R.id.lbs_more_footer_text));
		holder.progressBar = ((ProgressBar) view.findViewById(R.id.lbs_more_footer_progress));
		holder.avatarView = ((ImageView) view.findViewById(R.id.lbs_more_footer_icon));
		view.setTag(holder);

		return view;
	}

	private View createLoadingViewAlt(ViewGroup parent, int position) {
		View view = this.activity.getLayoutInflater().inflate(R.layout.lbs_grid_more_footer, parent, false);
		ProgressItemHolder holder = new ProgressItemHolder();
		holder.nameView = ((TextView) view.findViewById(R.id.lbs_more_footer_text));
		holder.progressBar = ((ProgressBar) view.findViewById(R.id.lbs_more_footer_progress));
		holder.avatarView = ((ImageView) view.findViewById(R.id.lbs_more_footer_icon));
		view.setTag(holder);

		return view;
	}

	private void updateLoadingView(ProgressItemHolder holder) {
		// Visibility 0 is View.VISIBLE and 8 is View.GONE: while loading the spinner shows and the
		// icon hides, otherwise the reverse.
		holder.nameView.setText(this.loading ? R.string.visitors_loading
			: R.string.visitors_more);
		holder.progressBar.setVisibility(this.loading ? 0
			: 8);
		holder.avatarView.setVisibility(!this.loading ? 0
			: 8);
	}

	private void bindVisitorView(int index, VisitorsItemHolder holder) {
		// Reached only for profile positions. The name falls back to the numeric ID when the
		// nickname is null or empty after trimming.
		CardProfile profile = this.profiles.get(index);
		String id = String.valueOf(profile.getLEctID());
		String name = (profile.getStrNick() == null) ? null : StringUtil.trim(String.valueOf(profile.getStrNick()));
		switch (getItemViewType(index)) {
			default:
				break;
			case 0:
				if ((name == null) || ("".equals(name))) {
					name = String.valueOf(profile.getLEctID());
				}

				if (holder.countView != null) {
					// With new-visitor marking on, the first newVisitorCount rows get the mark,
					// e.g. a count of 3 marks positions 0 to 2; otherwise the mark shows when the
					// vote flag equals 1.
					if (activity.markNewVisitors) {
						holder.countView.setVisibility((index < activity.newVisitorCount) ? 0 : 8);
					} else {
						holder.countView.setVisibility((1 == profile.getBVote()) ? 0 : 8);
					}
				}

				holder.titleView.setText(name);
				long time = profile.getLTime();
				// Time is in seconds and is multiplied by 1000 for Date; both -1 and 0 mean no
				// time and hide the subtitle.
				if ((-1L != time) && (0L != time)) {
					String displayTime = DateUtil.getDisplayTime(new Date(time * 1000L));

					holder.subtitleView.setText(displayTime);
					holder.subtitleView.setVisibility(View.VISIBLE);
				} else {
					holder.subtitleView.setVisibility(View.GONE);
				}

				holder.distanceView.setText(((int) profile.getBAge()) + activity.getString(R.string.visitor_age_unit));
				// A sex value of 0 selects the male icon, and any other value the female icon.
				holder.distanceView.setCompoundDrawablesWithIntrinsicBounds((profile.getBSex() == 0) ? R.drawable.lbs_male : R.drawable.lbs_female, 0, 0, 0);

				byte[] buffer = profile.getVIntroContent();
				if (buffer != null) {
					try {
						// The intro bytes are decoded as UTF-8; empty text, missing bytes or a
						// failed decode all hide the status line.
						String greeting = new String(buffer, "utf-8");
						if (TextUtils.isEmpty(greeting)) {
							holder.statusView.setVisibility(View.GONE);
						} else {
							holder.statusView.setText(greeting);
							holder.statusView.setVisibility(View.VISIBLE);
						}
					} catch (UnsupportedEncodingException e) {
						holder.statusView.setText(null);
						holder.statusView.setVisibility(View.GONE);
					}
				} else {
					holder.statusView.setText(null);
					holder.statusView.setVisibility(View.GONE);
				}

				if (holder.rootView != null) {
					// 4 is View.INVISIBLE, so the faces area keeps its space when the profile has
					// no faces.
					holder.rootView.setVisibility(profile.nFaceNum > 0 ? 0 : 4);
				}

				break;
			case 2:
				// The grid cell shows only the icon and one line with age and sex.
				holder.subtitleView.setCompoundDrawablesWithIntrinsicBounds((profile.getBSex() == 0) ? R.drawable.lbs_male : R.drawable.lbs_female, 0, 0, 0);
				holder.subtitleView.setVisibility(View.VISIBLE);
				holder.subtitleView.setText(((int) profile.getBAge()) + activity.getString(R.string.visitor_age_unit));
		}

		// Each bind stores the icon under this profile's ID and tags it with its current position,
		// including when a reused view now shows another profile.
		activity.faceViews.put(id, holder.iconView);
		holder.iconView.setTag(Integer.valueOf(index));
		activity.loadFace(id, profile.getWFace(), holder.iconView);
	}

	public void setHasFooter(boolean hasFooter) {
		// Does not notify observers; the changed count appears once the caller refreshes the view.
		this.hasFooter = hasFooter;
	}

	public boolean getHasFooter() {
		return this.hasFooter;
	}
}
