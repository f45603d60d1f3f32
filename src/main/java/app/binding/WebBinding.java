/*
 * Declares a web page screen binding with a progress bar, a toolbar, a title text and a
 * LollipopFixedWebView, plus url and loading variables whose setters are left to the concrete
 * binding.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import net.cyranor.spring.view.widget.LollipopFixedWebView;

public abstract class WebBinding extends ViewDataBinding {
    public String url;
    public boolean loading;
    public final ProgressBar progressBar;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final LollipopFixedWebView webView;

    public WebBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar progressBar
        , Toolbar toolbar
        , TextView titleText
        , LollipopFixedWebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.webView = webView;
    }
    public abstract void setUrl(String Url);

    public abstract void setLoading(boolean Loading);

}
