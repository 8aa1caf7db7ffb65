package com.calbedor.mainlib.business.ui.picture.bean;

/**
 * Stand-in for the host app's picture-browser bean: one picture's URLs. Written from the
 * plug-in's calls; nothing sets a high-definition picture, so enableHD stays false.
 */
public class PictureEntity {
    private String bigImageUrl;
    private String shareUrl;
    private boolean enableHD;
    private String highPic;

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean isEnableHD() {
        return enableHD;
    }

    public String getHighPic() {
        return highPic;
    }
}
