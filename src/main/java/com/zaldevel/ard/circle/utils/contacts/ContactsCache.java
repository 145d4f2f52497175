/*
 * Holds one contact's cached data in a serializable object: plain string fields, an int
 * name_spaces that starts at -1, and a ContactsCache_Field that groups the multi-valued entries.
 * Each field is public and also has a getter and setter pair that reads or writes it directly,
 * with no checks or copying. Callers can therefore fill an instance field by field in any order
 * and serialize the whole graph, including the nested field object.
 */
package com.zaldevel.ard.circle.utils.contacts;

import java.io.Serializable;

public class ContactsCache implements Serializable {
    /**
     * Keeping this value fixed lets previously serialized instances be read back after the class
     * changes; changing it makes those streams fail with InvalidClassException.
     */
    public static final long serialVersionUID = -2743196231916973803L;

    public String website;
    public String shengxiao;
    public String industry;
    public String xingzuo;
    public String rawid; //系统的rawid
    public String bind_uid;
    public String group_name;
    public String group_header;
    public String group_spell;
    public String group_company;
    public String group_job;
    public String cid;
    public String sketch;
    public String index;
    /**
     * A new instance reports -1 until setName_spaces is called, so -1 marks a value that was never
     * set rather than a real one.
     */
    public int name_spaces = -1;

    /**
     * Null until setField is called, so readers of getField must handle null; the getter returns
     * this same reference, so changes made through it show up here.
     */
    public ContactsCache_Field field;

    public static final String TAG = "ContactsLocal";

    public String getBind_uid() {
        return bind_uid;
    }

    public void setBind_uid(String bind_uid) {
        this.bind_uid = bind_uid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public ContactsCache_Field getField() {
        return field;
    }

    public void setField(ContactsCache_Field field) {
        this.field = field;
    }

    public String getGroup_company() {
        return group_company;
    }

    public void setGroup_company(String group_company) {
        this.group_company = group_company;
    }

    public String getGroup_header() {
        return group_header;
    }

    public void setGroup_header(String group_header) {
        this.group_header = group_header;
    }

    public String getGroup_job() {
        return group_job;
    }

    public void setGroup_job(String group_job) {
        this.group_job = group_job;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_spell() {
        return group_spell;
    }

    public void setGroup_spell(String group_spell) {
        this.group_spell = group_spell;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public int getName_spaces() {
        return name_spaces;
    }

    public void setName_spaces(int name_spaces) {
        this.name_spaces = name_spaces;
    }

    public String getRawid() {
        return rawid;
    }

    public void setRawid(String rawid) {
        this.rawid = rawid;
    }

    public String getShengxiao() {
        return shengxiao;
    }

    public void setShengxiao(String shengxiao) {
        this.shengxiao = shengxiao;
    }

    public String getSketch() {
        return sketch;
    }

    public void setSketch(String sketch) {
        this.sketch = sketch;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getXingzuo() {
        return xingzuo;
    }

    public void setXingzuo(String xingzuo) {
        this.xingzuo = xingzuo;
    }
}
