/*
 * Settings screen: it inflates the settings layout, sets the tutorial switch from the view model's
 * switch state on each resume, wires item taps through SettingsListener and loads a banner ad into
 * the ad layout. The view model is obtained lazily through a Koin-backed factory. OwnerProducer
 * supplies this fragment, FactoryProducer builds the factory from it and the Koin scope, and
 * StoreProducer supplies its view model store. binding is assigned in onCreateView and used by
 * onResume and onViewCreated.
 */
package tutorial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.ext.android.GetViewModelFactoryKt;

import app.analytics.AnalyticsLogger;
import app.binding.SettingsBindingBase;
import app.face.SettingsItem;
import app.media.SettingMenuItem;
import net.cyranor.spring.R;
import net.cyranor.spring.view.setting.WebViewActivity;
import settings.SettingsViewModel;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class SettingFragment extends Fragment {

    public SettingsBindingBase binding;
    /**
     * This is a ViewModelLazy, so the SettingsViewModel is created or fetched from the store on
     * the first getViewModel call, not in the constructor.
     */
    public final Lazy viewModel;

    public SettingFragment() {
        OwnerProducer ownerProducer = new OwnerProducer(this);
        // The Koin scope is looked up during construction and kept by FactoryProducer for later
        // factory creation.
        Scope scope = AndroidKoinScopeExtKt.getKoinScope(this);
        // The qualifier and parameters producer are passed as null, and FactoryProducer ignores
        // both.
        FactoryProducer factoryProducer = new FactoryProducer(ownerProducer, null, null, scope);
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(SettingsViewModel.class);
        StoreProducer storeProducer = new StoreProducer(ownerProducer);
        viewModel = new ViewModelLazy<>(viewModelClass, storeProducer, factoryProducer);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SettingsBindingBase bind = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false);
        binding = bind;
        View view = bind.getRoot();
        return view;
    }

    /**
     * Recomputed on every onResume call. The switch is checked only if the switch state is enabled and
     * no filter's tutorial has been shown.
     */
    @Override
    public void onResume() {
        // isChecked starts true and is cleared by either of the two cases below.
        boolean isChecked = true;
        super.onResume();
        SwitchCompat switchCompat = binding.tutorialItemBinding.settingSwitch;
        if (getViewModel().switchState.isEnabled()) {
            SettingsViewModel viewModel = getViewModel();
            // Any one tutorial already shown unchecks the switch; for example, enabled with only
            // the face tutorial shown gives false.
            if (viewModel.switchState.isBodyTutorialShown() || viewModel.switchState.isLayerTutorialShown() || viewModel.switchState.isFaceTutorialShown()) {
                isChecked = false;
            }
        } else {
            isChecked = false;
        }
        switchCompat.setChecked(isChecked);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        SettingsBindingBase settingsBindingBase = binding;
        // SettingsListener is an inner class, so its clicks act on this fragment and its view
        // model.
        settingsBindingBase.setListener(new SettingsListener());
        Context context = requireContext();
        AdSize adSize = AdSize.BANNER;
        // The banner view is built in code, with the BANNER size and the settings ad unit id from
        // resources.
        AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(context.getString(R.string.ad_settings_banner_unit_id));
        adView.setAdListener(new BannerLoadListener());
        // The view is attached to adLayout before loading. Load failures reach only
        // BannerLoadListener.
        settingsBindingBase.adLayout.addView(adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        adView.loadAd(builder.build());
    }

    public final SettingsViewModel getViewModel() {
        return (SettingsViewModel) viewModel.getValue();
    }

    // Listener handed to the settings binding
    public final class SettingsListener {

        /** The row of an item was tapped: the tutorial is reset, a page opens, or the app is shared. */
        public void onItemClick(SettingsItem item) {
            AnalyticsLogger.logSettingFragment(SettingFragment.this, item.actionType);
            // Resetting the tutorial and then calling onResume directly refreshes the switch
            // without waiting for a real resume.
            if (item.actionType == SettingMenuItem.RESET_TUTORIAL) {
                getViewModel().resetTutorial();
                onResume();
            } else if (item.actionType == SettingMenuItem.SHARE_APP) {
                // Share sends the store link as plain text through a chooser titled with the
                // item's title.
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, getString(R.string.play_store_link));
                startActivity(Intent.createChooser(send, getString(item.titleResId)));
            } else {
                // Every other action type opens WebViewActivity with the item under the "setting"
                // extra, so the item must be storable as an intent extra.
                startActivity(new Intent(requireContext(), WebViewActivity.class).putExtra("setting", item));
            }
        }
    }

    // Supplies this fragment as the view model owner
    public static final class OwnerProducer extends Lambda implements Function0 {

        public final Fragment fragment;

        public OwnerProducer(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Object invoke() {
            // Returns the fragment unchanged; the producers below cast it to ViewModelStoreOwner,
            // which Fragment implements.
            return fragment;
        }
    }

    // Builds the view model factory from the owner and the scope
    public static final class FactoryProducer extends Lambda implements Function0 {

        public final Function0 ownerProducer;
        public final Scope scope;

        public FactoryProducer(Function0 ownerProducer, Qualifier qualifier, Function0 parametersProducer, Scope scope) {
            super(0);
            this.ownerProducer = ownerProducer;
            this.scope = scope;
        }

        @Override
        public Object invoke() {
            // ownerProducer must return a ViewModelStoreOwner, otherwise this cast throws ClassCastException.
            ViewModelStoreOwner owner = (ViewModelStoreOwner) ownerProducer.invoke();
            // The owner is wrapped in a ViewModelOwner for the Koin factory, keyed to the
            // SettingsViewModel class and the stored scope.
            return GetViewModelFactoryKt.getViewModelFactory(() -> ViewModelOwner.Companion.from(owner), Reflection.getOrCreateKotlinClass(SettingsViewModel.class), null, null, null, scope);
        }
    }

    // Supplies the owner's view model store
    public static final class StoreProducer extends Lambda implements Function0 {

        public final Function0 ownerProducer;

        public StoreProducer(Function0 ownerProducer) {
            super(0);
            this.ownerProducer = ownerProducer;
        }

        @Override
        public Object invoke() {
            // FactoryProducer and StoreProducer call the same ownerProducer, so the factory and
            // the store come from one owner.
            ViewModelStore store = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
            return store;
        }
    }
}
