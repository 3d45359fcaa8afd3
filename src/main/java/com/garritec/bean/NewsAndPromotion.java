/*
 * Holds news and promotions as two News objects that Gson fills from the "news" and "promotions"
 * keys. It also keeps four plain strings for web and device-specific text. Those strings start
 * empty rather than null, so callers can read them before anything is set.
 */
package com.garritec.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsAndPromotion extends BaseBean implements Serializable {

    @SerializedName("news")
    private News news;
    @SerializedName("promotions")
    private News promotions;

    private String deviceSpecificNews = "";
    private String webNews = "";

    public String getDeviceSpecificNews() {
        return deviceSpecificNews;
    }

    public void setDeviceSpecificNews(String deviceSpecificNews) {
        this.deviceSpecificNews = deviceSpecificNews;
    }

    public String getWebNews() {
        return webNews;
    }

    public void setWebNews(String webNews) {
        this.webNews = webNews;
    }

    public String getWebPromotions() {
        return webPromotions;
    }

    public void setWebPromotions(String webPromotions) {
        this.webPromotions = webPromotions;
    }

    /**
     * Declared between accessors, but, like the other string fields, it is already initialized
     * once construction completes.
     */
    private String webPromotions = "";

    public String getDeviceSpecificPromotions() {
        return deviceSpecificPromotions;
    }

    public void setDeviceSpecificPromotions(String deviceSpecificPromotions) {
        this.deviceSpecificPromotions = deviceSpecificPromotions;
    }

    private String deviceSpecificPromotions = "";

    public News getNews() {
        return news;
    }

    public void setNews(News news) {
        this.news = news;
    }

    public News getPromotions() {
        return promotions;
    }

    public void setPromotions(News promotions) {
        this.promotions = promotions;
    }
}
