// Stand-in for AndroidX AppCompat's AppCompatActivity (androidx.appcompat:appcompat, left out of this build: its
// resources clash with the support library's). utilcode's UtilsTransActivity extends it, so utilcode's ToastUtils
// and PermissionUtils can't be loaded without it; here it is a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
