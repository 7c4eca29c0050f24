/*
 * Callbacks asking a player to show or hide its controls.
 */
package com.pelralix.listeners;

public interface PlayerControllerListener {
    void showController();
    void hideController();
}
