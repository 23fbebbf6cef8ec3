/*
 * Holds one user account as a Firestore document: profile text and links, contact details, role
 * and block flags, weekly and monthly counters, a stamp and a list of search items. Firestore
 * builds it through the empty constructor and setters and writes it through the getters, with each
 * pair bound to one key by @PropertyName. The class only stores values; it checks no combination
 * of flags and derives no field.
 */
package com.tordelio.imagetrend.model;

import com.google.firebase.firestore.PropertyName;

import java.io.Serializable;
import java.util.ArrayList;

public class UsersModel implements Serializable {

    private String AboutUser, Country, Email, ID;
    /**
     * These are three independent flags. Nothing here stops a user being both blocked and an
     * admin, or a super admin without the admin flag, so callers decide how they combine.
     */
    private boolean IsUserAdmin, IsUserBlocked, IsUserSuperAdmin;
    /**
     * The stored key keeps this exact spelling, so queries and other documents have to use
     * MonthlyAcheavments (and WeeklyAcheavments) as written.
     */
    private long MonthlyAcheavments;
    private String Name, Password, Phone, ProfileLink;
    private boolean ShowEmail;
    private long Stamp, WeeklyAcheavments;
    /**
     * Stays null after the empty constructor if the stored document has no SearchItems key.
     */
    private ArrayList<String> SearchItems;


    //EMPTY CONSTRUCTOR
    public UsersModel() {

    }

    //CONSTRUCTOR
    public UsersModel(String aboutUser, String country, String email, String ID, boolean isUserAdmin, boolean isUserBlocked, boolean isUserSuperAdmin, long monthlyAcheavments, String name, String password, String phone, String profileLink, boolean showEmail, long stamp, long weeklyAcheavments, ArrayList<String> searchItems) {
        // The parameters follow the field declaration order. Runs of String and boolean arguments
        // mean a swapped pair compiles silently.
        this.AboutUser = aboutUser;
        this.Country = country;
        this.Email = email;
        this. ID = ID;
        this.IsUserAdmin = isUserAdmin;
        this.IsUserBlocked = isUserBlocked;
        this.IsUserSuperAdmin = isUserSuperAdmin;
        this.MonthlyAcheavments = monthlyAcheavments;
        this.Name = name;
        this.Password = password;
        this.Phone = phone;
        this.ProfileLink = profileLink;
        this.ShowEmail = showEmail;
        this.Stamp = stamp;
        this.WeeklyAcheavments = weeklyAcheavments;
        // The list is stored by reference, not copied, so the caller and this object share it.
        this.SearchItems = searchItems;
    }

    //GETTERS AND SETTERS
    @PropertyName("AboutUser")
    public String getAboutUser() {
        return AboutUser;
    }

    @PropertyName("AboutUser")
    public void setAboutUser(String aboutUser) {
        AboutUser = aboutUser;
    }

    @PropertyName("Country")
    public String getCountry() {
        return Country;
    }

    @PropertyName("Country")
    public void setCountry(String country) {
        Country = country;
    }

    @PropertyName("Email")
    public String getEmail() {
        return Email;
    }

    @PropertyName("Email")
    public void setEmail(String email) {
        Email = email;
    }

    @PropertyName("ID")
    public String getID() {
        return ID;
    }

    @PropertyName("ID")
    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * Boolean getters here use the get prefix, unlike ReportModel. The annotation on both methods
     * binds them to IsUserAdmin; without it the key would come out as isUserAdmin.
     */
    @PropertyName("IsUserAdmin")
    public boolean getIsUserAdmin() {
        return IsUserAdmin;
    }

    @PropertyName("IsUserAdmin")
    public void setIsUserAdmin(boolean isUserAdmin) {
        IsUserAdmin = isUserAdmin;
    }

    @PropertyName("IsUserBlocked")
    public boolean getIsUserBlocked() {
        return IsUserBlocked;
    }

    @PropertyName("IsUserBlocked")
    public void setIsUserBlocked(boolean isUserBlocked) {
        IsUserBlocked = isUserBlocked;
    }

    @PropertyName("IsUserSuperAdmin")
    public boolean getIsUserSuperAdmin() {
        return IsUserSuperAdmin;
    }

    @PropertyName("IsUserSuperAdmin")
    public void setIsUserSuperAdmin(boolean isUserSuperAdmin) {
        IsUserSuperAdmin = isUserSuperAdmin;
    }

    @PropertyName("MonthlyAcheavments")
    public long getMonthlyAcheavments() {
        return MonthlyAcheavments;
    }

    @PropertyName("MonthlyAcheavments")
    public void setMonthlyAcheavments(long monthlyAcheavments) {
        MonthlyAcheavments = monthlyAcheavments;
    }

    @PropertyName("Name")
    public String getName() {
        return Name;
    }

    @PropertyName("Name")
    public void setName(String name) {
        Name = name;
    }

    @PropertyName("Password")
    public String getPassword() {
        return Password;
    }

    @PropertyName("Password")
    public void setPassword(String password) {
        Password = password;
    }

    @PropertyName("Phone")
    public String getPhone() {
        return Phone;
    }

    @PropertyName("Phone")
    public void setPhone(String phone) {
        Phone = phone;
    }

    @PropertyName("ProfileLink")
    public String getProfileLink() {
        return ProfileLink;
    }

    @PropertyName("ProfileLink")
    public void setProfileLink(String profileLink) {
        ProfileLink = profileLink;
    }

    /**
     * This is stored only as a flag; the class still returns Email from its getter when the flag
     * is false.
     */
    @PropertyName("ShowEmail")
    public boolean getShowEmail() {
        return ShowEmail;
    }

    @PropertyName("ShowEmail")
    public void setShowEmail(boolean showEmail) {
        ShowEmail = showEmail;
    }

    @PropertyName("Stamp")
    public long getStamp() {
        return Stamp;
    }

    @PropertyName("Stamp")
    public void setStamp(long stamp) {
        Stamp = stamp;
    }

    @PropertyName("WeeklyAcheavments")
    public long getWeeklyAcheavments() {
        return WeeklyAcheavments;
    }

    @PropertyName("WeeklyAcheavments")
    public void setWeeklyAcheavments(long weeklyAcheavments) {
        WeeklyAcheavments = weeklyAcheavments;
    }

    @PropertyName("SearchItems")
    public ArrayList<String> getSearchItems() {
        return SearchItems;
    }

    @PropertyName("SearchItems")
    public void setSearchItems(ArrayList<String> searchItems) {
        SearchItems = searchItems;
    }
}
