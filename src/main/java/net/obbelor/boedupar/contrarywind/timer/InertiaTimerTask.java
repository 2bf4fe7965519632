/*
 * Timer task that, on each run, moves a WheelView's totalScrollY by a speed that shrinks by 20 per
 * run, then posts message 1000 through the view's handler. Once the speed's magnitude is 20 or
 * less it calls cancelFuture and posts message 2000 instead.
 */
package net.obbelor.boedupar.contrarywind.timer;

import java.util.TimerTask;

import net.obbelor.boedupar.contrarywind.view.WheelView;

/**
 * 惯性滚动任务
 */

public final class InertiaTimerTask extends TimerTask {

    private final float mFirstVelocityY;

    private float mCurrentVelocityY;

    private final WheelView mWheelView;


    public InertiaTimerTask(WheelView wheelView, float velocityY) {
        super();
        mWheelView = wheelView;
        mFirstVelocityY = velocityY;
        // Integer.MAX_VALUE marks a speed not yet set; the first run replaces it with the clamped
        // starting speed.
        mCurrentVelocityY = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            if (Math.abs(mFirstVelocityY) > 2000F){
                // Clamp to ±2000: 3500 becomes 2000, which moves 20 units per run and stops after
                // 99 moving runs when no edge is hit.
                mCurrentVelocityY = mFirstVelocityY > 0 ? 2000F : -2000F;
            }else {
                mCurrentVelocityY = mFirstVelocityY;
            }
        }

        // 惯性减少
        if (Math.abs(mCurrentVelocityY) >= 0F && Math.abs(mCurrentVelocityY) <= 20) {
            mWheelView.cancelFuture();
            mWheelView.getHandler().sendEmptyMessage(2000);
            return;
        }

        // Integer division truncates, so a speed under 100 in magnitude moves nothing.
        int dy = (int) (mCurrentVelocityY / 100);
        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - dy);
        if (!mWheelView.isLoop()) {
            float itemHeight = mWheelView.getItemHeight();
            // For example, initPosition 2 with 5 items of height 50 gives top -100 and bottom 100.
            float top = (-mWheelView.getInitPosition()) * itemHeight;
            float bottom = (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;
            // Within a quarter item of an edge, that edge becomes the pre-step position, so a step
            // toward it snaps back and sets the speed to ±40, which ends the scroll one run later.
            if (mWheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = mWheelView.getTotalScrollY() + dy;
            } else if (mWheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = mWheelView.getTotalScrollY() + dy;
            }

            if (mWheelView.getTotalScrollY() <= top) {
                mCurrentVelocityY = 40F;
                mWheelView.setTotalScrollY((int) top);
            } else if (mWheelView.getTotalScrollY() >= bottom) {
                mWheelView.setTotalScrollY((int) bottom);
                mCurrentVelocityY = -40F;
            }
        }

        if (mCurrentVelocityY < 0.0F) {
            mCurrentVelocityY += 20F;
        } else {
            mCurrentVelocityY -= 20F;
        }
        mWheelView.getHandler().sendEmptyMessage(1000);
    }
}
