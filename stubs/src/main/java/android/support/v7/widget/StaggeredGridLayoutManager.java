/*
 * Stands in for the support v7 StaggeredGridLayoutManager, which no registry here serves. Only the
 * type and the member that XRecyclerView's scroll listener asks of it are here; the stand-in
 * RecyclerView has no staggered layout, so nothing in the build makes one.
 */
package android.support.v7.widget;

public abstract class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
	/** For each span, the adapter position of its first visible item; into is filled when given. */
	public abstract int[] findFirstVisibleItemPositions(int[] into);
}
