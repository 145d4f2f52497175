package com.zaldevel.ard.circle.utils.contacts;

import java.io.Serializable;

/**
 * One value of a contact field (ContactsCache_Field's lists).
 */
public class ContactsCache_Value implements Serializable {
}
