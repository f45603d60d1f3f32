// Stand-in for the DataBinderMapperImpl that the data-binding compiler generates for this app: each layout and its binding class.
package androidx.databinding;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import app.binding.BodyTabBindingImpl;
import app.binding.BottomTabBindingImpl;
import app.binding.ButtonBarBinding;
import app.binding.ContainerBindingImpl;
import app.binding.FaceBindingImpl;
import app.binding.FaceTabBindingImpl;
import app.binding.FilterAreaBindingImpl;
import app.binding.FilterSelectBindingImpl;
import app.binding.ImageLabelBinding;
import app.binding.PreviewButtonBindingImpl;
import app.binding.SettingsBinding;
import app.binding.SettingsTextItemBindingImpl;
import app.binding.StretchBindingImpl;
import app.binding.TitleItemBinding;
import app.binding.ViewPagerBinding;
import app.binding.WebViewBinding;
import bindings.DietBindingImpl;
import net.cyranor.spring.R;

/** The app's layouts with a binding class, by layout id and by root tag. */
class DataBinderMapperImpl extends DataBinderMapper {

    private static final Map<String, Integer> LAYOUT_IDS = new HashMap<>();

    static {
        int[] ids = {R.layout.activity_diet_filter, R.layout.activity_filter_position, R.layout.activity_main,
                R.layout.activity_resize_face_filter, R.layout.activity_select_filter, R.layout.activity_spring_filter,
                R.layout.activity_webview, R.layout.dialog_tutorial_bottom_sheet, R.layout.fragment_main,
                R.layout.fragment_settings, R.layout.fragment_tutorial, R.layout.include_bottom_button,
                R.layout.include_bottom_tab_layout, R.layout.include_settings_text_item, R.layout.include_tab_diet_mode,
                R.layout.include_tab_spring_mode, R.layout.widget_button_bottom_circle};
        String[] names = {"activity_diet_filter", "activity_filter_position", "activity_main",
                "activity_resize_face_filter", "activity_select_filter", "activity_spring_filter",
                "activity_webview", "dialog_tutorial_bottom_sheet", "fragment_main",
                "fragment_settings", "fragment_tutorial", "include_bottom_button",
                "include_bottom_tab_layout", "include_settings_text_item", "include_tab_diet_mode",
                "include_tab_spring_mode", "widget_button_bottom_circle"};
        for (int i = 0; i < ids.length; i++) {
            LAYOUT_IDS.put("layout/" + names[i] + "_0", ids[i]);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // An unknown layout id throws here, while the generated DataBinderMapperImpl returns null
        // for it. For a known layout whose view has no tag, the generated one throws a
        // RuntimeException saying the view must have a tag, not this IllegalArgumentException.
        if (tag == null || LAYOUT_IDS.get(tag) == null || LAYOUT_IDS.get(tag) != layoutId) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.activity_diet_filter) return new DietBindingImpl(component, view);
        if (layoutId == R.layout.activity_filter_position) return new FilterAreaBindingImpl(component, view);
        if (layoutId == R.layout.activity_main) return new ContainerBindingImpl(component, view);
        if (layoutId == R.layout.activity_resize_face_filter) return new FaceBindingImpl(component, view);
        if (layoutId == R.layout.activity_select_filter) return new FilterSelectBindingImpl(component, view);
        if (layoutId == R.layout.activity_spring_filter) return new StretchBindingImpl(component, view);
        if (layoutId == R.layout.activity_webview) return new WebViewBinding(component, view);
        if (layoutId == R.layout.dialog_tutorial_bottom_sheet) return new ViewPagerBinding(component, view);
        if (layoutId == R.layout.fragment_main) return new ImageLabelBinding(component, view);
        if (layoutId == R.layout.fragment_settings) return new SettingsBinding(component, view);
        if (layoutId == R.layout.fragment_tutorial) return new TitleItemBinding(component, view);
        if (layoutId == R.layout.include_bottom_button) return new ButtonBarBinding(component, view);
        if (layoutId == R.layout.include_bottom_tab_layout) return new BottomTabBindingImpl(component, view);
        if (layoutId == R.layout.include_settings_text_item) return new SettingsTextItemBindingImpl(component, view);
        if (layoutId == R.layout.include_tab_diet_mode) return new FaceTabBindingImpl(component, view);
        if (layoutId == R.layout.include_tab_spring_mode) return new BodyTabBindingImpl(component, view);
        return new PreviewButtonBindingImpl(component, view);
    }

    @Override
    public int getLayoutId(String tag) {
        Integer id = LAYOUT_IDS.get(tag);
        return id == null ? 0 : id;
    }
}
