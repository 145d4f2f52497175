/*
 * Groups six lists of ContactsCache_Value that a ContactsCache reaches through its field member.
 * The setters store the caller's list reference and the getters return it, so a list is shared and
 * edits made through either side are visible to both. Every list starts null.
 */
package com.zaldevel.ard.circle.utils.contacts;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactsCache_Field implements Serializable {
    /**
     * Same number as ContactsCache uses, which is fine because Java checks this ID separately for
     * each class.
     */
    public static final long serialVersionUID = -2743196231916973803L;
    /**
     * ArrayList is serializable, but a non-empty list also needs ContactsCache_Value to be
     * Serializable, or writeObject throws NotSerializableException.
     */
    public ArrayList<ContactsCache_Value> address;
    public ArrayList<ContactsCache_Value> birthday;
    public ArrayList<ContactsCache_Value> email;
    public ArrayList<ContactsCache_Value> number;
    public ArrayList<ContactsCache_Value> other;
    public ArrayList<ContactsCache_Value> phone;

    public static final String TAG = "ContactsCache_Field";

    public ArrayList<ContactsCache_Value> getAddress() {
        return address;
    }

    public void setAddress(ArrayList<ContactsCache_Value> address) {
        this.address = address;
    }

    public ArrayList<ContactsCache_Value> getBirthday() {
        return birthday;
    }

    public void setBirthday(ArrayList<ContactsCache_Value> birthday) {
        this.birthday = birthday;
    }

    public ArrayList<ContactsCache_Value> getEmail() {
        return email;
    }

    public void setEmail(ArrayList<ContactsCache_Value> email) {
        this.email = email;
    }

    public ArrayList<ContactsCache_Value> getNumber() {
        return number;
    }

    public void setNumber(ArrayList<ContactsCache_Value> number) {
        this.number = number;
    }

    public ArrayList<ContactsCache_Value> getOther() {
        return other;
    }

    public void setOther(ArrayList<ContactsCache_Value> other) {
        this.other = other;
    }

    public ArrayList<ContactsCache_Value> getPhone() {
        return phone;
    }

    public void setPhone(ArrayList<ContactsCache_Value> phone) {
        this.phone = phone;
    }
}
