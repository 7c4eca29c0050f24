/*
 * Callback letting a component pass back-navigation handling to whatever implements it.
 */
package com.pelralix.util;

public interface BackManageInterface {
    void go_back();
}
