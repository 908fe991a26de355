/*
 * Common base class for the app's screens, adding nothing beyond AppCompatActivity.
 */
package com.dradador.xymemo.activity;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

}
