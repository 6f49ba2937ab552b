/*
 * Stand-in for RxPermissions: asks the Activity for runtime permissions through a headless
 * fragment (ActivityCompat-style requestPermissions) and emits one Permission per name once the
 * answer arrives; permissions already held are emitted as granted at once.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits one Permission per name, in order, then completes. Must be subscribed on the main thread. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new java.util.concurrent.Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                RequestFragment fragment = fragment();
                List<Observable<Permission>> list = new ArrayList<>();
                List<String> ask = new ArrayList<>();
                for (String p : permissions) {
                    if (isGranted(p)) {
                        list.add(Observable.just(new Permission(p, true, false)));
                        continue;
                    }
                    PublishSubject<Permission> subject = fragment.subjects.get(p);
                    if (subject == null) {
                        subject = PublishSubject.create();
                        fragment.subjects.put(p, subject);
                        ask.add(p);
                    }
                    list.add(subject);
                }
                if (!ask.isEmpty()) fragment.requestPermissions(ask.toArray(new String[0]), RequestFragment.CODE);
                return Observable.concat(list);
            }
        });
    }

    private RequestFragment fragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Headless fragment that receives the answer to the request. */
    public static class RequestFragment extends Fragment {
        static final int CODE = 42;
        final Map<String, PublishSubject<Permission>> subjects = new HashMap<>();

        public RequestFragment() {
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != CODE) return;
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<Permission> subject = subjects.remove(permissions[i]);
                if (subject == null) continue;
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(permissions[i], granted, !granted && shouldShowRequestPermissionRationale(permissions[i])));
                subject.onComplete();
            }
        }
    }
}
