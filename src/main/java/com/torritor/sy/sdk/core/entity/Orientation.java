/*
 * The two screen orientations, HORIZONTAL and VERTICAL, as enum constants.
 */
package com.torritor.sy.sdk.core.entity;

/**
 * 屏幕方向
 */
public enum Orientation {
    HORIZONTAL,
    VERTICAL
}
