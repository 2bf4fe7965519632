/*
 * Shows the activity_composition_stu_collections layout, with no data loading or click handling of
 * its own.
 */
package net.obbelor.boedupar.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import net.obbelor.boedupar.R;

public class CompositionStuCollectionsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composition_stu_collections);
    }
}
