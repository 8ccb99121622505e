package com.hjq.permissions;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stands in for XXPermissions (com.hjq:XXPermissions), which is not served: checks and requests
 * go through Android's own permission calls. A request asks the system from a headless fragment
 * of the caller's activity; without an activity it reports the permissions as they stand.
 */
public final class XXPermissions {
	private final Context context;
	private final List<String> permissions = new ArrayList<>();

	private XXPermissions(Context context) {
		this.context = context;
	}

	public static XXPermissions with(Context context) {
		return new XXPermissions(context);
	}

	public static XXPermissions with(Fragment fragment) {
		return new XXPermissions(fragment.requireActivity());
	}

	public static boolean isGranted(Context context, String... permissions) {
		if (permissions.length == 0) return false;
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
		}
		return true;
	}

	public static boolean isGranted(Context context, String[]... permissions) {
		List<String> all = new ArrayList<>();
		for (String[] group : permissions) all.addAll(Arrays.asList(group));
		return isGranted(context, all.toArray(new String[0]));
	}

	public XXPermissions permission(String... permissions) {
		this.permissions.addAll(Arrays.asList(permissions));
		return this;
	}

	public XXPermissions permission(String[]... permissions) {
		for (String[] group : permissions) this.permissions.addAll(Arrays.asList(group));
		return this;
	}

	public void request(OnPermissionCallback callback) {
		FragmentActivity activity = activity(context);
		if (isGranted(context, permissions.toArray(new String[0])) || activity == null) {
			List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
			for (String permission : permissions) (isGranted(context, permission) ? granted : denied).add(permission);
			report(callback, granted, denied, false);
			return;
		}
		RequestFragment fragment = new RequestFragment();
		fragment.permissions = permissions.toArray(new String[0]);
		fragment.callback = callback;
		activity.getSupportFragmentManager().beginTransaction().add(fragment, RequestFragment.class.getName()).commitAllowingStateLoss();
	}

	private static void report(OnPermissionCallback callback, List<String> granted, List<String> denied, boolean doNotAskAgain) {
		if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
		if (!denied.isEmpty()) callback.onDenied(denied, doNotAskAgain);
	}

	private static FragmentActivity activity(Context context) {
		while (context instanceof ContextWrapper) {
			if (context instanceof FragmentActivity) return (FragmentActivity) context;
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	/** Asks the system once and reports the answer to the callback. */
	public static final class RequestFragment extends Fragment {
		String[] permissions;
		OnPermissionCallback callback;
		private final ActivityResultLauncher<String[]> launcher =
				registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (callback == null) {
				getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
				return;
			}
			launcher.launch(permissions);
		}

		private void onResult(Map<String, Boolean> result) {
			List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
			boolean doNotAskAgain = false;
			for (Map.Entry<String, Boolean> entry : result.entrySet()) {
				if (entry.getValue()) {
					granted.add(entry.getKey());
				} else {
					denied.add(entry.getKey());
					doNotAskAgain |= !shouldShowRequestPermissionRationale(entry.getKey());
				}
			}
			getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
			report(callback, granted, denied, doNotAskAgain);
		}
	}
}
