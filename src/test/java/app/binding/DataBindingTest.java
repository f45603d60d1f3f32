/*
 * Robolectric tests that inflate real layouts with DataBindingUtil on a themed context. They check
 * the generated bindings: view fields, bindings of included layouts, pending variable updates and
 * LiveData delivery under a LifecycleOwner the test drives by hand.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.face.Screen;
import app.face.SettingsItem;
import app.viewmodel.MainViewModel;
import net.cyranor.spring.R;

/** The binding classes as the screens inflate them, through the data-binding stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    /**
     * Wrapped in the app theme so that views whose styles read theme attributes inflate the way
     * they do in the app.
     */
    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void settingsLayoutGetsItsViewsAndIncludedItemBindings() {
        SettingsBindingBase binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, null, false);
        // The cast fails the test unless this layout generates the SettingsBinding implementation.
        SettingsBinding settings = (SettingsBinding) binding;

        // Data binding tags the root view with its binding under R.id.dataBinding, which is how a
        // binding is later found from a view.
        assertSame(binding, binding.getRoot().getTag(R.id.dataBinding));
        assertEquals(R.id.adLayout, binding.adLayout.getId());
        // The four included item layouts, listed in the order they are expected to sit in
        // itemsContainer.
        SettingsTextItemBinding[] items = {settings.tutorialItemBinding, settings.faqItemBinding,
                settings.helpItemBinding, settings.thanksItemBinding};
        for (int i = 0; i < items.length; i++) {
            // Each included binding's root must be the container child at the same index, and its
            // mContainingBinding must point back to the outer binding.
            assertSame(binding.itemsContainer.getChildAt(i), items[i].getRoot());
            assertSame(binding, items[i].mContainingBinding);
        }

        // Binding expressions run only at this point, so the titles and the switch visibility are
        // checked after it.
        binding.executePendingBindings();

        assertEquals(context.getString(SettingsItem.TUTORIAL.titleResId), items[0].titleView.getText().toString());
        assertEquals(context.getString(SettingsItem.THANKS_TO.titleResId), items[3].titleView.getText().toString());
        // Only the tutorial item shows its switch; the FAQ item's switch is GONE.
        assertEquals(View.VISIBLE, items[0].settingSwitch.getVisibility());
        assertEquals(View.GONE, items[1].settingSwitch.getVisibility());
    }

    @Test
    public void variablesShowAfterExecutePendingBindingsAndReachTheIncludedBar() {
        StretchBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_spring_filter, null, false);
        boolean[] clicked = {false};

        // Setters only schedule a rebind, and the views change when executePendingBindings runs.
        binding.setProgress(40);
        // setVariable takes an Object, so the cast gives the lambda a functional type. The call
        // returns true only when the layout declares a variable with id 3.
        assertTrue(binding.setVariable(3, (View.OnClickListener) v -> clicked[0] = true));
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();

        // The layout's expression shows a progress of 40 as "40%".
        assertEquals("40%", binding.progressText.getText().toString());
        // A click on the included bottom bar's first button reaching the listener shows the
        // variable was passed into the include.
        binding.bottomButton.firstButton.performClick();
        assertTrue(clicked[0]);
        assertFalse(binding.hasPendingBindings());
    }

    @Test
    public void eachHomeLabelFollowsItsOwnSelection() {
        // fragment_main's binding has two independent selection flags, one for each label.
        ImageLabelBindingBase binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, null, false);

        binding.setFirstSelected(true);
        binding.setSecondSelected(false);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.firstLabel.getVisibility());
        // A label that is not selected is expected to be INVISIBLE rather than GONE, so it keeps
        // its space.
        assertEquals(View.INVISIBLE, binding.secondLabel.getVisibility());
    }

    @Test
    public void liveDataReachesTheViewsOnlyWhileTheOwnerIsStarted() {
        Owner owner = new Owner();
        owner.registry.setCurrentState(Lifecycle.State.STARTED);
        MainViewModel viewModel = new MainViewModel();
        ContainerBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_main, null, false);
        // Without a lifecycle owner, a binding does not observe the LiveData its layout uses.
        binding.setLifecycleOwner(owner);
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        // HOME is the starting screen: the first frame is visible and the second is gone.
        assertEquals(View.VISIBLE, binding.firstFrame.getVisibility());
        assertEquals(View.GONE, binding.secondFrame.getVisibility());

        // A tap on the included tab bar's settings tab goes to the view model, and back.
        binding.bottomTabBinding.settingsTab.performClick();
        // Idling the main looper runs the posted LiveData dispatch and the rebind, so the views
        // are updated before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, binding.firstFrame.getVisibility());
        assertEquals(View.VISIBLE, binding.secondFrame.getVisibility());
        assertTrue(binding.bottomTabBinding.settingsTab.isSelected());

        // CREATED is below STARTED, so LiveData holds changes back from the binding's observer.
        owner.registry.setCurrentState(Lifecycle.State.CREATED);
        viewModel.select(Screen.HOME);
        shadowOf(Looper.getMainLooper()).idle();
        // The views still show the settings frame because the owner is inactive.
        assertEquals(View.VISIBLE, binding.secondFrame.getVisibility());

        // Back at STARTED, the observer becomes active again and receives the latest value, so the
        // home frame and home tab return.
        owner.registry.setCurrentState(Lifecycle.State.STARTED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, binding.firstFrame.getVisibility());
        assertTrue(binding.bottomTabBinding.homeTab.isSelected());
    }

    /**
     * A minimal LifecycleOwner whose LifecycleRegistry the tests move between states by hand.
     */
    private static final class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }
}
