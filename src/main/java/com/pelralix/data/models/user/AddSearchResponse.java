package com.pelralix.data.models.user;

/**
 * Reply of POST /v1/search (saving a recent search). The caller reads only the HTTP status code,
 * so no field of the reply is mapped.
 */
public class AddSearchResponse {
}
