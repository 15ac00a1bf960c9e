/* Stand-in for the AdBuddiz SDK log levels (the SDK is not served here). */
package com.purplebrain.adbuddiz.sdk;

public enum AdBuddizLogLevel {
    Info,
    Error,
    Silent
}
