/*
 * Holds two parts: zlist, a TopModle with five fixed Modle slots, and list, a paged ContentModle
 * whose items are Modle entries. Both parts use the same Modle record of img, zid, title and mid
 * strings, so a slot and a list entry have one shape. Every nested type is a non-static inner
 * class, so creating one needs a RichEditModleModel, and serializing one writes its enclosing
 * model too.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RichEditModleModel implements Serializable {

    public TopModle zlist;
    public ContentModle list;

    public TopModle getZlist() {
        return zlist;
    }

    public ContentModle getList() {
        return list;
    }

    public void setZlist(TopModle zlist) {
        this.zlist = zlist;
    }

    public void setList(ContentModle list) {
        this.list = list;
    }

    /**
     * Extends PageModel, so the paging members sit on this list rather than on the outer model.
     */
    public class ContentModle extends PageModel implements Serializable{
        public ArrayList<Modle> items;

        public ArrayList<Modle> getItems() {
            return items;
        }

        public void setItems(ArrayList<Modle> items) {
            this.items = items;
        }
    }

    /**
     * The slots are separate fields, not a collection. Any slot may be null, and adding a slot
     * means adding a field plus its getter and setter.
     */
    public class TopModle implements Serializable{
        public Modle kongbai;
        public Modle zd_1;
        public Modle zd_2;
        public Modle zd_3;
        public Modle zd_4;

        public Modle getKongbai() {
            return kongbai;
        }

        public Modle getZd_1() {
            return zd_1;
        }

        public Modle getZd_2() {
            return zd_2;
        }

        public Modle getZd_3() {
            return zd_3;
        }

        public Modle getZd_4() {
            return zd_4;
        }

        public void setKongbai(Modle kongbai) {
            this.kongbai = kongbai;
        }

        public void setZd_1(Modle zd_1) {
            this.zd_1 = zd_1;
        }

        public void setZd_2(Modle zd_2) {
            this.zd_2 = zd_2;
        }

        public void setZd_3(Modle zd_3) {
            this.zd_3 = zd_3;
        }

        public void setZd_4(Modle zd_4) {
            this.zd_4 = zd_4;
        }
    }

    /**
     * Each Modle carries both zid and mid, and nothing here relates the two.
     */
    public class Modle implements Serializable {

        public String img;
        public String zid;
        public String title;
        public String mid;

        public String getImg() {
            return img;
        }

        public String getZid() {
            return zid;
        }

        public String getTitle() {
            return title;
        }

        public String getMid() {
            return mid;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setZid(String zid) {
            this.zid = zid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }
    }

}
