/* Stand-in for the Vungle publisher SDK ad settings (the SDK is not served here). */
package com.vungle.publisher;

/**
 * Holds no settings, unlike the SDK's class.
 */
public class AdConfig {
}
