/*
 * Holds the logged-in user's data in one in-memory object, created lazily by getInstance() and
 * replaced wholesale by clear() or logout(). Login code fills it through the setters, and screens
 * read it through getters. Many getters are aliases that return the same field or the same object,
 * so a change made through one is seen through all. The love-status names and their ids are built
 * once per session from a string resource, which needs the application object to exist first.
 */
package com.evdaza.myosotis;

import com.evdaza.myosotis.model.AuthLoginData;
import com.evdaza.myosotis.model.User;
import com.evdaza.myosotis.model.UserShow;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's session, kept in memory: the API token and push URL from login, the
 * profile the screens show, and the texts the server sent with login and the update check.
 */
public class UserSession {
    private static UserSession instance;

    /**
     * String fields start as "" rather than null, so readers can use them before login without
     * null checks.
     */
    private String token = "";
    private String ws = "";
    private int userId;
    private int roleId;
    private String nickname = "";
    private String avatar = "";
    private String vavatar = "";
    private int gender;
    private String address = "";
    private String homeSituation = "";
    private long birthday;
    private String postBg = "";
    private int loveStatus;
    private int newLoverApplies;
    private double latitude;
    private double longitude;
    private int chatBubbleType;
    private User user = new User();
    /**
     * Stays null until setUserShowData is called; unlike user and act, it has no default.
     */
    private UserShow.UserShowData userShowData;
    private AuthLoginData.Act act = new AuthLoginData.Act();
    /**
     * Created once per session and never replaced; its fields are package-private, so only code in
     * this package can fill them.
     */
    private final Notice notice = new Notice();
    private final UpdateInfo updateInfo = new UpdateInfo();
    // The love statuses, ids 1, 2, ... in the order of R.array.love_status: the profile wheel, the
    // registration grid and CommonUtils.getNameById read them under several names.
    private final List<String> loveStatusNames = new ArrayList<String>();
    /**
     * Each id is paired by index with the name at the same position in loveStatusNames.
     */
    private final List<Integer> loveStatusIds = new ArrayList<Integer>();

    private UserSession() {
        // Each name gets an id one above the list size at that moment, so names A, B, C get 1, 2,
        // 3. Resources are read through MyosotisApplication.getInstance(), so the first
        // getInstance() must come after the application's onCreate.
        for (String name : MyosotisApplication.getInstance().getResources().getStringArray(R.array.love_status)) {
            loveStatusNames.add(name);
            loveStatusIds.add(loveStatusIds.size() + 1);
        }
    }

    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    /** Forgets everything; the next getInstance() starts a fresh session. */
    public void clear() {
        // Only the static reference is swapped: objects fetched earlier keep the old values, and
        // the fresh session is seen only through a new getInstance() call.
        instance = new UserSession();
    }

    public void logout() {
        clear();
    }

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public void setWs(String ws) { this.ws = ws; }
    public String getPushToken() { return ws; }
    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    /**
     * getAccountId returns the same value as getUserId; likewise getRole, getAdminFlag and
     * getAdminLevel below all return roleId.
     */
    public int getAccountId() { return userId; }
    public void setRoleId(int roleId) { this.roleId = roleId; }
    public int getRole() { return roleId; }
    public int getAdminFlag() { return roleId; }
    public int getAdminLevel() { return roleId; }

    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getAvatarUrl() { return avatar; }
    public String getAvatarPath() { return avatar; }
    public String getVavatar() { return vavatar; }
    public String getVAvatar() { return vavatar; }
    public void setVavatar(String vavatar) { this.vavatar = vavatar; }
    public void setVirtualAvatar(String vavatar) { this.vavatar = vavatar; }
    public int getGender() { return gender; }
    public void setGender(int gender) { this.gender = gender; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    /**
     * Writes homeSituation, the field getHomeSituation returns; there is no separate work-address
     * field.
     */
    public void setWorkAddress(String homeSituation) { this.homeSituation = homeSituation; }
    public String getHomeSituation() { return homeSituation; }
    public long getBirthday() { return birthday; }
    public void setBirthday(long birthday) { this.birthday = birthday; }
    public String getPostBg() { return postBg; }
    public void setPostBg(String postBg) { this.postBg = postBg; }
    public void setBackground(String postBg) { this.postBg = postBg; }
    public void setBackgroundUrl(String postBg) { this.postBg = postBg; }
    public void setLoveStatus(int loveStatus) { this.loveStatus = loveStatus; }
    public int getNewLoverApplies() { return newLoverApplies; }
    public void setNewLoverApplies(int newLoverApplies) { this.newLoverApplies = newLoverApplies; }

    public User getUser() { return user; }
    /**
     * These readers all return the one User object held in user, which only setUser replaces.
     */
    public User getCurrentUser() { return user; }
    public User getUserInfo() { return user; }
    public User getStatus() { return user; }
    public User getTreeInfo() { return user; }
    public User getUnreadCounts() { return user; }
    public void setUser(User user) { this.user = user; }
    public UserShow.UserShowData getUserShowData() { return userShowData; }
    public void setUserShowData(UserShow.UserShowData userShowData) { this.userShowData = userShowData; }

    /**
     * A null act is replaced by an empty Act, so getActInfo never returns null.
     */
    public void setAct(AuthLoginData.Act act) { this.act = act == null ? new AuthLoginData.Act() : act; }
    public AuthLoginData.Act getActInfo() { return act; }
    public Notice getPopupNotice() { return notice; }
    public Notice getLinkInfo() { return notice; }
    public UpdateInfo getSettings() { return updateInfo; }
    public UpdateInfo getUpdateInfo() { return updateInfo; }

    /**
     * These seven readers hand out the live lists, not copies; changing one changes what every
     * caller sees for the rest of the session.
     */
    public List<String> getLoveStatusList() { return loveStatusNames; }
    public List<String> getLoveStatusLabels() { return loveStatusNames; }
    public List<Integer> getLoveStatusValues() { return loveStatusIds; }
    public List<Integer> getFilterIds() { return loveStatusIds; }
    public List<String> getFilterNames() { return loveStatusNames; }
    public List<Integer> getUserIds() { return loveStatusIds; }
    public List<String> getUserNames() { return loveStatusNames; }

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public int getChatBubbleType() { return chatBubbleType; }

    /** The home screen's notice dialog and the page its button opens. */
    public static class Notice {
        boolean popup;
        String tips = "";
        String url = "";

        public boolean isPopup() { return popup; }
        public String getTips() { return tips; }
        public String getUrl() { return url; }
    }

    /** The "what's new" text of the last update check, shown by the update dialog. */
    public static class UpdateInfo {
        private String description = "";

        public void saveWhatNew(String whatNew) { description = whatNew; }
        public String getDescription() { return description; }
    }
}
