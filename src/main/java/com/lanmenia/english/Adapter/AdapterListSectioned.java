/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanmenia.english.Adapter;

public  class AdapterListSectioned { }
