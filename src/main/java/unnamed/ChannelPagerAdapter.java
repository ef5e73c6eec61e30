package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** The channel screen's pages, in order, with their titles. */
public class ChannelPagerAdapter extends FragmentPagerAdapter {
	private final List<Fragment> fragments;
	private final String[] titles;

	public ChannelPagerAdapter(Context context, FragmentManager manager, List<Fragment> fragments, String[] titles) {
		super(manager);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return position < titles.length ? titles[position] : null;
	}
}
