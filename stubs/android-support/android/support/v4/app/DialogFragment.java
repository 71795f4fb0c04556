// Stand-in for the Android support library (com.android.support:support-v4), which no reachable
// registry serves: the framework's DialogFragment under the support name.
package android.support.v4.app;

public class DialogFragment extends android.app.DialogFragment {
}
