/*
 * Maps one row of the user_im_info table through xUtils database annotations, one column per
 * field, with getters and setters as the only methods.
 */
package com.renrebex.grandroutes.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "user_im_info")
public class UserIMInfoB {

    /**
     * Primary key with autoGen false, so the database does not assign it; the caller must set id
     * before saving.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private int id;

    @Column(name = "im_name")
    private String imName;

    @Column(name = "im_icon")
    private String imIcon;

    @Column(name = "im_nick_name")
    private String imNickName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImName() {
        return imName;
    }

    public void setImName(String imName) {
        this.imName = imName;
    }

    public String getImIcon() {
        return imIcon;
    }

    public void setImIcon(String imIcon) {
        this.imIcon = imIcon;
    }

    public String getImNickName() {
        return imNickName;
    }

    public void setImNickName(String imNickName) {
        this.imNickName = imNickName;
    }
}
