package app.adapter;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Sets bound text on a TextView, leaving it alone when the text is unchanged.
 */
public final class TextBindingAdapter {

    private TextBindingAdapter() {
    }

    public static void setText(TextView view, CharSequence text) {
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }
}
