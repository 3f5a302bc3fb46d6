/*
 * Fills the drawer's RecyclerView with one text row per string and turns a click on a row into
 * that row's job, chosen only by the row's place. The first two rows start a content picker for a
 * result, which comes back to the activity under MainActivity.OPEN_FILE or ADD_IMAGE. The third
 * row offers three menus, the seventh shows help, and the rest offer DecideS's example pages.
 * Menus and examples both end in GetFiles.copyFile with the chosen asset's name. The context must
 * be an Activity, since the picker cases cast it to one to start the pickers.
 */
package com.calvidor.sa.htmle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The drawer's rows, one per item; a click on a row starts that item's action.
 */
public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ViewHolder> {
    /**
     * Row labels, shown in list order; open() picks a job by place and not by label, so reordering
     * this list changes which job each label starts.
     */
    private final List<String> items;
    private final Context cx;

    public DrawerAdapter(List<String> items, Context cx) {
        this.items = items;
        this.cx = cx;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.drawer_item);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(cx).inflate(R.layout.drawer_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText(items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The place is read when the click happens, not the one captured at binding, so a
                // row that moved since binding still starts the job of its current place.
                open(holder.getAdapterPosition());
            }
        });
    }

    private void open(int position) {
        if (position == 0) {
            ((Activity) cx).startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), MainActivity.OPEN_FILE);
        } else if (position == 1) {
            ((Activity) cx).startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), MainActivity.ADD_IMAGE);
        } else if (position == 2) {
            new AlertDialog.Builder(cx).setTitle("Add menu")
                    .setItems(new String[]{"Menu 1", "Menu 2", "Menu 3"}, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // which counts from 0, so Menu 2 copies smenu2.txt; true is copyFile's
                            // overwrite flag, which makes it ask before replacing the current
                            // file's text.
                            GetFiles.copyFile("smenu" + (which + 1) + ".txt", true);
                        }
                    }).show();
        } else if (position == 6) {
            help();
        } else {
            // The example lists: DecideS knows them by the item's place counted from 1.
            DecideC examples = DecideS.returnEl(position + 1);
            // A place for which DecideS has no list gives null, and the click then does nothing.
            if (examples == null) return;
            // Final so the listener can index it; each entry is an asset name that copyFile puts
            // into the current file.
            final String[] pages = cx.getResources().getStringArray(examples.getArrid());
            new AlertDialog.Builder(cx).setTitle(examples.getTitle())
                    .setItems(pages, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            GetFiles.copyFile(pages[which], true);
                        }
                    }).show();
        }
    }

    private void help() {
        new AlertDialog.Builder(cx).setTitle("Help")
                .setMessage("Keyboards: CSS, UI and 123 switch to CSS properties, page elements and symbols, "
                        + "ABC comes back, DEL deletes and Hide hides the keyboard. Typing < and then > adds "
                        + "the closing tag.\n\nRun saves the file and shows it as a web page; the list in the "
                        + "toolbar switches files, and undo and redo take back and put back edits.\n\n"
                        + "The drawer opens a file, adds an image to HTMLe, puts a menu or a Bootstrap, jQuery "
                        + "or AngularJS example into the current file, and brings you here.")
                .setPositiveButton("Suggest", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_SENDTO with a bare mailto: reaches mail apps only; no recipient
                        // is set, so the user fills it in.
                        cx.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                                .putExtra(Intent.EXTRA_SUBJECT, "HTMLe suggestion"));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
