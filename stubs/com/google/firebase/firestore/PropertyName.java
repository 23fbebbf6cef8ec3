/*
 * Part of the replacement for Cloud Firestore (see FirebaseFirestore): names the document key that
 * an accessor reads or writes.
 */
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PropertyName {
    String value();
}
