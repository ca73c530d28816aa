package com.zhihu.matisse;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.Set;

/**
 * Stand-in of the Matisse media picker (stubs/, README), with only the members the app calls: a
 * picker of the phone's media files of the chosen types, started for a result from a fragment.
 */
public final class Matisse {

    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    final Fragment fragment;

    private Matisse(Fragment fragment) {
        this.fragment = fragment;
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    /** The paths of the files picked, from the picker's result. */
    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }
}
