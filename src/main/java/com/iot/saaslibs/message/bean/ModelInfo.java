/*
 * Root Gson binding for a device model document: each top-level key ("ProReadonly", "ProWritable",
 * "Action", "ProConst", "ProUser") is parsed into its own bean, and the getters hand those beans
 * to callers. Any section absent from the JSON leaves its getter returning null, so callers must
 * check before reaching into it. The setters let a caller replace a section after parsing.
 */
package com.iot.saaslibs.message.bean;

import com.google.gson.annotations.SerializedName;

public class ModelInfo {

    @SerializedName("ProReadonly")
    private ProReadOnly readOnly;

    @SerializedName("ProWritable")
    private ProWritable writable;

    @SerializedName("Action")
    private Action action;

    private Device device;

    @SerializedName(value = "ProConst")
    private ProConst deviceConst;

    @SerializedName(value = "ProUser")
    private ProUser proUser;

    public Action getAction() {
        return action;
    }

    public Device getDevice() {
        return device;
    }

    public ProConst getDeviceConst() {
        return deviceConst;
    }

    public ProUser getProUser() {
        return proUser;
    }

    public ProReadOnly getReadOnly() {
        return readOnly;
    }

    public ProWritable getWritable() {
        return writable;
    }


    public void setAction(Action action) {
        this.action = action;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setDeviceConst(ProConst deviceConst) {
        this.deviceConst = deviceConst;
    }

    public void setProUser(ProUser proUser) {
        this.proUser = proUser;
    }

    public void setReadOnly(ProReadOnly readOnly) {
        this.readOnly = readOnly;
    }

    public void setWritable(ProWritable writable) {
        this.writable = writable;
    }

    @Override
    public String toString() {
        return "ModelInfo{" +
                "readOnly=" + readOnly +
                ", writable=" + writable +
                ", action=" + action +
                ", deviceConst=" + deviceConst +
                ", proUser=" + proUser +
                '}';
    }

}
