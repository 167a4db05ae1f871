package com.vivo.ad.provider;

import androidx.core.content.FileProvider;

/** The ad SDK's file provider: hands a downloaded APK to the installer as a content URI. */
public class FileUriHelper extends FileProvider {
}
