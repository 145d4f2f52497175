/*
 * Serializable data holder for a count summary: all_num and today_num totals, a kaivip_status
 * string, a Title record and a Daylist of Day entries, each with an array of DayInfo rows. Every
 * leaf value is a String with a plain getter and setter, and nothing is parsed, checked or derived
 * here. The nested classes are inner, not static, so each instance holds a hidden reference to an
 * AiCountModel and needs one to be created. Java serialization of a nested object also writes that
 * outer model.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;

public class AiCountModel extends PageModel implements Serializable {
    /**
     * Counts are kept as strings; callers parse them, and an unset one is null.
     */
    public String all_num;
    public String today_num;
    /**
     * Reached through getDaylist; null until set, so the whole day chain must be null-checked
     * before iterating.
     */
    public AiCountModel.Daylist daylist;
    /**
     * Kept as a raw string; no fixed set of values is checked here.
     */
    public String kaivip_status;
    /**
     * A single Title record rather than a list; null until set.
     */
    public AiCountModel.Title titleData;

    public String getKaivip_status() {
        return kaivip_status;
    }

    public void setKaivip_status(String kaivip_status) {
        this.kaivip_status = kaivip_status;
    }

    public AiCountModel.Title getTitleData() {
        return titleData;
    }

    public void setTitleData(AiCountModel.Title titleData) {
        this.titleData = titleData;
    }

    public String getAll_num() {
        return all_num;
    }

    public void setAll_num(String all_num) {
        this.all_num = all_num;
    }

    public String getToday_num() {
        return today_num;
    }

    public void setToday_num(String today_num) {
        this.today_num = today_num;
    }

    public AiCountModel.Daylist getDaylist() {
        return daylist;
    }

    public void setDaylist(AiCountModel.Daylist daylist) {
        this.daylist = daylist;
    }

    /**
     * Five text fields for one record, title, thumb, desc, share_url and url, copied in and out as
     * given.
     */
    public class Title implements Serializable {
        public String title;
        public String thumb;
        public String desc;
        public String share_url;
        public String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Extends PageModel, like the outer model, and adds items as an array rather than a List; an
     * unset array is null, not empty.
     */
    public class Daylist extends PageModel implements Serializable {
        public AiCountModel.Day[] items;

        public AiCountModel.Day[] getItems() {
            return items;
        }

        public void setItems(AiCountModel.Day[] items) {
            this.items = items;
        }
    }

    /**
     * count is a separate string and is not computed from the length of list here; time_str is
     * text as delivered.
     */
    public class Day implements Serializable {
        public String time_str;
        public AiCountModel.DayInfo[] list;
        public String count;

        public String getTime_str() {
            return time_str;
        }

        public void setTime_str(String time_str) {
            this.time_str = time_str;
        }

        public AiCountModel.DayInfo[] getList() {
            return list;
        }

        public void setList(AiCountModel.DayInfo[] list) {
            this.list = list;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }

    /**
     * One row within a Day; nine strings, including create_time and update_time, none converted to
     * numbers or dates here.
     */
    public class DayInfo implements Serializable {
        /**
         * total_view_count_str and vtime_str are held as text, not numbers.
         */
        public String total_view_count_str;
        public String vtime_str;
        public String mid;
        public String uid;
        public String info_headimg;
        public String info_name;
        public String index_ymd;
        public String create_time;
        public String update_time;

        public String getTotal_view_count_str() {
            return total_view_count_str;
        }

        public void setTotal_view_count_str(String total_view_count_str) {
            this.total_view_count_str = total_view_count_str;
        }

        public String getVtime_str() {
            return vtime_str;
        }

        public void setVtime_str(String vtime_str) {
            this.vtime_str = vtime_str;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getInfo_headimg() {
            return info_headimg;
        }

        public void setInfo_headimg(String info_headimg) {
            this.info_headimg = info_headimg;
        }

        public String getInfo_name() {
            return info_name;
        }

        public void setInfo_name(String info_name) {
            this.info_name = info_name;
        }

        public String getIndex_ymd() {
            return index_ymd;
        }

        public void setIndex_ymd(String index_ymd) {
            this.index_ymd = index_ymd;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }
}
