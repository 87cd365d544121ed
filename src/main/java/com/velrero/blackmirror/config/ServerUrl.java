/*
 * Holds the backend endpoint addresses as constants, grouped by area. Each one is built once, when
 * the class initializes, from ApiConfig.baseUrl followed by "api/v3/" and a path. Callers complete
 * the constants that end in "/" or contain "{id}" before sending a request, as BrewHomeFragment
 * does with PutPresetConfig and preset.webId.
 */
package com.velrero.blackmirror.config;

/**
 * Backend endpoints: ApiConfig.baseUrl plus a relative path. A constant ending in "/" takes an
 * id (and sometimes a suffix) appended by the caller; "{id}" is replaced by the caller.
 * The app's endpoints are in ServerUrl$App.java.
 */
public final class ServerUrl {
    /**
     * baseUrl always ends in "/", so joining gives baseUrl + "api/v3/"; PostUserLogin, for
     * example, becomes baseUrl + "api/v3/user/login".
     */
    private static final String V3 = ApiConfig.baseUrl + "api/v3/";

    private ServerUrl() {
    }

    /**
     * Account endpoints: login, verification codes, password, e-mail, phone, profile, token
     * refresh, account deletion, feedback and FAQ.
     */
    public static final class User {
        public static final String PostUserLogin = V3 + "user/login";
        public static final String PostUserSendCode = V3 + "user/send/code";
        public static final String PostUserSendEmailCode = V3 + "user/send/email/code";
        public static final String PostUserResetPassword = V3 + "user/reset/password";
        public static final String PostUserUpdatePassword = V3 + "user/update/password";
        public static final String PostUserModifyEmail = V3 + "user/modify/email";
        public static final String PostUserModifyPhone = V3 + "user/modify/phone";
        public static final String PostUserBindAccount = V3 + "user/bind/account";
        public static final String PostUserUpdate = V3 + "user/update";
        public static final String GetUserBasicInfo = V3 + "user/basic/info";
        public static final String GetTokenRefresh = V3 + "user/token/refresh";
        public static final String DeleteAccount = V3 + "user/account";
        public static final String PostUserFeedback = V3 + "user/feedback";
        public static final String GetFaqList = V3 + "faq";
    }

    /**
     * Content endpoints: homepages, follows, search, works, likes, favorites and folders,
     * comments, messages, presets, banners, app configuration, device registration and OTA, and
     * game ranking.
     */
    public static final class Data {
        public static final String GetUserHomepage = V3 + "user/homepage";
        public static final String PostUserOtherHomepage = V3 + "user/other/homepage";
        public static final String PostUserOtherFollowers = V3 + "user/other/followers";
        public static final String PostUserOtherFollowing = V3 + "user/other/following";
        public static final String PostUserFollow = V3 + "user/follow";
        public static final String PostUserFollowCancel = V3 + "user/follow/cancel";
        public static final String GetUserSearch = V3 + "user/search";
        public static final String GetUserSearchUser = V3 + "user/search/user";
        public static final String GetHotBrewUsers = V3 + "user/hot/barista";
        public static final String GetLatestBrewDatas = V3 + "user/latest/works";
        public static final String GetFollowingBrewDatas = V3 + "user/following/works";
        public static final String GetUserWorks = V3 + "user/works";
        public static final String GetLikeWork = V3 + "user/likes";
        public static final String PostLikeWork = V3 + "user/like";
        public static final String PostCancelLikeWork = V3 + "user/like/cancel";
        public static final String PostUserFavorite = V3 + "user/favorite";
        public static final String PostUserFavoriteCancel = V3 + "user/favorite/cancel";
        /**
         * GetCreateCollectionFolder and PostCreateCollectionFolder have the same address; only the
         * constant a caller picks tells them apart.
         */
        public static final String GetCreateCollectionFolder = V3 + "user/favorite/folder";
        public static final String PostCreateCollectionFolder = V3 + "user/favorite/folder";
        /**
         * This constant and the next end in "/", so the caller appends the folder id.
         */
        public static final String PUTCollectionFolder = V3 + "user/favorite/folder/";
        public static final String GetCollectCollectionFolderDetails = V3 + "user/favorite/folder/";
        public static final String PostCollectMoveFolder = V3 + "user/favorite/folder/move";
        public static final String PostUserUploadWork = V3 + "user/upload/work";
        public static final String PostAddWork = V3 + "work";
        public static final String PostUpdateWork = V3 + "work/update";
        /**
         * WorkAction, WorkCommentsAction and PostWorkStatistics share the "work/" prefix; the
         * caller appends the work id and any suffix.
         */
        public static final String WorkAction = V3 + "work/";
        public static final String WorkCommentsAction = V3 + "work/";
        public static final String PostWorkStatistics = V3 + "work/";
        /**
         * "{id}" is replaced with the work id before the request is sent.
         */
        public static final String PostAnalogAdd = V3 + "work/{id}/analog";
        /**
         * The four comment constants share the "comment/" prefix, which the caller completes with
         * the comment id.
         */
        public static final String DeleteComment = V3 + "comment/";
        public static final String ReportComment = V3 + "comment/";
        public static final String LikeComment = V3 + "comment/";
        public static final String CancelLikeComment = V3 + "comment/";
        public static final String GetUserMessageCount = V3 + "user/message/count";
        public static final String GetUserReplayMessages = V3 + "user/message/replies";
        public static final String GetUserInteractionMessages = V3 + "user/message/interactions";
        public static final String GetUserFollowMessages = V3 + "user/message/follows";
        public static final String GetUserAnalogMessages = V3 + "user/message/analogs";
        /**
         * GetPresetConfig is queried with the page and brew_type parameters; PostPresetConfigAdd
         * has the same address.
         */
        public static final String GetPresetConfig = V3 + "preset/config";
        public static final String PostPresetConfigAdd = V3 + "preset/config";
        /**
         * Put and delete share one address; "{id}" becomes the preset's server id.
         */
        public static final String PutPresetConfig = V3 + "preset/config/{id}";
        public static final String DeletePresetConfig = V3 + "preset/config/{id}";
        public static final String GetBannerList = V3 + "banner/index";
        public static final String AppConfigs = V3 + "app/configs";
        public static final String GetRitualTextMetadata = V3 + "app/ritual/texts";
        /**
         * Ends in "/"; the caller appends the rest of the OTA path.
         */
        public static final String GetDeviceOta = V3 + "device/ota/";
        public static final String PostRegisterDevice = V3 + "device/register";
        public static final String GetGameBannerList = V3 + "game/banner";
        public static final String MastersRanking = V3 + "game/masters/ranking";
    }
}
