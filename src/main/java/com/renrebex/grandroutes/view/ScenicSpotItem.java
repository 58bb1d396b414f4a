/*
 * A row view for a scenic spot that shows the spot's name and, once a delete listener is set, a
 * delete icon. Clicking that icon passes this item to the listener. The item also carries plain
 * data fields that callers set and read through getters and setters. getId and setId are
 * overridden to use the class's own id field.
 */
package com.renrebex.grandroutes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrebex.grandroutes.R;

/**
 * 景点Item
 */
public class ScenicSpotItem extends RelativeLayout implements View.OnClickListener{

    private int id;
    private int flag;
    private int b;
    private int tg;
    private String enName;
    private String video;
    private String tickets;
    private String introduction;
    private String longitudeLatitude;

    public int getTg() {
        return tg;
    }

    public void setTg(int tg) {
        this.tg = tg;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    /**
     * getId and setId use the class's own field and do not call the View implementations.
     */
    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getTickets() {
        return tickets;
    }

    public void setTickets(String tickets) {
        this.tickets = tickets;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getLongitudeLatitude() {
        return longitudeLatitude;
    }

    public void setLongitudeLatitude(String longitudeLatitude) {
        this.longitudeLatitude = longitudeLatitude;
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }

    private TextView name;
    private ImageView delete;
    private OnDeleteListener listener;

    public ScenicSpotItem(Context context) {
        this(context, null);
    }

    public ScenicSpotItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with this view as its parent, so its children become children of
        // the item.
        inflate(getContext(),R.layout.custom_scenic_spot_item,this);
        name = (TextView) findViewById(R.id.name);
        delete = (ImageView) findViewById(R.id.delete_scenic_spot);
    }

    public void setName(String name){
        this.name.setText(name);
    }

    /**
     * The name is read back from the TextView, so getName returns exactly the text last shown.
     */
    public String getName(){
        return this.name.getText().toString();
    }

    public int getFlag(){
        return flag;
    }

    public void setFlag(int flag){
        this.flag = flag;
    }

    @Override
    public void onClick(View view) {
        if (listener!=null){
            listener.OnDelete(this);
        }
    }

    public void setOnDeleteListener(OnDeleteListener listener){
        this.listener = listener;
        // The delete icon is made visible only here, so an item without a listener keeps the
        // layout's visibility for it.
        delete.setVisibility(VISIBLE);
        // Only the delete icon is wired to onClick; tapping elsewhere on the item does not notify
        // the listener.
        delete.setOnClickListener(this);
    }

    /**
     * The listener receives the item itself, so one listener can serve many items and remove the
     * one that was clicked.
     */
    public interface OnDeleteListener{
        void OnDelete(ScenicSpotItem item);
    }
}
