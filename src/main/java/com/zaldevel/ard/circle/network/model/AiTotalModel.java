/*
 * Serializable summary with two totals, all and today_all, and a paged list all_list of Ai
 * records, each carrying its own list of Ulist entries. AiTotalModel itself does not extend
 * PageModel; only the nested AiModel does, so paging fields sit one level down. Every leaf is a
 * String reached through plain getters and setters, with no parsing or checks. The nested classes
 * are inner, not static, so each instance needs and keeps a reference to an AiTotalModel. Java
 * serialization of a nested object also writes that outer model.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AiTotalModel implements Serializable {
    /**
     * Totals are strings; callers parse them, and an unset one is null.
     */
    public String all;
    public String today_all;
    /**
     * Holds the paged list; read through getAll_list, whose accessors sit at the end of the class.
     */
    public AiModel all_list;

    /**
     * Extends PageModel and adds items as an ArrayList; the getter returns that same list, so
     * changes made by callers show up here.
     */
    public class AiModel extends PageModel implements Serializable {

        public ArrayList<Ai> items;

        public ArrayList<Ai> getItems() {
            return items;
        }

        public void setItems(ArrayList<Ai> items) {
            this.items = items;
        }
    }

    /**
     * One record with fifteen strings plus ulist; class_header, class_str and class_color are kept
     * as text, so no colour value is parsed here.
     */
    public class Ai implements Serializable {
        public String aiid;
        public String title;
        public String desc;
        public String ext_id;
        public String thumb;
        public String total_type;
        public String uid;
        public String ai_class;
        /**
         * total_view_count and today are strings, not numbers, so ordering by them needs parsing.
         */
        public String total_view_count;
        public String today;
        public String class_header;
        public String class_str;
        public String class_color;
        public String create_time;
        public String update_time;
        /**
         * Nested list of Ulist entries; null until set, and independent of any count field in this
         * record.
         */
        public ArrayList<Ulist> ulist;

        public String getAiid() {
            return aiid;
        }

        public void setAiid(String aiid) {
            this.aiid = aiid;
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

        public String getExt_id() {
            return ext_id;
        }

        public void setExt_id(String ext_id) {
            this.ext_id = ext_id;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getTotal_type() {
            return total_type;
        }

        public void setTotal_type(String total_type) {
            this.total_type = total_type;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAi_class() {
            return ai_class;
        }

        public void setAi_class(String ai_class) {
            this.ai_class = ai_class;
        }

        public String getTotal_view_count() {
            return total_view_count;
        }

        public void setTotal_view_count(String total_view_count) {
            this.total_view_count = total_view_count;
        }

        public String getToday() {
            return today;
        }

        public void setToday(String today) {
            this.today = today;
        }

        public String getClass_header() {
            return class_header;
        }

        public void setClass_header(String class_header) {
            this.class_header = class_header;
        }

        public String getClass_str() {
            return class_str;
        }

        public void setClass_str(String class_str) {
            this.class_str = class_str;
        }

        public String getClass_color() {
            return class_color;
        }

        public void setClass_color(String class_color) {
            this.class_color = class_color;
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

        public ArrayList<Ulist> getUlist() {
            return ulist;
        }

        public void setUlist(ArrayList<Ulist> ulist) {
            this.ulist = ulist;
        }
    }

    /**
     * Five strings per entry: mid, uid, info_name, info_headimg and info_sex, with plain
     * accessors.
     */
    public class Ulist implements Serializable {
        public String mid;
        public String uid;
        public String info_name;
        public String info_headimg;
        public String info_sex;


        public String getInfo_sex() {
            return info_sex;
        }

        public void setInfo_sex(String info_sex) {
            this.info_sex = info_sex;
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
    }

    /**
     * Accessors for the outer fields; each returns or replaces the field directly.
     */
    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public String getToday_all() {
        return today_all;
    }

    public void setToday_all(String today_all) {
        this.today_all = today_all;
    }

    public AiModel getAll_list() {
        return all_list;
    }

    public void setAll_list(AiModel all_list) {
        this.all_list = all_list;
    }
}
