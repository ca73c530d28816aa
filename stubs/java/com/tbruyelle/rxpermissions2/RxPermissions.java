package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in of the RxPermissions library (stubs/, README), with only the members the app calls:
 * request() asks Android for the permissions that are not granted yet, through a fragment without
 * a view, and emits once: true when every one of them is granted.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;
    private final FragmentManager fragmentManager;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(@NonNull Fragment fragment) {
        this.activity = fragment.requireActivity();
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    public Observable<Boolean> request(final String... permissions) {
        if (allGranted(permissions))
            return Observable.just(true);
        return Observable.defer(() -> {
            PermissionsFragment fragment = (PermissionsFragment) fragmentManager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new PermissionsFragment();
                fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
            }
            PublishSubject<Boolean> subject = PublishSubject.create();
            fragment.subject = subject;
            fragment.requestPermissions(permissions, 42);
            return subject.take(1);
        });
    }

    private boolean allGranted(String... permissions) {
        for (String permission : permissions)
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }

    /** Asks for the permissions and hands the answer to the waiting request. */
    public static class PermissionsFragment extends Fragment {
        PublishSubject<Boolean> subject;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults)
                granted &= result == PackageManager.PERMISSION_GRANTED;
            if (subject != null)
                subject.onNext(granted);
        }
    }
}
