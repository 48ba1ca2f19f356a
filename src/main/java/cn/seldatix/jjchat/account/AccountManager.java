/*
 * Holds the signed-in identity and per-user state for the app. The openId and token live in
 * preferences and are mirrored in the static currentUser bean, which getCurrentUser fills lazily;
 * the user counts as signed in only while both fields are non-empty, and saveOpenIdToken is the
 * step that makes that true. Credentials, flags and a settings string keyed by the openId also go
 * to preferences. User details pass through two levels, the static map and GlobalDao rows with a
 * one-hour age limit, while follow state is kept in a map fed only by follow and unfollow. The ids
 * "-1" and "-2" mark the new-friend and stranger entries.
 */
package cn.seldatix.jjchat.account;

import cn.seldatix.jjchat.entity.Credentials;
import cn.seldatix.jjchat.db.UserSimple;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.net.response.FollowerDetailsResp;
import cn.seldatix.jjchat.net.response.UserInfoSimpleResp;
import cn.seldatix.jjchat.util.DateUtils;
import cn.seldatix.jjchat.util.DeviceInfo;
import cn.seldatix.jjchat.util.ObjectUtils;
import cn.seldatix.jjchat.util.PrefsUtils;

import java.util.HashMap;

public class AccountManager {

    /**
     * Memory level of the user-details cache, keyed by user id; entries are checked for age only
     * when read from GlobalDao, not once they are held here.
     */
    private final static HashMap<String, FollowerDetailsResp.DataBean> userDetailsCache = new HashMap<>();
    /**
     * Last follow state set through this class, keyed by user id; ids never followed or unfollowed
     * here are absent and are read from GlobalDao instead.
     */
    private final static HashMap<String, Boolean> followCache = new HashMap<>();
    /**
     * Built lazily from preferences; once created it is not re-read from them, and only
     * updateCurrentUser changes its fields.
     */
    private static UserInfoSimpleResp.DataBean currentUser;

    public static void saveCredentials(String username, String password) {
        PrefsUtils.putString("username", username);
        PrefsUtils.putString("password", password);
    }

    public static final void saveOpenIdToken(String openId, String token) {
        PrefsUtils.putString("openId", openId);
        PrefsUtils.putString("token", token);
        // Preferences are written first, so if the bean has not been built yet, getCurrentUser
        // loads the new values; either way the fields are then overwritten.
        updateCurrentUser(openId, token);
        // Signed in: the device report goes out under this account.
        DeviceInfo.reportDeviceInfo();
    }

    private static void updateCurrentUser(String openId, String token) {
        // getCurrentUser returns null whenever either field is empty, so a signed-out state falls
        // through to a fresh bean below.
        currentUser = getCurrentUser();
        if (ObjectUtils.isEmpty(currentUser)) {
            currentUser = new UserInfoSimpleResp.DataBean();
        }
        currentUser.openId = openId;
        currentUser.token = token;
    }

    public static void saveUserSetting(String settings) {
        String openId = getCurrentOpenId();

        if (ObjectUtils.isEmpty(openId)) {
            return;
        }

        // The setting string is stored under the openId itself as the preference key, so each
        // account has one slot; nothing is saved when signed out.
        PrefsUtils.putString(openId, settings);
    }

    public static void saveSignupWithAccount(boolean signWithAccount) {
        PrefsUtils.putBoolean("is_signup_with_account", signWithAccount);
    }

    public static void saveWorldFeedStatus(String userId, boolean status) {
        PrefsUtils.putBoolean("key_user_world_feed_status_" + userId, status);
    }


    public static boolean isSignupWithAccount() {
        return PrefsUtils.getBoolean("is_signup_with_account", false);
    }

    public static boolean isWorldFeedEnabled(String userId) {
        return PrefsUtils.getBoolean("key_user_world_feed_status_" + userId, false);
    }

    public static boolean isCurrentUser(String userId) {
        // False for an empty id, and also false when signed out, because the current openId is
        // then the empty string.
        return !ObjectUtils.isEmpty(userId) && userId.equals(getCurrentOpenId());
    }

    public static Credentials getCredentials() {
        return new Credentials(
                PrefsUtils.getString("username", ""),
                PrefsUtils.getString("password", "")
        );
    }

    public static String loadUserSetting() {

        String openId = getCurrentOpenId();

        if (ObjectUtils.isEmpty(openId)) {
            return "";
        }

        // Gives the empty string both when no one is signed in and when this account has saved
        // nothing.
        return PrefsUtils.getString(openId, "");
    }

    public static void clearCredentials() {
        PrefsUtils.remove("username");
        PrefsUtils.remove("password");
    }

