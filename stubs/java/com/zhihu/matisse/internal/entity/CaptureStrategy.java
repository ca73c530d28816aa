package com.zhihu.matisse.internal.entity;

/**
 * Stand-in of Matisse's capture settings (stubs/, README): where a video taken from the picker
 * goes (a public folder or the app's own) and the FileProvider authority that shares it.
 */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
