/*
 * Serializable page of Airw records: it extends PageModel and adds an items list, each entry
 * holding eighteen strings. Values pass through plain getters and setters, with nothing parsed,
 * checked or derived.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;
import java.util.List;

public class AirwModel extends PageModel implements Serializable {

    /**
     * A List rather than an array; null until set, and the getter returns that same list, not a
     * copy.
     */
    public List<Airw> items;

    public List<AirwModel.Airw> getItems() {
        return items;
    }

    public void setItems(List<AirwModel.Airw> items) {
        this.items = items;
    }

    /**
     * Inner, not static, so each Airw holds a reference to an AirwModel and needs one to be built;
     * serializing an Airw also writes that outer page.
     */
    public class Airw implements Serializable {
        public String wid;
        public String url;
        /**
         * status is stored next to status_str and status_color, but no method here keeps the three
         * in step; setting one leaves the others unchanged.
         */
        public String status;
        public String title;
        public String desc;
        public String total_type;
        public String share_pic;
        public String content;
        /**
         * fromurl, url and share_url are three separate strings; none is derived from another.
         */
        public String fromurl;
        public String share_url;
        /**
         * create_time_str is already text, so no date is parsed or formatted here.
         */
        public String create_time_str;

        /**
         * The colour fields label_bg_color, label_color and status_color are plain strings;
         * turning them into colour values is left to callers, and a malformed one is not caught
         * here.
         */
        public String label_bg_color;
        public String label_str;
        public String label_color;
        public String status_str;
        public String status_color;
        /**
         * class_status and ai_class are raw strings with no fixed set of values checked here.
         */
        public String class_status;
        public String ai_class;


        public String getStatus_str() {
            return status_str;
        }

        public void setStatus_str(String status_str) {
            this.status_str = status_str;
        }

        public String getStatus_color() {
            return status_color;
        }

        public void setStatus_color(String status_color) {
            this.status_color = status_color;
        }

        public String getLabel_bg_color() {
            return label_bg_color;
        }

        public void setLabel_bg_color(String label_bg_color) {
            this.label_bg_color = label_bg_color;
        }

        public String getLabel_str() {
            return label_str;
        }

        public void setLabel_str(String label_str) {
            this.label_str = label_str;
        }

        public String getLabel_color() {
            return label_color;
        }

        public void setLabel_color(String label_color) {
            this.label_color = label_color;
        }

        public String getClass_status() {
            return class_status;
        }

        public void setClass_status(String class_status) {
            this.class_status = class_status;
        }

        public String getAi_class() {
            return ai_class;
        }

        public void setAi_class(String ai_class) {
            this.ai_class = ai_class;
        }

        public String getCreate_time_str() {
            return create_time_str;
        }

        public void setCreate_time_str(String create_time_str) {
            this.create_time_str = create_time_str;
        }

        public String getFromurl() {
            return fromurl;
        }

        public void setFromurl(String fromurl) {
            this.fromurl = fromurl;
        }

        public String getWid() {
            return wid;
        }

        public void setWid(String wid) {
            this.wid = wid;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getTotal_type() {
            return total_type;
        }

        public void setTotal_type(String total_type) {
            this.total_type = total_type;
        }

        public String getShare_pic() {
            return share_pic;
        }

        public void setShare_pic(String share_pic) {
            this.share_pic = share_pic;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }
    }


}
