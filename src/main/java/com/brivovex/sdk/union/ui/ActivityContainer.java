/*
 * Bare Activity subclass; it overrides nothing from android.app.Activity.
 */
package com.brivovex.sdk.union.ui;

import android.app.Activity;

public class ActivityContainer extends Activity {

}
