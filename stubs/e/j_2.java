// Stand-in for androidx AppCompatActivity under the shrunk name the activities extend.
package e;

import activity.BaseActivity;

public class j_2 extends BaseActivity {
}
