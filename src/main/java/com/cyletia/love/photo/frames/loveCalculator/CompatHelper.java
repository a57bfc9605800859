/*
 * Thin static wrappers over platform calls for audio output routing, AudioTrack setup, system
 * service lookup and runtime permissions, so callers such as NameMatchActivity reach these APIs
 * through one class. Each method forwards its arguments straight to the framework and adds no
 * checks of its own, so a null receiver throws NullPointerException.
 */
package com.cyletia.love.photo.frames.loveCalculator;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.security.NetworkSecurityPolicy;

public abstract class CompatHelper {
    public static AudioDeviceInfo[] getAudioOutputDevices(AudioManager audioManager) {
        // 2 is AudioManager.GET_DEVICES_OUTPUTS, so only output devices are returned.
        return audioManager.getDevices(2);
    }

    public static AudioTrack.Builder newAudioTrackBuilder() {
        return new AudioTrack.Builder();
    }

    public static AudioTrack.Builder setStreamTransferMode(AudioTrack.Builder builder) {
        // 1 is AudioTrack.TRANSFER_MODE_STREAM.
        return builder.setTransferMode(1);
    }

    public static Object getNotificationManager(Context context) {
        // The result is typed as Object, so callers must cast it to NotificationManager.
        return context.getSystemService(NotificationManager.class);
    }

    public static void noOp() {
    }

    public static void requestPermissionsCompat(Activity activity, String[] strArr) {
        // 12345 comes back as the request code in the activity's onRequestPermissionsResult.
        activity.requestPermissions(strArr, 12345);
    }

    public static void setPreferredAudioDevice(AudioTrack audioTrack, AudioDeviceInfo audioDeviceInfo) {
        audioTrack.setPreferredDevice(audioDeviceInfo);
    }

    public static void checkCleartextTraffic(NetworkSecurityPolicy networkSecurityPolicy) {
        networkSecurityPolicy.isCleartextTrafficPermitted();
    }

    public static boolean shouldShowImagePermissionRationale(NameMatchActivity nameMatchActivity) {
        return nameMatchActivity.shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES");
    }
}
