package app.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * The screens' common base: an AppCompat activity, so each screen has the AppCompat theme,
 * toolbar and fragment support.
 */
public class BaseActivity extends AppCompatActivity {

    /** Makes the toolbar the screen's action bar. */
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
