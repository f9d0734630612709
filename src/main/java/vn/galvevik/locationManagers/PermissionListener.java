package vn.galvevik.locationManagers;

public interface PermissionListener {

    /**
     * Abstract call back method
     * @param action {"GRANTED","NEVER_ASK_AGAIN","DENIED"}
     */
    void onAcceptPermission(String action);

}
