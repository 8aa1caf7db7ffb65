/*
 * Groups int codes into nested classes: adapter view types, a success return code and request
 * codes.
 */
package com.calbedor.plugin.topic.constant;

public final class C {

    public static final class adapter{
        /**
         * The footer is 0 while the topic types start at 0x1000 (4096 to 4098), so the values
         * never collide.
         */
        public static final int TYPE_FOOTER = 0;

        public static final int TYPE_RECOMMEND_TOPIC = 0x1000;//推荐话题
        public static final int TYPE_MULTI_IMG_TOPIC= 0x1001;//除推荐话题之外的话题

        public static final int TYPE_TOPIC_DESC = 0x1002;//话题介绍
    }

    public static final class returnCode {
        public static final int SUCCESS = 0;
    }
    public static final class requestCode{
        /**
         * At 1000 this stays apart from the small codes 1 to 3 below.
         */
        public static final int SELECT_TOPIC_CODE = 1000;

        public static final int TOPIC_ACTIVITY_USERINFO = 1;
        public static final int TOPIC_COLLECT_ACTIVITY_USERINFO = 2;

        public static final int TOPIC_SELECT_CAR_SERIES = 3;
    }
}
