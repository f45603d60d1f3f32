/*
 * Works out whether data collection is enabled by default for one persistence key. The constructor
 * picks a storage context, opens a private preferences file, then takes the flag from the first
 * source that has it: a stored preference, else the manifest metadata, else true.
 */
package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.firebase.events.Publisher;

public class DataCollectionSettings {
    public final Context context;
    public boolean dataCollectionEnabled;
    public final SharedPreferences preferences;
    public final Publisher settings;

    public DataCollectionSettings(Context context, String persistenceKey, Publisher settings) {
        Context context2;
        // From API 24 the preferences live in device-protected storage, so they can be read before
        // the user unlocks the device.
        if (Build.VERSION.SDK_INT >= 24) {
            if (Build.VERSION.SDK_INT >= 24) {
                context = ContextCompat.createDeviceProtectedStorageContext(context);
            } else {
                context = null;
            }
            context2 = context;
        } else {
            context2 = context;
        }
        this.context = context2;
        // Each persistence key gets its own file, opened with mode 0, private to the app.
        this.preferences = context2.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, 0);
        this.settings = settings;
        boolean z = true;
        if (this.preferences.contains("firebase_data_collection_default_enabled")) {
            this.dataCollectionEnabled = this.preferences.getBoolean("firebase_data_collection_default_enabled", true);
            return;
        }
        try {
            PackageManager packageManager = this.context.getPackageManager();
            if (packageManager != null) {
                // Flag 128 is PackageManager.GET_META_DATA; without it metaData would not be
                // filled in.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.context.getPackageName(), 128);
                if (applicationInfo != null) {
                    Bundle bundle = applicationInfo.metaData;
                    if (bundle != null && bundle.containsKey("firebase_data_collection_default_enabled")) {
                        this.dataCollectionEnabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                        return;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            z = true;
        }
        // Reached when neither a preference nor a metadata entry exists, or the package lookup
        // fails; the default is then enabled.
        this.dataCollectionEnabled = z;
    }
}
