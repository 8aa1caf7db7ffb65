/*
 * Empty serializable base type that AdapterBean extends to inherit Serializable.
 */
package com.calbedor.plugin.topic.bean;

import java.io.Serializable;

public class BaseBean implements Serializable{


    public BaseBean() {
        super();
    }


}
