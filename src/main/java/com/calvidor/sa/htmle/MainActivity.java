/*
 * Runs an HTML editor screen with two modes: a plain MultiAutoCompleteTextView, or a highlighting
 * editor page loaded into a WebView from the app assets. The mode comes from DataHolder.codeh,
 * which is set from the "highlighter" preference. Files live in the HTMLe folder of external
 * storage, unless the current name in DataHolder.file_name holds a '/', in which case it is
 * treated as a full path. openFile reads the current file into the active editor, and
 * generateNoteOnSD writes text back. A custom KeyboardView replaces the soft keyboard; its
 * listener sends each key to typeInEditor, which edits the text field directly, or to typeInPage,
 * which passes text to the page script. The page calls back through JavaScriptInterface to save
 * and preview, while the static flags fs and ld decide when a spinner selection or a finished page
 * load may open a file.
 */
package com.calvidor.sa.htmle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ActionBarActivity {
	

	
	@Bind(R.id.drawer_layout) DrawerLayout drawerLayout;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.drawer_recyclerView) RecyclerView recyclerView;
    
    
	/**
	 * Tokenizer built in onCreate that splits the autocomplete input on spaces.
	 */
	static MultiAutoCompleteTextView.Tokenizer tk;
	public static final int CodeDelete = Keyboard.KEYCODE_DELETE; //  Delete key is handelled here
	public static final int CodeCancel = Keyboard.KEYCODE_CANCEL; // Cancel key hides the keyboard
	/**
	 * Static so the static file helpers can fill and read the plain editor.
	 */
	static	MultiAutoCompleteTextView inputEditText;
	/**
	 * The activity itself, set in onCreate before any static helper uses it for dialogs, alerts or
	 * the clipboard.
	 */
	static Context cx;
	TextViewUndoRedo mTextViewUndoRedo;	
	/**
	 * Static because openFile and sendToScript talk to the page through javascript: URLs.
	 */
	static WebView webView;
	KeyboardView mKeyboardView;
	private static Spinner spinner;
	/**
	 * Five layouts loaded in onCreate from XML; some keys swap the shown layout with setKeyboard.
	 */
	Keyboard mKeyboard, cssKey, uiKey, sKey, ssKey ;	
	/**
	 * Set to true once the editor page in webView has finished loading; nothing resets
	 * it.
	 */
	static boolean ld = false;
	/**
	 * Set when '<' is typed in the plain editor while CodeDesign.isCode() is false; the next '>'
	 * then calls ontagClose.
	 */
	boolean tag = false; 
	/**
	 * Starts true. The spinner listener skips any selection made while it is set and clears it
	 * afterwards; openFile clears it as well.
	 */
	static boolean fs = true;
	/**
	 * Holds "fname", the current file name or path, and "highlighter", which is "yes" or "no".
	 */
	static SharedPreferences prefs;
	/**
	 * Backs the spinner of file names; addOpt appends to it.
	 */
	static ArrayAdapter<String> dataAdapter;
	/** Request codes of the drawer's pickers. */
	static final int OPEN_FILE = 1, ADD_IMAGE = 2;
	
	/**
	 * Reustable function to add value to spinner drop down
	 * @param x
	 */
	public static void addOpt(String x) {
		// Adding first makes the new name the last item, so getCount() - 1 is its position.
		dataAdapter.add(x);
    	dataAdapter.notifyDataSetChanged();
		// Selects the added name, the last one, so that it is opened.
		spinner.setSelection(spinner.getCount() - 1);
		
	} 
		 
	/**
	 * Create the default file in the device if the current one is missing
	 */
	 public static void  creatHtmle() {
		 // The HTMLe folder in external storage, where names without a '/' are resolved.
		 File out = new File(Environment.getExternalStorageDirectory(), "HTMLe/");
		 // Only names without a '/' are looked up here, and openFile calls this method only for
		 // such names.
		 File f = new File(out,DataHolder.file_name);
		 
		 // A missing current file gives way to index.html, which becomes the current file. An
		 // index.html already there keeps its text; else it is written as a fresh skeleton.
		 if (!f.exists() && new File(out, "index.html").exists()) {
			 prefs.edit().putString("fname", "index.html").apply();
			 DataHolder.file_name = "index.html";
		 }
		 else if (!f.exists()) {
			 // Minimal page skeleton, used only when neither the current file nor index.html
			 // exists.
			 String lk=" <html>" + "   " + "\n <body>" + "  " + "\n </body>" + " " + "\n  </html>  ";
			 // With isCurrent true, the write also puts the skeleton in the editor and makes
			 // index.html the current name.
			 generateNoteOnSD("index.html", lk, true);
		 }
	 }
	
	   /**
	    * Guard for ontagClose, true only when the trimmed text is longer than two characters; for
	    * example "<a" gives false and "<div" gives true.
	    */
	   private boolean filterLongEnough() {
		    return inputEditText.getText().toString().trim().length() > 2;
		  }
	
	   /**
	    * This method crates file in the device
	    * @param sFileName
	    * @param sBody
	    * @param isCurrent
	    */
	public static void generateNoteOnSD(String sFileName, String sBody, boolean isCurrent) {
		try 
		{			
			    File gpxfile;
				// Same path rule as openFile, so a file is read from and written to the same
				// place.
				if (DataHolder.file_name.indexOf('/')>-1){
					gpxfile = new File(DataHolder.file_name);
				}
				else {
					File root = new File(Environment.getExternalStorageDirectory(), "HTMLe");
					// SetCo is started only when this call has to create the HTMLe folder.
					if (!root.exists()) 
					{
						root.mkdirs();
						  new SetCo(cx).execute();
					}
				 gpxfile=new File(root,sFileName);
				}
				// A FileWriter opened without the append flag truncates the file first.
				FileWriter writer = new FileWriter(gpxfile);
				writer.append(sBody);
				writer.flush();
				writer.close();
				// Callers that save the current file pass false, which leaves the editor text and
				// the stored name unchanged.
				if (isCurrent){
					inputEditText. setText(sBody);
					prefs.edit().putString("fname", sFileName).apply();
					DataHolder.file_name = sFileName;
				}
		} 
		catch (IOException e) 
		{
			// Any IOException becomes an alert on cx and is not rethrown.
			DataHolder.showAlert(cx, "Unable to create files. Ensure that you have enough space");
		}
	}
	
