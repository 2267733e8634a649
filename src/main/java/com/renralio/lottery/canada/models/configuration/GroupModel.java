/*
 * Holds the id and display name of one game group, filled by Gson from the configuration JSON by
 * field name.
 */
package com.renralio.lottery.canada.models.configuration;

import java.io.Serializable;

public class GroupModel implements Serializable {

    private String displayName;
    private int id;

    public GroupModel() {
    }

    public int getId() { return id; }
    public String getDisplayName() {return displayName;}
}
