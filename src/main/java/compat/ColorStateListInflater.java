package compat;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import androidx.core.content.res.ColorStateListInflaterCompat;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Inflates a color state list from its XML, as androidx's ColorStateListInflaterCompat does.
 */
public final class ColorStateListInflater {

    private ColorStateListInflater() {
    }

    public static ColorStateList inflate(Resources resources, XmlResourceParser parser, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        return ColorStateListInflaterCompat.createFromXml(resources, parser, theme);
    }
}
