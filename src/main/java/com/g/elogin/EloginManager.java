package com.g.elogin;

/**
 * Marks the eLogin module (the carriers' login SDKs and the page resources, com.g.elogin.R) as present:
 * OperatorAuthManager.isEloginAvailable looks this class up before any one-click login.
 */
public final class EloginManager {
    private EloginManager() {
    }
}
