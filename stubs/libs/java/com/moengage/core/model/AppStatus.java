// Stand-in for the unavailable MoEngage SDK: whether this launch is a fresh install or an update.
package com.moengage.core.model;

public enum AppStatus {
    INSTALL,
    UPDATE
}
