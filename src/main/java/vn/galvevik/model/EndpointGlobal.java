/*
 * Gson target that maps dotted top-level JSON names to plain fields through @SerializedName, so
 * each field receives the string stored under its annotated name.
 */
package vn.galvevik.model;

import com.google.gson.annotations.SerializedName;

public class EndpointGlobal {
    @SerializedName("fmm.mur.usr.login")
    public String usrlogin;

    @SerializedName("fmm.mur.usr.fgl-login")
    public String fgllogin;

    @SerializedName("fmm.mur.prtn.login")
    public String loginfacebook;

    @SerializedName("fmm.mur.prtn.up-login")
    public String uplogin;

    @SerializedName("fmm.cfg.config")
    public String cfglogin;

    @SerializedName("fmm.comn.proxy")
    public String proxy;

    @SerializedName("fmm.cfg.endpoints")
    public String endpoints;
}
