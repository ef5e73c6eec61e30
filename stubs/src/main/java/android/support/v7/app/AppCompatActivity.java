/*
 * Stands in for the support v7 AppCompatActivity, which no registry here serves: the support v4
 * FragmentActivity (served) with nothing added, so its screens keep their fragments and the
 * platform's own title bar.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
