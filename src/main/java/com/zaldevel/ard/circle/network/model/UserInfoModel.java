/*
 * Serializable bean for a user record: nine string fields plus a nested Course bean, with a second
 * nested Share bean that the record itself never holds. Both nested classes are inner (non-static)
 * classes, so creating one needs an enclosing instance, as in new UserInfoModel().new Share().
 * Java serialization of one also writes that hidden enclosing reference, which is why the outer
 * class must stay Serializable too. Every field is public, has a matching getter and setter, and
 * is not validated.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;

public class UserInfoModel implements Serializable {
    /**
     * All nine top-level values are strings, so flag-like or numeric values such as vip_status or
     * vip_expire_time must be compared or parsed as text by callers.
     */
    public String   gzh_name;
    public String   is_gz_gzh;
    public String   uid;
    public String   vip_expire_time;
    public String   vip_status;
    public String   wx_headimg;
    public String   wx_name;
    public String   wx_sex;
    public String   wx_unionid;
    /**
     * Null until set, so callers of getCourse must null-check before reading its fields.
     */
    public Course   course;

    /**
     * Inner class, so each Course keeps a reference to the UserInfoModel that created it.
     */
    public class Course implements Serializable{
        public String bangzhushuoming;

        public String guanzhugongzhonghao;

        public String lanyamingpian;

        public String tianjiashipin;

        public String wenzhangzhuanhuan;

        public String zaixiankefu;

        public String getBangzhushuoming() {
            return bangzhushuoming;
        }

        public String getGuanzhugongzhonghao() {
            return guanzhugongzhonghao;
        }

        public String getLanyamingpian() {
            return lanyamingpian;
        }

        public String getTianjiashipin() {
            return tianjiashipin;
        }

        public String getWenzhangzhuanhuan() {
            return wenzhangzhuanhuan;
        }

        public String getZaixiankefu() {
            return zaixiankefu;
        }

        public void setBangzhushuoming(String bangzhushuoming) {
            this.bangzhushuoming = bangzhushuoming;
        }

        public void setGuanzhugongzhonghao(String guanzhugongzhonghao) {
            this.guanzhugongzhonghao = guanzhugongzhonghao;
        }

        public void setLanyamingpian(String lanyamingpian) {
            this.lanyamingpian = lanyamingpian;
        }

        public void setTianjiashipin(String tianjiashipin) {
            this.tianjiashipin = tianjiashipin;
        }

        public void setWenzhangzhuanhuan(String wenzhangzhuanhuan) {
            this.wenzhangzhuanhuan = wenzhangzhuanhuan;
        }

        public void setZaixiankefu(String zaixiankefu) {
            this.zaixiankefu = zaixiankefu;
        }
    }

    /**
     * No field of UserInfoModel references Share. AICardActivity builds one from its title data
     * and passes it as an intent extra, which needs Serializable both here and on the enclosing
     * class.
     */
    public class Share implements Serializable{
        public String desc;

        public String pic;

        public String share_url;

        public String title;

        public String url;

        public String getDesc() {
            return desc;
        }

        public String getPic() {
            return pic;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public Course getCourse() {
        return course;
    }

    public String getGzh_name() {
        return gzh_name;
    }

    public String getIs_gz_gzh() {
        return is_gz_gzh;
    }

    public String getUid() {
        return uid;
    }

    public String getVip_expire_time() {
        return vip_expire_time;
    }

    public String getVip_status() {
        return vip_status;
    }

    public String getWx_headimg() {
        return wx_headimg;
    }

    public String getWx_name() {
        return wx_name;
    }

    public String getWx_sex() {
        return wx_sex;
    }

    public String getWx_unionid() {
        return wx_unionid;
    }

    /**
     * Stores the reference as given, so later changes to that Course object show through this
     * record.
     */
    public void setCourse(Course course) {
        this.course = course;
    }

    public void setGzh_name(String gzh_name) {
        this.gzh_name = gzh_name;
    }

    public void setIs_gz_gzh(String is_gz_gzh) {
        this.is_gz_gzh = is_gz_gzh;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVip_expire_time(String vip_expire_time) {
        this.vip_expire_time = vip_expire_time;
    }

    public void setVip_status(String vip_status) {
        this.vip_status = vip_status;
    }

    public void setWx_headimg(String wx_headimg) {
        this.wx_headimg = wx_headimg;
    }

    public void setWx_name(String wx_name) {
        this.wx_name = wx_name;
    }

    public void setWx_sex(String wx_sex) {
        this.wx_sex = wx_sex;
    }

    public void setWx_unionid(String wx_unionid) {
        this.wx_unionid = wx_unionid;
    }
}
