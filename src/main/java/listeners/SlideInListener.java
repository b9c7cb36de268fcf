/*
 * Fulfils the animation listener contract with three empty callbacks, so attaching it to the
 * slide-in changes nothing at any stage.
 */
package listeners;

import android.view.animation.Animation;

/**
 * Listens to the preview sliding in; the preview is already shown, so nothing is left to do.
 */
public class SlideInListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
