/*
 * Serializable page of Mesee records: it extends PageModel and adds an items list, each entry
 * holding nine strings such as mid, uid, sex, title, thumb and the time fields. Values pass
 * through plain getters and setters with no parsing or checks.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;
import java.util.List;

public class AiMeseeModel extends PageModel implements Serializable {

    /**
     * A List rather than an array; null until set, and the accessors hand out the same list object
     * rather than a copy.
     */
    public List<Mesee> items;

    public List<AiMeseeModel.Mesee> getItems() {
        return items;
    }

    public void setItems(List<AiMeseeModel.Mesee> items) {
        this.items = items;
    }

    /**
     * Inner, not static, so each Mesee holds a reference to an AiMeseeModel and needs one to be
     * built; serializing a Mesee also writes that outer page.
     */
    public class Mesee implements Serializable {
        public String mid;
        public String uid;
        public String sex;
        public String title;
        public String total_type;
        /**
         * total_view_count and time are strings, so sorting or summing them needs parsing by the
         * caller.
         */
        public String total_view_count;
        public String thumb;
        public String time;
        public String update_time;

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

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTotal_type() {
            return total_type;
        }

        public void setTotal_type(String total_type) {
            this.total_type = total_type;
        }

        public String getTotal_view_count() {
            return total_view_count;
        }

        public void setTotal_view_count(String total_view_count) {
            this.total_view_count = total_view_count;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }
}
