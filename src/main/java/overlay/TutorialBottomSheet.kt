/*
 * A bottom sheet of tutorial pages for the filter type passed in its "filter_type" argument. The
 * steps come from the filter type. They feed a pager adapter and a row of dots, one per step. A
 * page-change listener moves the selected dot to match the pager. The first dot is selected when
 * the view is created.
 */
package overlay

import adapter.TutorialPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.face.Program as FilterType
import app.binding.ViewPagerBindingBase as DialogTutorialBottomSheetBinding
import app.ui.ActionClickListener
import app.util.DpUtils
import net.cyranor.spring.R

/**
 * Tutorial for using filters.
 */
class TutorialBottomSheet : BottomSheetDialogFragment() {

  private lateinit var binding: DialogTutorialBottomSheetBinding
  private lateinit var filterType: FilterType

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // This throws if the argument is missing or null, so the sheet must be shown with a
    // "filter_type" bundle, as ChangeFilterAreaActivity does.
    filterType = arguments?.getSerializable("filter_type") as FilterType
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = DialogTutorialBottomSheetBinding.inflate(
      inflater,
      container,
      false
    ).also { it.setClickListener(ActionClickListener(this)) }
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val items = filterType.tutorialSteps

    binding.indicator.apply {
      // Existing dots are removed first, so the row holds exactly one dot per step.
      removeAllViews()
      val itemCount = items.size
      val circleSize = DpUtils.dpToPx(4)

      // One dot per tutorial page
      for (i in 0 until itemCount) {
        View(context).apply {
          layoutParams = LinearLayout.LayoutParams(circleSize, circleSize).apply {
            // Each dot is 4dp square, and every dot after the first has a 14dp left gap; three
            // steps give a row 4+18+18 = 40dp wide.
            if (i != 0) leftMargin = DpUtils.dpToPx(14)
          }
          setBackgroundResource(R.drawable.indicator_cicle_unselected)
        }.run { addView(this) }
      }
      // If there are no steps, no dots are added, yet index 0 is still selected.
      selectPosition(DEFAULT_PAGE_INDEX)
    }

    binding.viewPager.apply {
      adapter = TutorialPagerAdapter(childFragmentManager, items)
      addOnPageChangeListener(TutorialPageListener(binding))
    }
  }

  /**
   * The listener holds the binding rather than the fragment and only forwards the selected
   * position to the indicator.
   */
  class TutorialPageListener(
    private val binding: DialogTutorialBottomSheetBinding
  ) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
      binding.indicator.selectPosition(position)
    }
  }

  companion object {
    const val DEFAULT_PAGE_INDEX = 0
  }
}
