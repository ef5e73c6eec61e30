// Stands in for the messaging platform runtime that is not part of this build.
package mqq.os;

public class MqqHandler extends android.os.Handler {
}
