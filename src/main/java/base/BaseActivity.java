package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the project's activities.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
