/*
 * Shows one tutorial step. onCreate reads the step from the Parcelable argument "tutorial",
 * onCreateView inflates the binding, and onViewCreated fills the icon, description and title from
 * the step's resource ids.
 */
package tutorial

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.TitleItemBindingBase
import app.face.TutorialStep

class TutorialFragment : Fragment() {

    lateinit var tutorial: TutorialStep
    lateinit var binding: TitleItemBindingBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // The arguments must carry "tutorial"; otherwise the lateinit field stays unset and
            // onViewCreated throws when it reads it.
            tutorial = getParcelable<Parcelable>("tutorial") as TutorialStep
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = TitleItemBindingBase.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.iconView.setImageResource(tutorial.imageResId)
        binding.descView.setText(getString(tutorial.descResId))
        binding.titleView.setText(getString(tutorial.stepResId))
    }
}
