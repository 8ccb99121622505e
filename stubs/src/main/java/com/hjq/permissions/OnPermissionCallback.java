package com.hjq.permissions;

import java.util.List;

/** Stands in for XXPermissions' result callback (com.hjq:XXPermissions). */
public interface OnPermissionCallback {
	/** Some or all permissions were granted; allGranted when none was denied. */
	void onGranted(List<String> permissions, boolean allGranted);

	/** Some permissions were denied; doNotAskAgain when the system will not ask again. */
	default void onDenied(List<String> permissions, boolean doNotAskAgain) {}
}
