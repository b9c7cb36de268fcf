/*
 * Ends the slide-out by setting the activity's static preview view to GONE, so that once the
 * animation is over the preview no longer takes space or touches.
 */
package listeners;

import android.view.View;
import android.view.animation.Animation;

import com.cyreDex.app.UI.MainActivity;

/**
 * Hides the preview once it has slid out of the activity's screen.
 */
public class SlideOutListener implements Animation.AnimationListener {

    public final MainActivity activity;

    public SlideOutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs only after the last frame; hiding the preview earlier would cut the slide short.
        MainActivity.picView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
