/*
 * Gson target holding two TypeConfig lists, one for driver services and one for vehicle types,
 * each read from the JSON key of the same name.
 */
package vn.galvevik.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import vn.galvevik.common.object.TypeConfig;

public class ConfigResponse implements Serializable {
    @SerializedName("listDriverServiceConfig")
    public List<TypeConfig> listDriverServiceConfig;
    @SerializedName("listVehicleTypeConfig")
    public List<TypeConfig> listVehicleTypeConfig;

    /**
     * Gson creates the object through this constructor, and a key absent from the JSON leaves its
     * list null.
     */
    public ConfigResponse() {
    }

    public List<TypeConfig> getListDriverServiceConfig() {
        return listDriverServiceConfig;
    }

    public List<TypeConfig> getListVehicleTypeConfig() {
        return listVehicleTypeConfig;
    }
}