/**
 * Returns the first clipboard item as text, or "" when there is none; devices before Honeycomb use
 * the older text-only ClipboardManager.
 */
@SuppressWarnings("deprecation")
private String getClipboard() {
if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
	      android.text.ClipboardManager clipboard = (android.text.ClipboardManager) cx.getSystemService(Context.CLIPBOARD_SERVICE);
	      CharSequence text = clipboard.getText();
	      // A clipboard with no text gives "", so a paste then sends an empty string to the page.
	      return text == null ? "" : text.toString();

	} else {
	      android.content.ClipboardManager clipboard = (android.content.ClipboardManager) cx.getSystemService(Context.CLIPBOARD_SERVICE);
	      android.content.ClipData clip = clipboard.getPrimaryClip();
	      // Nothing to paste when the clipboard is empty or holds no text
	      if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
	    	  return "";
	      }
	     // Only the first item is used, even when the clip holds several.
	     return clip.getItemAt(0).getText().toString();
	}

}

// Loads the current file into the plain editor or, once the page is loaded, into the highlighting editor.
public static void openFile(boolean a)
{
	// Clearing fs here lets later spinner selections reload; onCreate sets it back after its own
	// call.
	if (fs) {
		fs=false;
		
	}
	// For names inside HTMLe, creatHtmle may first switch the current name to index.html or create
	// that file.
	if (DataHolder.file_name.indexOf('/')==-1){
creatHtmle();
	}
	
	
	 try {
		 File root=null ;
		 // A name with a '/' is used as a full path; other names are resolved inside HTMLe.
		 if (DataHolder.file_name.indexOf('/')>-1){
				
			 root= new File(DataHolder.file_name);
				}
		 else {
		// open the file for reading
		 root = new File(Environment.getExternalStorageDirectory(), "HTMLe/");
		 root= new File(root,DataHolder.file_name);
		 }
	  // A missing file throws here and ends in the catch below with an alert.
	  BufferedReader input =  new BufferedReader(new FileReader(root));
	  // Set the text to the text box
	  if (!DataHolder.codeh) {
		  inputEditText. setText("");
	  String line;
	  while ((line = input.readLine()) != null) {
		  inputEditText.append(line);
		  inputEditText.append("\n");
	  }
	  }
	  else if (ld) {
		  String textfile = "";
		  String line;
		  while ((line = input.readLine()) != null) {
		
		   textfile += line + "\n";
		  }
		 
		    // Double quotes become single quotes before escaping, so for example a="x" reaches
		    // setTx as a='x'.
		    webView.loadUrl("javascript:setTx(\"" + toJsString(textfile.replaceAll("\"", "\'")) + "\")");
	  }
	 input.close();
	   }
	 catch (Exception e) {
	  e.printStackTrace();
	  DataHolder.showAlert(cx, "May be the File is missing in HTMLe folder. Check it once");
	 }
	}

/**
 * Used by typeInPage and by paste; quoting follows the same route as the text sent to setTx in
 * openFile.
 */
