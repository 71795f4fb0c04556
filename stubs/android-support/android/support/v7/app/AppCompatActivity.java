// Stand-in for the Android support library (com.android.support:appcompat-v7), which no reachable
// registry serves: only the members this app calls, handing on to the framework's Activity.
package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentManager;

public class AppCompatActivity extends Activity {

    /**
     * Gives the framework FragmentManager, not the support library's type.
     */
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
