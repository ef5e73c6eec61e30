// Stands in for the messaging platform runtime that is not part of this build.
package mqq.util;

public class WeakReference<T> extends java.lang.ref.WeakReference<T> {
	public WeakReference(T referent) {
		super(referent);
	}
}
