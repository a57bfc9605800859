package com.cyletia.love.photo.frames.unified;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/** Manager to gather user consent for ads. */
public class GoogleMobileAdsConsentManager {

  /**
   * Interface definition for a callback to be invoked when consent gathering completes.
   */
  public interface OnConsentGatheringCompleteListener {
    /**
     * error is null when gathering succeeded, and holds the UMP error otherwise.
     */
    void consentGatheringComplete(FormError error);
  }

  /**
   * Invokes the listener directly. listener must not be null.
   */
  public static void notifyConsentGatheringComplete(OnConsentGatheringCompleteListener listener, FormError error){
    listener.consentGatheringComplete(error);
  }

  /**
   * Backed by the UMP SDK, which keeps consent state across app launches.
   */
  private final ConsentInformation consentInformation;

  /** Private constructor; use {@link #getInstance(Context)}. */
  private GoogleMobileAdsConsentManager(Context context) {
    consentInformation = UserMessagingPlatform.getConsentInformation(context);
  }

  private static GoogleMobileAdsConsentManager instance;

  /**
   * Single shared instance. The first context passed wins, and later contexts are ignored.
   */
  public static GoogleMobileAdsConsentManager getInstance(Context context) {
    if (instance == null) {
      instance = new GoogleMobileAdsConsentManager(context);
    }
    return instance;
  }

  /** Helper variable to determine if the app can request ads. */
  public boolean canRequestAds() {
    // Reflects the consent state stored by the UMP SDK. It can be true from a previous session
    // before gatherConsent finishes.
    return consentInformation.canRequestAds();
  }

  /**
   * Refreshes consent info, then shows the form only if one is required. The listener is called
   * once: with a null error after the form flow completes or is not needed, or with the update
   * error if the request fails.
   */
  public void gatherConsent(Activity activity, OnConsentGatheringCompleteListener onConsentGatheringCompleteListener ) {
    ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity).build();

    ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();

    consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
              @Override
              public void onConsentInfoUpdateSuccess() {
                // The consent information state was updated.
                // You are now ready to check if a form is available.
                showConsentFormIfRequired(activity,error -> onConsentGatheringCompleteListener.consentGatheringComplete(error));
              }
            },
            new ConsentInformation.OnConsentInfoUpdateFailureListener() {
              @Override
              public void onConsentInfoUpdateFailure(FormError formError) {
                // Handle the error.
                onConsentGatheringCompleteListener.consentGatheringComplete(formError);
              }
            });
  }

  /**
   * Completes immediately with no form when none is required.
   */
  public static void showConsentFormIfRequired(Activity activity, OnConsentGatheringCompleteListener onConsentGatheringCompleteListener) {
    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            activity,
            error -> onConsentGatheringCompleteListener.consentGatheringComplete(error));
  }

  /** Helper variable to determine if the privacy options form is required. */
  public boolean isPrivacyOptionsRequired() {
    // REQUIRED means the app must offer a way to reopen the privacy options form.
    return consentInformation.getPrivacyOptionsRequirementStatus()
        == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
  }

  /** Helper method to call the UMP SDK method to show the privacy options form. */
  public void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener) {
    UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener);
  }
}
