package net.obbelor.boedupar.interfaces;

/**
 * Receiver of EventBus posts. EventBus (de.greenrobot 2.x) finds this method by its name and
 * calls it on the main thread.
 */
public interface EventBusCB {

    /**
     * The name must stay onEventMainThread. Renaming it stops delivery without a compile error.
     */
    void onEventMainThread(Object event);
}
