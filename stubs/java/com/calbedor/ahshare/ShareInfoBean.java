/* Stand-in for the host app's share library: what is shared (title, text, link, picture and the
   share type). Written from the plug-in's calls. */
package com.calbedor.ahshare;

public class ShareInfoBean {

    private String title;
    private String content;
    /** The link that is shared; callers may rewrite it before the share goes out. */
    public String contentUrl;
    private String imgUrl;
    private int type;

    public ShareInfoBean(String title, String content, String contentUrl, String imgUrl) {
        this.title = title;
        this.content = content;
        this.contentUrl = contentUrl;
        this.imgUrl = imgUrl;
    }

    public void setType(int type) {
        this.type = type;
    }
}
