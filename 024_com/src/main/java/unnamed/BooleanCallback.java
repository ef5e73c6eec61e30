/*
 * A single-method callback that hands a boolean outcome back to the caller.
 */
package unnamed;

// 返回接口
public interface BooleanCallback
{

    void onResult(boolean result);

}
