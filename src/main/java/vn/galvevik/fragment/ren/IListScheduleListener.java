/*
 * Callback that lets a schedule page ask its host to show the accepted-trips page.
 */
package vn.galvevik.fragment.ren;

public interface IListScheduleListener {
    void switchToAcceptedTripFragment();
}
