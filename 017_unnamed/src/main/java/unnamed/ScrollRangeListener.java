/*
 * Callbacks for changes to a set of positions, to a single position, and to the start and end of a
 * range.
 */
package unnamed;

public interface ScrollRangeListener {

	void onPositionsChanged(int... positions);
	
	void onPositionChanged(int position, int previousPosition);
	
	void onRangeStart(int current, int previous);
	
	void onRangeEnd(int current, int previous);
}
