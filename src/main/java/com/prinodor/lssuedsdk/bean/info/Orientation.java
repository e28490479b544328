/*
 * Two screen orientations, each carrying a fixed integer index that getIndex returns to callers.
 */
package com.prinodor.lssuedsdk.bean.info;

public enum Orientation {
    LANDSCAPE(6),
    PORTRAIT(7);

    private final int index;

    Orientation(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

}
