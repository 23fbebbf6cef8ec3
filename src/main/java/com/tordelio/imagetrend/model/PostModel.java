/*
 * Holds one image post as a Firestore document: the author, image and text, like, dislike and
 * comment tallies, the lists of users behind the likes and dislikes, and separate calendar parts.
 * A public empty constructor and annotated getter and setter pairs let Firestore build a post from
 * a snapshot and write it back, with each @PropertyName fixing the stored key to the field's
 * capitalised name. The class computes and checks nothing; every field is set and read exactly as
 * given.
 */
package com.tordelio.imagetrend.model;

import com.google.firebase.firestore.PropertyName;

import java.io.Serializable;
import java.util.ArrayList;

public class PostModel implements Serializable {

    private String ID,Text,UserID,UserName,TheImgLink,UserImageLink,Country;
    /**
     * The counters are stored apart from the user lists below, and the class does not keep
     * NumberOfLikes equal to the size of UsersWhoLikedPost (or the dislike pair), so code that
     * changes one side has to change the other itself.
     */
    private long NumberOfComments,NumberOfDisLikes,NumberOfLikes,Stamp;
    /**
     * These calendar parts are plain numbers beside Stamp and are not derived from it here, so
     * they stay whatever the creator passed in.
     */
    private long TheDay,TheMonth,TheWeakOfTheMonth,TheWeakOfTheYear,TheYear;
    /**
     * Either list may be null after the empty constructor if the stored document lacks that key;
     * ArrayList and String are both Java-serialisable, so the whole object can be serialised.
     */
    private ArrayList<String> UsersWhoDisLikedPost,UsersWhoLikedPost;

    /**
     * Firestore calls this before filling fields through the setters; removing it breaks reading
     * posts from snapshots.
     */
    public PostModel() {
    }

    /**
     * Takes eighteen arguments, many of one type, so swapping two String or long arguments
     * compiles silently. The order is country, ID, text, image link, user ID, user image link,
     * user name, the three counts, Stamp, day, month, the two week values, year, then the dislike
     * list before the like list.
     */
    public PostModel(String country, String ID, String text, String theImgLink, String userID, String userImageLink, String userName, long numberOfComments, long numberOfDisLikes, long numberOfLikes, long stamp, long theDay, long theMonth, long theWeakOfTheMonth, long theWeakOfTheYear, long theYear, ArrayList<String> usersWhoDisLikedPost, ArrayList<String> usersWhoLikedPost) {
        Country = country;
        this.ID = ID;
        Text = text;
        TheImgLink = theImgLink;
        UserID = userID;
        UserImageLink = userImageLink;
        UserName = userName;
        NumberOfComments = numberOfComments;
        NumberOfDisLikes = numberOfDisLikes;
        NumberOfLikes = numberOfLikes;
        Stamp = stamp;
        TheDay = theDay;
        TheMonth = theMonth;
        TheWeakOfTheMonth = theWeakOfTheMonth;
        TheWeakOfTheYear = theWeakOfTheYear;
        TheYear = theYear;
        // Both lists are kept by reference, so later changes to the caller's list show up in this
        // post.
        UsersWhoDisLikedPost = usersWhoDisLikedPost;
        UsersWhoLikedPost = usersWhoLikedPost;
    }



    @PropertyName("Country")
    public String getCountry() {
        return Country;
    }

    @PropertyName("Country")
    public void setCountry(String country) {
        Country = country;
    }

    @PropertyName("ID")
    public String getID() {
        return ID;
    }

    @PropertyName("ID")
    public void setID(String ID) {
        this.ID = ID;
    }

    @PropertyName("Text")
    public String getText() {
        return Text;
    }

    @PropertyName("Text")
    public void setText(String text) {
        Text = text;
    }

    @PropertyName("TheImgLink")
    public String getTheImgLink() {
        return TheImgLink;
    }

    @PropertyName("TheImgLink")
    public void setTheImgLink(String theImgLink) {
        TheImgLink = theImgLink;
    }

