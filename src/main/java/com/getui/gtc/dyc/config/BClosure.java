/*
 * Declares an empty package-private class that has no members and no behavior.
 */
package com.getui.gtc.dyc.config;

class BClosure {}
