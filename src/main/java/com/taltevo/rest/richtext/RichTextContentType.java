/*
 * Resolves a string code to a rich-text content kind; the code has no getter, so lookup only goes
 * from string to constant.
 */
package com.taltevo.rest.richtext;

public enum RichTextContentType {
    RICHTEXT("richtext"), LINK("link");

    private String code;

    RichTextContentType(String code) {
        this.code = code;
    }

    /**
     * Matching uses equals, so it is exact and case-sensitive: "Link" or null returns null.
     */
    public static RichTextContentType fromCode(String code) {
        if (code != null) {
            for (RichTextContentType t : RichTextContentType.values()) {
                if (code.equals(t.code)) {
                    return t;
                }
            }
        }
        return null;
    }
}
