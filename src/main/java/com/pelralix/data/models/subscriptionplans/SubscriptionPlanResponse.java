package com.pelralix.data.models.subscriptionplans;

/**
 * Only the type of an unused field in PlanSelection; no endpoint returns it and no member of it
 * is called.
 */
public class SubscriptionPlanResponse {
}
