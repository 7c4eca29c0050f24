package com.pelralix.data.models.orders;

/**
 * Reply of GET /v1/downloadinvoice. Nothing calls that endpoint, so no field of the reply is read
 * and none is mapped.
 */
public class PrintInvoiceResponse {
}
