/*
 * Read-only holder pairing a library title, an array resource id and the HTML tags that load it.
 */
package com.calvidor.sa.htmle;

public class DecideC {
    private String title,links;
    private int arrid;
    public DecideC(String tit,int arid,String lin){
        title=tit;
        arrid=arid;
        links=lin;
    }
    public String getTitle(){
        return title;
    }
    public int getArrid(){
        return arrid;
    }
    public String getLinks(){
        return links;
    }
}
