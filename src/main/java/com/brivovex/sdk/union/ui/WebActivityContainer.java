package com.brivovex.sdk.union.ui;

import android.app.Activity;

/**
 * web窗体容器基类
 * 
 * 
 */
public class WebActivityContainer extends Activity {
}
