package tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.binding.ImageLabelBindingBase;
import app.media.WebpImageLoader;
import app.ui.MultiClickListener;
import f8.b_2;
import g8.f_2;
import net.cyranor.spring.R;
import t5.d_2;
import t5.i_2;
import v8.c_2;
import v8.j_2;

public final class MainFragment extends androidx.fragment.app.o_2 implements d_2<Boolean> {

    public ImageLabelBindingBase binding;
    public final c_2 remoteConfigLazy;

    public MainFragment() {
        remoteConfigLazy = new j_2<>(RemoteConfigProvider.INSTANCE, null, 2);
    }

    @Override
    public View E(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageLabelBindingBase bind = (ImageLabelBindingBase) ViewDataBinding.h(inflater, R.layout.fragment_main, container, false, null);
        binding = bind;

        bind.actionButton.setOnClickListener(new MultiClickListener(this));

        ViewDataBinding viewDataBinding = binding;
        View view = viewDataBinding.e;
        return view;
    }

    @Override
    public void T(View view, Bundle savedInstanceState) {
        ImageLabelBindingBase imageLabelBindingBase = binding;
        ImageView imageView = imageLabelBindingBase.modelImageView;
        WebpImageLoader.showRandomWebpFrame(imageView, Y());
        getRemoteConfig().a().c(this);
    }

    /**
     * Handles the result of the task that T started through getRemoteConfig().a(). It decides
     * whether the new-app button gets a listener.
     */
    @Override
    public void F(i_2<Boolean> task) {
        if (task.n()) {
            boolean newAppEnabled = getRemoteConfig().b("new_app");
            f_2 handler = getRemoteConfig().h;
            // new_app_link is looked up in handler.c first, then in handler.d. If neither has it,
            // the link becomes empty.
            String newAppLink = f_2.d(handler.c, "new_app_link");
            if (newAppLink != null) {
                handler.a("new_app_link", f_2.b(handler.c));
            } else {
                newAppLink = f_2.d(handler.d, "new_app_link");
                if (newAppLink == null) {
                    f_2.e("new_app_link", "String");
                    newAppLink = "";
                }
            }
            // Both the flag and a non-empty link are required. Otherwise the new-app button keeps
            // no click listener.
            if (newAppEnabled && newAppLink.length() > 0) {
                ImageLabelBindingBase imageLabelBindingBase = binding;
                imageLabelBindingBase.setFirstSelected(true);
                ImageLabelBindingBase imageLabelBindingBase2 = binding;
                imageLabelBindingBase2.newAppButton.setOnClickListener(new ClickHandler(this, newAppLink));
            }
        }
        // Runs whether or not the task succeeded, so the second item is selected once any result
        // arrives.
        ImageLabelBindingBase imageLabelBindingBase3 = binding;
        imageLabelBindingBase3.setSecondSelected(true);
    }

    public final b_2 getRemoteConfig() {
        return (b_2) this.remoteConfigLazy.getValue();
    }
}
