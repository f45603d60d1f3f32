package compat;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.Objects;
import java.util.WeakHashMap;

/**
 * Cache of inflated color state lists, per resources and theme, with its lock and a scratch
 * TypedValue per thread.
 */
public final class ColorStateListCache {
    public static final Object lock = new Object();
    public static final WeakHashMap<Key, SparseArray<Entry>> cache = new WeakHashMap<>(0);
    public static final ThreadLocal<TypedValue> typedValue = new ThreadLocal<>();

    private ColorStateListCache() {
    }

    /** Resources and theme a cached list belongs to. */
    public static final class Key {
        public final Resources resources;
        public final Resources.Theme theme;

        public Key(Resources resources, Resources.Theme theme) {
            this.resources = resources;
            this.theme = theme;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Key)) return false;
            Key other = (Key) o;
            return resources.equals(other.resources) && Objects.equals(theme, other.theme);
        }

        @Override
        public int hashCode() {
            return Objects.hash(resources, theme);
        }
    }

    /** A cached list with the configuration and theme hash it was inflated under. */
    public static final class Entry {
        public final ColorStateList value;
        public final Configuration configuration;
        public final int themeHash;

        public Entry(ColorStateList value, Configuration configuration, Resources.Theme theme) {
            this.value = value;
            this.configuration = configuration;
            this.themeHash = theme == null ? 0 : theme.hashCode();
        }
    }

    /** The framework's themed lookup. */
    public static final class Api23 {
        private Api23() {
        }

        public static ColorStateList getColorStateList(Resources resources, int id, Resources.Theme theme) {
            return resources.getColorStateList(id, theme);
        }
    }
}
