/*
 * Gets the device's last known location from the fused location provider and reports it through
 * listeners. It also checks whether a location provider is on, and shows a dialog that opens the
 * location settings. In getLastLocation the permission check comes first: without fine-location
 * permission it goes straight to the failure path. A non-null location goes to onFind, while a
 * null location or a failed task goes to the failure listener. The success listener must be set;
 * the failure listener may be null and is then skipped.
 */
package app.tortavex.tech.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import app.tortavex.tech.R;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

public class ILocationHelper {

    public interface OnSuccessFindLocationListener {
        void onFind(Location location);
    }

    public interface OnFailureFindLocationListener {
        void onFailure();
    }

    /**
     * The lint warning is suppressed because permission is checked by hand before getLastLocation
     * is called. The method never asks for the permission, so callers must obtain it first.
     */
    @SuppressLint("MissingPermission")
    public static void getLastLocation(final Activity activity, final OnSuccessFindLocationListener onSuccessFindLocationListener, final OnFailureFindLocationListener onFailureFindLocationListener) {

        FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(activity);

        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // permission not granted
            if (onFailureFindLocationListener != null) {
                onFailureFindLocationListener.onFailure();
            }
            return;
        }

        final Task<Location> lastLocation = locationClient.getLastLocation();
        lastLocation.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // A null location means no fix is available. It ends in the failure listener
                // whether or not a provider is enabled.
                if (location != null) {
                    // The success listener is called without a null check, so callers must always
                    // pass one.
                    onSuccessFindLocationListener.onFind(location);
                } else if (!checkLocationService(activity)) {
                    if (onFailureFindLocationListener != null) {
                        onFailureFindLocationListener.onFailure();
                    }
                } else {
                    if (onFailureFindLocationListener != null) {
                        onFailureFindLocationListener.onFailure();
                    }
                }
            }
        });
        lastLocation.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (onFailureFindLocationListener != null) {
                    onFailureFindLocationListener.onFailure();
                }
            }
        });
    }

    /**
     * Shorthand with no failure listener, so every failure is silent to the caller.
     */
    public static void getLastLocation(Activity activity, OnSuccessFindLocationListener onSuccessFindLocationListener) {
        getLastLocation(activity, onSuccessFindLocationListener, null);
    }

    /**
     * Returns false only when both the GPS and the network providers are off. If either one is on,
     * it returns true.
     */
    public static boolean checkLocationService(Activity activity) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (!gps_enabled && !network_enabled) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shows an alert whose button opens the system location settings. It uses
     * startActivityForResult with the given code, so the activity's onActivityResult sees the
     * return with that code.
     */
    public static void showErrorDialog(final Activity activity, final int request) {
        Idialog.alert(activity, activity.getString(R.string.alarm), activity.getString(R.string.please_on_location_service),
                new Idialog.IdialogListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        activity.startActivityForResult(intent, request);
                        dialog.dismiss();
                    }
                });
    }
}
