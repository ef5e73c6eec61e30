/*
 * Single-method callback taking three longs and four object arguments, returning an int.
 */
package unnamed;

public abstract interface NativeMessageCallback {

	public abstract int onNativeMessage(long cookie, long extra,
			long subcookie, Object object1, Object object2, Object[] object3, Object[] object4);
}
