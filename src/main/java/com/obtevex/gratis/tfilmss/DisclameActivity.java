/*
 * Shows the disclaimer screen from the activity_disclame layout; the first entry of the main menu
 * opens it.
 */
package com.obtevex.gratis.tfilmss;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class DisclameActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclame);
    }
}
