/*
 * Runs an endless progress-wheel animation on one CBCircularProgressBar through a single shared
 * helper. initProgress styles the bar, cancels any running animator and starts a new one from
 * animate, which both targets the bar's "progress" property and copies each animated value into
 * setProgress. The helper keeps the bar and the animator between calls, so recycleView has to be
 * called to stop the animation and drop both references. A later initProgress with another bar
 * replaces the first one.
 */
package net.obbelor.boedupar.view.loading;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;

public class CircleProgressHelper {

    /**
     * The current animator; null before the first initProgress and again after recycleView.
     */
    private ObjectAnimator mProgressBarAnimator;
    private CBCircularProgressBar mCircularProgressBar;

    private static CircleProgressHelper mCircleProgressHelper;
    /**
     * Creates the instance lazily on the first call, so every caller gets the same bar and
     * animator fields.
     */
    public static CircleProgressHelper getInstance(){//取得CircleProgressHelper的對象
        if(mCircleProgressHelper==null){
            mCircleProgressHelper=new CircleProgressHelper();
        }
        return mCircleProgressHelper;
    }

    public void initProgress(CBCircularProgressBar circularProgressBar){
        mCircularProgressBar=circularProgressBar;
        mCircularProgressBar.setWheelSize(6);
        mCircularProgressBar.setProgressColor(Color.parseColor("#00796B"));
        mCircularProgressBar.setProgressBackgroundColor(Color.parseColor("#004D40"));

        // Cancels the previous endless animator before a new one is made; without this the old one
        // would keep updating its bar.
        if (mProgressBarAnimator != null) {
            mProgressBarAnimator.cancel();
        }
        animate(mCircularProgressBar, null, 1f, 1500);
    }

    public void recycleView(){
        if (mProgressBarAnimator != null) {
            mProgressBarAnimator.cancel();
            // The listeners are removed only after cancel, so the end listener in animate still
            // runs once for this cancel before it is cleared.
            mProgressBarAnimator.removeAllListeners();
            mProgressBarAnimator.removeAllUpdateListeners();
        }
        mProgressBarAnimator = null;
        mCircularProgressBar = null;
    }

    private void animate(final CBCircularProgressBar progressBar, final Animator.AnimatorListener listener, final float progress, final int duration) {

        // Because only one value is given, the animator reads the bar's current progress as its
        // start and runs toward this target, which is 1f when called from initProgress.
        mProgressBarAnimator = ObjectAnimator.ofFloat(progressBar, "progress", progress);
        mProgressBarAnimator.setDuration(duration);

        mProgressBarAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(final Animator animation) {
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // Runs when the animator ends, which includes a cancel, and leaves the bar at 0
                // rather than at the target.
                progressBar.setProgress(progress);
                progressBar.setProgress(0f);
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {
            }

            @Override
            public void onAnimationStart(final Animator animation) {
            }
        });
        if (listener != null) {
            mProgressBarAnimator.addListener(listener);
        }
        mProgressBarAnimator.reverse();
        mProgressBarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                progressBar.setProgress((Float) animation.getAnimatedValue());
            }
        });
        // With INFINITE repeat the animation never ends by itself; in this class it stops only
        // through the cancel calls in initProgress and recycleView.
        mProgressBarAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mProgressBarAnimator.start();
    }
}
