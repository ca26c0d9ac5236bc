// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2.RxPermissions): asks Android for
// runtime permissions through a headless support Fragment and emits one Permission per name.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Already granted names are emitted at once; the rest when the system answers. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(emitter -> {
            List<String> pending = new ArrayList<>();
            for (String name : permissions) {
                if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                    emitter.onNext(new Permission(name, true, false));
                } else {
                    pending.add(name);
                }
            }
            if (pending.isEmpty()) {
                emitter.onComplete();
            } else {
                // Each call asks the system in a request of its own, even for a name that is
                // already pending. The real RxPermissions keeps one subject per permission name,
                // so a second request for a pending name joins the first one.
                fragment().request(pending.toArray(new String[0]), emitter);
            }
        });
    }

    private RequestFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /** Headless fragment that receives onRequestPermissionsResult. */
    public static class RequestFragment extends Fragment {
        private final SparseArray<ObservableEmitter<Permission>> emitters = new SparseArray<>();
        private final SparseArray<String[]> names = new SparseArray<>();
        private int nextCode = 1;

        void request(String[] permissions, ObservableEmitter<Permission> emitter) {
            int code = nextCode++ & 0xff;
            emitters.put(code, emitter);
            names.put(code, permissions);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ObservableEmitter<Permission> emitter = emitters.get(requestCode);
            String[] asked = names.get(requestCode);
            if (emitter == null) {
                return;
            }
            emitters.remove(requestCode);
            names.remove(requestCode);
            // An interrupted request comes back with empty arrays: every name counts as denied.
            for (int i = 0; i < asked.length; i++) {
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                emitter.onNext(new Permission(asked[i], granted, !granted && shouldShowRequestPermissionRationale(asked[i])));
            }
            emitter.onComplete();
        }
    }
}
