package com.calbedor.plugin.topic.bean;

/**
 * One entry of an analytics list. Gson writes the field names, so they stay t (topic id) and
 * p (position).
 */
public class UmsBean {

    private int t;
    private int p;

    public UmsBean() {
    }

    public void setT(int t) {
        this.t = t;
    }

    public void setP(int p) {
        this.p = p;
    }
}
