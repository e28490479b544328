/*
 * Activity subclass with an empty body, so all behaviour is inherited from Activity.
 */
package com.brivovex.sdk.union.ui;

import android.app.Activity;

public class SplashScreenActivity extends Activity {
}
