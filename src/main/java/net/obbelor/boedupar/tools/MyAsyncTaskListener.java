package net.obbelor.boedupar.tools;

import java.util.EventListener;

/**
 * Task runs off the UI thread. TaskCompleted gets its return value back on the UI thread.
 */
public interface MyAsyncTaskListener extends EventListener {
    /**
     * 后台任务方法
     *
     * @param objects
     * @return
     */
    public Object Task(Object... objects);

    /**
     * 后台任务结束返回值方法
     *
     * @param result
     */
    public void TaskCompleted(Object result);
}
