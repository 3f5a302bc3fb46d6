/*
 * Maps numeric ids to three fixed DecideC entries whose tags load library files from the imports
 * folder.
 */
package com.calvidor.sa.htmle;

public class DecideS {
    /**
     * These tags load jquery.min.js before bootstrap.min.js, so this one entry pulls in jQuery as
     * well.
     */
    static DecideC bootstrp=new DecideC("Bootstrap", R.array.carrays,"<link rel=\"stylesheet\" href=\"imports/bootstrap.min.css\">\n" +
            "<script src=\"imports/jquery.min.js\"></script>\n" +
            "<script src=\"imports/bootstrap.min.js\"></script>");
    static DecideC jquery=new DecideC("JQuery", R.array.jarrays,"<script src=\"imports/jquery.min.js\"></script>");
    static DecideC angulajs=new DecideC("AngularJs", R.array.aarrays,"<script src=\"imports/angular.min.js\"></script>\n");

    /**
     * Ids 4, 5 and 6 give Bootstrap, jQuery and AngularJS; any other id, e.g. 0, returns null.
     */
    public static DecideC returnEl(int id){
        if(id==4)
            return bootstrp;
        else if(id==5)
            return jquery;
        else if(id==6)
            return angulajs;
        else
            return null;

    }
}