public static void sendToScript(String x){
	webView.loadUrl("javascript:callFromActivity(\"" + toJsString(x.replaceAll("\"", "\'")) + "\")");
	}

// Escapes text for use inside a double-quoted JavaScript string literal in a javascript: URL
private static String toJsString(String s) {
	StringBuilder sb = new StringBuilder(s.length() + 16);
	for (int i = 0; i < s.length(); i++) {
		char c = s.charAt(i);
		if (c == '\\') sb.append("\\\\");
		else if (c == '"') sb.append("\\\"");
		else if (c == '\'') sb.append("\\'");
		else if (c == '\n') sb.append("\\n");
		else if (c == '\r') sb.append("\\r");
		else if (c == '\t') sb.append("\\t");
		else if (c == '%' || c < 0x20 || c == 0x2028 || c == 0x2029) sb.append(String.format("\\u%04x", (int) c));
		else sb.append(c);
	}
	return sb.toString();
}


// Handles custom keyboard keys for the plain text editor (no code highlighter)
public void typeInEditor(int b){
	

    // Every insert below goes at this cursor index; a selected range is not replaced.
    int xTe = inputEditText.getSelectionStart();

	  Editable m = inputEditText.getText();

	    // Cancel and Delete are checked before the inserting keys.
	    if(b ==CodeCancel)hideCustomKeyboard(); 
	    else if (b ==CodeDelete){
		    // Deletes the one character before the cursor; at position 0 nothing happens.
		    if ( m != null)
		    	if (xTe > 0)
		    	    m.delete(xTe - 1, xTe);
		  }

else if ( b == 6234)inputEditText.getText().insert(xTe, "/>");
else if (b == 6606)inputEditText.getText().insert(xTe, "\n");
else if ( b == 701)inputEditText.getText().insert(xTe, "font-family:Verdana,sans-serif");
else if ( b == 702)inputEditText.getText().insert(xTe, "font-size:");
else if ( b == 703)inputEditText.getText().insert(xTe, "color:");
else if ( b == 704)inputEditText.getText().insert(xTe, "width:");
else if ( b == 705)inputEditText.getText().insert(xTe, "height:");
else if ( b == 706)inputEditText.getText().insert(xTe, "position:");
else if ( b == 707)inputEditText.getText().insert(xTe, "display:");
else if ( b == 708)inputEditText.getText().insert(xTe, "border:1px solid #000");
else if ( b == 709)inputEditText.getText().insert(xTe, "margin-right:");
else if ( b == 710)inputEditText.getText().insert(xTe, "margin-left:");
else if ( b == 711)inputEditText.getText().insert(xTe, "left:");
else if ( b == 712)inputEditText.getText().insert(xTe, "right:");
else if ( b == 713)inputEditText.getText().insert(xTe, "border-radius:0px");
else if ( b == 714)inputEditText.getText().insert(xTe, "padding:");
else if ( b == 715)inputEditText.getText().insert(xTe, "float:");
else if ( b == 716)inputEditText.getText().insert(xTe, "transform:");
else if ( b == 717)inputEditText.getText().insert(xTe, ":hover");
else if ( b == 718)inputEditText.getText().insert(xTe, ":focus");
else if ( b == 719)inputEditText.getText().insert(xTe, "background:");
else if ( b == 801)inputEditText.getText().insert(xTe, "<h1></h1>");
else if ( b == 802)inputEditText.getText().insert(xTe, "<h2></h2>");
else if ( b == 803)inputEditText.getText().insert(xTe, "<h3></h3>");
else if ( b == 503)inputEditText.getText().insert(xTe, "{");
else if ( b == 513)inputEditText.getText().insert(xTe, "}");
else if ( b == 804)inputEditText.getText().insert(xTe, "<h4></h4>");
else if ( b == 805)inputEditText.getText().insert(xTe, "<p></p>");
else if ( b == 806)inputEditText.getText().insert(xTe, "<img src='' />");
else if ( b == 807)inputEditText.getText().insert(xTe, "<ul> \n <li> </li> \n <li> </li> \n </ul>");
else if ( b == 808)inputEditText.getText().insert(xTe, "<a href=\"\" ></a>");
else if ( b == 809)inputEditText.getText().insert(xTe, "<blockquote>  </blockquote>");
else if ( b == 810)inputEditText.getText().insert(xTe, "<div></div>");
else if ( b == 811)inputEditText.getText().insert(xTe, "<input type=\"text\" name=\"\" />");
else if ( b == 812)inputEditText.getText().insert(xTe, "<input type=\"email\" name=\"\" />");	
else if ( b == 813)inputEditText.getText().insert(xTe, "<input type=\"password\" name=\"\" />");	
else if ( b == 814)inputEditText.getText().insert(xTe, "<input type=\"radio\" name=\"r\" value=\"\" />");	
else if ( b == 815)inputEditText.getText().insert(xTe, "<input type=\"checkbox\" name=\"c\" value=\"\" />");	
else if ( b == 816)inputEditText.getText().insert(xTe, "<input type=\"button\" value=\"Submit\" />");	
else if ( b == 817)inputEditText.getText().insert(xTe, "<button>Send</button>");	
else if ( b == 818)inputEditText.getText().insert(xTe, "<table style=\"width:100%\">\n  <tr>\n    <td>Jill</td>\n    <td>Smith</td> \n  </tr>\n  <tr>\n    <td>Eve</td>\n    <td>Jackson</td> \n  </tr>\n</table>");	
else if ( b == 819)inputEditText.getText().insert(xTe, "<iframe src=\"\" width=\"100%\" height=\"200\"></iframe>");	

else if ( b ==4509) mKeyboardView.setKeyboard(this.ssKey);
else if ( b ==55005) mKeyboardView.setKeyboard(this.cssKey);
else if ( b ==399) inputEditText.getText().insert(xTe, "'");
else if (b == 6106) mKeyboardView.setKeyboard(this.uiKey);
else if (b == 724)  mKeyboardView.setKeyboard(this.mKeyboard);
else if (b == 324) mKeyboardView.setKeyboard(this.sKey);
else if (b == '>' ) {
	
	
	// Example: with "<div" before the cursor, ontagClose inserts "</div>" at the cursor, then '>'
	// goes in at the same index, giving "<div></div>".
	if (tag) ontagClose();
	inputEditText.getText().insert(xTe, ">");
}
else if (b == '<'  ){
	// Tag tracking starts only in the plain editor, because typeInPage has no '<' or '>' case.
	if (!CodeDesign.isCode())tag = true;
	inputEditText.getText().insert(xTe, "<");
}
else {
			// Any other code is inserted as that character; for example, 97 inserts "a".
			inputEditText.getText().insert(xTe, Character.toString((char) b));
}



}
	
	

	/**
	 * Hide keyboard if not required
	 */
	public void hideCustomKeyboard() {
		  // showCustomKeyboard reverses both steps.
		  mKeyboardView.setVisibility(View.GONE);
		  mKeyboardView.setEnabled(false);
		 }
	
	/**
	 * Returns whether the custom keyboard is visible
	 */
	public boolean isCustomKeyboardVisible() {
		  // Used by onBackPressed to decide between hiding the keyboard and finishing.
		  return mKeyboardView.getVisibility() == View.VISIBLE;
		 }
	
	
	
	
