// Stand-in for permison.PermissonUtil from the permison runtime-permission library.
package permison;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import permison.listener.PermissionListener;

/**
 * Checks runtime permissions: when all are held the listener hears at once, else a headless
 * fragment added to the activity asks the system and passes the answer on.
 */
public class PermissonUtil {

    public static void checkPermission(Context context, PermissionListener listener, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                RequestFragment fragment = new RequestFragment();
                fragment.listener = listener;
                fragment.permissions = permissions;
                ((Activity) context).getFragmentManager().beginTransaction().add(fragment, "permison").commit();
                return;
            }
        }
        listener.havePermission();
    }

    /**
     * Asks for the permissions once it is added, then removes itself and calls the listener.
     */
    public static class RequestFragment extends Fragment {

        private PermissionListener listener;
        private String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commit();
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                listener.havePermission();
            } else {
                listener.requestPermissionFail();
            }
        }
    }
}
