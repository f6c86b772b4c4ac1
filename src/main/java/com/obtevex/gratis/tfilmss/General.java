/*
 * Static strings shared app-wide; ForoActivity parses noVisibles as film JSON.
 */
package com.obtevex.gratis.tfilmss;

public class General{

    public static String visibles="", noVisibles="", estrenos="", indies="", todo="";

    public General() {
    }
}