public void typeInPage(int keyCode){

	// Delete sends "io" directly rather than through sendToScript. Enter sends "ent" and key 399
	// sends "qot", where typeInEditor inserts "\n" and "'".
	if ( keyCode ==CodeDelete){
		webView.loadUrl("javascript:callFromActivity(\"io\")");			
	    }
		else if ( keyCode == 6234) sendToScript("/>");		 
		else if ( keyCode == 6606) sendToScript("ent");		 
		else if ( keyCode == 701) sendToScript("font-family:Verdana,sans-serif");				
		else if ( keyCode == 702) sendToScript("font-size:");		
		else if ( keyCode == 703) sendToScript("color:");	
		else if ( keyCode == 704) sendToScript("width:");	
		else if ( keyCode ==705) sendToScript("height:");	
		else if (keyCode == 706) sendToScript("position:");
		else if (keyCode == 707) sendToScript("display:");
		else if (keyCode == 708) sendToScript("border:1px solid #000");
		else if ( keyCode == 709) sendToScript("margin-right:");
		else if (keyCode == 710) sendToScript("margin-left:");
		else if (keyCode == 711) sendToScript("left:"); 
		else if (keyCode == 712) sendToScript("right:");
		else if (keyCode == 713) sendToScript("border-radius:0px");
		else if (keyCode == 714) sendToScript("padding:");
		else if (keyCode == 715) sendToScript("float:");
		else if (keyCode == 716) sendToScript("transform:");
		else if ( keyCode == 717) sendToScript(":hover");
		else if ( keyCode == 718) sendToScript(":focus");
		else if ( keyCode == 719) sendToScript("background:");
		else if ( keyCode == 801) sendToScript("<h1></h1>");
		else if ( keyCode == 802) sendToScript("<h2></h2>");
		else if ( keyCode == 803) sendToScript("<h3></h3>");
		else if ( keyCode == 503) sendToScript("{");
		else if ( keyCode == 513) sendToScript("}");
		else if ( keyCode == 804) sendToScript("<h4></h4>");
		else if ( keyCode == 805) sendToScript("<p></p>");
		else if ( keyCode == 806) sendToScript("<img src=\"\" />");
		else if ( keyCode == 807) sendToScript("<ul> \n <li> </li> \n <li> </li> \n </ul>");
		else if ( keyCode == 808) sendToScript("<a href=\"\" ></a>");
		else if ( keyCode == 809) sendToScript("<blockquote>  </blockquote>");
		else if ( keyCode == 810) sendToScript("<div></div>");
		else if ( keyCode == 811) sendToScript("<input type=\"text\" name=\"\" />");
		else if ( keyCode == 812) sendToScript("<input type=\"email\" name=\"\" />");	
		else if (keyCode == 813) sendToScript("<input type=\"password\" name=\"\" />");	
		else if (keyCode == 814) sendToScript("<input type=\"radio\" name=\"r\" value=\"\" />");	
		else if ( keyCode == 815) sendToScript("<input type=\"checkbox\" name=\"c\" value=\"\" />");	
		else if (keyCode == 816) sendToScript("<input type=\"button\" value=\"Submit\" />");	
		else if (keyCode == 4509) mKeyboardView.setKeyboard(this.ssKey);
		else if (keyCode == 817) sendToScript("<button>Send</button>");	
		else if (keyCode ==399) sendToScript("qot");
		else if (keyCode == 818) sendToScript("<table style=\"width:100%\">\n  <tr>\n    <td>Jill</td>\n    <td>Smith</td> \n  </tr>\n  <tr>\n    <td>Eve</td>\n    <td>Jackson</td> \n  </tr>\n</table>");	
		else if (keyCode == 819) sendToScript("<iframe src='' width='100%' height='200'></iframe>");
		else if (keyCode == 55005) mKeyboardView.setKeyboard(this.cssKey);
		else if (keyCode == 6106) mKeyboardView.setKeyboard(this.uiKey);
		else if (keyCode == 724)  mKeyboardView.setKeyboard(this.mKeyboard);
		else if (keyCode == 324)  mKeyboardView.setKeyboard(this.sKey);
		else if (keyCode == CodeCancel)hideCustomKeyboard(); 
		else {
		// Any other code goes to the page as a one-character string.
		sendToScript(Character.toString((char) keyCode));
	
}
}




