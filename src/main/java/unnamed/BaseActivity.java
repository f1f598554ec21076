package unnamed;

import androidx.activity.ComponentActivity;

/** The activity base the app's activities name: androidx.activity's ComponentActivity itself. */
public abstract class BaseActivity extends ComponentActivity {
}
