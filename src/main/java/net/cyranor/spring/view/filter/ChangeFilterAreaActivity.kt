/*
 * A screen where the user sees how a filter's partitions or face area lie over the selected image.
 * onCreate reads the filter type, binds the layout, and sets two preview callbacks: after layout
 * it decodes the selected image, and after the preview draws it applies the partition or face for
 * the filter type and hides the child views. A one-time tutorial per filter type is sent through
 * the view model and recorded in preferences. When the shared-element enter transition ends, and
 * on later resumes, resetPreview clears the bitmap and shows the child views again. Pressing back
 * hides them and finishes after the return transition.
 */
package net.cyranor.spring.view.filter

import android.graphics.BitmapFactory
import android.os.Bundle
import android.transition.Transition
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import app.face.Axis
import app.face.Face
import app.face.Program as FilterType
import app.face.FaceFilter as LayerType
import app.face.Partition
import app.face.ResizeMode as PositionType
import app.face.StretchWeight
import app.binding.FilterAreaBinding as ActivityFilterPositionBinding
import app.ui.ActionClickListener
import app.ui.MultiClickListener
import app.media.decodeBitmap
import net.cyranor.spring.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import overlay.TutorialBottomSheet
import viewmodel.FilterSelection as FilterSelectionRepository
import viewmodel.FilterAreaViewModel

/**
 * Activity:
 *
 * Sets the partitions and the face area of a filter on the preview image.
 */
class ChangeFilterAreaActivity : AppCompatActivity() {

    lateinit var binding: ActivityFilterPositionBinding
    lateinit var filterType: FilterType

    /**
     * This is set on back so that an enter transition ending during exit does not reset the
     * preview.
     */
    private var isBackPressed = false

    private val filterRepository: FilterSelectionRepository by inject()

    private val viewModel: FilterAreaViewModel by viewModel()

    override fun onBackPressed() {
        isBackPressed = true
        // The child views are hidden before the exit transition starts, so they do not show while
        // it plays.
        binding.imagePreviewLayout.setChildViewVisible(false)
        ActivityCompat.finishAfterTransition(this)
    }

    private val partitionController = PreviewController()

    /**
     * This stays true until the enter transition ends, so onResume does not reset the preview
     * before then.
     */
    private var transitionPending = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("[SPRING_ANDROID]", "ChangeFilterAreaActivity onCreate")

        // Casting to a non-null type throws if the "filter_type" extra is missing.
        filterType = intent.getSerializableExtra("filter_type") as FilterType

        binding = DataBindingUtil.setContentView<ActivityFilterPositionBinding>(
            this,
            R.layout.activity_filter_position
        ).apply {
            lifecycleOwner = this@ChangeFilterAreaActivity
            programType = filterType
            listener = partitionController
            image = getDrawable(filterType.iconResId)
            description = getString(filterType.titleResId)

            bottomButton.setChecked(false)
            bottomButton.setFirstClickListener(MultiClickListener(this@ChangeFilterAreaActivity))

            // If there is no selected image, no path, or no bitmap can be decoded, nothing is set
            // on the preview.
            imagePreviewLayout.didGlobalLayout = {
                val path = filterRepository.selectedImage()?.imagePath()

                path?.run {

                    decodeBitmap(this, BitmapFactory.Options())?.also {
                        imagePreviewLayout.setPreviewBitmap(it, true)
                    }
                }
            }

            imagePreviewLayout.didPreviewDraw = {
                // Each filter type sets up its own overlay; the child views are hidden either way.
                when (filterType) {
                    FilterType.SPRING -> partitionController.applyBody(PositionType.BODY)
                    FilterType.DIET -> partitionController.applyFeature(LayerType.FACE)
                    // RESIZE_FACE sets only a face, centered at 0.5, 0.3 with size 0.11 and no
                    // stretch, and leaves the partition untouched.
                    FilterType.RESIZE_FACE -> binding.imagePreviewLayout.face = Face(0.5f, 0.3f, 0.11f, StretchWeight.NONE)
                }

                binding.imagePreviewLayout.setChildViewVisible(false)
            }

            imageButton.transitionName = getString(filterType.buttonTransitionResId)
            imageButton.setOnClickListener(ActionClickListener(this@ChangeFilterAreaActivity))
        }