@Override
public void onBackPressed() {
 // With the keyboard shown, the first Back only hides it and a second Back finishes.
 if(this.isCustomKeyboardVisible())this.hideCustomKeyboard();
 else this.finish();
}

private KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener()  {
	
	@Override
	 public void onKey(int primaryCode, int[] keyCodes) {
		// The mode is checked on each key, so a change to DataHolder.codeh applies at once.
		if(DataHolder.codeh)typeInPage(primaryCode);
		else typeInEditor(primaryCode);
		}
		
	// The other callbacks do nothing; only onKey has an effect.
	@Override
	 public void onPress(int arg0) {
		}
	
	@Override
	public void onRelease(int primaryCode) {
		}
	
	@Override
	public void onText(CharSequence text) {
	} 
		@Override
	public void swipeDown() {
		 
		}
		
		@Override
	public void swipeLeft() {
		 
		}
		
		@Override
	public void swipeRight() {
		 
		}
		
		@Override
	public void swipeUp() {
		 
		}
};

/**
 * Registered on webView as "JSInterface", so the page can call the annotated methods below.
 */
public class JavaScriptInterface {
    public JavaScriptInterface(Context c ){
        
    }
    
    /** 
     * Saves the given text to the current file and opens the preview.
     */ 
    @JavascriptInterface
    public void startVideo(String code) {
       // Saves with isCurrent false, so the plain editor and the stored name stay as they are.
       generateNoteOnSD(DataHolder.file_name, code, false);
       // The preview activity is started only after the write has returned.
       Intent myIntent = new Intent(getApplicationContext(), WebViewActivity.class);
       startActivity(myIntent);
    } 
    
    /** 
     * Saves the given text to the current file.
     */ 
    @JavascriptInterface
    public void startVideoc(String code){
        // Same save as startVideo, without opening the preview.
        generateNoteOnSD(DataHolder.file_name, code, false);
    }
}

