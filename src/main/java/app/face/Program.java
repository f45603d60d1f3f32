/*
 * Lists the editing programs offered, each bundling what its UI needs: an icon, a title, an
 * ordered list of tutorial steps, a route string and a transition label. Each tutorial step pairs
 * an image with a shared step-number string and a program-specific description. SPRING and DIET
 * have three steps and RESIZE_FACE has two.
 */
package app.face;

import java.util.List;

import net.cyranor.spring.R;

import kotlin.collections.CollectionsKt;

public enum Program {
    SPRING(
            R.drawable.ico_action_stretch,
            R.string.stretch,
            CollectionsKt.listOf(new TutorialStep[]{
                    new TutorialStep(
                            R.drawable.img_tutorial_stretch_01,
                            R.string.tutorial_step_01,
                            R.string.tutorial_stretch_01_description),
                    new TutorialStep(
                            R.drawable.img_tutorial_stretch_02,
                            R.string.tutorial_step_02,
                            R.string.tutorial_stretch_02_description),
                    new TutorialStep(
                            R.drawable.img_tutorial_stretch_03,
                            R.string.tutorial_step_03,
                            R.string.tutorial_stretch_03_description)
            }),
            "spring",
            R.string.spring_button_transition
    ),
    DIET(
            R.drawable.ico_action_diet,
            R.string.diet,
            CollectionsKt.listOf(new TutorialStep[]{
                    new TutorialStep(
                            R.drawable.img_tutorial_diet_01,
                            R.string.tutorial_step_01,
                            R.string.tutorial_diet_01_description),
                    new TutorialStep(
                            R.drawable.img_tutorial_diet_02,
                            R.string.tutorial_step_02,
                            R.string.tutorial_diet_02_description),
                    new TutorialStep(
                            R.drawable.img_tutorial_diet_03,
                            R.string.tutorial_step_03,
                            R.string.tutorial_diet_03_description)
            }),
            "diet",
            R.string.diet_button_transition
    ),
    /**
     * With only two steps here, code that walks tutorialSteps must go by the list size rather than
     * assume three.
     */
    RESIZE_FACE(
            R.drawable.ico_action_smallface,
            R.string.smallface,
            CollectionsKt.listOf(new TutorialStep[]{
                    new TutorialStep(
                            R.drawable.img_tutorial_head_01,
                            R.string.tutorial_step_01,
                            R.string.tutorial_smallface_01_description),
                    new TutorialStep(
                            R.drawable.img_tutorial_head_02,
                            R.string.tutorial_step_02,
                            R.string.tutorial_smallface_02_description)
            }),
            "resize_face",
            R.string.resize_face_button_transition
    );

    /**
     * The int resource ids come from the generated R class and resolve only through Android
     * resources.
     */
    public final int iconResId;
    public final int titleResId;
    public final List<TutorialStep> tutorialSteps;
    /**
     * route is a plain lowercase string per program, separate from the enum constant name.
     */
    public final String route;
    public final int buttonTransitionResId;

    private Program(int iconResId, int titleResId, List<TutorialStep> tutorialSteps, String route, int buttonTransitionResId) {
        this.iconResId = iconResId;
        this.titleResId = titleResId;
        this.tutorialSteps = tutorialSteps;
        this.route = route;
        this.buttonTransitionResId = buttonTransitionResId;
    }
}
