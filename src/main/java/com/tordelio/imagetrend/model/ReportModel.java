/*
 * Holds one report raised against a post as a Firestore document. It links the post, its image,
 * its writer and the reporter, and adds a title, text, a read flag and Stamp. Firestore builds it
 * through the empty constructor and setters and writes it through the getters, with each pair tied
 * to one key by @PropertyName.
 */
package com.tordelio.imagetrend.model;

import com.google.firebase.firestore.PropertyName;

import java.io.Serializable;

public class ReportModel implements Serializable {

    /**
     * These fields are package-private rather than private, so other classes in this package can
     * read or change them without going through the setters.
     */
    String ID, PostID, PostImageLink, PostWriterID, ReporterID, TXT, Title;
    boolean IsReportRead;
    long Stamp;


    //EMPTY CONSTRCUTOR
    public ReportModel() {

    }

    //FULL CONSTRUCTOR
    public ReportModel(String ID, String postID, String postImageLink, String postWriterID, String reporterID, String TXT, String title, boolean isReportRead, long stamp) {
        // The parameter order matches the field declarations; because seven String arguments come
        // in a row, swapping two of them compiles without error.
        this.ID = ID;
        PostID = postID;
        PostImageLink = postImageLink;
        PostWriterID = postWriterID;
        ReporterID = reporterID;
        this.TXT = TXT;
        Title = title;
        IsReportRead = isReportRead;
        Stamp = stamp;
    }


    //GETTERS AND SETTERS

    @PropertyName("ID")
    public String getID() {
        return ID;
    }

    @PropertyName("ID")
    public void setID(String ID) {
        this.ID = ID;
    }

    @PropertyName("PostID")
    public String getPostID() {
        return PostID;
    }

    @PropertyName("PostID")
    public void setPostID(String postID) {
        PostID = postID;
    }

    @PropertyName("PostImageLink")
    public String getPostImageLink() {
        return PostImageLink;
    }

    @PropertyName("PostImageLink")
    public void setPostImageLink(String postImageLink) {
        PostImageLink = postImageLink;
    }

    @PropertyName("PostWriterID")
    public String getPostWriterID() {
        return PostWriterID;
    }

    @PropertyName("PostWriterID")
    public void setPostWriterID(String postWriterID) {
        PostWriterID = postWriterID;
    }

    @PropertyName("ReporterID")
    public String getReporterID() {
        return ReporterID;
    }

    @PropertyName("ReporterID")
    public void setReporterID(String reporterID) {
        ReporterID = reporterID;
    }

    @PropertyName("TXT")
    public String getTXT() {
        return TXT;
    }

    @PropertyName("TXT")
    public void setTXT(String TXT) {
        this.TXT = TXT;
    }

    @PropertyName("Title")
    public String getTitle() {
        return Title;
    }

    @PropertyName("Title")
    public void setTitle(String title) {
        Title = title;
    }

    /**
     * The getter uses the is prefix and the setter drops it, so without this shared annotation
     * both would map to reportRead instead of the IsReportRead key that other documents use.
     */
    @PropertyName("IsReportRead")
    public boolean isReportRead() {
        return IsReportRead;
    }

    @PropertyName("IsReportRead")
    public void setReportRead(boolean reportRead) {
        IsReportRead = reportRead;
    }

    @PropertyName("Stamp")
    public long getStamp() {
        return Stamp;
    }

    @PropertyName("Stamp")
    public void setStamp(long stamp) {
        Stamp = stamp;
    }
}
