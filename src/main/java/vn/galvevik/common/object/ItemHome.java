/*
 * Pairs an int image id with an info string for one home item.
 */
package vn.galvevik.common.object;

public class ItemHome {
    public int idImage;
    public String info;

    public ItemHome(int id, String info) {
        this.idImage = id;
        this.info = info;
    }
}
