/*
 * Shows a short, non-focusable tip banner across the top of an activity, 10 dp below the top of
 * its content view, and hides it two seconds later. Callers build it with the activity, set the
 * text with setContent and then call show; both return the popup, so the calls can be chained.
 */
package com.torritor.sy.sdk.core.fun.auth.silent;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torritor.sy.sdk.core.R;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

public class SilentLoginPopup extends PopupWindow {

  private final TextView textView;
  private final View activityContentView;

  public SilentLoginPopup(Activity activity) {
    // The layout is inflated without a parent, so its size comes from these arguments: full width
    // and only as tall as its content.
    super(
        LayoutInflater.from(activity).inflate(R.layout.sy_popup_silent_tip, null, false),
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    View rootView = getContentView();

    this.textView = rootView.findViewById(R.id.sy_txt_silent_login_tip);
    // The activity's content view is the anchor that showAtLocation places the banner against.
    this.activityContentView = activity.findViewById(android.R.id.content);
    setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Not focusable, so key presses and back presses stay with the activity.
    setFocusable(false);
  }

  public SilentLoginPopup setContent(CharSequence content) {
    this.textView.setText(content);
    return this;
  }

  public SilentLoginPopup show() {
    SilentLoginPopup.this.showAtLocation(
        activityContentView,
        Gravity.TOP | Gravity.CENTER_HORIZONTAL,
        0,
        (int) SyGlobalUtils.syUtil().dp2px(10));
    // Each call to show schedules its own dismiss 2000 ms later.
    SyHandler.get().postDelayed(SilentLoginPopup.this::dismiss, 2000);
    return this;
  }
}
