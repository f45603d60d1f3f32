/*
 * A click handler shared by five screens, which picks its action from a type code fixed by each
 * constructor. The album selector branch sizes its popup list to the album count and shows it. The
 * main screen branch clears the media cache, asks for image permission with a photo-loading
 * callback, and logs the menu choice. The remaining three branches go back on their filter
 * screens.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ListPopupWindow;

import androidx.fragment.app.FragmentActivity;

import album.AlbumSelector;

import net.cyranor.spring.R;
import net.cyranor.spring.view.filter.ChangeFilterAreaActivity;
import net.cyranor.spring.view.filter.apply.SpringFilterActivity;

import app.analytics.AnalyticsLogger;
import app.media.MainMenuItem;
import app.media.MediaUtils;
import kotlin.jvm.internal.Intrinsics;
import filterui.FilterActivityBase;
import tutorial.LoadPhotoCallback;
import tutorial.MainFragment;

public final class MultiClickListener implements View.OnClickListener {
    /**
     * 0 album selector, 1 main fragment, 2 filter area, 3 filter base, 4 spring filter; each
     * constructor pairs the code with a target of the matching class, so the cast in onClick
     * holds.
     */
    public final int type;
    public final Object target;

    public MultiClickListener(MainFragment target) {
        this.type = 1;
        this.target = target;
    }

    public MultiClickListener(FilterActivityBase target) {
        this.type = 3;
        this.target = target;
    }

    public MultiClickListener(AlbumSelector target) {
        this.type = 0;
        this.target = target;
    }

    public MultiClickListener(ChangeFilterAreaActivity target) {
        this.type = 2;
        this.target = target;
    }

    public MultiClickListener(SpringFilterActivity target) {
        this.type = 4;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                AlbumSelector selector = (AlbumSelector) this.target;
                Intrinsics.checkNotNullParameter(selector, "this$0");
                int rowHeight = view.getResources().getDimensionPixelSize(R.dimen.album_item_height);
                ListPopupWindow listPopupWindow = selector.popupWindow;
                // With no popup window, neither the height is set nor anything shown.
                if (listPopupWindow != null) {
                    CursorAdapter cursorAdapter = selector.mAdapter;
                    if (cursorAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                        throw null;
                    }
                    // The popup shows at most maxShownCount rows: with 60 px rows and
                    // maxShownCount 5, eight albums give 300 px and three albums give 180 px.
                    listPopupWindow.setHeight(cursorAdapter.getCount() > selector.maxShownCount ? rowHeight * selector.maxShownCount : rowHeight * cursorAdapter.getCount());
                }
                ListPopupWindow listPopupWindow2 = selector.popupWindow;
                if (listPopupWindow2 != null) {
                    listPopupWindow2.show();
                    return;
                }
                return;
            }
            case 1: {
                MainFragment mainFragment = (MainFragment) this.target;
                Intrinsics.checkNotNullParameter(mainFragment, "this$0");
                FragmentActivity activity = mainFragment.requireActivity();
                Log.d("TESTTEST", "1111");
                // Order: clear the media cache, then check the image permission with a
                // LoadPhotoCallback for this activity, then log the LOAD_PHOTO choice.
                MediaUtils.clearCache(activity);
                MediaUtils.checkMediaImagePermission(activity, new LoadPhotoCallback(activity));
                AnalyticsLogger.logMainFragment(mainFragment, MainMenuItem.LOAD_PHOTO);
                return;
            }
            case 2: {
                ChangeFilterAreaActivity changeFilterAreaActivity = (ChangeFilterAreaActivity) this.target;
                Intrinsics.checkNotNullParameter(changeFilterAreaActivity, "this$0");
                changeFilterAreaActivity.onBackPressed();
                return;
            }
            case 3: {
                FilterActivityBase filterActivityBase = (FilterActivityBase) this.target;
                Intrinsics.checkNotNullParameter(filterActivityBase, "this$0");
                filterActivityBase.onBackPressed();
                return;
            }
            // Only type 4 is left here, so the target is always the spring filter screen.
            default: {
                SpringFilterActivity springFilterActivity = (SpringFilterActivity) this.target;
                Intrinsics.checkNotNullParameter(springFilterActivity, "this$0");
                springFilterActivity.onBackPressed();
                return;
            }
        }
    }
}
