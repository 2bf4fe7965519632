/*
 * Runs the listener's Task method on AsyncTask's background thread and hands its return value to
 * TaskCompleted on the main thread. The listener must be set before execute; with none set, the
 * task returns null and reports nothing.
 */
package net.obbelor.boedupar.tools;

import android.os.AsyncTask;

public class MyAsyncTask extends AsyncTask<Object, Void, Object> {

    private MyAsyncTaskListener myAsyncTaskListeners = null;

    @Override
    protected Object doInBackground(Object... params) {
        //后台操作
        if (myAsyncTaskListeners != null) {
            return myAsyncTaskListeners.Task(params);
        } else {
            return null;
        }

    }

    @Override
    protected void onPostExecute(Object o) {

        if (myAsyncTaskListeners != null) {
            myAsyncTaskListeners.TaskCompleted(o);
        }

    }

    /**
     * 添加监听器
     *
     * @param Listeners
     */
    public void setAsyncTaskListener(MyAsyncTaskListener Listeners) {
        this.myAsyncTaskListeners = Listeners;
    }
}
