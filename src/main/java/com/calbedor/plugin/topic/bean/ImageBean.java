package com.calbedor.plugin.topic.bean;

/**
 * 图片：server URL, size, description, the upload's content text, and the local file path while
 * publishing. Equality stays identity (NineGridlayout trims with removeAll).
 */
public class ImageBean extends BaseBean {

    private String url;
    private String description;
    private int width;
    private int height;
    private String context;
    private String filePath;

    public ImageBean() {
        super();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
