/*
 * Empty FileProvider subclass, so the SDK can declare a provider under its own class.
 */
package com.fentalix.adsdk.provider;

import androidx.core.content.FileProvider;

public class MobiSdkFileProvider extends FileProvider {
}
