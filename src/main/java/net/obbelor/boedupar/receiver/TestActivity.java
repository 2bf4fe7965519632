/*
 * Shows a single full-screen TextView with fixed placeholder text.
 */
package net.obbelor.boedupar.receiver;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

public class TestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);

        textView.setText("用户自定义打开的Activity");
        // Any launching intent overwrites the text with a fixed label, so the first text stays
        // only when getIntent returns null.
        if (getIntent() != null) {
            getIntent().getExtras();
            textView.setText("Title :   Content : ");
        }
        // addContentView adds the view over the current content instead of replacing it.
        addContentView(textView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
