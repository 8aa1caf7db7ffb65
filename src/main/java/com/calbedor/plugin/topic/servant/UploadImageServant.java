/*
 * Uploads one image file as a multipart POST. uploadImage records the file path and starts the
 * request, getPostParams supplies the signed form fields, and getPostParts wraps the file as the
 * part named upimg. parseData then pulls the image URL and content out of the nested result JSON
 * into an ImageBean.
 */
package com.calbedor.plugin.topic.servant;

import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.FilePart;
import com.calbedor.plugin.topic.bean.ImageBean;
import com.calbedor.plugin.topic.listener.BaseResponseListenerTopic;
import com.calbedor.plugin.topic.util.SignUtil;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageServant extends BaseServantTopic<ImageBean> {
    /**
     * Written by uploadImage and read by getPostParts when the file part is built.
     */
    private String filePath;

    public UploadImageServant() {

    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

    @Override
    public Map<String, String> getPostParams() {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("album_id", "0"));
        params.add(new BasicNameValuePair("autohomeua", "0"));
        // file_field names the multipart key the server reads the file from, and it must equal the
        // key used in getPostParts.
        params.add(new BasicNameValuePair("file_field", "upimg"));
        // With no logged-in user the ticket is an empty string.
        params.add(new BasicNameValuePair("uc_ticket", UserHelper.getUser() == null ? "" : UserHelper.getUser().getUserToken()));
        // The signature covers only the four fields above it, and it is added last so it does not
        // sign itself.
        params.add(new BasicNameValuePair("_sign", SignUtil.getInterfaceSign(params)));
        return SignHelper.convertNameValuePairToMap(params);
    }

    @Override
    public Map<String, FilePart> getPostParts() {
        // The file is not opened here; only its name and path go into the FilePart with a generic
        // image MIME type.
        File file = new File(filePath);
        FilePart filePart = new FilePart(file.getName(), file.getPath(), "image/*");
        Map<String, FilePart> params = new TreeMap<String, FilePart>();
        params.put("upimg", filePart);
        return params;
    }

    /**
     * 上传文件接口
     */
    public void uploadImage(String filePath, BaseResponseListenerTopic<ImageBean> responseListener) {
        // Must be set before getData, because getPostParts builds the part from it.
        this.filePath = filePath;
        getData("https://api.vendor.example/api/clubtopic/upimg", responseListener);
    }


    @Override
    public ImageBean parseData(String data) throws JSONException {
        // If the body is not valid JSON, JSONException is thrown to the caller.
        JSONObject object = new JSONObject(data);

        ImageBean bean = null;
        // With no result key the method returns null instead of an empty bean.
        if (object.has("result")) {
            String resultStr = object.optString("result");
            // result is read as a string and parsed a second time, so it must hold JSON text; a
            // nested object also works, because optString returns its JSON form.
            JSONObject result = new JSONObject(resultStr);

            bean = new ImageBean();
            // optString yields an empty string for a missing url or content, so those fields are
            // never null.
            bean.setUrl(result.optString("url"));
            bean.setContext(result.optString("content"));
        }

        return bean;
    }
}
