/*
 * Flat record in which every field is a string, counts and the status colour included. Accessors
 * store and return values unchanged, with nothing computed or validated, so a field that is never
 * set reads as null.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;

public class AuthUrlModel implements Serializable {


    /**
     url = ai名片地址
     total_type = 总阅读次数
     title = ai名片标题
     create_time_str = 最新发布
     status_str = 名片状态
     status_color = 名片状态颜色
     share_url = 分享链接地址
     mark = 预留字段
     */

    public String ai_class;
    public String desc;
    public String share_pic;
    /**
     * The same field name appears in ShareVerifyModel, but the two classes are unrelated types
     * here.
     */
    public String release_num;
    public String wid;

    /**
     * url and share_url are independent fields, and setting one does not change the other.
     */
    public String url;
    /**
     * total_type is held as text, so arithmetic on it needs parsing first.
     */
    public String total_type;
    public String title;
    /**
     * create_time_str is already display text, with no date object behind it.
     */
    public String create_time_str;
    public String status_str;
    /**
     * The colour is stored as received, and turning it into a colour value or handling a malformed
     * one is left to whoever reads it.
     */
    public String status_color;
    public String share_url;
    /**
     * mark has no behaviour attached here and is stored and returned unchanged.
     */
    public String mark;

    public String getAi_class() {
        return ai_class;
    }

    public String getDesc() {
        return desc;
    }

    public String getShare_pic() {
        return share_pic;
    }

    public String getRelease_num() {
        return release_num;
    }

    public String getWid() {
        return wid;
    }

    public String getUrl() {
        return url;
    }

    public String getTotal_type() {
        return total_type;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time_str() {
        return create_time_str;
    }

    public String getStatus_str() {
        return status_str;
    }

    public String getStatus_color() {
        return status_color;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getMark() {
        return mark;
    }

    public void setAi_class(String ai_class) {
        this.ai_class = ai_class;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setShare_pic(String share_pic) {
        this.share_pic = share_pic;
    }

    public void setRelease_num(String release_num) {
        this.release_num = release_num;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTotal_type(String total_type) {
        this.total_type = total_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreate_time_str(String create_time_str) {
        this.create_time_str = create_time_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public void setStatus_color(String status_color) {
        this.status_color = status_color;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
