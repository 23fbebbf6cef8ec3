/*
 * Holds one comment as a Firestore document. Firestore builds it through the public empty
 * constructor and fills it through the setters, and it writes the object back through the getters;
 * each @PropertyName ties a getter and setter pair to the field's exact capitalised key.
 */
package com.tordelio.imagetrend.model;

import com.google.firebase.firestore.PropertyName;

import java.io.Serializable;

public class CommentModel implements Serializable {

    //USED TO MAKE NEW COMMENTS
    private String ID, PostID, Text, WriterID, WriterName;
    /**
     * Unlike the other models, this timestamp's key is lowercase "stamp", so queries on comments
     * have to order or filter by that spelling.
     */
    private long stamp;




    //EMPTY CONSTRUCTOR
    public CommentModel() {

    }

    //FULL CONSTRUCTOR
    public CommentModel(String ID, String postID, String text, String writerID, String writerName, long stamp) {
        this.ID = ID;
        PostID = postID;
        Text = text;
        WriterID = writerID;
        WriterName = writerName;
        this.stamp = stamp;
    }



    //GETTERS AND SETTERS

    @PropertyName("ID")
    public String getID() {
        return ID;
    }

    /**
     * The setter repeats the getter's name so reads and writes use one key; without it the key
     * would be derived from the method name and start lowercase, for example postID.
     */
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

    @PropertyName("Text")
    public String getText() {
        return Text;
    }

    @PropertyName("Text")
    public void setText(String text) {
        Text = text;
    }

    @PropertyName("WriterID")
    public String getWriterID() {
        return WriterID;
    }

    @PropertyName("WriterID")
    public void setWriterID(String writerID) {
        WriterID = writerID;
    }

    @PropertyName("WriterName")
    public String getWriterName() {
        return WriterName;
    }

    @PropertyName("WriterName")
    public void setWriterName(String writerName) {
        WriterName = writerName;
    }

    @PropertyName("stamp")
    public long getStamp() {
        return stamp;
    }

    @PropertyName("stamp")
    public void setStamp(long stamp) {
        this.stamp = stamp;
    }
}
