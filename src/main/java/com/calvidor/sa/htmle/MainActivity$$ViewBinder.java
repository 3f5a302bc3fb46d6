/*
 * Binds MainActivity's drawerLayout, toolbar and recyclerView fields to the views with matching
 * ids, and unbind sets all three back to null; ButterKnife.bind(this) in MainActivity.onCreate
 * runs bind.
 */
package com.calvidor.sa.htmle;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted field
    // name goes into that error.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.drawer_recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.drawer_recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields lets the views be released once the activity no longer needs them.
    target.drawerLayout = null;
    target.toolbar = null;
    target.recyclerView = null;
  }
}
