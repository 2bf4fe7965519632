package net.obbelor.boedupar.control.base;

/**
 * One unit of work for BaseControl.updateDataByTask: the type names the job (and is handed to
 * showLoading/hiddenLoading), the result carries data in or out of doInBG.
 */
public class TaskEntity {

    /**
     * The same type is passed to showLoading and hiddenLoading, so one task's loading state can be
     * told from another's.
     */
    private int type;

    /**
     * Starts null. Callers must cast it to whatever type the task put in.
     */
    private Object result;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
