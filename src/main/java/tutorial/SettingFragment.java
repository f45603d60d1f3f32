package tutorial;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.p0_2;
import androidx.lifecycle.i0_2;
import androidx.lifecycle.l0_2;
import androidx.lifecycle.m0_2;

import app.binding.SettingsBindingBase;
import net.cyranor.spring.R;
import settings.SettingsViewModel;
import v8.c_2;

public final class SettingFragment extends androidx.fragment.app.o_2 {

    public SettingsBindingBase binding;
    public final c_2 viewModel;

    /**
     * The fragment itself is the view model owner. Both the store and the factory ask
     * ownerProducer for it, and the factory also gets this fragment's scope.
     */
    public SettingFragment() {
        OwnerProducer ownerProducer = new OwnerProducer(this);
        cb.a_2 scope = v.f_2.b(this);
        // The null qualifier and parameters producer are not stored, so the factory always builds
        // without them.
        FactoryProducer factoryProducer = new FactoryProducer(ownerProducer, null, null, scope);
        j9.b_2 viewModelClass = f9.m_2.a(SettingsViewModel.class);
        StoreProducer storeProducer = new StoreProducer(ownerProducer);
        p0_2 extrasProducer = new p0_2(this);
        viewModel = new i0_2<>(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @Override
    public View E(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SettingsBindingBase bind = (SettingsBindingBase) ViewDataBinding.h(inflater, R.layout.fragment_settings, container, false, null);
        binding = bind;
        View view = bind.e;
        return view;
    }

    /**
     * Recomputed on every N call. The switch is checked only if the switch state is enabled and
     * not blocked, muted or suspended.
     */
    @Override
    public void N() {
        boolean isChecked = true;
        T = true;
        SwitchCompat switchCompat = binding.textItemBinding.settingSwitch;
        if (getViewModel().switchState.isEnabled()) {
            SettingsViewModel viewModel = getViewModel();
            if (viewModel.switchState.isBlocked() || viewModel.switchState.isMuted() || viewModel.switchState.isSuspended()) {
                isChecked = false;
            }
        } else {
            isChecked = false;
        }
        switchCompat.setChecked(isChecked);
    }

    @Override
    public void T(View view, Bundle savedInstanceState) {
        SettingsBindingBase settingsBindingBase = binding;
        settingsBindingBase.setListener(new SettingsSwitchMap());
        Context context = Y();
        b4.e_2 adSize = b4.e_2.h;
        com.google.android.gms.ads.b_2 adView = new b4.g_2(context);
        // Size and unit id are set before the load request at the end, as the ads library
        // requires.
        adView.setAdSize(adSize);
        adView.setAdUnitId(context.getString(R.string.ad_settings_banner_unit_id));
        adView.setAdListener(new BannerLoadListener());
        // The view is attached to contentFrame before loading. Load failures reach only
        // BannerLoadListener.
        settingsBindingBase.contentFrame.addView(adView);
        b4.d_2.a_2 builder = new b4.d_2.a_2();
        adView.a(new b4.d_2(builder));
    }

    public final SettingsViewModel getViewModel() {
        return (SettingsViewModel) viewModel.getValue();
    }

    // Listener handed to the settings binding
    public final class SettingsSwitchMap {
    }

    // Supplies this fragment as the view model owner
    public static final class OwnerProducer extends f9.f_2 implements e9.a_2 {

        public final androidx.fragment.app.o_2 fragment;

        public OwnerProducer(androidx.fragment.app.o_2 fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Object b() {
            return fragment;
        }
    }

    // Builds the view model factory from the owner and the scope
    public static final class FactoryProducer extends f9.f_2 implements e9.a_2 {

        public final e9.a_2 ownerProducer;
        public final cb.a_2 scope;

        /**
         * qualifier and parametersProducer are accepted but discarded.
         */
        public FactoryProducer(e9.a_2 ownerProducer, ab.a_2 qualifier, e9.a_2 parametersProducer, cb.a_2 scope) {
            super(0);
            this.ownerProducer = ownerProducer;
            this.scope = scope;
        }

        @Override
        public Object b() {
            // ownerProducer must return an m0_2, otherwise this cast throws ClassCastException.
            m0_2 owner = (m0_2) ownerProducer.b();
            return androidx.activity.i_2.b(owner, f9.m_2.a(SettingsViewModel.class), null, null, null, scope);
        }
    }

    // Supplies the owner's view model store
    public static final class StoreProducer extends f9.f_2 implements e9.a_2 {

        public final e9.a_2 ownerProducer;

        public StoreProducer(e9.a_2 ownerProducer) {
            super(0);
            this.ownerProducer = ownerProducer;
        }

        @Override
        public Object b() {
            // The store is taken from the same owner the factory uses.
            l0_2 store = ((m0_2) ownerProducer.b()).K();
            return store;
        }
    }
}
