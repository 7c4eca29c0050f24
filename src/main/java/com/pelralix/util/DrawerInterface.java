package com.pelralix.util;

/**
 * Implemented by the host activity whose drawer the fragments' drawer button toggles.
 */
public interface DrawerInterface {
    void lock_unlock_Drawer();
}
