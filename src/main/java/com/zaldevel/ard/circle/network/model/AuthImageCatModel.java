/*
 * Holds a two-level category tree. fcat is a list of FCat groups, each with a title and a list of
 * Cat leaves carrying catid, cid and title. There is no lookup or validation, so duplicate or null
 * entries stay exactly as given.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;
import java.util.List;

public class AuthImageCatModel  implements Serializable {


    public List<FCat> fcat;

    public List<FCat> getFcat() {
        return fcat;
    }

    public void setFcat(List<FCat> fcat) {
        this.fcat = fcat;
    }

    public class FCat implements Serializable{
        public String title;

        /**
         * This list may be null or empty, and getList returns it directly rather than a copy.
         */
        public List<Cat> list;

        public List<Cat> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public void setList(List<Cat> list) {
            this.list = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Each Cat carries both catid and cid, and nothing here links one to the other.
     */
    public class Cat implements Serializable{
        public String catid;
        public String cid;
        public String title;

        public String getCatid() {
            return catid;
        }

        public String getCid() {
            return cid;
        }

        public String getTitle() {
            return title;
        }

        public void setCatid(String catid) {
            this.catid = catid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
