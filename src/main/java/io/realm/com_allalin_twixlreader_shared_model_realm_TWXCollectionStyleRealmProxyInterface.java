/*
 * Declares the realmGet$/realmSet$ accessor pairs for a stored collection style: column count,
 * padding, colors, scrollbar and spacing settings, scroll direction, detail-view swiping and
 * project links.
 */
package io.realm;

import com.allalin.twixlreader.shared.model.realm.TWXProject;

/**
 * Generated RealmProxy interface for io.realm.com_allalin_twixlreader_shared_model_realm_TWXCollectionStyleRealmProxy.
 *
 * @see io.realm.com_allalin_twixlreader_shared_model_realm_TWXCollectionStyleRealmProxy
 */
public interface com_allalin_twixlreader_shared_model_realm_TWXCollectionStyleRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * Column count is an int, while the four paddings that follow are floats.
     */
    public int realmGet$numberOfColumns();
    public void realmSet$numberOfColumns(int value);
    public float realmGet$paddingLeft();
    public void realmSet$paddingLeft(float value);
    public float realmGet$paddingTop();
    public void realmSet$paddingTop(float value);
    public float realmGet$paddingBottom();
    public void realmSet$paddingBottom(float value);
    public float realmGet$paddingRight();
    public void realmSet$paddingRight(float value);
    /**
     * Colors are plain strings with no opacity fields, unlike the cell style.
     */
    public String realmGet$backgroundColor();
    public void realmSet$backgroundColor(String value);
    public String realmGet$textColor();
    public void realmSet$textColor(String value);
    public boolean realmGet$showScrollbars();
    public void realmSet$showScrollbars(boolean value);
    /**
     * Spacing is stored as ints, unlike the float paddings above.
     */
    public int realmGet$spacingHorizontal();
    public void realmSet$spacingHorizontal(int value);
    public int realmGet$spacingVertical();
    public void realmSet$spacingVertical(int value);
    /**
     * scrollDirection is a free string; the interface does not restrict it.
     */
    public String realmGet$scrollDirection();
    public void realmSet$scrollDirection(String value);
    public boolean realmGet$allowSwipingInDetailView();
    public void realmSet$allowSwipingInDetailView(boolean value);
    public TWXProject realmGet$project();
    public void realmSet$project(TWXProject value);
    public String realmGet$projectId();
    public void realmSet$projectId(String value);
}
