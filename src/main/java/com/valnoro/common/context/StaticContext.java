package com.valnoro.common.context;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.keychain.KeychainManager;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.tasksys.login.AccessToken;
import com.valnoro.common.model.tasksys.profile.ANetworkProfile;
import com.valnoro.common.model.tasksys.profile.AUserProfile;
import com.valnoro.common.utility.Utils;

import java.util.ArrayList;

/**
 * In-memory caches loaded lazily from KeychainManager; reset() clears them but keeps uuid.
 */
public class StaticContext {
    private static String uuid = null;
    private static String appVersion = null;
    private static AUserProfile loggedInUserProfile = null;
    private static AccessToken accessToken  = null;
    private static ANetworkProfile networkProfile = null;
    private static ArrayList<StaticContextUpdateListener> updateListeners = new ArrayList<>();

    // MARK: User Profile
    public static TryGetObject<AUserProfile> tryGetLoggedInUserProfile() {
        // A missing profile is not cached, so every call retries storage.
        if (loggedInUserProfile == null) {
            loggedInUserProfile = KeychainManager.storedUserProfile(ApplicationManager.getInstacne().getApplicationContext());
            if (loggedInUserProfile == null) {
                return new TryGetObject<>(new NullPointerException("User profile deosn't exist anymore"));
            }
        }

        return new TryGetObject<>(loggedInUserProfile);
    }

    @Nullable
    public static String getUserId() {
        TryGetObject<AUserProfile> storedProfile = tryGetLoggedInUserProfile();

        // A stored profile alone is not enough; a non-empty access token is also required.
        if (!storedProfile.success() || !hasUserLoggedIn(ApplicationManager.getInstacne().getApplicationContext())) {
            return null;
        }

        return storedProfile.getObject().id;
    }

    public static void setLoggedInUserProfile(@Nullable AUserProfile profile, @Nullable AUserProfileChangeListener userProfileChangeListener) {
        // Taken before the overwrite so the comparison sees the old profile. If none was loaded
        // yet, it is null and the change is reported as nothing changed.
        AUserProfile existingProfile = loggedInUserProfile;

        // Stored first, so the persisted copy and the cache agree before listeners run.
        KeychainManager.storeUserProfile(ApplicationManager.getInstacne().getApplicationContext(), profile);

        loggedInUserProfile = profile;

        validateUserDetailChanges(existingProfile, profile, userProfileChangeListener);
    }

    public static void validateUserDetailChanges(@Nullable AUserProfile existingProfile, @Nullable AUserProfile receivedProfile, @Nullable AUserProfileChangeListener userProfileChangeListener) {
        if (userProfileChangeListener == null) {
            return;
        }

        // Without both profiles there is nothing to compare, so onNothingChanged is reported.
        if (existingProfile == null || receivedProfile == null) {
            userProfileChangeListener.onNothingChanged();
            return;
        }

        // Only a differing operator network id calls onNetworkOperatorUpdated.
        if (existingProfile.operatorNetwork.id.equals(receivedProfile.operatorNetwork.id) || !userProfileChangeListener.onNetworkOperatorUpdated()) {
            userProfileChangeListener.onNothingChanged();
        }
    }

    public static boolean hasUserLoggedIn(@NonNull Context mContext) {
        TryGetObject<AccessToken> token = tryGetAccessToken(mContext);

        // A token whose id is empty counts as logged out.
        return (token.success() && !token.getObject().id.isEmpty());
    }

    // MARK: Tokens
    public static TryGetObject<AccessToken> tryGetAccessToken(@NonNull Context mContext) {
        // always try to regain the session from the stored token
        if (accessToken == null) {
            // A failed lookup is returned without caching, so the next call reads storage again.
            TryGetObject<AccessToken> token = KeychainManager.tryGetStoredAccessToken(mContext);
            if (!token.success()) {
                return token;
            }
            accessToken = token.getObject();
        }

        return new TryGetObject<>(accessToken);
    }

    // MARK: Network Profile
    @Nullable
    public static ANetworkProfile getNetworkProfile(@NonNull Context mContext) {
        // A null from storage is not cached and is re-read on the next call.
        if (networkProfile == null) {
            networkProfile = KeychainManager.storedNetworkProfile(mContext);
        }
        return networkProfile;
    }

    public static void updateNetworkProfile(@Nullable ANetworkProfile profile) {
        // Changes memory only, not storage; listeners run in registration order.
        networkProfile = profile;
        for (int i=0; i<updateListeners.size(); i++) {
            updateListeners.get(i).onNetworkProfileUpdated(profile);
        }
    }

    // MARK: App Constants
    public static String getClientAppVersion(@NonNull Context mContext) {
        if (appVersion == null) {
            // Built once, for example "App-Android,2.1", and kept until reset().
            appVersion = (ApplicationManager.getInstacne().getStaticAppName() + "-Android" + "," + Utils.getAppVersionName(mContext));
        }
        return appVersion;
    }

    public static String getUUID(@NonNull Context mContext) {
        // An empty uuid is treated as absent and reloaded.
        if (uuid== null || uuid.isEmpty()) {
            uuid = KeychainManager.storedUUID(mContext);
        }
        return uuid;
    }

    // MARK: Context Listeners
    public interface StaticContextUpdateListener {
        void onNetworkProfileUpdated(@Nullable ANetworkProfile profile);
    }

    public static void registerContextUpdateListener(StaticContextUpdateListener listener) {
        // Null and duplicate listeners are ignored, so each one is notified at most once.
        if (listener != null && !updateListeners.contains(listener)) {
            updateListeners.add(listener);
        }
    }

    public static void unregisterContextUpdateListener(StaticContextUpdateListener listener) {
        updateListeners.remove(listener);
    }

    public static void reset() {
        accessToken = null;
        appVersion = null;
        loggedInUserProfile = null;
        networkProfile = null;
        // Listeners are dropped as well, so they must register again after a reset.
        updateListeners.clear();
    }

    // MARK: App Context Lifecycle
    public interface AUserProfileChangeListener {
        /// returns true to suppress the onNothingChanged callback
        boolean onNetworkOperatorUpdated();
        void onNothingChanged();
    }

}
