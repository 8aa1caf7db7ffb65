/*
 * Holds the view type for an adapter row as one int, which the no-arg constructor leaves at 0, the
 * same value as C.adapter.TYPE_FOOTER.
 */
package com.calbedor.plugin.topic.bean;

public class AdapterBean extends BaseBean {


    public AdapterBean() {
        super();
    }

    public AdapterBean(int adapterType) {
        this.adapterType = adapterType;
    }

    private int adapterType;

    public int getAdapterType() {
        return adapterType;
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

}
