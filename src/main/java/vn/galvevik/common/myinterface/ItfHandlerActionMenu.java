/*
 * Menu action callback; codes are ACT_LOGOUT 1 and ACT_BACK_TO_HOME 2.
 */
package vn.galvevik.common.myinterface;

public interface ItfHandlerActionMenu {
    public final static int ACT_LOGOUT = 1;
    public final static int ACT_BACK_TO_HOME = ACT_LOGOUT + 1;
    public void handlerActionMenu(int type);
}
