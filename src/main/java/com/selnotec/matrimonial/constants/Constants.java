/*
 * The read and write storage permissions, grouped so they can be requested in one call.
 */
package com.selnotec.matrimonial.constants;

import android.Manifest;

public interface Constants {
    String[] StoragePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
