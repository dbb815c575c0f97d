/*
 * Wraps common outgoing intents (dialer, SMS, browser, Google Maps navigation and Street View) so
 * that callers get a boolean, a toast or an alert instead of an exception when no app can handle
 * them. contact() ties two of these together through a chooser dialog. The other helpers read the
 * display size, whether a Bluetooth adapter exists and the installed APK's modification time. They
 * also pick a file Uri form by API level and apply an activity's manifest label as its title.
 */
package com.valnoro.common.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.valnoro.common.R;

import java.io.File;

public class AppUtils {

	/**
	 * Opens the dialer with the trimmed number filled in rather than placing the call, so no call
	 * permission is needed. Returns false when no dialer exists (the user is alerted) or when the
	 * context or number is null (only logged).
	 */
	public static boolean tryMakeCall(final Context context, final String toNumber) {
		try {
			String telUri = "tel:" + toNumber.trim();
			context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(telUri)));
			return true;
		}
		catch (ActivityNotFoundException e) {
			Utils.alert(context,context.getString(R.string.calling_not_available_msg));
		}
		catch (NullPointerException e) {
			e.printStackTrace();
			Log.e(e.getMessage()+" At tryMakeCall(...) of AppUtils");
		}
		return false;
	}


	/**
	 * Opens the default messaging app on an sms: Uri for the trimmed number; the return value and
	 * failure handling are the same as in tryMakeCall.
	 */
	public static boolean trySendMessage(Context context,String toNumber) {
		try{
			String smsUri="sms:"+toNumber.trim();
			context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(smsUri)));
			return true;
		}
		catch (ActivityNotFoundException e){
			Utils.alert(context,context.getString(R.string.calling_not_available_msg));
		}
		catch (NullPointerException e){
			e.printStackTrace();
			Log.e(e.getMessage()+" At trySendMessage(...) of AppUtils");
		}
		return false;
	}

	public static void contact(final Context context, final String phoneNumber){
		// The item order fixes the which index: 0 sends a message and 1 dials. Their boolean
		// results are ignored because each helper reports its own failure.
		new AlertDialog.Builder(context).setTitle("Choose an option").setItems(new String[]{"Message "+phoneNumber,"Call "+phoneNumber}, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which){
					case 0:
						trySendMessage(context,phoneNumber);
						break;
					case 1:
						tryMakeCall(context,phoneNumber);
						break;
				}
			}
		}).create().show();
	}


	/**
	 * alert only decides whether a missing browser is shown to the user; the method returns false
	 * either way. A null url or context reaches the NullPointerException branch.
	 */
	public static boolean openUrl(Context context, String url,boolean alert) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
			return true;
		}
		catch (ActivityNotFoundException e){
			e.printStackTrace();
			if(alert) Utils.alert(context,context.getString(R.string.browser_not_available_msg));
		}
		catch (NullPointerException e){
			e.printStackTrace();
			Log.e(e.getMessage()+" At openUrl(...) of AppUtils");
		}
		return false;
	}

	public static void requestOpenDirections(final Activity activity, Double latitude, Double longitude){
		try {
			// String concatenation formats each Double with toString, so 12.5 and -3.0 give
			// q=12.5,-3.0; a null Double becomes the text null rather than throwing.
			Uri gmmIntentUri = Uri.parse("google.navigation:q="+latitude+","+longitude);
			Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
			// Pinning the Maps package means no other map app is offered; if Maps is absent, the
			// ActivityNotFoundException branch shows a toast.
			mapIntent.setPackage("com.google.android.apps.maps");
			activity.startActivity(mapIntent);
		}
		catch (NullPointerException e){
			e.printStackTrace();
			Log.e(e.getMessage()+" At requestOpenDirections(...) of AppUtils");
		}
		catch (ActivityNotFoundException e){
			e.printStackTrace();
			Utils.showToast(activity,activity.getString(R.string.map_app_not_found),0);
		}
	}

	public static void requestOpenStreetView(final Activity activity, Double latitude, Double longitude,int yaw,int pitch,int zoom){
		try{
			// cbp takes five comma-separated values: yaw, pitch and zoom fill the second, fourth
			// and fifth, and the first and third are fixed at 0. For example, yaw 90, pitch 5 and
			// zoom 1 give cbp=0,90,0,5,1.
			Uri gmmIntentUri = Uri.parse("google.streetview:cbll="+latitude+","+longitude+"&cbp=0,"+yaw+",0,"+pitch+","+zoom);
			Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
			mapIntent.setPackage("com.google.android.apps.maps");
			activity.startActivity(mapIntent);
		}
		catch (NullPointerException e){
			e.printStackTrace();
			Log.e(e.getMessage()+" At requestOpenStreetView(...) of AppUtils");
		}
		catch (ActivityNotFoundException e){
			e.printStackTrace();
			Utils.showToast(activity,activity.getString(R.string.map_app_not_found),0);
		}
	}

	public static Uri CompatibleFileUri(Activity activity,String authority,File outputFile,boolean autoGrant){
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N && !autoGrant) { //Below API 24 a plain file Uri is used unless a FileProvider Uri is requested
			return Uri.fromFile(outputFile);
		}else {
			// The authority gets .provider appended, so com.example becomes com.example.provider,
			// and that must match a FileProvider declared in the manifest. From API 24 on this
			// branch is always taken.
			return FileProvider.getUriForFile(activity,authority+".provider",outputFile);
		}
	}

	public static int getDeviceScreenWidth(Context context){
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getDeviceScreenHeight(Context context){
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static boolean isBluetoothAvailable(Context context){
		// Available means only that the device has an adapter, not that Bluetooth is switched on.
		if(BluetoothAdapter.getDefaultAdapter()==null) {
			return false;
		}
		return true;
	}

	/**
	 * Returns the installed APK's file modification time in milliseconds, which moves on install
	 * or update. It returns 0 if the package lookup fails or the file's time cannot be read.
	 */
	public static long appLastUpdatedTime(Context context){
		long timeAppLastModified=0l;
		try {
			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
			String appFile = applicationInfo.sourceDir;
			timeAppLastModified = new File(appFile).lastModified();
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return timeAppLastModified;
	}

	public static void setLocalizedTitle(Activity activity){
		try {
			int labelRes = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA).labelRes;
			// labelRes is 0 when the manifest label is a literal string or is absent, and then the
			// current title is kept. A resource id is resolved again in the current locale.
			if (labelRes != 0) {
				activity.setTitle(labelRes);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Log.d(e.getMessage()+" At setLocalizedTitle(...) of AppUtils");
		}
	}
	
}
