/*
 * Holds two public string fields, cid and zid, and toString prints both in quotes, so a null value
 * shows as 'null'.
 */
package vn.galvevik.model;

import java.io.Serializable;

public class ZoneInfo implements Serializable {
    public String cid;
    public String zid;


    @Override
    public String toString() {
        return "ZoneInfo{" +
                "cid='" + cid + '\'' +
                ", zid='" + zid + '\'' +
                '}';
    }
}
