package com.torritor.sy.sdk.core.web;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Android issue 5497: in a full-screen window, adjustResize does not shrink the content when the
 * soft keyboard opens, so the page's input stays hidden. The content's height is set to the visible
 * part of the window instead.
 */
public class AndroidBug5497Workaround {

    private final View childOfContent;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Without a child of content nothing is attached, and the call does nothing.
        if (content != null && content.getChildCount() > 0) {
            // The listener added in the constructor holds this object, so it lives as long as the
            // view tree.
            new AndroidBug5497Workaround(content.getChildAt(0));
        }
    }

    private AndroidBug5497Workaround(View childOfContent) {
        this.childOfContent = childOfContent;
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        // Layout passes come often; only a change in visible height leads to a resize.
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        // Example: root 2000, visible 1200 gives 800 > 500, so the height becomes 1200. Visible
        // 1900 gives MATCH_PARENT.
        int fullHeight = childOfContent.getRootView().getHeight();
        ViewGroup.LayoutParams params = childOfContent.getLayoutParams();
        // A difference of more than a quarter of the window is the keyboard.
        params.height = fullHeight - usableHeightNow > fullHeight / 4 ? usableHeightNow : ViewGroup.LayoutParams.MATCH_PARENT;
        childOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }
}
