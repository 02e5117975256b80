/*
 * Has no fields. It is the element type of ListFacialRecognitionPhotoByUserResponse.
 */
package com.taltevo.rest.aclink;

public class FaceRecognitionPhotoDTO {
}