        // The observer shows the tutorial sheet with the filter type as its "filter_type"
        // argument, which the sheet reads in its onCreate.
        viewModel.run {
            tutorialEvent.observe(this@ChangeFilterAreaActivity) {
                TutorialBottomSheet().apply {
                    arguments = bundleOf("filter_type" to it)
                }.run {
                    show(supportFragmentManager, "fragment_tutorial")
                }
            }

            /** The tutorial is shown only the first time the screen is opened for a filter type. */
            when (filterType) {
                FilterType.SPRING -> {
                    // The flag is stored right after sending, so the tutorial is not sent again
                    // the next time this screen opens for this filter type.
                    if (!preferences.isBodyTutorialShown()) {
                        tutorialEvent.send(filterType)
                        preferences.setBodyTutorialShown(true)
                    }
                }
                FilterType.DIET -> {
                    if (!preferences.isLayerTutorialShown()) {
                        tutorialEvent.send(filterType)
                        preferences.setLayerTutorialShown(true)
                    }
                }
                FilterType.RESIZE_FACE -> {
                    if (!preferences.isFaceTutorialShown()) {
                        tutorialEvent.send(filterType)
                        preferences.setFaceTutorialShown(true)
                    }
                }
            }
        }



        // Only the end of the transition is handled; the other callbacks do nothing.
        window.sharedElementEnterTransition.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {}

            override fun onTransitionEnd(transition: Transition) {
                if (!isBackPressed) {
                    Log.i("[SPRING_ANDROID]", "ChangeFilterAreaActivity sharedElementEnterTransition end")
                    transitionPending = false

                    resetPreview()
                }
            }

            override fun onTransitionCancel(transition: Transition) {}

            override fun onTransitionPause(transition: Transition) {}

            override fun onTransitionResume(transition: Transition) {}
        })
    }

    override fun onResume() {
        super.onResume()

        if (!transitionPending) {
            resetPreview()
        }
    }

    /**
     * Clears the shown bitmap and its hasChanges flag, then makes the child views visible again.
     */
    fun resetPreview() {
        binding.imagePreviewLayout.run {
            imagePreview.apply {
                hasChanges = false
                setImageBitmap(null)
                invalidate()
            }
            setChildViewVisible(true)
        }
    }

    /**
     * Applies layer and partition settings to the preview.
     */
    inner class PreviewController {

        fun applyFeature(layer: LayerType) {
            binding.run {
                setFaceMode(layer)

                // The partition runs along the Y axis with cut values 0.35 and 0.65 and three
                // weights, one more weight than cut values; DIET is the middle weight.
                imagePreviewLayout.partition = (
                    Partition(
                        Axis.Y,
                        listOf(StretchWeight.NONE, StretchWeight.DIET, StretchWeight.NONE),
                        listOf(0.35f, 0.65f)
                    )
                )

                // Only the FACE layer gets a face; any other layer sets the face to null.
                imagePreviewLayout.face = (
                    if (layer == LayerType.FACE) Face(0.5f, 0.3f, 0.08f, StretchWeight.DIET) else null
                )
            }
        }

        /**
         * Both modes use the X axis, with one more weight than cut values.
         */
        fun applyBody(position: PositionType) {
            val bottomWeight = StretchWeight.BOTTOM
            val noneWeight = StretchWeight.NONE
            val axis = Axis.X

            binding.run {
                setBodyMode(position)

                imagePreviewLayout.partition = (
                    when (position) {
                        // BODY uses cuts 0.4, 0.6 and 0.85 with weights NONE, TOP, BOTTOM and
                        // NONE.
                        PositionType.BODY -> Partition(
                            axis,
                            listOf(noneWeight, StretchWeight.TOP, bottomWeight, noneWeight),
                            listOf(
                                0.4f,
                                0.6f,
                                0.85f
                            )
                        )
                        // FREE uses cuts 0.5 and 0.85 with a single BOTTOM weight between two NONE
                        // weights.
                        PositionType.FREE -> Partition(
                            axis,
                            listOf(noneWeight, bottomWeight, noneWeight),
                            listOf(0.5f, 0.85f)
                        )
                    }
                )
            }
        }
    }
}