@Override
protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_main);
  // Every preference of this screen lives in this one private file.
  prefs = this.getSharedPreferences("com.example.app", Context.MODE_PRIVATE);
  
  // Read before any default is applied; an empty value means first use.
  String txt = prefs.getString("fname", "");
  
  
  webView = (WebView) findViewById(R.id.webView1);
  inputEditText = (MultiAutoCompleteTextView) findViewById(R.id.editor);

  // Older devices fall back to the plain text editor
  if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
	  webView.setVisibility(View.GONE);
      inputEditText.setVisibility(View.VISIBLE);
  }

      // Fills drawerLayout, toolbar and recyclerView through MainActivity$$ViewBinder, so it must
      // run before the toolbar and drawer setup below.
      ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        // Must be set before generateNoteOnSD, openFile or any dialog uses cx.
        cx = this;
        // Drawer labels, handed to DrawerAdapter in this order.
        List<String> items = new ArrayList<>();
        items.add("Open File");
        items.add("Add Image");
        items.add("Add menu");
        items.add("Bootstrap elements");
        items.add("JQuery Examples");
        items.add("Angular Js Examples");
        items.add("Help and Suggestion");
        DrawerAdapter adapter = new DrawerAdapter(items, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getResources()));
       spinner = (Spinner) findViewById(R.id.spinner_nav);
  
   // On first use the current name becomes index.html and the highlighter choice follows the SDK;
   // for example, Jelly Bean (API 16) and below get "no".
   if ((prefs.getString("fname", "") == null)|| (txt.equals("")) || txt==" "){
	   prefs.edit().putString("fname", "index.html").apply();
	   if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
		   prefs.edit().putString("highlighter", "no").apply();
	   }
	   else {
		   prefs.edit().putString("highlighter", "yes").apply();
	   }
	   DataHolder.file_name = "index.html";
	   }
   else {
	   DataHolder.file_name=txt;
   }
   // Names listed by GetFiles fill the spinner.
   List<String> allFileNames = new GetFiles(this).getAll();
  
   dataAdapter = new ArrayAdapter<String>(this,
   android.R.layout.simple_list_item_1, allFileNames);
   dataAdapter
   .setDropDownViewResource(R.layout.spinner_dropdown_item);

   // attaching data adapter to spinner
   spinner.setAdapter(dataAdapter);
   // Selects the current name; the listener call this causes is skipped by fs.
   spinner.setSelection(allFileNames.indexOf(DataHolder.file_name));
   // Only "no" gives plain mode; any other value, empty included, selects highlighting and swaps
   // the visible views.
   if (prefs.getString("highlighter", "").equals("no")){
	   DataHolder.codeh=false;
   }
   else{
	   DataHolder.codeh = true;
	   inputEditText.setVisibility(View.GONE);
	   webView.setVisibility(View.VISIBLE);   
   }
   
  //////////////////////////////////////////////////////////////////
  //Autocomplete addition
 DataHolder.mx = inputEditText; 
   // Five attribute and tag words are suggested, starting from one typed character of the token.
   ArrayAdapter<String> autoComplete = new ArrayAdapter<String>(this, 
   R.layout.custom_item, R.id.autoCompleteItem, 
   new String[] {"placeholder=", "name=", "id=", "class=", "div"}); 

   inputEditText.setAdapter(autoComplete); 
   inputEditText.setThreshold(1); 
   // Undo and redo history for the plain editor only; highlighting mode uses the page's
   // editor.undo and editor.redo.
   mTextViewUndoRedo = new TextViewUndoRedo(inputEditText);
  
  
  // The main layout is shown first; the others are reached through the switch keys.
  this.mKeyboard = new Keyboard(this, R.xml.hexkbd);
  this.cssKey =new Keyboard(this,R.xml.css);
  this.uiKey =new Keyboard(this,R.xml.ui);
  this.sKey =new Keyboard(this,R.xml.spl);
  this.ssKey =new Keyboard(this,R.xml.spll);
  
  
  mKeyboardView = (KeyboardView) findViewById(R.id.keyboardview);
  mKeyboardView.setKeyboard(mKeyboard);
  mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
  
  // Keeps the system keyboard hidden, so only the custom KeyboardView is used.
  this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

  ImageView btn_undo = (ImageView) findViewById(R.id.undo);
  ImageView btn_redo = (ImageView) findViewById(R.id.redo);
  ImageView btn_run = (ImageView) findViewById(R.id.run);
  
  
  spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// Ignored while fs is set: the list's first selection, the one set above, comes after
		// onCreate and only ends the setup, so it does not trigger a reload.
		if (!fs){
			// The selected name becomes current and is stored before openFile reads it.
			DataHolder.file_name = spinner.getSelectedItem().toString();
			prefs.edit().putString("fname", DataHolder.file_name).apply();
			openFile(false);
		}
		// Every call clears fs, so only the first selection after setup is skipped.
		fs = false;
		
	
	
		}

		public void onNothingSelected(AdapterView<?> parent) {
	
		}
	});

   btn_run.setOnClickListener(new View.OnClickListener() {
  @Override
  public void onClick(View v)
  {
	  
	  
	  // In highlighting mode the page's callFrom runs; in plain mode the text is saved here and
	  // the preview opens directly.
	  if (DataHolder.codeh){
 
	   webView.loadUrl("javascript:callFrom()"); 
	  
	  }
	  else{
		  // DataHolder.mx is the same view as inputEditText, assigned above.
		  generateNoteOnSD(DataHolder.file_name,DataHolder.mx.getText().toString(), false);
		   Intent myIntent = new Intent(getApplicationContext(), WebViewActivity.class);
		   startActivity(myIntent);
	  }
  }
  });

  
  btn_undo.setOnClickListener(new View.OnClickListener() {
  @Override
  public void onClick(View v)
  {
	  if (DataHolder.codeh){
	  	 webView.loadUrl("javascript:editor.undo();"); 
	  }
	  else{
  mTextViewUndoRedo.undo();
	  }
  }
  });

  
  btn_redo.setOnClickListener(new View.OnClickListener() {
  @Override
  public void onClick(View v)
  {
	  if (DataHolder.codeh){
		 	 webView.loadUrl("javascript:editor.redo();"); 
		  }
	  else{
  mTextViewUndoRedo.redo();
	  }
  }
  });
  
  // The event is passed to the view so the cursor still moves; the system keyboard is hidden, the
  // custom one is shown, and returning true consumes the touch.
  inputEditText.setOnTouchListener(new View.OnTouchListener() {
  @Override
  public boolean onTouch(View v, MotionEvent event ) {
   v.onTouchEvent(event) ;
   InputMethodManager imm = (InputMethodManager) v.getContext()
     .getSystemService(Context.INPUT_METHOD_SERVICE);
   if (imm != null) {
   imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
   showCustomKeyboard(v);
   }
    return true; 
  }
  });

  // Same touch handling as the plain editor, applied to the page.
  webView.setOnTouchListener(new View.OnTouchListener() {
	  @Override
	  public boolean onTouch(View v, MotionEvent event ) {
	   v.onTouchEvent(event) ;
	   InputMethodManager imm = (InputMethodManager) v.getContext()
	     .getSystemService(Context.INPUT_METHOD_SERVICE);
	   if (imm != null) {
	   imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	   showCustomKeyboard(v);
	   }
	    return true; 
	  }
	  });
 
   
  // Asks for confirmation, then sends the clipboard text to the page through sendToScript;
  // returning true consumes the long press.
  webView.setOnLongClickListener(new View.OnLongClickListener() {

	    public boolean onLongClick(View arg0) {
	    	
	    	new AlertDialog.Builder(cx)
	        .setTitle("Paste")
	        .setMessage("Do you want to paste?")
	        .setIcon(android.R.drawable.ic_dialog_alert)
	        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

	            public void onClick(DialogInterface dialog, int whichButton) {
	            	
	           
	        sendToScript(getClipboard());

	            }})
	         .setNegativeButton(android.R.string.no, null).show();



	        return true;
	    }

	});


   WebSettings settings = webView.getSettings();
   // These setters exist only from API 16, and they let the asset page reach other file URLs.
   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
       settings.setAllowFileAccessFromFileURLs(true);
       settings.setAllowUniversalAccessFromFileURLs(true);
   }
   
  // The editor page is loaded from the app assets.
  webView.loadUrl("file:///android_asset/index.html");
  settings.setJavaScriptEnabled(true);
  settings.setJavaScriptCanOpenWindowsAutomatically(true);
 
  // When the page finishes loading, ld is set, and in highlighting mode the current file is loaded
  // into it.
  webView.setWebViewClient(new WebViewClient() {
	  
	    public void onPageFinished(WebView view, String url) {
	    	  ld =true;	
	    	  if (DataHolder.codeh){
	    		  openFile(false);
	    	  }
	    }
	});
 
  // Exposes the save and preview callbacks to the editor page
   webView.addJavascriptInterface(new JavaScriptInterface(cx), "JSInterface");
   
  // The custom keyboard is shown from the start.
  mKeyboardView.setVisibility(View.VISIBLE); 
  mKeyboardView.setEnabled(true); 
	// Focus shows or hides the custom keyboard along with the plain editor.
	inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
	{
	public void onFocusChange(View v, boolean hasFocus)
	{
		    if(hasFocus)
		    {
		    // Open keyboard
		    	showCustomKeyboard(v);
		    }
		    else
		    {
		    // Close keyboard
		     hideCustomKeyboard();
		    }
		}   
	});
	
	
	
	
