package com.calbedor.plugin.topic.bean;

/**
 * Analytics entry for a topic card: t (topic id) and p (position) from UmsBean, plus id (card id).
 * Gson writes the field names.
 */
public class SubUmsBean extends UmsBean {

    private int id;

    public SubUmsBean() {
        super();
    }

    public void setId(int id) {
        this.id = id;
    }
}
