package com.m2c.studio.game;

/**
 * Ad settings: the suffix of the app id AdController builds, and the ad unit ids of each place,
 * placeholders in the same form ("ca-app-pub-" publisher "/" unit).
 */
public final class AdConfig {
    /**
     * Every id is this prefix plus a unit, for example "ca-app-pub-000000000000000/1000000001".
     */
    private static final String PUBLISHER = "ca-app-pub-000000000000000/";

    public static String appIdSuffix = "0000000000";
    public static AdIds bannerIds = ids("1000000001", "1000000002", "1000000003");
    public static AdIds interstitialIds = ids("2000000001", "2000000002", "2000000003");
    /**
     * This set is separate from interstitialIds and uses different units.
     */
    public static AdIds INTERSTITIAL_ID = ids("3000000001", "3000000002", "3000000003");
    public static AdIds savedBanner = ids("4000000001", "4000000002", "4000000003");
    public static AdIds shareBanner = ids("5000000001", "5000000002", "5000000003");
    public static AdIds shareInterstitial = ids("6000000001", "6000000002", "6000000003");

    /**
     * Each place has three ids, all built on the same publisher prefix.
     */
    private static AdIds ids(String primary, String secondary, String tertiary) {
        AdIds ids = new AdIds();
        ids.primaryId = PUBLISHER + primary;
        ids.secondaryId = PUBLISHER + secondary;
        ids.tertiaryId = PUBLISHER + tertiary;
        return ids;
    }
}