    public static final UserInfoSimpleResp.DataBean getCurrentUser() {
        if (ObjectUtils.isEmpty(currentUser)) {
            currentUser = new UserInfoSimpleResp.DataBean();
            currentUser.openId = PrefsUtils.getString("openId", "");
            currentUser.token = PrefsUtils.getString("token", "");
        }

        // Both values are needed: an openId without a token, or the reverse, reads as signed out,
        // though the partly filled bean stays cached.
        if (ObjectUtils.isEmpty(currentUser.openId) || ObjectUtils.isEmpty(currentUser.token)) {
            return null;
        }

        return currentUser;
    }

    public static final String getCurrentOpenId() {
        UserInfoSimpleResp.DataBean user = getCurrentUser();
        // user and currentUser are the same object here, since getCurrentUser returns the field
        // itself when it is non-null.
        return ObjectUtils.isEmpty(user) ? "" : currentUser.openId;
    }

    public static final String getCurrentToken() {
        UserInfoSimpleResp.DataBean user = getCurrentUser();
        return ObjectUtils.isEmpty(user) ? "" : currentUser.token;
    }

    public static final boolean isLoggedIn() {
        return getCurrentUser() != null;
    }

    public static void cacheUserDetails(FollowerDetailsResp.DataBean userDetails) {
        if (ObjectUtils.isEmpty(userDetails)) {
            return;
        }

        // This stamp is what getUserDetails compares against the one-hour limit when the entry is
        // later read back from GlobalDao.
        userDetails.cacheTime = System.currentTimeMillis();
        userDetailsCache.put(userDetails.userid, userDetails);

        GlobalDao.saveOrUpdateUserDetails(userDetails);
    }

    public static FollowerDetailsResp.DataBean getUserDetails(String userId) {
        FollowerDetailsResp.DataBean cachedDetails = userDetailsCache.get(userId);

        // A memory hit is returned as is; only a miss goes to GlobalDao.
        if (ObjectUtils.isEmpty(cachedDetails)) {
            cachedDetails = GlobalDao.getUserDetails(userId);
            // Example: a row stamped two hours ago gives a difference above HOUR_IN_MILLIS
            // (3,600,000), so null is returned and nothing is cached; a fresher row, or a null
            // result, is put into the map.
            if (!ObjectUtils.isEmpty(cachedDetails) && System.currentTimeMillis() - cachedDetails.cacheTime > android.text.format.DateUtils.HOUR_IN_MILLIS) {
                cachedDetails = null;
            } else {
                userDetailsCache.put(userId, cachedDetails);
            }
        }

        return cachedDetails;
    }

    public static boolean isFollowed(String userId) {
        Boolean cache = followCache.get(userId);
        // A miss asks GlobalDao on every call; the answer is not stored in followCache.
        return ObjectUtils.isEmpty(cache) ? GlobalDao.isFollowed(userId) : cache;
    }

    public static boolean isStrangerSimple(UserSimple userSimple) {
        // Stranger entries are marked by friendid "-2"; a null argument gives false.
        return !ObjectUtils.isEmpty(userSimple) && "-2".equals(userSimple.friendid);
    }

    public static boolean isNewFriendSimple(UserSimple userSimple) {
        return !ObjectUtils.isEmpty(userSimple) && "-1".equals(userSimple.friendid);
    }

    public static boolean isNewFriendId(String friendId) {
        return "-1".equals(friendId);
    }

    public static void follow(String userId) {
        GlobalDao.follow(userId);
        // The map is set after the GlobalDao write, so later isFollowed calls answer from memory.
        followCache.put(userId, true);
    }

    public static void unfollow(String userId) {
        GlobalDao.unfollow(userId);
        followCache.put(userId, false);
    }

    public static void evictUserDetails(String openId) {
        // Memory only: the next getUserDetails reloads the row from GlobalDao, subject to the age
        // limit.
        userDetailsCache.remove(openId);
    }

    public static void deleteUserDetails(String openId) {
        userDetailsCache.remove(openId);

        GlobalDao.deleteUserDetails(openId);
    }

    public static final UserSimple getNewFriendSimple() {
        return new UserSimple("-1");
    }

    public static final UserSimple getStrangerSimple() {
        return new UserSimple("-2");
    }

    public static final UserSimple getCurrentUserSimple() {
        return new UserSimple(getCurrentOpenId());
    }

    public static void insertDefaultFollowers() {
        UserSimple me = getCurrentUserSimple();
        // The three fixed entries take indices -3, -2 and -1, for the current user, the stranger
        // entry and the new-friend entry.
        me.sortIndex = -3;
        UserSimple stranger = getStrangerSimple();
        stranger.sortIndex = -2;
        UserSimple newFriend = getNewFriendSimple();
        newFriend.sortIndex = -1;
        GlobalDao.insertDefaultFollowers(me, stranger, newFriend);
    }

    public static final boolean needsRegister() {
        long now = System.currentTimeMillis();
        // With no stored time the default is now, so the difference is zero and the result depends
        // only on isLoggedIn.
        long registerTime = PrefsUtils.getLong("key_register_time", now);
        return DateUtils.isLongAgo(now, registerTime) || !isLoggedIn();
    }
}
