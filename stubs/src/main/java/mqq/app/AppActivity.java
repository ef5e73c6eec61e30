// Stands in for the messaging platform runtime that is not part of this build.
package mqq.app;

public class AppActivity extends android.app.Activity {
}
