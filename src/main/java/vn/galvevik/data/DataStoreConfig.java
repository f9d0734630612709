/*
 * Keeps one IMEI value in the SharedPrefsConfig store under a fixed key, reached through a lazily
 * created shared instance whose setter writes the entry and whose getter reads it back.
 */
package vn.galvevik.data;

import vn.galvevik.utils.SharedPrefsConfig;

public class DataStoreConfig {

    public static final String IMEI_KEY = "imeiStore";

    public static DataStoreConfig instance;

    public static DataStoreConfig getInstance(){
        if(instance == null){
            instance = new DataStoreConfig();
        }
        return instance;
    }

    public String getImeiStore() {
        return  SharedPrefsConfig.getInstance().get(IMEI_KEY, String.class);
    }

    public void setImeiStore(String imei) {
        SharedPrefsConfig.getInstance().put(IMEI_KEY, imei);
    }
}
