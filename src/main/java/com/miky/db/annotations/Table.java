package com.miky.db.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class as a table of DBExecutor. Its columns are the instance fields of the class
 * (String, number, boolean and byte[] fields; static and transient fields are left out), named
 * like the fields.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {

	/**
	 * @return the table name
	 */
	String name();
}
