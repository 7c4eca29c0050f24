package com.pelralix.data.models.forgotpassword;

/**
 * Reply of POST /v1/forgotpassword. Nothing calls that endpoint, so no field of the reply is
 * read and none is mapped.
 */
public class ForgotPasswordResponse {
}
