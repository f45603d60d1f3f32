/*
 * Opens this app's page in the system settings when invoked; the argument is only null-checked.
 * The owning MainActivity is held so the lambda can be passed around as a one-argument Kotlin
 * function and still start activities.
 */
package net.cyranor.spring.view;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class OpenAppSettingsListener extends Lambda implements Function1 {
    public final MainActivity mainActivity;

    @Override
    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter(o, "it");
        Intent intent;
        try {
            // The "package:" URI aims at this app's own details page; if building it throws, the
            // catch falls back to the list of all installed apps.
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + mainActivity.getPackageName()));
        } catch (Exception e) {
            intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
        }
        Intrinsics.checkNotNullExpressionValue(intent, "try {\n                  \u2026                        }");
        mainActivity.startActivity(intent);
        return Unit.INSTANCE;
    }

    public OpenAppSettingsListener(MainActivity mainActivity) {
        super(1);
        this.mainActivity = mainActivity;
    }
}
