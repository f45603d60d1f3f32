// Stand-in for Matisse's selected-items preview: shows the picked images and hands the "original" flag back.
package com.zhihu.matisse.internal.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import com.zhihu.matisse.internal.model.SelectedItemCollection;

public class SelectedPreviewActivity extends Activity {
    public static final String EXTRA_DEFAULT_BUNDLE = "extra_default_bundle";
    public static final String EXTRA_RESULT_ORIGINAL_ENABLE = "extra_result_original_enable";

    private boolean originalEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        originalEnabled = getIntent().getBooleanExtra(EXTRA_RESULT_ORIGINAL_ENABLE, false);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        Bundle selection = getIntent().getBundleExtra(EXTRA_DEFAULT_BUNDLE);
        ArrayList<Uri> uris = selection == null ? null : selection.getParcelableArrayList(SelectedItemCollection.STATE_SELECTION);
        if (uris != null) {
            for (Uri uri : uris) {
                ImageView image = new ImageView(this);
                image.setAdjustViewBounds(true);
                list.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                Glide.with(this).load(uri).into(image);
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    @Override
    public void onBackPressed() {
        // Matisse's preview also returns the edited selection and whether Apply was pressed,
        // whereas this stub hands back only the original flag it received, unchanged.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_ORIGINAL_ENABLE, originalEnabled));
        super.onBackPressed();
    }
}
