package turkish.english.dictionary.everjustapps;

/**
 * Ad settings. The unit ids are placeholders under the splash's publisher id; the ad stand-ins
 * in stubs/ load nothing with them.
 */
public class Everjustapps_const {
    public static final String INTRESTITIAL_AD_PUB_ID = "ca-app-pub-0000000000000000/0000000001";
    public static final String BANNER_AD_PUB_ID = "ca-app-pub-0000000000000000/0000000002";
    public static final boolean isActive_adMob = true;
}
