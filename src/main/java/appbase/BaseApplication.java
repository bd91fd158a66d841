package appbase;

import android.app.Application;

/**
 * The application base class that MyApplication extends.
 */
public abstract class BaseApplication extends Application {
}
