package net.obbelor.boedupar.entity;

import android.content.Intent;

/**
 * An activity result handed from the main screen to a page control (SimpleEvent MyActResultByParent).
 */
public class ActivityResult {

    /**
     * Stays null until setIntent runs, so a reader must check it before use.
     */
    private Intent intent;
    /**
     * requestCode and resultCode are 0 until their setters run.
     */
    private int requestCode;
    private int resultCode;

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
