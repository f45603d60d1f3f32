// Stand-in for Matisse's message dialog: a title and a message with one OK button.
package com.zhihu.matisse.internal.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

public class IncapableDialog extends DialogFragment {
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_MESSAGE = "extra_message";

    public static IncapableDialog newInstance(String title, String message) {
        IncapableDialog dialog = new IncapableDialog();
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = requireArguments().getString(EXTRA_TITLE);
        // The message is set even when empty, whereas Matisse sets it only when it is non-empty.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getString(EXTRA_MESSAGE))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder.create();
    }
}
