package com.pelralix.data.models.channel;

/**
 * Reply of GET /v1/asset/channel/schedule. Nothing calls that endpoint, so no field of the reply
 * is read and none is mapped.
 */
public class ChannelScheduleResponse {
}
