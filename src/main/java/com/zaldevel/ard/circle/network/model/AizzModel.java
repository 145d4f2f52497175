/*
 * Holds one response made of two count strings, a Cardinfo block, a notice array, a list of Cat
 * entries and an Alist page of Ai items. Every member is a public field with a plain getter and
 * setter, with no logic and no validation. Any field that is never set reads as null. Each nested
 * type is a non-static inner class, so creating one needs an existing model (for example model.new
 * Cat()). Java serialization of a nested object also writes the AizzModel that encloses it.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * Both this class and the nested Alist extend PageModel, so the top level and the item list each
 * carry their own copy of PageModel's members.
 */
public class AizzModel extends PageModel implements Serializable {
    /**
     * Holds the paged list of Ai items; getAlist returns null until it is set.
     */
    public Alist alist;
    /**
     * today_all and all are kept as text, so comparing them needs parsing first: compared as
     * strings, "10" sorts before "9" because '1' is less than '9'.
     */
    public String today_all;
    public String all;
    public Cardinfo cardinfo;
    /**
     * getNotice returns this same array rather than a copy, so writing into the returned array
     * changes the model.
     */
    public String[] notice;

    /**
     * setCat stores the list it is given by reference, so later changes to that list show through
     * getCat.
     */
    public List<Cat> cat;

    public Alist getAlist() {
        return alist;
    }

    public String getToday_all() {
        return today_all;
    }

    public Cardinfo getCardinfo() {
        return cardinfo;
    }

    public String getAll() {
        return all;
    }

    public List<Cat> getCat() {
        return cat;
    }

    public String[] getNotice() {
        return notice;
    }

    public void setAlist(Alist alist) {
        this.alist = alist;
    }

    public void setToday_all(String today_all) {
        this.today_all = today_all;
    }

    public void setCardinfo(Cardinfo cardinfo) {
        this.cardinfo = cardinfo;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public void setCat(List<Cat> cat) {
        this.cat = cat;
    }

    public void setNotice(String[] notice) {
        this.notice = notice;
    }

    /**
     * Non-static inner class, so each Cat holds a reference to its enclosing AizzModel and can
     * only be created through one.
     */
    public class Cat implements  Serializable{
        public String img;
        public String title;

        public String type;
        public String url;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Wraps the Ai items together with PageModel's members, separate from the outer model's own
     * PageModel members.
     */
    public class Alist extends PageModel implements Serializable{
        public List<Ai> items;

        public List<Ai> getItems() {
            return items;
        }

        public void setItems(List<Ai> items) {
            this.items = items;
        }
    }

    /**
     * One entry of the paged list, made up of string fields, three label fields and a user array.
     */
    public class Ai implements Serializable{
        public String cid;
        public String desc;
        public String eid;
        public String status;

        public String title;
        public String today;
        public String total_type;
        public String total_view_count;
        public String uid;

        /**
         * Both label colours are stored as received, and nothing here parses them or handles a
         * malformed value.
         */
        public String label_bg_color;
        public String label_color;
        public String label_str;

        public String share_pic;
        public String ai_class;
        /**
         * getUlist returns this array itself, so callers share it with the model.
         */
        public String[] ulist;

        public String getCid() {
            return cid;
        }

        public String getDesc() {
            return desc;
        }

        public String getEid() {
            return eid;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getToday() {
            return today;
        }

        public String getTotal_type() {
            return total_type;
        }

        public String getTotal_view_count() {
            return total_view_count;
        }

        public String getUid() {
            return uid;
        }

        public String getLabel_bg_color() {
            return label_bg_color;
        }

        public String getLabel_color() {
            return label_color;
        }

        public String getLabel_str() {
            return label_str;
        }

        public String getShare_pic() {
            return share_pic;
        }

        public String getAi_class() {
            return ai_class;
        }

        public String[] getUlist() {
            return ulist;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setEid(String eid) {
            this.eid = eid;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setToday(String today) {
            this.today = today;
        }

        public void setTotal_type(String total_type) {
            this.total_type = total_type;
        }

        public void setTotal_view_count(String total_view_count) {
            this.total_view_count = total_view_count;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setLabel_bg_color(String label_bg_color) {
            this.label_bg_color = label_bg_color;
        }

        public void setLabel_color(String label_color) {
            this.label_color = label_color;
        }

        public void setLabel_str(String label_str) {
            this.label_str = label_str;
        }

        public void setShare_pic(String share_pic) {
            this.share_pic = share_pic;
        }

        public void setAi_class(String ai_class) {
            this.ai_class = ai_class;
        }

        public void setUlist(String[] ulist) {
            this.ulist = ulist;
        }
    }

    /**
     * Several field names here match fields of Ai (ai_class, today, total_type, total_view_count,
     * uid), but the two are separate types and no method here converts between them.
     */
    public class Cardinfo implements Serializable{
        public String ai_class;
        public String info_headimg;
        public String info_name;
        /**
         * mid appears on Cardinfo but not on Ai.
         */
        public String mid;
        public String today;
        public String total_type;
        public String total_view_count;
        public String uid;


        public String getAi_class() {
            return ai_class;
        }

        public String getInfo_headimg() {
            return info_headimg;
        }

        public String getInfo_name() {
            return info_name;
        }

        public String getMid() {
            return mid;
        }

        public String getToday() {
            return today;
        }

        public String getTotal_type() {
            return total_type;
        }

        public String getTotal_view_count() {
            return total_view_count;
        }

        public String getUid() {
            return uid;
        }

        public void setAi_class(String ai_class) {
            this.ai_class = ai_class;
        }

        public void setInfo_headimg(String info_headimg) {
            this.info_headimg = info_headimg;
        }

        public void setInfo_name(String info_name) {
            this.info_name = info_name;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setToday(String today) {
            this.today = today;
        }

        public void setTotal_type(String total_type) {
            this.total_type = total_type;
        }

        public void setTotal_view_count(String total_view_count) {
            this.total_view_count = total_view_count;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
