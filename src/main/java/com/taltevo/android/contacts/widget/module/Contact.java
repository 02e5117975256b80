/*
 * Converts two kinds of DTO lists into one contact row type, skipping null lists and null entries.
 * Each conversion picks the id from the DTO's own id, or from the user id, or uses 0. getKey gives
 * the key a chosen contact is stored under. equals and hashCode both use id and phone, so copies
 * loaded later or passed through intents still compare equal.
 */
package com.taltevo.android.contacts.widget.module;

import com.taltevo.rest.enterprise.EnterpriseContactDTO;
import com.taltevo.rest.ui.user.SceneContactDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of a contact list. The id is the contact record's id (its detail id when it has one,
 * else its user id); a user id of 0 or less marks a contact who has not registered.
 */
public class Contact implements Serializable {
    /**
     * Kept fixed so that serialized contacts passed between screens still read back.
     */
    private static final long serialVersionUID = 1L;

    private long id;
    private Long userId;
    /**
     * Set only by toContacts; contacts from enterpriseToContacts keep it null.
     */
    private Long detailId;
    private String displayName;
    private String phone;
    private String avatar;

    public static List<Contact> toContacts(List<SceneContactDTO> dtos) {
        List<Contact> contacts = new ArrayList<>();
        if (dtos != null) {
            for (SceneContactDTO dto : dtos) {
                if (dto != null) {
                    Contact contact = new Contact();
                    contact.detailId = dto.getDetailId();
                    contact.userId = dto.getUserId();
                    // A DTO with no detail id and user id 42 gets id 42. With neither id present,
                    // the id is 0.
                    contact.id = dto.getDetailId() != null ? dto.getDetailId() : (dto.getUserId() != null ? dto.getUserId() : 0);
                    contact.displayName = dto.getContactName();
                    // The contact token is stored as the phone, so it also takes part in getKey,
                    // equals and isAttached.
                    contact.phone = dto.getContactToken();
                    contact.avatar = dto.getContactAvatar();
                    contacts.add(contact);
                }
            }
        }
        return contacts;
    }

    public static List<Contact> enterpriseToContacts(List<EnterpriseContactDTO> dtos) {
        List<Contact> contacts = new ArrayList<>();
        if (dtos != null) {
            for (EnterpriseContactDTO dto : dtos) {
                if (dto != null) {
                    Contact contact = new Contact();
                    contact.userId = dto.getUserId();
                    // Same fallback as above, using the enterprise record's own id first.
                    contact.id = dto.getId() != null ? dto.getId() : (dto.getUserId() != null ? dto.getUserId() : 0);
                    contact.displayName = dto.getName();
                    contact.phone = dto.getPhone();
                    contact.avatar = dto.getAvatar();
                    contacts.add(contact);
                }
            }
        }
        return contacts;
    }

    public long getId() {
        return id;
    }

    public Long getUserId() {
        return userId;
    }

    public Long getDetailId() {
        return detailId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * The key a chosen contact is kept under: its phone, or its id when it has none.
     */
    public String getKey() {
        // An empty phone counts as none: a contact with phone "" and id 7 is keyed "7". Two
        // phoneless contacts share a key only when their ids match.
        return phone != null && phone.length() > 0 ? phone : String.valueOf(id);
    }

    /**
     * Lists are reloaded from the cache and results travel through intents, so the same contact
     * comes back as another object: contacts are equal by id and phone.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Contact)) {
            return false;
        }
        Contact other = (Contact) o;
        // Display name, avatar and user id are ignored, so two contacts with equal id and phone
        // are equal even if those fields differ.
        return id == other.id && (phone == null ? other.phone == null : phone.equals(other.phone));
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals. The long id is folded to an int by XOR-ing its high
        // and low halves.
        return (int) (id ^ (id >>> 32)) * 31 + (phone == null ? 0 : phone.hashCode());
    }
}
