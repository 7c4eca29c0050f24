package com.pelralix.data.models.common;

/**
 * Reply of POST /v1/bookmark. Nothing calls that endpoint, so no field of the reply is read and
 * none is mapped.
 */
public class AddBookmarkResponse {
}
