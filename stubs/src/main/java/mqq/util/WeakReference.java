// Stands in for the messaging platform SDK (not part of this build): an empty type its callers name; members still to be added.
package mqq.util;

public class WeakReference<T> extends java.lang.ref.WeakReference<T> {
	public WeakReference(T referent) {
		super(referent);
	}
}