//////////////////////////////////////////
	//Splits the autocomplete words on spaces
	
	  tk = new MultiAutoCompleteTextView.Tokenizer() {
	        // Scans forward to the next space; for example, in "ab cd" with the cursor at 0 it
	        // returns 2.
	        @Override
	        public int findTokenEnd(CharSequence text, int cursor) {
	            int i = cursor;
	            int len = text.length();

	            while (i < len) {
	                if (text.charAt(i) == ' ') {
	                    return i;
	                } else {
	                    i++;
	                }
	            }
	            //  Don't go past end of string
	            return len;
	        }

	        @Override
	        public int findTokenStart(CharSequence text, int cursor) {
	            int i = cursor;

	            while (i > 0 && text.charAt(i - 1) != ' ') {
	                i--;
	            }
	            // Without a preceding space there is no token
	            if (i < 1 || text.charAt(i - 1) != ' ') {
	                return cursor;
	            }

	            return i;
	        }

	        @Override
	        public CharSequence terminateToken(CharSequence text) {
	            // Add a trailing space automagically
	            int i = text.length();

	            // See if we need to strip
	            while (i > 0 && text.charAt(i - 1) == ' ') {
	                i--;
	            }
	            if (i > 0 && text.charAt(i - 1) == ' ') {
	                return text;
	            } else {
	                // Spanned text keeps its spans, which are copied onto the new string with one
	                // extra space; for example, "class=" becomes "class= ".
	                if (text instanceof Spanned) {
	                    SpannableString sp = new SpannableString(text + " ");
	                    TextUtils.copySpansFrom((Spanned) text, 0, text.length(),
	                            Object.class, sp, 0);
	                    return sp;
	                } else {
	                    return text + " ";
	                }
	            }
	        }
	    };
	    
	    // Autocomplete now works token by token, not on the whole text.
	    inputEditText.setTokenizer(tk);
	    // Plain mode opens the file now; highlighting mode waits for onPageFinished.
	    if (DataHolder.codeh==false)	    {
	    	openFile(false);
	    	// The list's first selection is still to come and must not reload.
	    	fs = true;
	    }
	    
		 
}//oncreate end 

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Cancelled or failed pickers are ignored.
	if (resultCode != RESULT_OK) return;
	final Uri uri = data.getData();
	// The picked file's path is recorded with GetFiles.insertRec, and it is added to the spinner
	// only if it is not already listed.
	if (requestCode == OPEN_FILE) {
		// An opened file is kept under its full path; its selection in the list opens it.
		String path = uri.getPath();
		new GetFiles(this).insertRec(path);
		if (dataAdapter.getPosition(path) < 0) addOpt(path);
	}
	else if (requestCode == ADD_IMAGE) {
		// Asks for a name, then passes the picked uri and the trimmed name to GetFiles.moveFile;
		// cancelling does nothing.
		final EditText name = new EditText(this);
		new AlertDialog.Builder(this)
		.setTitle("Name of the image")
		.setView(name)
		.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				GetFiles.moveFile(uri, name.getText().toString().trim());
			}})
		.setNegativeButton(android.R.string.cancel, null).show();
	}
}
  


	/**
	 * Inserts the closing tag for the tag left open before the cursor, e.g. "<a href=''" gives
	 * "</a>". A closing tag typed by hand, "</a", gets none.
	 */
	public void ontagClose(){
	
	  // Short texts of two characters or fewer get no closing tag.
	  if(filterLongEnough()) {
		  
		  String x= inputEditText.getText().toString();
		  int xTe = inputEditText.getSelectionStart();
		  // Only the text before the cursor counts.
		  String lg = x.substring(0, xTe);
		 
	
	  // The tag is open when the last '<' comes after the last '>'; for example, "<p>x<a href=''"
	  // has '<' at 4 and '>' at 2, so lg becomes "a href=''".
	  if(lg.lastIndexOf("<")>lg.lastIndexOf(">")){
		  lg = lg.substring(lg.lastIndexOf("<")+1);
		 
		  lg = lg.trim();
		 
		  // The tag's name ends at its first space; "<div " has no attribute after it.
		  if (CodeDesign.isSpace() && lg.indexOf(" ")>-1){
			  lg = 	lg.substring(0,lg.indexOf(" "));
		  }
		 

		  // A hand-typed "</a" leaves lg as "/a", which builds "<//a>"; that is how the check
		  // below spots it.
		  lg = "</"+lg+">";
		  // A closing tag typed by hand, "</a", gets none.
		  if (!lg.startsWith("<//"))
			 inputEditText.getText().insert(xTe, lg);
			 tag = false;
			 inputEditText.setSelection(xTe);
		  
	  }
	 }
}
	  
	  
  
		 /**
		  * Shows and enables the custom keyboard and hides the system keyboard for v's window; a
		  * null v skips the hiding.
		  */
		 public void showCustomKeyboard( View v) {
			  mKeyboardView.setVisibility(View.VISIBLE);
			  mKeyboardView.setEnabled(true);
			  if( v!=null)((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).     hideSoftInputFromWindow(v.getWindowToken(), 0);
			 }




}
