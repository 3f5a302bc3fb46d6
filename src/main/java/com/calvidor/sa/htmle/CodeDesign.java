/*
 * Helpers that examine the text of DataHolder.mx up to its selection start, to tell whether the
 * cursor sits inside an open tag or after a space.
 */
package com.calvidor.sa.htmle;

public class CodeDesign {
    public static int countOccurrences(String src, char f)
    {
        int cnt = 0;
        for (int i=0; i< src.length(); i++)
            if (src.charAt(i) == f)
                cnt++;
        return cnt;
    }
    public static boolean isCode(){
        int st=DataHolder.mx.getSelectionStart();
        String sub=DataHolder.mx.getText().toString().substring(0,st);
        // True when the prefix is non-blank and its last "<" comes after its last ">", e.g. "<p
        // cl" gives 0 > -1.
        if(sub.trim().length()!=0 && sub.lastIndexOf("<")>sub.lastIndexOf(">"))
        return true;
        else
            return false;
    }
    public static boolean isSpace(){
        int st=DataHolder.mx.getSelectionStart();
        String sub=DataHolder.mx.getText().toString().substring(0,st);
        // True at the text start or when the last space follows the last "<", e.g. "<a href" gives
        // 2 > 0.
        if(sub.length()==0 || sub.lastIndexOf(" ")>sub.lastIndexOf("<"))
            return true;
        else
            return false;
    }
}
