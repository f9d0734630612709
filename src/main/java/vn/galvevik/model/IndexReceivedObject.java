/*
 * Pairs a drawable resource, a label and an index, and supplies a fixed list of three such
 * entries.
 */
package vn.galvevik.model;

import java.util.ArrayList;
import java.util.List;

import vn.galvevik.activity.R;

public class IndexReceivedObject {
    public int icon;
    public String style;
    public int index;
    public IndexReceivedObject(int icon, String style, int index) {
        this.icon = icon;
        this.style = style;
        this.index = index;
    }

    /**
     * Builds a fresh ArrayList on every call with the same three entries in the same order,
     * indexes 3, 14 and 25, so a caller may change its copy without affecting the next call.
     */
    public static List<IndexReceivedObject> getData(){
        List<IndexReceivedObject> list = new ArrayList<>();
        list.add(new IndexReceivedObject(R.drawable.ic_fadil,"Vin Fadil", 3));
        list.add(new IndexReceivedObject(R.drawable.ic_seat4,"Fastcar 4 chỗ", 14));
        list.add(new IndexReceivedObject(R.drawable.ic_justgo,"JustGo", 25));
        return list;
    }

    public int getIcon() {
        return icon;
    }

    public int getIndex() {
        return index;
    }

    public String getStyle() {
        return style;
    }
}
