package com.calbedor.plugin.topic.bean;

/**
 * Result of publishing a topic card. The caller only needs to know that the request succeeded,
 * so it carries no fields.
 */
public class ResultBean extends BaseBean {

    public ResultBean() {
        super();
    }
}
