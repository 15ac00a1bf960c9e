/* Stand-in for the AdBuddiz SDK error codes (the SDK is not served here). */
package com.purplebrain.adbuddiz.sdk;

public enum AdBuddizError {
    NO_MORE_AVAILABLE_ADS
}
