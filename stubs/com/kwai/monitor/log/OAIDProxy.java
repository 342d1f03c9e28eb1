/*
 * Stand-in for the Kuaishou ad-attribution SDK, which no registry serves: it only logs each event it is given
 * (under the tag "TurboAgent"), so that the SDK's ad reporting runs here.
 */
package com.kwai.monitor.log;

public interface OAIDProxy {
    String getOAID();
}
