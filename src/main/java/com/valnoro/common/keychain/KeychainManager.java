/*
 * Persists login, profile, token, scanner and device settings as strings in a Preferences store,
 * and reads them back, most as model objects parsed from JSON. Each method builds its own
 * Preferences from the given Context. Store and set methods write one or more keys and then
 * commit, and reset methods remove one key and commit. Readers fail in different ways: some return
 * a TryGetObject holding an exception, one throws, one returns null, and some return a default
 * object. Saving a user profile also rewrites the software scanner profile.
 */
package com.valnoro.common.keychain;

import android.content.Context;
import android.content.res.Resources;

import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.auth.PushAccessToken;
import com.valnoro.common.model.tasksys.login.AccessToken;
import com.valnoro.common.model.tasksys.profile.ANetworkProfile;
import com.valnoro.common.model.tasksys.profile.AUserProfile;
import com.valnoro.common.model.tasksys.profile.enterprise.AEnterpriseProfile;
import com.valnoro.common.model.tasksys.profile.enterprise.AEnterpriseUrl;
import com.valnoro.common.model.tasksys.profile.enterprise.AThemeType;
import com.valnoro.common.model.tasksys.profile.plugins.APlugin;
import com.valnoro.common.model.tasksys.realtime.RTLTrackStatus;
import com.valnoro.common.model.tasksys.scanner.ASWScannerProfile;
import com.valnoro.common.preferences.Preferences;
import com.valnoro.common.scanner.bluetoothspp.BTDeviceInfo;
import com.valnoro.common.utility.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class KeychainManager {

    private static final String TAG = "ash_key";

    /**
     * Storage keys are the constant names, because the enum keeps the default toString. Renaming a
     * constant changes its key and leaves data saved under the old name unread.
     */
    private enum Keys {
        /**
         * Holds the whole enterprise profile text written by storeEnterpriseProfile, which
         * storedEnterpriseProfile parses as JSON, not just a name.
         */
        entName,
        usrProfile,
        ntwkProfile,
        /**
         * Holds the most recent login email, written by storeRecentLoginEmail.
         */
        usrName,
        accessToken,
        regId,
        versionCode,
        btScannerName,
        btScannerAddress,
        uuid,
        recentEntName,
        enterpriseUrl,
        theme,
        swScannerProfile,
        dcMode,
        rtlTrack
    }

    /**
     * Writes only when the model holds raw data, and clears that data from the model after the
     * commit.
     */
    public static void storeEnterpriseUrl(Context context, AEnterpriseUrl aEnterpriseUrl) {
        if(aEnterpriseUrl.haveModelData()) {
            Preferences prefs = new Preferences(context);

            prefs.set(Keys.enterpriseUrl.toString(), aEnterpriseUrl.getModelData());

            prefs.commit();

            aEnterpriseUrl.clearModelData();
        }
    }
    /**
     * Returns a failed result instead of throwing. An empty stored value and a JSON parse error
     * both come back as NullPointerException, and the second keeps the parse message.
     */
    public static TryGetObject<AEnterpriseUrl> tryGetEnterpriseUrl(Context context) {
        Preferences prefs = new Preferences(context);

        String data = prefs.get(Keys.enterpriseUrl.toString());

        if(data.isEmpty())
            return new TryGetObject<>(new NullPointerException("Enterprise Url not found!!"));

        try {
            return new TryGetObject<>(new AEnterpriseUrl(new JSONObject(data), false));
        } catch (JSONException e) {
            e.printStackTrace();
            return new TryGetObject<>(new NullPointerException(e.getMessage()));
        }

    }

    /**
     * Uses the same write-then-clear pattern as storeEnterpriseUrl, under the entName key.
     */
    public static void storeEnterpriseProfile(Context context, AEnterpriseProfile aEnterpriseProfile) {
        if(aEnterpriseProfile.haveModelData()) {
            Preferences prefs = new Preferences(context);

            prefs.set(Keys.entName.toString(), aEnterpriseProfile.getModelData());

            prefs.commit();

            aEnterpriseProfile.clearModelData();
        }
    }
    /**
     * Unlike tryGetEnterpriseUrl, this throws. It raises NullPointerException when the stored
     * value is empty and JSONException when the text is not a JSON object.
     */
    public static AEnterpriseProfile storedEnterpriseProfile(Context context)
            throws NullPointerException, JSONException {
        Preferences prefs = new Preferences(context);

        String data = prefs.get(Keys.entName.toString());

        if(data.isEmpty())
            throw new NullPointerException("Enterprise name not found!!");

        return new AEnterpriseProfile(new JSONObject(data), false);

    }

    public static void storeTheme(Context context, AThemeType type) {
        Preferences prefs = new Preferences(context);

        prefs.set(Keys.theme.toString(), type.toString());

        prefs.commit();
    }
    /**
     * AThemeType.valueOf needs the exact constant name that storeTheme wrote, and throws
     * IllegalArgumentException for any other stored text.
     */
    public static AThemeType storedTheme(Context context) throws IllegalArgumentException {
        Preferences prefs = new Preferences(context);

        return AThemeType.valueOf(prefs.get(Keys.theme.toString()));
    }

    public static void storeRecentLoginEmail(Context context, String email) {
        Preferences prefs = new Preferences(context);

        prefs.set(Keys.usrName.toString(), email);

        prefs.commit();
    }

    /**
     * Returns the raw stored string with no parsing or empty check, unlike the model readers.
     */
    public static String storedRecentLoginEmail(Context context) {
        Preferences prefs = new Preferences(context);

        return prefs.get(Keys.usrName.toString());
    }

    public static void storeRecentEnterpriseName(Context context, String entName) {
        Preferences prefs = new Preferences(context);

        prefs.set(Keys.recentEntName.toString(), entName);

        prefs.commit();
    }

    public static String storedRecentEnterpriseName(Context context) {
        Preferences prefs = new Preferences(context);

        return prefs.get(Keys.recentEntName.toString());
    }

    /**
     * Commits the profile before it derives the scanner profile. When the model holds no data, it
     * skips both the profile write and the scanner update.
     */
    public static void storeUserProfile(final Context context, AUserProfile aUserProfile) {
        if(aUserProfile.haveModelData()) {
            Preferences prefs = new Preferences(context);
            prefs.set(Keys.usrProfile.toString(), aUserProfile.getModelData());
            prefs.commit();
            aUserProfile.clearModelData();

            // Keep the stored scanner alignment, but update the plugin type from the selected plugin
            aUserProfile.tryGetSelectedPlugin().getResult(new IObjectResult<APlugin>() {
                @Override
                public void success(APlugin aPlugin) {
                    // The alignment is re-read from the stored scanner profile. If that stored
                    // JSON does not parse, the alignment used here is RIGHT. The plugin type comes
                    // from the selected plugin.
                    KeychainManager.storeSWScannerProfile(context, new ASWScannerProfile(
                            storedSWScannerProfile(context).getAlignmentType(),
                            aPlugin.getType()
                    ));
                }

                @Override
                public void failed(Exception e) {
                    // With no selected plugin, the type is set to 0 and the stored alignment is
                    // kept.
                    KeychainManager.storeSWScannerProfile(context, new ASWScannerProfile(
                            storedSWScannerProfile(context).getAlignmentType(),
                            0
                    ));
                }
            });
        }
    }

    /**
     * Returns null when the stored text is not valid JSON, so callers must check the result before
     * using it.
     */
    public static AUserProfile storedUserProfile(Context context) {
        Preferences prefs = new Preferences(context);
        try {
            return new AUserProfile(new JSONObject(prefs.get(Keys.usrProfile.toString())));

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(e.getMessage()+ " At storedUserProfile(...) of KeyChainManager");
            return null;
        }
    }

    /**
     * Sets name and address and then commits once, so both keys are written in the same commit.
     */
    public static void storeBtScannerInfo(Context context, BTDeviceInfo btDeviceInfo) {
        Preferences prefs = new Preferences(context);

        prefs.set(Keys.btScannerName.toString(), btDeviceInfo.getDeviceName());
        prefs.set(Keys.btScannerAddress.toString(), btDeviceInfo.getDeviceAddress());

        prefs.commit();
    }

    /**
     * Builds the device info from whatever the two keys hold. Note that resetBtScannerAddress
     * clears only the address.
     */
    public static BTDeviceInfo storedBtScannerInfo(Context context) {
        Preferences prefs = new Preferences(context);

        return new BTDeviceInfo(prefs.get(Keys.btScannerName.toString()),
                                prefs.get(Keys.btScannerAddress.toString()));
    }

    /**
     * The version code is read back with getInt in storedPushAccessToken, so the value set here
     * must be one that getInt can read.
     */
    public static void storePushAccessToken(Context context, PushAccessToken pushAccessToken) {
        Preferences prefs = new Preferences(context);

        prefs.set(Keys.regId.toString(), pushAccessToken.getRegId());
        prefs.set(Keys.versionCode.toString(), pushAccessToken.getVersionCode());

        prefs.commit();
    }

    public static PushAccessToken storedPushAccessToken(Context context) {
        Preferences prefs = new Preferences(context);

        return new PushAccessToken(prefs.get(Keys.regId.toString()),
                prefs.getInt(Keys.versionCode.toString()));
    }

    /**
     * Uses the same write-then-clear pattern as the other model stores, under the accessToken key.
     */
    public static void storeAccessToken(Context context, AccessToken accessToken) {
        if(accessToken.haveModelData()) {
            Preferences prefs = new Preferences(context);

            prefs.set(Keys.accessToken.toString(), accessToken.getModelData());
            prefs.commit();

            accessToken.clearModelData();
        }
    }
    /**
     * Has three failure results: NullPointerException when nothing is stored, NullPointerException
     * when the parsed token has an empty id, and RuntimeException carrying the message of a JSON
     * parse error.
     */
    public static TryGetObject<AccessToken> tryGetStoredAccessToken(Context context) {
        Preferences prefs = new Preferences(context);

        String data = prefs.get(Keys.accessToken.toString());
        if(data.isEmpty())
            return new TryGetObject<>(new NullPointerException("Access Token not found"));

        try {
            AccessToken accessToken = new AccessToken(new JSONObject(data));

            // A token that parses but has an empty id counts as missing, so this method never
            // returns a token with an empty id.
            if(accessToken.id.isEmpty())
                return new TryGetObject<>(new NullPointerException("Access Token ID is empty."));

            return new TryGetObject<>(accessToken);
        } catch (JSONException e) {
            e.printStackTrace();
            return new TryGetObject<>(new RuntimeException(e.getMessage()));
        }

    }

    /**
     * Uses the same write-then-clear pattern as the other model stores, under the ntwkProfile key.
     */
    public static void storeNetworkProfile(Context context, ANetworkProfile aNetworkProfile) {
        if(aNetworkProfile.haveModelData()) {
            Preferences prefs = new Preferences(context);
            prefs.set(Keys.ntwkProfile.toString(), aNetworkProfile.getModelData());
            prefs.commit();
            aNetworkProfile.clearModelData();
        }
    }
    /**
     * On a parse error it returns an ANetworkProfile built from null rather than null itself, so
     * callers get an object in both cases.
     */
    public static ANetworkProfile storedNetworkProfile(Context context) {
        Preferences prefs = new Preferences(context);
        try {
            return new ANetworkProfile(new JSONObject(prefs.get(Keys.ntwkProfile.toString())));

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At storedNetworkProfile(...) of KeyChainManager");
            return new ANetworkProfile(null);
        }
    }

    /**
     * Stores the profile's JSON text so that storedSWScannerProfile can parse it back.
     */
    public static void storeSWScannerProfile(Context context, ASWScannerProfile profile) {
        Preferences prefs = new Preferences(context);
        prefs.set(Keys.swScannerProfile.toString(), profile.toJson().toString());
        prefs.commit();
    }

    /**
     * Falls back to RIGHT alignment with type 0 when the stored text does not parse.
     * storeUserProfile takes its alignment from this result.
     */
    public static ASWScannerProfile storedSWScannerProfile(Context context) {
        Preferences prefs = new Preferences(context);
        try {
            return new ASWScannerProfile(new JSONObject(prefs.get(Keys.swScannerProfile.toString())));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At storedSWScannerProfile(...) of KeyChainManager");
            return new ASWScannerProfile(ASWScannerProfile.AlignmentType.RIGHT, 0);
        }
    }

    public static void storeUUID(Context context, String uuid) {
        Preferences prefs = new Preferences(context);

        prefs.set(Keys.uuid.toString(), uuid);

        prefs.commit();
    }

    public static String storedUUID(Context context) {
        Preferences prefs = new Preferences(context);

        return prefs.get(Keys.uuid.toString());
    }

    public static boolean isDCMode(Context context) {
        Preferences prefs = new Preferences(context);

        return prefs.getBoolean(Keys.dcMode.toString());
    }
    public static void setDCMode(Context context, boolean expr) {
        Preferences prefs = new Preferences(context);
        prefs.setBoolean(Keys.dcMode.toString(), expr);
        prefs.commit();
    }

    public static void setRTLTrackStatus(Context context, RTLTrackStatus status){
        Preferences prefs = new Preferences(context);

        prefs.set(Keys.rtlTrack.toString(), status.toJson().toString());

        prefs.commit();
    }
    /**
     * Unlike the other readers, it checks that the key exists rather than testing for an empty
     * value. A missing key gives Resources.NotFoundException and a parse error gives
     * RuntimeException, both returned as failed results.
     */
    public static TryGetObject<RTLTrackStatus> tryGetRTLTrackStatus(Context context){
        Preferences prefs = new Preferences(context);

        if(prefs.contains(Keys.rtlTrack.toString())) {
            try {
                return new TryGetObject<>(new RTLTrackStatus(new JSONObject(prefs.get(Keys.rtlTrack.toString()))));
            } catch (JSONException e) {
                e.printStackTrace();
                return new TryGetObject<>(new RuntimeException(e.getMessage()));
            }
        }else
            return new TryGetObject<>(new Resources.NotFoundException("rtl track key not found"));
    }

    /**
     * Each reset removes a single key and commits, and leaves every other key, such as the UUID or
     * push token, untouched.
     */
    public static void resetRecentLoginEmail(Context context) {
        Preferences prefs = new Preferences(context);

        prefs.removeKey(Keys.usrName.toString());

        prefs.commit();
    }

    /**
     * Removes only the address, so storedBtScannerInfo still returns the saved name.
     */
    public static void resetBtScannerAddress(Context context) {
        Preferences prefs = new Preferences(context);

        prefs.removeKey(Keys.btScannerAddress.toString());

        prefs.commit();
    }

    public static void resetAccessToken(Context context) {
        Preferences prefs = new Preferences(context);
        prefs.removeKey(Keys.accessToken.toString());
        prefs.commit();
    }

    /**
     * Removes the user profile only. The software scanner profile that storeUserProfile derived
     * stays stored.
     */
    public static void resetUserDetails(Context context) {
        Preferences prefs = new Preferences(context);

        prefs.removeKey(Keys.usrProfile.toString());

        prefs.commit();
    }

    public static void resetEnterpriseProfile(Context context) {
        Preferences prefs = new Preferences(context);

        prefs.removeKey(Keys.entName.toString());

        prefs.commit();
    }

    public static void resetEnterpriseUrl(Context context) {
        Preferences prefs = new Preferences(context);

        prefs.removeKey(Keys.enterpriseUrl.toString());

        prefs.commit();
    }

    /**
     * Once this key is gone, tryGetRTLTrackStatus returns its not-found failure instead of
     * parsing.
     */
    public static void resetRTLTrackStatus(Context context) {
        Preferences prefs = new Preferences(context);

        prefs.removeKey(Keys.rtlTrack.toString());

        prefs.commit();
    }
}
