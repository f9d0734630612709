/*
 * Stores a named type with an on/off status as a Realm row keyed by type, with Gson filling type,
 * name and status. Two status fields let a caller edit status while remembering the loaded value.
 * setStatus writes both fields, but changeStatus writes only status, so comparing getStatus with
 * getStatusOrigin shows whether status changed since the last setStatus.
 */
package vn.galvevik.common.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class TypeConfig extends RealmObject {
    /**
     * As the Realm primary key, it allows at most one stored TypeConfig per type value.
     */
    @SerializedName("type")
    @Expose
    @PrimaryKey
    public String type;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("status")
    @Expose
    public Boolean status;
    /**
     * These two fields carry no Gson annotations. visibility is set through the four-argument
     * constructor or its setter, and statusOrigin through setStatus or setStatusOrigin.
     */
    public Boolean visibility;
    public Boolean statusOrigin;

    /**
     * Realm needs a public no-argument constructor so it can create instances itself.
     */
    public TypeConfig() {
    }

    /**
     * Leaves statusOrigin null, so getStatusOrigin returns null until setStatus or setStatusOrigin
     * is called.
     */
    public TypeConfig(String type, String name, Boolean status, Boolean visibility) {
        this.type = type;
        this.name = name;
        this.status = status;
        this.visibility = visibility;
    }

    public void changeStatus(Boolean status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public Boolean getStatus() {
        return status;
    }

    public Boolean getStatusOrigin() {
        return statusOrigin;
    }

    public String getType() {
        return type;
    }

    public Boolean getVisibility() {
        return visibility;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(Boolean status) {
        this.statusOrigin = status;
        this.status = status;
    }

    public void setStatusOrigin(Boolean statusOrigin) {
        this.statusOrigin = statusOrigin;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVisibility(Boolean visibility) {
        this.visibility = visibility;
    }

    @Override
    public String toString() {
        return "TypeConfig{" +
                "type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", status=" + status +
                ", visibility=" + visibility +
                ", statusOrigin=" + statusOrigin +
                '}';
    }
}
