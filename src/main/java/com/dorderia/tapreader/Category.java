/*
 * Shows the activity_category layout; its options menu returns true without adding any items.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class Category extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
      
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;

    }
}
