/*
 * Describes a shared file by name, size and URI, and says whether it is readable and temporary.
 */
package com.belrozo.videobox.util;

import android.net.Uri;

public abstract interface SharedFileInfo {
  public abstract String getName();

  public abstract long getSize();

  public abstract Uri getUri();

  public abstract boolean isReadable();

  public abstract boolean isTemporary();
}
