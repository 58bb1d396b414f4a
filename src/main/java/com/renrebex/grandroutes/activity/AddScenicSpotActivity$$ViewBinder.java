/*
 * Looks up each of the sixteen bound view fields of an AddScenicSpotActivity by resource id and
 * assigns it, then clears the same fields again in unbind. bind runs when the activity calls
 * ButterKnife.bind(this) in onCreate, so the fields can be used only after that call. Several ids
 * differ from the fields they feed: add_good goes into good, day_num into day_show and user_et
 * into use_et.
 */
package com.renrebex.grandroutes.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;

public class AddScenicSpotActivity$$ViewBinder<T extends com.renrebex.grandroutes.activity.AddScenicSpotActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view by id in source. findRequiredView raises an error
   * carrying the quoted field description if the layout lacks that id. castView then converts the
   * view to the type the target field declares, so a layout view of another type also fails here
   * rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hint, "field 'hint'");
    target.hint = finder.castView(view, R.id.hint, "field 'hint'");
    view = finder.findRequiredView(source, R.id.list_view_group, "field 'listViewGroup'");
    target.listViewGroup = finder.castView(view, R.id.list_view_group, "field 'listViewGroup'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.round_group, "field 'roundGroup'");
    target.roundGroup = finder.castView(view, R.id.round_group, "field 'roundGroup'");
    view = finder.findRequiredView(source, R.id.add_good, "field 'good'");
    target.good = finder.castView(view, R.id.add_good, "field 'good'");
    // day_num and day_num2 feed day_show and day_show2, which the activity fills with the same
    // day-and-spot text when a spot is opened.
    view = finder.findRequiredView(source, R.id.day_num, "field 'day_show'");
    target.day_show = finder.castView(view, R.id.day_num, "field 'day_show'");
    view = finder.findRequiredView(source, R.id.day_num2, "field 'day_show2'");
    target.day_show2 = finder.castView(view, R.id.day_num2, "field 'day_show2'");
    view = finder.findRequiredView(source, R.id.user_et, "field 'use_et'");
    target.use_et = finder.castView(view, R.id.user_et, "field 'use_et'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add'");
    target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.text_con, "field 'text_con'");
    target.text_con = finder.castView(view, R.id.text_con, "field 'text_con'");
    view = finder.findRequiredView(source, R.id.photo_ry, "field 'photo_ry'");
    target.photo_ry = finder.castView(view, R.id.photo_ry, "field 'photo_ry'");
    view = finder.findRequiredView(source, R.id.new_add, "field 'new_add'");
    target.new_add = finder.castView(view, R.id.new_add, "field 'new_add'");
    view = finder.findRequiredView(source, R.id.list_group, "field 'list_group'");
    target.list_group = finder.castView(view, R.id.list_group, "field 'list_group'");
    view = finder.findRequiredView(source, R.id.search_list_view, "field 'search_list_view'");
    target.search_list_view = finder.castView(view, R.id.search_list_view, "field 'search_list_view'");
    view = finder.findRequiredView(source, R.id.hint_spot, "field 'hint_spot'");
    target.hint_spot = finder.castView(view, R.id.hint_spot, "field 'hint_spot'");
  }

  /**
   * Sets every field assigned in bind back to null, so the target stops holding the layout views;
   * any use of these fields after this call meets null.
   */
  @Override public void unbind(T target) {
    target.hint = null;
    target.listViewGroup = null;
    target.listView = null;
    target.roundGroup = null;
    target.good = null;
    target.day_show = null;
    target.day_show2 = null;
    target.use_et = null;
    target.tv_add = null;
    target.delete = null;
    target.text_con = null;
    target.photo_ry = null;
    target.new_add = null;
    target.list_group = null;
    target.search_list_view = null;
    target.hint_spot = null;
  }
}
