package util

import androidx.databinding.ViewDataBinding
import delegates.BindingDelegate

/** The activity's binding for layoutId, set as its content on first use. */
fun <T : ViewDataBinding> contentView(layoutId: Int) = BindingDelegate<T>(layoutId)
