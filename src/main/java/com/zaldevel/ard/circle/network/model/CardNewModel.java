/*
 * Holds one page of entries. The class extends PageModel, and each CardNew in items holds eleven
 * string fields: four id fields (fid, uid, mid, sid), a status, info_name, qy_name, qy_zhiwei,
 * lx_phone, lx_wxqrcode and info_headimg. There is no logic. CardNew is a non-static inner class,
 * so creating one needs a CardNewModel instance, and serializing one also writes that enclosing
 * model.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CardNewModel extends PageModel implements Serializable{

    /**
     * Typed as the concrete ArrayList, so setItems does not accept other List implementations.
     */
    public ArrayList<CardNew> items;

    public ArrayList<CardNew> getItems() {
        return items;
    }

    public void setItems(ArrayList<CardNew> items) {
        this.items = items;
    }

    public class CardNew implements Serializable{

        public String fid;
        public String info_name;
        public String qy_name;
        public String qy_zhiwei;
        /**
         * Kept as a string so that leading zeros or a plus sign survive; stored as an int, "0123"
         * would become 123.
         */
        public String lx_phone;
        /**
         * Stored as an opaque string, with no decoding here.
         */
        public String lx_wxqrcode;

        public String uid;
        public String mid;
        /**
         * status is text, and nothing here maps its values to meanings.
         */
        public String status;
        public String sid;
        /**
         * info_headimg, info_name, uid and mid also appear on AizzModel.Cardinfo, but the types
         * are separate and nothing here converts between them.
         */
        public String info_headimg;

        public String getFid() {
            return fid;
        }

        public String getInfo_name() {
            return info_name;
        }

        public String getQy_name() {
            return qy_name;
        }

        public String getQy_zhiwei() {
            return qy_zhiwei;
        }

        public String getLx_phone() {
            return lx_phone;
        }

        public String getLx_wxqrcode() {
            return lx_wxqrcode;
        }

        public String getUid() {
            return uid;
        }

        public String getMid() {
            return mid;
        }

        public String getStatus() {
            return status;
        }

        public String getSid() {
            return sid;
        }

        public String getInfo_headimg() {
            return info_headimg;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setInfo_name(String info_name) {
            this.info_name = info_name;
        }

        public void setQy_name(String qy_name) {
            this.qy_name = qy_name;
        }

        public void setQy_zhiwei(String qy_zhiwei) {
            this.qy_zhiwei = qy_zhiwei;
        }

        public void setLx_phone(String lx_phone) {
            this.lx_phone = lx_phone;
        }

        public void setLx_wxqrcode(String lx_wxqrcode) {
            this.lx_wxqrcode = lx_wxqrcode;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setInfo_headimg(String info_headimg) {
            this.info_headimg = info_headimg;
        }
    }
}
