package com.hjq.permissions;

import android.Manifest;

/** Stands in for XXPermissions' permission names (com.hjq:XXPermissions): those the app names. */
public final class Permission {
	public static final String CAMERA = Manifest.permission.CAMERA;
	public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
	public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	public static final String ACCESS_MEDIA_LOCATION = Manifest.permission.ACCESS_MEDIA_LOCATION;

	private Permission() {}
}
