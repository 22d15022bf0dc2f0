/*
 * Stand-in for Facebook Audience Network, which no registry serves here: the ad an event is about.
 */
package com.facebook.ads;

public interface Ad {
    void destroy();
}
