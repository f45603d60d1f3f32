/*
 * Gives a view pager one page per tutorial step, each made when the pager asks for it. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
 */
package adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.face.TutorialStep
import tutorial.TutorialFragment

/**
 * One TutorialFragment page per tutorial step.
 */
class TutorialPagerAdapter(
    fragmentManager: FragmentManager,
    private val steps: List<TutorialStep>
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = steps.size

    /**
     * Each new page carries its step in its arguments under the key "tutorial". steps[position]
     * throws if position is outside the list.
     */
    override fun getItem(position: Int): Fragment =
        TutorialFragment().apply { arguments = bundleOf("tutorial" to steps[position]) }
}
