/*
 * Declares an empty type used as the element of share member lists.
 */
package com.taltevo.rest.remind;

public class ShareMemberDTO {
}
