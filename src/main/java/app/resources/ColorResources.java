/*
 * Resolves a color resource id to a ColorStateList using a shared cache in ColorStateListCache.
 * That cache maps a Resources/Theme key to a SparseArray of entries indexed by resource id. A
 * cached entry is used only when its configuration and theme hash match the current ones.
 * Otherwise the resource is inflated from XML, and a successful inflation is cached. A plain color
 * or a failed inflation falls back to the framework, and that result is not cached. Every read and
 * write of the cache happens under ColorStateListCache.lock. Drawables are delegated to
 * AppCompatResources.
 */
package app.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;


import compat.ColorStateListCache;
import compat.ColorStateListInflater;

import java.util.WeakHashMap;

@SuppressLint("RestrictedAPI")
public final class ColorResources {

    public static ColorStateList
    loadColorStateList(Context context, int id) {
        Resources r = context.getResources();
        Resources.Theme theme = context.getTheme();

        // This stays null on every miss path: no map for the key, no entry for the id, or a stale
        // entry.
        ColorStateList value;

        // 1. Check the cache
        ColorStateListCache.Key key = new ColorStateListCache.Key(r, theme);
        // The lock covers both the staleness check and the removal, so another thread cannot
        // insert or read between them. The write below takes the same lock.
        synchronized (ColorStateListCache.lock) {
            SparseArray<ColorStateListCache.Entry> themedEntries = ColorStateListCache.cache.get(key);
            if (themedEntries != null && themedEntries.size() > 0) {
                ColorStateListCache.Entry entry = themedEntries.get(id);
                if (entry != null) {
                    // An entry stored under a different configuration (for example, a different
                    // orientation or locale) counts as stale. A null theme accepts only an entry
                    // whose themeHash is 0.
                    if (entry.configuration.equals(r.getConfiguration())
                            && ((theme == null && entry.themeHash == 0)
                            || (theme != null && entry.themeHash == theme.hashCode()))) {
                        value = entry.value;
                    } else {
                        // Stale entry, so remove it
                        themedEntries.remove(id);
                        value = null;
                    }
                } else value = null;
            } else value = null;
        }

        if (value == null) {
            // 2. Not cached: inflate it ourselves unless it is a plain color
            TypedValue tv = ColorStateListCache.typedValue.get();
            if (tv == null) {
                tv = new TypedValue();
                ColorStateListCache.typedValue.set(tv);
            }

            // Passing true resolves references, so tv.type describes the final value. An unknown
            // id throws Resources.NotFoundException.
            r.getValue(id, tv, true);
            // A direct color value such as #FF0000 skips inflation. The null value then sends it
            // to the framework, which builds a single-color list.
            if (!(tv.type >= TypedValue.TYPE_FIRST_COLOR_INT
                    && tv.type <= TypedValue.TYPE_LAST_COLOR_INT
            )) {
                // Try and treat as a ColorStateList
                XmlResourceParser xml = r.getXml(id);
                try {
                    value = ColorStateListInflater.inflate(r, xml, theme);
                } catch (Exception e) {
                    android.util.Log.w(
                            "ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
                }
            }

            if (value != null) {
                synchronized (ColorStateListCache.lock) {
                    WeakHashMap<ColorStateListCache.Key,
                            SparseArray<ColorStateListCache.Entry>> entries = ColorStateListCache.cache;
                    SparseArray<ColorStateListCache.Entry> themedEntries = entries.get(key);
                    if (themedEntries == null) {
                        themedEntries = new SparseArray<>();
                        entries.put(key, themedEntries);
                    }
                    // The entry records the current configuration and theme, which the staleness
                    // check above compares against on later lookups.
                    themedEntries.append(id, new ColorStateListCache.Entry(value, key.resources.getConfiguration(), theme));
                }
            } else {
                // Leave it to the framework
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    value = ColorStateListCache.Api23.getColorStateList(r, id, theme);
                } else {
                    value = r.getColorStateList(id);
                }
            }
        }
        return value;
    }

    public static Drawable
    loadDrawable(Context context, int id) {
        // No caching happens here. The lookup is left entirely to AppCompatResources.
        return AppCompatResources.getDrawable(context, id);
    }
}