    @PropertyName("UserID")
    public String getUserID() {
        return UserID;
    }

    @PropertyName("UserID")
    public void setUserID(String userID) {
        UserID = userID;
    }

    @PropertyName("UserImageLink")
    public String getUserImageLink() {
        return UserImageLink;
    }

    @PropertyName("UserImageLink")
    public void setUserImageLink(String userImageLink) {
        UserImageLink = userImageLink;
    }

    @PropertyName("UserName")
    public String getUserName() {
        return UserName;
    }

    @PropertyName("UserName")
    public void setUserName(String userName) {
        UserName = userName;
    }

    @PropertyName("NumberOfComments")
    public long getNumberOfComments() {
        return NumberOfComments;
    }

    @PropertyName("NumberOfComments")
    public void setNumberOfComments(long numberOfComments) {
        NumberOfComments = numberOfComments;
    }

    @PropertyName("NumberOfDisLikes")
    public long getNumberOfDisLikes() {
        return NumberOfDisLikes;
    }

    @PropertyName("NumberOfDisLikes")
    public void setNumberOfDisLikes(long numberOfDisLikes) {
        NumberOfDisLikes = numberOfDisLikes;
    }

    @PropertyName("NumberOfLikes")
    public long getNumberOfLikes() {
        return NumberOfLikes;
    }

    @PropertyName("NumberOfLikes")
    public void setNumberOfLikes(long numberOfLikes) {
        NumberOfLikes = numberOfLikes;
    }

    @PropertyName("Stamp")
    public long getStamp() {
        return Stamp;
    }

    @PropertyName("Stamp")
    public void setStamp(long stamp) {
        Stamp = stamp;
    }

    @PropertyName("TheDay")
    public long getTheDay() {
        return TheDay;
    }

    @PropertyName("TheDay")
    public void setTheDay(long theDay) {
        TheDay = theDay;
    }

    @PropertyName("TheMonth")
    public long getTheMonth() {
        return TheMonth;
    }

    @PropertyName("TheMonth")
    public void setTheMonth(long theMonth) {
        TheMonth = theMonth;
    }

    @PropertyName("TheWeakOfTheMonth")
    public long getTheWeakOfTheMonth() {
        return TheWeakOfTheMonth;
    }

    @PropertyName("TheWeakOfTheMonth")
    public void setTheWeakOfTheMonth(long theWeakOfTheMonth) {
        TheWeakOfTheMonth = theWeakOfTheMonth;
    }

    @PropertyName("TheWeakOfTheYear")
    public long getTheWeakOfTheYear() {
        return TheWeakOfTheYear;
    }

    @PropertyName("TheWeakOfTheYear")
    public void setTheWeakOfTheYear(long theWeakOfTheYear) {
        TheWeakOfTheYear = theWeakOfTheYear;
    }

    @PropertyName("TheYear")
    public long getTheYear() {
        return TheYear;
    }

    @PropertyName("TheYear")
    public void setTheYear(long theYear) {
        TheYear = theYear;
    }

    /**
     * Both methods carry the same name so that a read and a write use one key; without the
     * annotation the key would be derived from the method name and start lowercase.
     */
    @PropertyName("UsersWhoDisLikedPost")
    public ArrayList<String> getUsersWhoDisLikedPost() {
        return UsersWhoDisLikedPost;
    }

    @PropertyName("UsersWhoDisLikedPost")
    public void setUsersWhoDisLikedPost(ArrayList<String> usersWhoDisLikedPost) {
        UsersWhoDisLikedPost = usersWhoDisLikedPost;
    }

    @PropertyName("UsersWhoLikedPost")
    public ArrayList<String> getUsersWhoLikedPost() {
        return UsersWhoLikedPost;
    }

    @PropertyName("UsersWhoLikedPost")
    public void setUsersWhoLikedPost(ArrayList<String> usersWhoLikedPost) {
        UsersWhoLikedPost = usersWhoLikedPost;
    }
}
