/*
 * Shared constants for the topic screens: a picture grid column count, bundle key strings, an app
 * id and a default button marker.
 */
package com.calbedor.plugin.topic.constant;

public class TopicConstant {



    /**
     * A grid of 3 columns; 7 pictures would fill 3 rows.
     */
    public static final int RELEASE_TOPIC_SELECT_PICTURE_COLUMN_NUM = 3;

    public static final String BUNDLE_TOPIC_ID = "bundle_topic_id";
    public static final String BUNDLE_TOPIC_NAME = "bundle_topic_name";

    /**
     * The key string reads "bundle_topic_item_id", not "bundle_topic_card_id", so readers must use
     * this constant rather than retype the name.
     */
    public static final String BUNDLE_TOPIC_CARD_ID="bundle_topic_item_id";

    public static final String APPID="club";

    //选中的话题
    public static final String BUNDLE_SELECT_TOPIC_ID = "bundle_select_topic_id";
    public static final String BUNDLE_SELECT_TOPIC_NAME = "bundle_select_topic_name";

    public static final String SELECT_TOPIC_ID = "select_topic_id";
    public static final String SELECT_TOPIC_NAME = "select_topic_name";

    /**
     * A string, not an int, so it is compared as text.
     */
    public static final String DEFAULT_ADD_BT = "-1";
}
