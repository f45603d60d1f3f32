/*
 * Main screen fragment: it inflates the main layout, shows a random WebP frame in the model image
 * and fetches remote config. When the fetch task finishes, onComplete turns the second label into
 * a new-app link only if remote config enables it and supplies a non-empty link, then selects the
 * first label either way. binding is set in onCreateView and read by the later callbacks, so they
 * depend on the view having been created.
 */
package tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.binding.ImageLabelBindingBase;
import app.media.WebpImageLoader;
import app.ui.MultiClickListener;
import net.cyranor.spring.R;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class MainFragment extends Fragment implements OnCompleteListener<Boolean> {

    public ImageLabelBindingBase binding;
    /**
     * The remote config instance is resolved on first use through RemoteConfigProvider, not at
     * construction.
     */
    public final Lazy remoteConfigLazy;

    public MainFragment() {
        remoteConfigLazy = LazyKt.lazy(RemoteConfigProvider.INSTANCE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageLabelBindingBase bind = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false);
        binding = bind;

        bind.firstLabel.setOnClickListener(new MultiClickListener(this));

        ViewDataBinding viewDataBinding = binding;
        View view = viewDataBinding.getRoot();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ImageLabelBindingBase imageLabelBindingBase = binding;
        ImageView imageView = imageLabelBindingBase.modelImageView;
        WebpImageLoader.showRandomWebpFrame(imageView, requireContext());
        // This fragment is registered as the listener; only isSuccessful is checked, and the
        // task's Boolean result is never read.
        getRemoteConfig().fetchAndActivate().addOnCompleteListener(this);
    }

    /**
     * Handles the result of the task that onViewCreated started through getRemoteConfig().fetchAndActivate(). It decides
     * whether the new-app button gets a listener.
     */
    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            boolean newAppEnabled = getRemoteConfig().getBoolean("new_app");
            // An unset new_app_link reads as empty.
            String newAppLink = getRemoteConfig().getString("new_app_link");
            // Both conditions are needed: new_app true with an empty link leaves the second label
            // unselected and without a listener.
            if (newAppEnabled && newAppLink.length() > 0) {
                ImageLabelBindingBase imageLabelBindingBase = binding;
                imageLabelBindingBase.setSecondSelected(true);
                ImageLabelBindingBase imageLabelBindingBase2 = binding;
                imageLabelBindingBase2.secondLabel.setOnClickListener(new ClickHandler(this, newAppLink));
            }
        }
        // Runs whether or not the task succeeded, so the first item is selected once any result
        // arrives.
        ImageLabelBindingBase imageLabelBindingBase3 = binding;
        imageLabelBindingBase3.setFirstSelected(true);
    }

    public final FirebaseRemoteConfig getRemoteConfig() {
        // Each call goes through the lazy, so after the first call the same instance comes back.
        return (FirebaseRemoteConfig) this.remoteConfigLazy.getValue();
    }
}
