/*
 * Carries edits to one family: its id, a Byte type, and a new name, description, avatar url and
 * proof resource uri.
 */
package com.taltevo.rest.family;

public class UpdateFamilyInfoCommand {
    private Long id;

    /**
     * type is setter-only. ParamType defines FAMILY as 1, but nothing here links the field to that
     * enum.
     */
    private Byte type;

    /**
     * Each edit field is null until set, so a receiver can tell an omitted value from an empty
     * string.
     */
    private String familyName;

    private String familyDescription;

    private String familyAvatarUrl;

    private String proofResourceUri;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getFamilyDescription() {
        return familyDescription;
    }

    public void setFamilyDescription(String familyDescription) {
        this.familyDescription = familyDescription;
    }

    public String getFamilyAvatarUrl() {
        return familyAvatarUrl;
    }

    public void setFamilyAvatarUrl(String familyAvatarUrl) {
        this.familyAvatarUrl = familyAvatarUrl;
    }

    public String getProofResourceUri() {
        return proofResourceUri;
    }

    public void setProofResourceUri(String proofResourceUri) {
        this.proofResourceUri = proofResourceUri;
    }
}
