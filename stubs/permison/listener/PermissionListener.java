// Stand-in for permison.listener.PermissionListener from the permison runtime-permission library.
package permison.listener;

/**
 * Told whether the permissions asked for are held.
 */
public interface PermissionListener {

    void havePermission();

    void requestPermissionFail();
}
