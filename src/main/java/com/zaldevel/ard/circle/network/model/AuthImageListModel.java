package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one page of images. The class extends PageModel for its paging members, and each ImageInfo
 * in items has a sid, an image string, an int width and height, and a vip_status string.
 */
public class AuthImageListModel extends PageModel implements Serializable {

    public List<ImageInfo> items;

    public List<ImageInfo> getItems() {
        return items;
    }

    public void setItems(List<ImageInfo> items) {
        this.items = items;
    }

    public class ImageInfo implements Serializable{
        public String sid;
        public String img;

        /**
         * Width and height are ints that read 0 when unset. For a ratio, integer division of 300
         * by 400 gives 0, so convert to floating point first; a height of 0 makes integer division
         * throw ArithmeticException.
         */
        public int width;
        public int height;
        /**
         * vip_status is text, and nothing here turns it into a flag.
         */
        public String vip_status;

        public String getSid() {
            return sid;
        }

        public String getImg() {
            return img;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getVip_status() {
            return vip_status;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setVip_status(String vip_status) {
            this.vip_status = vip_status;
        }
    }
}
