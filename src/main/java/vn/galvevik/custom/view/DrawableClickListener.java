/*
 * Callback whose one method receives one of four drawable positions.
 */
package vn.galvevik.custom.view;

public interface DrawableClickListener {
    void onClick(DrawablePosition target);

    enum DrawablePosition {
        TOP, BOTTOM, LEFT, RIGHT
    }
}
