/*
 * Empty public class that declares no fields, constructors or methods.
 */
package com.lanmenia.english.Adapter;

public class CommonAdapter{




}
