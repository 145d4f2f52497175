/*
 * Holds one page with four lists: classify, lunbotu, fast and video. Each list's element type
 * exposes public fields only, with no accessors. All four element types are non-static inner
 * classes, so creating one needs an IndexModel instance.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;
import java.util.List;

public class IndexModel extends PageModel implements Serializable{

    public List<Classify> classify;
    public List<Lunbotu> lunbotu;
    public List<Fast> fast;
    public List<Video> video;

    public List<Classify> getClassify() {
        return classify;
    }

    public List<Lunbotu> getLunbotu() {
        return lunbotu;
    }

    public List<Fast> getFast() {
        return fast;
    }

    public List<Video> getVideo() {
        return video;
    }

    public void setClassify(List<Classify> classify) {
        this.classify = classify;
    }

    public void setLunbotu(List<Lunbotu> lunbotu) {
        this.lunbotu = lunbotu;
    }

    public void setFast(List<Fast> fast) {
        this.fast = fast;
    }

    public void setVideo(List<Video> video) {
        this.video = video;
    }

    public class Classify implements Serializable{
        public String cid;
        public String name;
    }

    public class Lunbotu implements Serializable{
        public String pic;
        public String type;
        /**
         * The link field is named herf in Lunbotu, Fast and Video alike, and code reading it must
         * use that exact name.
         */
        public String herf;
    }

    public class Fast implements Serializable{
        public String title;
        public String img;
        public String herf;
        /**
         * open_type is plain text in Fast and Video, and nothing here interprets its value.
         */
        public String open_type;
    }

    public class Video implements Serializable{
        public String img;
        public String herf;
        public String open_type;
    }
}
