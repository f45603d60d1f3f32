/*
 * Robolectric tests of the filter-area screen. pick writes a 200 x 400 PNG to the cache and stores
 * its file uri in the Koin-held FilterSelection; open picks a photo and then starts the screen for
 * a Program type. The first test checks the tutorial sheet, which shows once per type until the
 * settings reset it. The second test opens the screen from SelectFilterActivity through StartApp
 * so its enter transition runs, drags a line with touch, and checks the partition handed to the
 * next screen.
 */
package net.cyranor.spring.view.filter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.binding.FilterAreaBindingImpl
import app.face.Partition
import app.face.Program
import net.cyranor.spring.R
import net.cyranor.spring.StartApp
import net.cyranor.spring.view.filter.apply.SpringFilterActivity
import net.cyranor.spring.view.widget.CircleIndicator
import net.cyranor.spring.view.widget.ImagePreviewLayout
import net.cyranor.spring.view.widget.MeasuredViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import overlay.DividerView
import overlay.TutorialBottomSheet
import settings.SettingsViewModel
import viewmodel.FilterSelection
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChangeFilterAreaActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** Picks a 200 x 400 photo. */
    private fun pick() {
        val photo = File(context.cacheDir, "photo.png")
        photo.outputStream().use { Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The screen gets the photo through this shared selection, while its intent carries only
        // the type, so pick must run before the activity is built.
        GlobalContext.get().get<FilterSelection>().saveContentUri(Uri.fromFile(photo).toString())
    }

    /** Picks a photo, opens the area screen for the type and lets the preview lay out. */
    private fun open(type: Program): ChangeFilterAreaActivity {
        pick()
        val intent = Intent(context, ChangeFilterAreaActivity::class.java).putExtra("filter_type", type)
        val activity = Robolectric.buildActivity(ChangeFilterAreaActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Returns null once the sheet is dismissed or if it was never shown, which the assertions rely
     * on.
     */
    private fun sheet(activity: ChangeFilterAreaActivity) =
        activity.supportFragmentManager.findFragmentByTag("fragment_tutorial") as TutorialBottomSheet?

    @Test
    fun tutorialShowsOnTheFirstOpeningOfEachTypeAndAgainAfterReset() {
        val first = open(Program.RESIZE_FACE)
        val sheet = sheet(first)!!
        val pager = sheet.requireView().findViewById<MeasuredViewPager>(R.id.viewPager)!!
        assertEquals(Program.RESIZE_FACE.tutorialSteps.size, pager.adapter!!.count)
        // The first page: the step as its title, its description below.
        val step = Program.RESIZE_FACE.tutorialSteps[0]
        assertEquals(context.getString(step.stepResId), sheet.requireView().findViewById<TextView>(R.id.titleTextView)!!.text)
        assertEquals(context.getString(step.descResId), sheet.requireView().findViewById<TextView>(R.id.descTextView)!!.text)
        val dots = sheet.requireView().findViewById<CircleIndicator>(R.id.indicator)!!
        assertEquals(Program.RESIZE_FACE.tutorialSteps.size, dots.childCount)
        // Paging moves the marked dot.
        val marked = dots.getChildAt(0).background.constantState
        // Each dot's background is compared by constantState; after paging to 1, dot 1 holds the
        // marked one and dot 0 no longer does.
        pager.currentItem = 1
        assertSame(marked, dots.getChildAt(1).background.constantState)
        assertNotSame(marked, dots.getChildAt(0).background.constantState)
        // The close button dismisses the sheet.
        sheet.requireView().findViewById<View>(R.id.closeText)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(sheet(first))

        // A second opening of the same type shows no sheet, while a type not opened yet still
        // shows one.
        assertNull(sheet(open(Program.RESIZE_FACE)))
        assertNotNull(sheet(open(Program.SPRING)))

        GlobalContext.get().get<SettingsViewModel>().resetTutorial()
        // resetTutorial brings the sheet back for a type already seen.
        assertNotNull(sheet(open(Program.RESIZE_FACE)))
    }

    private fun touch(layout: ImagePreviewLayout, action: Int, x: Float, y: Float) {
        val location = IntArray(2).also { layout.getLocationOnScreen(it) }
        val now = SystemClock.uptimeMillis()
        // The lines follow the raw (screen) position; the layout gets the event in its own coordinates.
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        event.offsetLocation(-location[0].toFloat(), -location[1].toFloat())
        layout.dispatchTouchEvent(event)
        // The event is returned to the pool after dispatch and is not used again.
        event.recycle()
    }

    @Test
    fun nextAfterChoosingFreeAndDraggingALineOpensTheFilterScreenWithThatPartition() {
        // Opened from the selection screen as the app does: the lines show once the enter transition ends.
        pick()
        val select = Robolectric.buildActivity(SelectFilterActivity::class.java).setup()
        // The selection screen is settled first, as follow requires, so its window has been drawn
        // when the click starts the transition.
        StartApp.settle(select.get())
        select.get().binding.springButton.button.performClick()
        val activity = StartApp.follow(select)!!.get() as ChangeFilterAreaActivity
        val shown = activity.binding.imagePreviewLayout.getChildViewsOfType(DividerView::class.java).map { it.visibility }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), shown)
        // The Free tab: two lines instead of the upper and lower three.
        (activity.binding as FilterAreaBindingImpl).mboundView22.secondTab.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val layout = activity.binding.imagePreviewLayout
        // The topmost line, by y, is the one dragged.
        val line = layout.getChildViewsOfType(DividerView::class.java).minByOrNull { it.y }!!
        val onScreen = IntArray(2).also { line.getLocationOnScreen(it) }
        // This is the centre of that line in screen coordinates, which touch turns back into the
        // layout's own coordinates.
        val x = onScreen[0] + line.width / 2f
        val y = onScreen[1] + line.height / 2f
        // One tenth of the preview's measured height, so the drag should move the line's ratio by
        // about 0.1.
        val step = layout.imagePreview.lastMeasuredHeight / 10f
        touch(layout, MotionEvent.ACTION_DOWN, x, y)
        touch(layout, MotionEvent.ACTION_MOVE, x, y + step)
        touch(layout, MotionEvent.ACTION_UP, x, y + step)

        activity.binding.imageButton.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SpringFilterActivity::class.java.name, next.component!!.className)
        val ratios = next.getParcelableExtra<Partition>("partition")!!.lineRatios
        assertEquals(2, ratios.size)
        // The dragged line is expected near 0.6, with a looser tolerance for the pixel rounding of
        // a dragged position; the untouched line must stay at 0.85 almost exactly.
        assertEquals(0.6f, ratios[0], 0.011f)
        assertEquals(0.85f, ratios[1], 0.001f)
    }
}
