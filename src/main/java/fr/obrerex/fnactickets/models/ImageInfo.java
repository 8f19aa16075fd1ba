package fr.obrerex.fnactickets.models;

import fr.obrerex.common.tools.StringUtils;

public class ImageInfo {

    private String mUrl;
    private String mCopyright;

    public ImageInfo(String url, String copyright) {
        mUrl = url;
        mCopyright = copyright;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getCopyright() {
        return mCopyright;
    }

    public boolean hasCopyright(){
       return !StringUtils.isNullOrEmpty(mCopyright);
    }
}
