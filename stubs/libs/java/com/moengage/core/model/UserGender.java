// Stand-in for the unavailable MoEngage SDK: the gender values a user profile can carry.
package com.moengage.core.model;

public enum UserGender {
    MALE,
    FEMALE,
    OTHER
}
