// Stand-in for androidx ComponentActivity; reportFullyDrawn is android.app.Activity's own.
package activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
