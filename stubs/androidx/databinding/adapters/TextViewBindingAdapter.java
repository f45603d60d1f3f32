// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (data-binding adapters): the text setter the binding classes call.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Sets bound text on a TextView, leaving it alone when the text is unchanged.
 */
public final class TextViewBindingAdapter {

    private TextViewBindingAdapter() {
    }

    public static void setText(TextView view, CharSequence text) {
        // Null text over empty text still calls setText here; the library skips it.
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }
}
